/*
 * Renders a circle's member list with two row types: 0 for a member with avatar, name and an
 * identity label, and 1 for a plain section heading. The same identityTv is a role badge for
 * identity 1 or 2, and a delete action for other members that is shown only when admin is 1. Its
 * clicks go to the host's item-child listener, which CircleUserListActivity uses for removal.
 */
package com.draretix.cocospace.circle;

import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class CircleUserAdapter extends BaseMultiItemQuickAdapter<CircleUserEntity, BaseViewHolder> {

    //admin 为 1 时普通成员显示删除按钮
    public int admin;

    /**
     * admin is fixed at construction; type 0 maps to the member layout and type 1 to the text
     * layout, and no layout is registered here for other types.
     */
    public CircleUserAdapter(List<CircleUserEntity> data, int admin) {
        super(data);
        this.admin = admin;
        addItemType(0, R.layout.item_circle_user_layout);
        addItemType(1, R.layout.item_text_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleUserEntity item) {
        switch (item.getItemType()) {
            case 0:
                Log.e("\u5230\u5e95\u662f\u5361\u65af\u8482\u7565\u770b\u7535\u89c6", item.headPortraitUrl + "|" + item.nickName);
                helper.setText(R.id.nameTv, item.nickName);
                GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(item.headPortraitUrl), helper.getView(R.id.avatarIv));
                // Identity 2 gets the accent-coloured circle_manager label and identity 1 the grey
                // administrators label, and both are always visible.
                if (item.identity == 2) { //管理员
                    helper.setTextColor(R.id.identityTv, ContextCompat.getColor(mContext, R.color.colorAccent));
                    helper.setText(R.id.identityTv, R.string.circle_manager);
                    helper.setGone(R.id.identityTv, true);
                } else if (item.identity == 1) {  //创建者
                    helper.setTextColor(R.id.identityTv, ContextCompat.getColor(mContext, R.color.color999));
                    helper.setText(R.id.identityTv, R.string.administrators);
                    helper.setGone(R.id.identityTv, true);
                } else {
                    helper.setText(R.id.identityTv, R.string.delete);
                    // For identity 0 or any other value the label reads delete and is visible only
                    // when admin is 1; with admin 0 it is hidden on every such row.
                    helper.setGone(R.id.identityTv, admin == 1);
                    helper.setTextColor(R.id.identityTv, ContextCompat.getColor(mContext, R.color.color999));
                }
                // The listener is attached on badge rows too, so the host must check identity
                // before acting.
                helper.addOnClickListener(R.id.identityTv);
                break;
            case 1:
                TextView textView = helper.getView(R.id.contentTv);
                textView.setText(item.name);
                // Headings reuse the generic text row, aligned to the start and without its
                // divider.
                textView.setGravity(Gravity.START);
                helper.setGone(R.id.viewLine, false);
                break;
        }
    }
}
