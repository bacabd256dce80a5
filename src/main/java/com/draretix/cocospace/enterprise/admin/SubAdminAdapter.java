/*
 * Binds the sub-admin list, where two sentinel uids turn a row into an action button instead of a
 * person. A uid of "-1" shows the add-people icon and "-2" shows the delete icon, with the user
 * layout hidden in both cases. Any other uid hides the button and shows the avatar and name.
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
 * 子管理员列表，uid 为 "-1" 时显示添加按钮，"-2" 时显示删除按钮
 */

public class SubAdminAdapter extends BaseQuickAdapter<AdminpersonBean, BaseViewHolder> {
    public SubAdminAdapter(@Nullable List<AdminpersonBean> data) {
        super(R.layout.layout_son_admin_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdminpersonBean item) {
        // getUid() must be non-null because it is compared directly. In these calls setGone(id,
        // true) makes a view visible and false removes it from layout.
        if (item.getUid().equalsIgnoreCase("-1")) {
            helper.setGone(R.id.handlerIv, true);
            helper.setGone(R.id.userLayout, false);
            helper.setImageResource(R.id.handlerIv, R.mipmap.add_people);
        } else if (item.getUid().equalsIgnoreCase("-2")) {
            helper.setGone(R.id.handlerIv, true);
            helper.setGone(R.id.userLayout, false);
            helper.setImageResource(R.id.handlerIv, R.mipmap.icon_chat_delete);
        } else {
            helper.setGone(R.id.handlerIv, false);
            helper.setGone(R.id.userLayout, true);
            GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(item.getHeadPortraitUrl()), helper.getView(R.id.avatarIv));
            helper.setText(R.id.nameTv, item.getName());
        }
        // The button click is registered on every row, but it can only fire on sentinel rows
        // because handlerIv is gone for real users.
        helper.addOnClickListener(R.id.handlerIv);
    }
}
