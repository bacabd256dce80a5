/*
 * Binds a user's occupation labels into list rows and reports taps on the name, the close icon and
 * the approval area as child clicks. The uid set through setUid decides the row layout. When it
 * matches Token.getUid() the row shows the close icon; otherwise it shows the approval area,
 * styled by the label's acceptFlag.
 */
package com.draretix.cocospace.user.occupationlabel;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.net.retrofit.Token;

import java.util.List;

public class OccupationLabelAdapter extends BaseQuickAdapter<OccupationLabelEntity,BaseViewHolder> {
    private String uid;
    public void setUid(String uid) {
        this.uid = uid;
    }

    public OccupationLabelAdapter(List<OccupationLabelEntity> data) {
        super(R.layout.item_occupation_label_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OccupationLabelEntity item) {
        helper.setText(R.id.nameTv,item.val);
        helper.setGone(R.id.countTv,item.acceptNum>0);
        helper.setText(R.id.countTv,""+item.acceptNum);
        helper.addOnClickListener(R.id.closeIv,R.id.authLayout,R.id.nameTv);
        // With an empty uid the checks below show neither the close icon nor the approval area.
        if(TextUtils.isEmpty(uid)||uid.equals(Token.getUid())){
            helper.setText(R.id.authTv,R.string.approval);
            helper.setGone(R.id.authIv,true);
            helper.setTextColor(R.id.authTv,ContextCompat.getColor(mContext,R.color.color313131));
        }else {
            helper.setText(R.id.authTv,item.acceptFlag==1? R.string.approvaled: R.string.approval);
            // The approval icon shows only while acceptFlag is 0.
            helper.setGone(R.id.authIv,item.acceptFlag==0);
            helper.setTextColor(R.id.authTv,item.acceptFlag==1?ContextCompat.getColor(mContext,R.color.colorAccent): ContextCompat.getColor(mContext,R.color.color313131));
        }
        helper.setGone(R.id.closeIv,!TextUtils.isEmpty(uid)&&uid.equals(Token.getUid()));
        helper.setGone(R.id.authLayout,!TextUtils.isEmpty(uid)&&!uid.equals(Token.getUid()));
    }
}
