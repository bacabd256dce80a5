/*
 * Binds FriendInfoBean search results to rows that show an avatar, the nickname with the search
 * key highlighted, and either an add button or an added label.
 */
package com.draretix.cocospace.invitation.personal;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.contactlist.bean.FriendInfoBean;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.StringUtils;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<FriendInfoBean, BaseViewHolder> {
    /**
     * Starts empty so rows can render before any search; it is replaced through setSearchKey.
     */
    private String searchKey="";
    public SearchAdapter(List<FriendInfoBean> data) {
        super(R.layout.item_input_phone_email_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendInfoBean item) {
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(item.portrait),(ImageView) helper.getView(R.id.avatarIv));
        // findSearch receives the accent color, the nickname and the key that was set when the
        // search was submitted.
        helper.setText(R.id.nameTv, StringUtils.findSearch(ContextCompat.getColor(mContext,R.color.colorAccent),item.nickName,searchKey));
        // friendFlag 1 shows the added label and hides addBtn; any other value does the reverse.
        helper.setGone(R.id.addedTv,item.friendFlag==1);
        helper.setGone(R.id.addBtn,item.friendFlag!=1);
        // Rows whose request was already sent get grey text and a grey background on the button.
        helper.setTextColor(R.id.addBtn,item.isSend?ContextCompat.getColor(mContext,R.color.colore5e5e5):ContextCompat.getColor(mContext,R.color.colorAccent));
        helper.setBackgroundRes(R.id.addBtn,item.isSend?R.drawable.button_bg_gray_frg:R.drawable.button_bg_frg);

        helper.addOnClickListener(R.id.addBtn,R.id.avatarIv);
    }

    /**
     * Redraws every row so the highlight follows the new key, even before new results arrive.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        notifyDataSetChanged();
    }
}
