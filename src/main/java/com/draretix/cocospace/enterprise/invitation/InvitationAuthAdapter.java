/*
 * Binds each InvitaAuthEntity to one item_auth_invita_layout row, choosing the title and message
 * by relationType and showing updateDate as a date string.
 */
package com.draretix.cocospace.enterprise.invitation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.TimeUtils;

import java.text.MessageFormat;
import java.util.List;

public class InvitationAuthAdapter  extends BaseQuickAdapter<InvitaAuthEntity, BaseViewHolder> {
    public InvitationAuthAdapter(List<InvitaAuthEntity> mData) {
        super(R.layout.item_auth_invita_layout,mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitaAuthEntity item) {
        // relationType 1 selects the service-provider title and message; any other value, such as
        // 2, selects the customer ones. In both cases item.name is the single argument passed to
        // MessageFormat.
        helper.setText(R.id.titleTv,item.relationType == 1?mContext.getString(R.string.confirmation_letter_of_service_provider):mContext.getString(R.string.customer_confirmation));
        helper.setText(R.id.contentTv,item.relationType == 1? MessageFormat.format(mContext.getString(R.string.enterprise_apply_content1),item.name):MessageFormat.format(mContext.getString(R.string.enterprise_apply_content2),item.name));
        helper.setText(R.id.timeTv, TimeUtils.getInstance().time2DateStr(item.updateDate));

    }
}
