/*
 * Shows one row per user with that user's name and avatar, using the item_task_executor_user
 * layout.
 */
package com.draretix.cocospace.calendar.Adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

/**
 *  @Description : 支持人列表适配器
*/
public class AgendaExecutorUserAdapter extends BaseQuickAdapter<BasicUserInfo, BaseViewHolder> {
    public AgendaExecutorUserAdapter(List<BasicUserInfo> data) {
        super(R.layout.item_task_executor_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasicUserInfo item) {
        helper.setText(R.id.nameTv, item.name);
        // The stored avatar path is first turned into a full image URL by NetAddress, then loaded
        // into the avatar view through the shared GlideUtil instance.
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(item.headPortraitUrl), (ImageView) helper.getView(R.id.avatarIv));
    }
}
