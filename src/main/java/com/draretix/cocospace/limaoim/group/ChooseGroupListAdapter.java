/*
 * Binds each GroupEntity to a row that shows its name, avatar and a radio icon for its check flag.
 * When a search key is set, the name is passed through StringUtils.findSearch with the accent
 * colour. setSearchKey stores the key and redraws every row.
 */
package com.draretix.cocospace.limaoim.group;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.StringUtils;

import java.util.List;

public class ChooseGroupListAdapter extends BaseQuickAdapter<GroupEntity, BaseViewHolder> {
    public ChooseGroupListAdapter(List<GroupEntity> data) {
        super(R.layout.item_choose_group_layout, data);
    }

    /**
     * A null or empty key means plain names. convert reads this on every bind, so a change needs
     * the full redraw that setSearchKey does.
     */
    private String searchKey;

    @Override
    protected void convert(BaseViewHolder holder, GroupEntity item) {
        if (TextUtils.isEmpty(searchKey)) {
            holder.setText(R.id.nameTv, item.groupName);
        } else {
            holder.setText(R.id.nameTv, StringUtils.findSearch(ContextCompat.getColor(mContext, R.color.colorAccent), item.groupName, searchKey));
        }
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(item.headPortrait), holder.getView(R.id.avatarIv));
        // Only check == 1 shows the checked radio; 0 and any other value show unchecked.
        holder.setImageResource(R.id.checkBox, item.check == 1 ? R.mipmap.icon_radio_check : R.mipmap.icon_radio_uncheck);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        notifyDataSetChanged();
    }
}
