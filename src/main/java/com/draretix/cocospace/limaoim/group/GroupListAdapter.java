/*
 * Renders each GroupEntity row: the group name, with the search match highlighted in the accent
 * color when a key is set, a check icon, and an avatar whose URL NetAddress builds from
 * headPortrait.
 */
package com.draretix.cocospace.limaoim.group;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.StringUtils;

import java.util.List;

public class GroupListAdapter extends BaseQuickAdapter<GroupEntity, BaseViewHolder> {

    private String searchKey;

    //是单选
    private boolean signleChoose = false;

    public GroupListAdapter(List<GroupEntity> data, boolean signleChoose) {
        super(R.layout.item_my_group_list, data);
        this.signleChoose = signleChoose;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupEntity item) {
        // A null or empty key shows the plain name; otherwise StringUtils.findSearch builds the
        // name text with the key colored.
        if(TextUtils.isEmpty(searchKey)){
            helper.setText(R.id.nameTv, item.groupName);
        }else {
            helper.setText(R.id.nameTv, StringUtils.findSearch(ContextCompat.getColor(mContext, R.color.colorAccent), item.groupName, searchKey));
        }
        helper.setImageResource(R.id.checkIv, item.check == 1 ? R.mipmap.icon_check_selected: R.mipmap.icon_check_normal);
        // setGone shows the view when its second argument is true and removes it from layout
        // otherwise.
        helper.setGone(R.id.checkIv, !signleChoose);
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(item.headPortrait), (ImageView)helper.getView(R.id.avatarIv));

    }

    /**
     * Every row's text depends on the key, so all rows are rebound and not just a changed item.
     */
    public void setSearchKey(String searchKey){
        this.searchKey = searchKey;
        notifyDataSetChanged();
    }
}
