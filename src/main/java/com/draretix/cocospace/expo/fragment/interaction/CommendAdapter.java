/*
 * Binds each evaluation to a row of item_commend_layout, picking the name lines and avatar shape
 * from the evaluation's type and capping the content at the line count given by the owner. Taps on
 * the delete text and the avatar are forwarded as child clicks for the fragment to handle.
 */
package com.draretix.cocospace.expo.fragment.interaction;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.WindowUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CommendAdapter extends BaseQuickAdapter<InteractionEntity.EnterpriseEvaluation, BaseViewHolder> {

    private int maxLine;

    public CommendAdapter(List<InteractionEntity.EnterpriseEvaluation> data, int maxLine) {
        super(R.layout.item_commend_layout, data);
        this.maxLine = maxLine;
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractionEntity.EnterpriseEvaluation item) {
        RoundedImageView iconIv = helper.getView(R.id.avatarIv);
        // Type 1 titles the row with personEnterpriseName, shows enterpriseName beneath it and
        // uses a 4dp avatar corner. Any other type swaps the two names, hides the second line and
        // uses a 20dp corner.
        if (item.type == 1) {
            helper.setText(R.id.nameTv, item.personEnterpriseName);
            helper.setText(R.id.enterpraiseNameTv, item.enterpriseName);
            helper.setGone(R.id.enterpraiseNameTv, false);
            GlideUtil.getInstance().showEnterpriseAvatar(NetAddress.getImageUrl(item.enterpriseLogoImg), iconIv);
            iconIv.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 4));
        } else {
            GlideUtil.getInstance().showEnterpriseAvatar(NetAddress.getImageUrl(item.enterpriseLogoImg), iconIv);
            iconIv.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 20));
            helper.setText(R.id.nameTv, item.enterpriseName);
            helper.setText(R.id.enterpraiseNameTv, item.personEnterpriseName);
            helper.setGone(R.id.enterpraiseNameTv, true);
        }

        TextView contentTv = helper.getView(R.id.contentTv);
        // Set on every bind because rows are recycled; with the fragment's value of 3, longer
        // content is cut after three lines.
        contentTv.setMaxLines(maxLine);

        helper.setGone(R.id.deleteTv, item.candel == 1);
        helper.addOnClickListener(R.id.deleteTv, R.id.avatarIv);
        helper.setText(R.id.contentTv, item.content);
    }
}
