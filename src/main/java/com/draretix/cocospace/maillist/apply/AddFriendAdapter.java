/*
 * Binds each search result to a row showing the nickname and avatar, and an add button whose label
 * and visibility depend on the row. The button's clicks are sent as child clicks to the listener
 * that AddFriendActivity sets.
 */
package com.draretix.cocospace.maillist.apply;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.contactlist.bean.FriendInfoBean;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.retrofit.Token;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

public class AddFriendAdapter extends BaseQuickAdapter<FriendInfoBean, BaseViewHolder> {

    private String searchKey = "";

    public AddFriendAdapter(@Nullable List<FriendInfoBean> data) {
        super(R.layout.item_add_friend_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FriendInfoBean item) {
        holder.setText(R.id.nameTv, item.nickName);
        CircleTextImageView circleTextImageView = holder.getView(R.id.circleTvImg);
        ImageView imageView = holder.getView(R.id.avatarIv);
        // The circle text view is passed along with the image view so the helper can fall back to
        // a text avatar built from the nickname when needed.
        GlideUtil.getInstance().setHeader(mContext, imageView, circleTextImageView, item.nickName, item.portrait);
        // isSend is set by AddFriendActivity.refreshFriendList after a request succeeds, and it
        // switches the label to the add-again text.
        if (item.isSend) {
            holder.setText(R.id.addBtn, R.string.add_again);
        } else {
            holder.setText(R.id.addBtn, R.string.add);
        }

        // In BaseQuickAdapter, a true argument to setGone means visible. So the button shows only
        // when friendFlag is not 1 and the row's uid is not the logged-in user's, ignoring case.
        // Otherwise it is removed from the layout.
        if (item.friendFlag != 1 && !item.uid.equalsIgnoreCase(Token.getUid())) {
            holder.setGone(R.id.addBtn, true);
        } else {
            holder.setGone(R.id.addBtn, false);
        }

        holder.addOnClickListener(R.id.addBtn);
    }

    public void setSearchKey(String text) {
        searchKey = text;
        notifyDataSetChanged();
    }
}
