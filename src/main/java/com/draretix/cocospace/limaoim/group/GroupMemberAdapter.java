/*
 * Shows a group's members, where a member value of "-1" or "-2" marks an action cell (add-person
 * or delete icon) instead of a person. An action cell shows only handlerIv, and a person shows
 * only userLayout, with remark preferred over nickName as the label. The current user's avatar
 * comes from Token instead of the entity. Both child views are registered for clicks on every
 * bind, so the click handler has to tell cells apart by view id and item.
 */
package com.draretix.cocospace.limaoim.group;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;

import java.util.List;

public class GroupMemberAdapter extends BaseQuickAdapter<GroupMemberEntity, BaseViewHolder> {

    public GroupMemberAdapter(List<GroupMemberEntity> data) {
        super(R.layout.item_group_member_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberEntity item) {
        // member must be non-null here, since every row calls a method on it.
        if(item.member.equalsIgnoreCase("-1")){
            helper.setImageResource(R.id.handlerIv, R.mipmap.add_people);
            helper.setGone(R.id.handlerIv, true);
            helper.setGone(R.id.userLayout, false);
        }else if(item.member.equalsIgnoreCase("-2")){
            helper.setImageResource(R.id.handlerIv, R.mipmap.icon_chat_delete);
            helper.setGone(R.id.handlerIv, true);
            helper.setGone(R.id.userLayout, false);
        }else {
            String name = item.remark;
            // A null or empty remark falls back to nickName.
            helper.setText(R.id.nameTv, TextUtils.isEmpty(name) ? item.nickName : name);
            // When this row is the current user, the avatar is taken from Token's user info photo
            // instead of headPortraitUrl.
            if(item.member.equalsIgnoreCase(Token.getUid())){
                GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(Token.getUserInfoBean1().getPhoto()), (ImageView)helper.getView(R.id.avatarIv));
            }else {
                GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(item.headPortraitUrl), (ImageView)helper.getView(R.id.avatarIv));
            }
            // Rows are recycled, so each branch sets both visibilities; without that, a recycled
            // action cell could keep handlerIv showing over a member.
            helper.setGone(R.id.handlerIv, false);
            helper.setGone(R.id.userLayout, true);
        }
        helper.addOnClickListener(R.id.handlerIv, R.id.userLayout);
    }

}
