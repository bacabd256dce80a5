/*
 * Draws each selectable conversation row for ChooseChatActivity with its name, avatar, check icon,
 * checkbox state and pinned background. The singleCheck flag, changed through setSingleCheck,
 * decides whether check icons show at all, and each row's isCheck flag picks the icon and checkbox
 * state.
 */
package com.draretix.cocospace.limaoim;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class ChooseChatAdapter extends BaseQuickAdapter<ChooseChatActivity.ChooseChatEntity, BaseViewHolder> {

    private boolean singleCheck;

    public ChooseChatAdapter(@Nullable List<ChooseChatActivity.ChooseChatEntity> data, boolean singleCheck) {
        super(R.layout.item_choose_chat_layout, data);
        this.singleCheck = singleCheck;
    }


    @Override
    protected void convert(BaseViewHolder helper, ChooseChatActivity.ChooseChatEntity item) {
        // The check icon is hidden in single-select mode, where a tap goes straight to the confirm
        // dialog.
        helper.setGone(R.id.checkIv, !singleCheck);
        if (item.isCheck) {
            helper.setImageResource(R.id.checkIv, R.mipmap.icon_check_selected);
        } else {
            helper.setImageResource(R.id.checkIv, R.mipmap.icon_check_normal);
        }
        helper.setChecked(R.id.checkbox, item.isCheck);
        helper.setText(R.id.nameTv, item.liMUIConversationMsg.liMChannel.channel_name);
        GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(item.liMUIConversationMsg.liMChannel.avatar), (ImageView) helper.getView(R.id.avatarIv));
        // Pinned conversations (stick == 1) get the color_F7F7F7 background; all others use the
        // main layout background drawable.
        helper.setBackgroundRes(R.id.contentLayout,item.liMUIConversationMsg.liMChannel.stick == 1 ? R.color.color_F7F7F7 : R.drawable.layout_bg_main_color );
    }

    public void setSingleCheck(boolean singleCheck) {
        this.singleCheck = singleCheck;
        // Every row is rebound, because each row's icon visibility depends on the mode.
        notifyDataSetChanged();
    }
}
