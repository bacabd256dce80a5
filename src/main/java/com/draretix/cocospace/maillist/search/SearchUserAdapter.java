/*
 * Draws user search rows and picks a layout per item's itemType: 1 a user, 2 a more row, 3 a
 * no-data row. convert fills in only type 1 rows; the others show their layout as is. setSearchKey
 * stores the keyword and redraws every row so matches in names are highlighted.
 */
package com.draretix.cocospace.maillist.search;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.utils.StringUtils;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

public class SearchUserAdapter extends BaseMultiItemQuickAdapter<UserEntity, BaseViewHolder> {

    String searchKey;
    private boolean signleChoose;

    public SearchUserAdapter(List<UserEntity> data,boolean signleChoose){
        super(data);
        this.signleChoose = signleChoose;
        addItemType(1, R.layout.item_search_user_layout);
        addItemType(2, R.layout.item_check_more_view);
        addItemType(3, R.layout.no_data_text_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEntity item) {
        if(item.itemType ==1){
            helper.setImageResource(R.id.checkIv, item.isCheck == 1 ? R.mipmap.icon_check_selected : R.mipmap.icon_check_normal);
            // setGone shows the check mark only in multi-choose mode, and its image follows
            // isCheck.
            helper.setGone(R.id.checkIv,!signleChoose);

            CircleTextImageView circleImg = helper.getView(R.id.circleTvImg);
            ImageView headImg = helper.getView(R.id.avatarIv);

            //设置头像
            GlideUtil.getInstance().setHeader(mContext,headImg,circleImg,item.name,item.headPortraitUrl);

            // StringUtils picks the shown name from name, nickName and remark. When a keyword is
            // set, its match is highlighted in the accent colour.
            String userName = StringUtils.getShowName(item.name,item.nickName,item.remark);
            if(TextUtils.isEmpty(searchKey)){
                helper.setText(R.id.nameTv, userName);
            }else{
                helper.setText(R.id.nameTv, StringUtils.findSearch(ContextCompat.getColor(mContext,R.color.colorAccent),userName,searchKey));
            }
        }
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        notifyDataSetChanged();
    }
}
