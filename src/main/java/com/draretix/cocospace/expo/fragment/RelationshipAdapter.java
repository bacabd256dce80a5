/*
 * Renders each accepted relationship as a row with the partner's name, its logo loaded through
 * GlideUtil, a badge for type 1 and a more button for admins, whose clicks reach the fragment's
 * child-click listener.
 */
package com.draretix.cocospace.expo.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.browse.bean.AcceptRelationshipBean;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.WindowUtil;

import java.util.List;

public class RelationshipAdapter extends BaseQuickAdapter<AcceptRelationshipBean.ListBean, BaseViewHolder> {
    /**
     * A value of 1 shows the more button on every row and narrows the name.
     */
    private int adminFlag;

    public RelationshipAdapter(List<AcceptRelationshipBean.ListBean> list, int adminFlag) {
        super(R.layout.item_trade_relation_ship, list);
        this.adminFlag = adminFlag;
    }

    @Override
    protected void convert(BaseViewHolder helper, AcceptRelationshipBean.ListBean item) {
        helper.setText(R.id.nameTv, item.name);
        GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(item.logoImg), (ImageView) helper.getView(R.id.avatarIv));
        helper.addOnClickListener(R.id.moreIv);
        // setGone shows the view when the condition holds and hides it otherwise, so the badge
        // appears only for type 1.
        helper.setGone(R.id.vipIv, item.type == 1);
        helper.setGone(R.id.moreIv, adminFlag == 1);
        TextView nameTv = helper.getView(R.id.nameTv);
        // leave room for the badge and the more button
        if (adminFlag == 1 && item.type == 1) {
            // Example: on a screen 1080 px wide where dip2px gives 450 for 150 dp, the name is
            // capped at 630 px.
            nameTv.setMaxWidth(WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(mContext, 150));
        } else {
            nameTv.setMaxWidth(WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(mContext, 120));
        }

    }
}
