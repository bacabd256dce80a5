/*
 * Renders user search results as rows with name, phone number and avatar. When a search key is
 * set, it highlights the key in both texts. setSearchKey stores the key and redraws every row.
 */
package com.draretix.cocospace.search;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.bean.SearchUserEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.utils.StringUtils;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter<SearchUserEntity, BaseViewHolder> {
    /**
     * Starts empty, so rows show plain text until a key is set.
     */
    private String searchKey = "";

    public SearchUserAdapter(List<SearchUserEntity> list) {
        super(R.layout.item_search_user, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUserEntity item) {
        if (TextUtils.isEmpty(searchKey)) {
            helper.setText(R.id.nameTv, item.getName());
            helper.setText(R.id.telphoneTv, item.getTelphone());
        } else {
            helper.setText(R.id.nameTv, StringUtils.findSearch(ContextCompat.getColor(mContext, R.color.colorAccent), item.getName(), searchKey));
            helper.setText(R.id.telphoneTv, StringUtils.findSearch(ContextCompat.getColor(mContext, R.color.colorAccent), item.getTelphone(), searchKey));
        }
        CircleTextImageView circleTextImageView = helper.getView(R.id.circleTvImg);//头像，设置图片加载失败时使用
        ImageView imageView = helper.getView(R.id.avatarIv);//头像
        // The avatar comes from getPortrait(), while the combined search uses getPath().
        GlideUtil.getInstance().setHeader(mContext, imageView, circleTextImageView, item.getName(), item.getPortrait());
    }

    public void setSearchKey(String key) {
        searchKey = key;
        // A full refresh is needed because the key changes the highlighting of every row, even
        // though the data is unchanged.
        notifyDataSetChanged();
    }
}
