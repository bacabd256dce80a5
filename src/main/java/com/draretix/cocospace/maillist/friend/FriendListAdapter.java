/*
 * Renders friend rows with a name, an avatar and an optional section title. The title shows only
 * on the first row of each section, found by scanning the data for the first pying that starts
 * with the row's section letter.
 */
package com.draretix.cocospace.maillist.friend;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.widget.Cn2Spell;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

public class FriendListAdapter extends BaseQuickAdapter<FriendEntity, BaseViewHolder> {

    private int headerCount;

    public FriendListAdapter(List<FriendEntity> data, int headerCount) {
        super(R.layout.item_friends_layout, data);
        this.headerCount = headerCount;
    }

    /**
     * Returns the first index whose pying starts with section, ignoring case, or -1; the scan is
     * repeated for every bound row.
     */
    private int getPositionForSection(String section) {
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            if (section.equalsIgnoreCase(getData().get(i).pying.substring(0, 1))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendEntity item) {
        helper.setText(R.id.nameTv, StringUtils.getShowOneName(item.realName, item.nickName, item.remark));
        String index = Cn2Spell.getPinYinFirstLetter(item.pying);
        CircleTextImageView iv = helper.getView(R.id.circleTvImg);
        ImageView avatarIv = helper.getView(R.id.avatarIv);
        // Subtracting headerCount turns the adapter position into a data index. With pying values
        // AN, AO and BO whose section letters are A, A and B, only rows 0 and 2 show a title.
        if(helper.getAdapterPosition()-headerCount==getPositionForSection(index)){
            helper.setGone(R.id.titleTv,true);
            helper.setText(R.id.titleTv,Cn2Spell.getPinYinFirstLetter(item.pying));
        }else{
            helper.setGone(R.id.titleTv,false);
        }
        GlideUtil.getInstance().setHeader(mContext, avatarIv, iv, item.nickName, item.portrait);
    }
}
