/*
 * Renders each EnterpriseEntity as a row with the name, the establishment date, the logo and an
 * add/added button chosen from isInvited. The activity supplies the current search key through
 * setSearchKey and listens for clicks on sendBtn, which convert registers.
 */
package com.draretix.cocospace.enterprise.invitation;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.TimeUtils;

import java.util.List;

public class InviteEnterpriseAdapter extends BaseQuickAdapter<EnterpriseEntity, BaseViewHolder> {
    public InviteEnterpriseAdapter(List<EnterpriseEntity> data) {
        super(R.layout.item_invite_enterprise_layout, data);
    }
    /**
     * Null until setSearchKey is called; TextUtils.isEmpty treats null and "" alike, so such rows
     * show the plain name.
     */
    private String searchKey;
    @Override
    protected void convert(BaseViewHolder helper, EnterpriseEntity item) {
        if(!TextUtils.isEmpty(searchKey)) {
            // The name, the colorAccent value and the key go to StringUtils.findSearch, whose
            // result becomes the name text.
            helper.setText(R.id.nameTv,StringUtils.findSearch(ContextCompat.getColor(mContext, R.color.colorAccent),item.name,searchKey));
        }else{
            helper.setText(R.id.nameTv, item.name);
        }
        helper.setText(R.id.timeTv, mContext.getString(R.string.date_of_establishment) + TimeUtils.getInstance().time2DataDay1(item.foundTime));
        GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(item.logoImg),(ImageView) helper.getView(R.id.avatarIv));
        Button button=helper.getView(R.id.sendBtn);


        // Only 1 shows the grey added label; every other value shows add in black. The activity
        // opens its dialog only for 0.
        if (item.isInvited==1){
            button.setText(R.string.added);
            button.setTextColor(ContextCompat.getColor(mContext,R.color.color777777));
        }else {
            button.setText(R.string.add);
            button.setTextColor(ContextCompat.getColor(mContext,R.color.base_text_black));
        }

        // Registering sendBtn as a child view is what lets the activity's item-child click
        // listener fire for it.
        helper.addOnClickListener(R.id.sendBtn);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        // A full redraw is needed because every visible row's name depends on the key.
        notifyDataSetChanged();
    }
}
