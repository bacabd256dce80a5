package com.draretix.cocospace.enterprise;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

/**
 * rows of join requests; which buttons show depends on adoptFlag
 */
public class EnterpriseApplyAdapter extends BaseQuickAdapter<EnterpriseApplyEntity,BaseViewHolder> {

    public EnterpriseApplyAdapter(List<EnterpriseApplyEntity> data) {
        super(R.layout.item_enterprise_apply_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnterpriseApplyEntity item) {
        helper.setText(R.id.nameTv,item.otherSideName);
        helper.setText(R.id.remarkTv,item.remark);
        GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(item.photo), (ImageView) helper.getView(R.id.avatarIv));
        // accept and refuse clicks go to the activity's item child listener
        helper.addOnClickListener(R.id.refuseBtn,R.id.adoptBtn);
        // setGone(id, true) shows a view and false hides it; 0 shows accept and refuse, 1 shows
        // only the status button, and any other value shows status with the rejected text
        if (item.adoptFlag == 0) {
            helper.setGone(R.id.agreenBtn,false);
            helper.setGone(R.id.refuseBtn,true);
            helper.setGone(R.id.adoptBtn,true);
        }else if (item.adoptFlag == 1) {
            helper.setGone(R.id.agreenBtn,true);
            helper.setGone(R.id.refuseBtn,false);
            helper.setGone(R.id.adoptBtn,false);
        }else {
            helper.setGone(R.id.agreenBtn,true);
            helper.setText(R.id.agreenBtn,R.string.rejected);
            helper.setGone(R.id.refuseBtn,false);
            helper.setGone(R.id.adoptBtn,false);
        }
    }
}
