/*
 * Draws each member row with the remark as its name, the avatar, and a check icon picked from the
 * checked flag, which DeleteGroupMemberActivity toggles on tap and reads when removing members.
 */
package com.draretix.cocospace.limaoim.group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class DeleteGroupMemberAdapter extends BaseQuickAdapter<GroupMemberEntity, BaseViewHolder> {
    public DeleteGroupMemberAdapter(List<GroupMemberEntity> data) {
        super(R.layout.item_delete_group_member_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupMemberEntity item) {
        // Value 2 gets its own icon before the 0/1 choice; after that, 1 shows checked and any
        // other value shows unchecked.
        if (item.checked == 2) {//选择不能所有，所以不可选择的单独处理
            holder.setImageResource(R.id.checkIv, R.mipmap.icon_unchecked);
        } else {
            holder.setImageResource(R.id.checkIv, item.checked == 1 ? R.mipmap.icon_checked : R.mipmap.icon_uncheck);
        }
        holder.setText(R.id.nameTv, item.remark);
        // This adapter passes mContext to the avatar loader, which ChooseGroupListAdapter and
        // ChooseGroupMemberAdapter do not.
        GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(item.headPortraitUrl), holder.getView(R.id.avatarIv));
    }
}
