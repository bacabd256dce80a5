/*
 * Binds one removable sub-admin row: a checkbox icon, the name and an avatar loaded through the
 * image URL helper. The icon shows the selected image only when the bean's check flag is 1. No
 * child click targets are registered, because RemoveSubAdminActivity handles whole-row clicks,
 * flips the flag and asks for a rebind, which redraws the icon here.
 */
package com.draretix.cocospace.enterprise.admin;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.AdminpersonBean;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

/**
 * 可移除的子管理员列表
 */

public class RemoveSubAdminAdapter extends BaseQuickAdapter<AdminpersonBean, BaseViewHolder> {
    public RemoveSubAdminAdapter(@Nullable List<AdminpersonBean> data) {
        super(R.layout.item_remove_sub_admin_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdminpersonBean item) {
        helper.setImageResource(R.id.checkIv, item.getCheck() == 1 ? R.mipmap.icon_check_selected : R.mipmap.icon_check_normal);
        helper.setText(R.id.nameTv, item.getName());
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(item.getHeadPortraitUrl()), helper.getView(R.id.avatarIv));
    }
}
