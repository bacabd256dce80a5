/*
 * Renders the chosen users as rows, with a user whose id is empty acting as the "add" placeholder.
 * A placeholder shows only the add icon. A real user shows an avatar, a delete icon and a name;
 * the current user's name comes from the login token and others come from
 * StringUtils.getShowOneName. Taps on the add and delete icons go to the adapter's child-click
 * listener.
 */
package com.draretix.cocospace.work;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.maillist.search.UserEntity;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.StringUtils;

import java.util.List;

public class SelectUserAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {
    public SelectUserAdapter(@Nullable List<UserEntity> data) {
        super(R.layout.item_select_user_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEntity item) {
        // The placeholder uses setVisible(false) for the name, not setGone, so the name still
        // takes up space and its row keeps the same height as a user's row.
        if (TextUtils.isEmpty(item.id)) {
            helper.setGone(R.id.addIv, true);
            helper.setGone(R.id.deleteIv, false);
            helper.setGone(R.id.avatarIv, false);
            helper.setVisible(R.id.nameTv, false);
        } else {
            helper.setGone(R.id.addIv, false);
            helper.setVisible(R.id.nameTv, true);
            helper.setGone(R.id.deleteIv, true);
            helper.setGone(R.id.avatarIv, true);
            // For the logged-in user, the nickname from the token is shown instead of the entry's
            // own fields.
            if(!TextUtils.isEmpty(item.id) && item.id.equals(Token.getUid())){
                helper.setText(R.id.nameTv, Token.getUserInfoBean1().getNickName());
            }else{
                helper.setText(R.id.nameTv, StringUtils.getShowOneName(item.name, item.nickName, item.remark));
            }
            GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(item.headPortraitUrl),
                    (ImageView) helper.getView(R.id.avatarIv));
        }
        // Both icons are registered on every row, including whichever one is hidden, so the
        // listener must check which view id was clicked.
        helper.addOnClickListener(R.id.addIv).addOnClickListener(R.id.deleteIv);
    }
}
