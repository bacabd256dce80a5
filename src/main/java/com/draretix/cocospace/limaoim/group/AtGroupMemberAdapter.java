/*
 * Binds group members to rows, each with a check icon, name and avatar, plus a letter title shown
 * only on the first member of each initial.
 */
package com.draretix.cocospace.limaoim.group;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class AtGroupMemberAdapter extends BaseQuickAdapter<GroupMemberEntity, BaseViewHolder> {


    public AtGroupMemberAdapter(List<GroupMemberEntity> data) {
        super(R.layout.item_at_group_member_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberEntity item) {
        helper.setImageResource(R.id.checkIv, item.checked == 1 ? R.mipmap.icon_check_selected : R.mipmap.icon_check_normal);
        helper.setText(R.id.nameTv, item.remark);
        // Subtracting one maps the adapter position back to an index in getData(), assuming
        // exactly one header row above the data.
        int position = helper.getAdapterPosition() - 1;
        // The title shows only when this row is the first data index with the same first letter.
        // For example, with pinyins "AN", "AO" and "BE", only rows 0 and 2 get a title.
        int section = getPositionForSection(item.pying.substring(0, 1));
        if (position == section) {
            helper.setGone(R.id.titleTv, true);
            helper.setText(R.id.titleTv, item.pying.substring(0, 1));
        } else
            helper.setGone(R.id.titleTv, false);

        GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(item.headPortraitUrl), (ImageView) helper.getView(R.id.avatarIv));

    }

    /**
     * Scans linearly, comparing first letters case-insensitively, and returns the first matching
     * index, or -1 when no member matches.
     */
    private int getPositionForSection(String session) {
        int count = getData().size();
        for (int i = 0; i < count; i++) {
            if (session.equalsIgnoreCase(getData().get(i).pying.substring(0, 1)))
                return i;
        }
        return -1;
    }
}
