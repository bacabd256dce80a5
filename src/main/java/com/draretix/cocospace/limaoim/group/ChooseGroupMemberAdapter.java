/*
 * Binds each GroupMemberEntity to a select_chat_layout row, showing only the member's avatar
 * loaded from headPortraitUrl.
 */
package com.draretix.cocospace.limaoim.group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class ChooseGroupMemberAdapter extends BaseQuickAdapter<GroupMemberEntity, BaseViewHolder> {
    public ChooseGroupMemberAdapter(List<GroupMemberEntity> data) {
        super(R.layout.select_chat_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupMemberEntity item) {
        // Calling setGone with false hides endView in every row this adapter binds.
        holder.setGone(R.id.endView, false);
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(item.headPortraitUrl), holder.getView(R.id.avatarIv));
    }
}
