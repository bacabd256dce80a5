/*
 * Binds each chip in the horizontal strip of chosen users. Each chip hides its endView and loads
 * the user's avatar from the image URL built by NetAddress. Names and taps are not handled here.
 */
package com.draretix.cocospace.maillist;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.maillist.search.UserEntity;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class ChooseUserSelectedAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {
    public ChooseUserSelectedAdapter(List<UserEntity> data) {
        super(R.layout.select_chat_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEntity item) {
        helper.setGone(R.id.endView, false);
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(item.headPortraitUrl), (ImageView) helper.getView(R.id.avatarIv));
    }
}
