/*
 * Binds each enterprise impression record into a list row with an avatar, a name and the record's
 * tags in a flow layout. Records of type 1 show the enterprise name with a slightly rounded
 * avatar. Other types show the nickname, a more rounded avatar and the enterprise name on a second
 * line. Tags come from one comma-separated string, and avatar taps reach the hosting screen
 * through the adapter's child click listener.
 */
package com.draretix.cocospace.expo.impression;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.expo.fragment.interaction.InteractionEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.widget.flowtaglayout.FlowLayout;
import com.draretix.cocospace.widget.flowtaglayout.TagAdapter;
import com.draretix.cocospace.widget.flowtaglayout.TagFlowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImpressionAdapter extends BaseQuickAdapter<InteractionEntity.EnterpriseImpression, BaseViewHolder> {

    /**
     * Passed to setGone for the divider, so true shows viewLine and false hides it.
     */
    boolean showView;

    public ImpressionAdapter(List<InteractionEntity.EnterpriseImpression> list, boolean showView) {
        super(R.layout.item_impression_layout, list);
        this.showView = showView;
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractionEntity.EnterpriseImpression item) {
        RoundedImageView ivAvatar = helper.getView(R.id.avatarIv);
        // Rows are recycled, so each branch sets the second name line's visibility explicitly
        // rather than relying on its previous state.
        if (item.type == 1) {
            helper.setText(R.id.nameTv, item.enterpriseName);
            helper.setGone(R.id.enterpraiseNameTv, false);
            GlideUtil.getInstance().showEnterpriseAvatar(NetAddress.getImageUrl(item.photo), ivAvatar);
            ivAvatar.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 4.0F));
        } else {
            GlideUtil.getInstance().showEnterpriseAvatar(NetAddress.getImageUrl(item.photo), ivAvatar);
            ivAvatar.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 20.0F));
            helper.setText(R.id.nameTv, item.nickName);
            helper.setText(R.id.enterpraiseNameTv, item.enterpriseName);
            helper.setGone(R.id.enterpraiseNameTv, true);
        }
        TagFlowLayout hotTagFl = helper.getView(R.id.tagFl);
        if (!TextUtils.isEmpty(item.vals)) {
            hotTagFl.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            // 'a,b,c' becomes [a, b, c], and a value without commas becomes a one-item list; split
            // drops trailing empty pieces, so 'a,b,' gives [a, b].
            if (item.vals.contains(",")) {
                list = Arrays.asList(item.vals.split(","));
            } else {
                list.add(item.vals);
            }
            // A new tag adapter is set on every bind, replacing the one left by the row's previous
            // item.
            hotTagFl.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String t) {
                    // Inflating against the flow layout with attachToRoot false gives the TextView
                    // layout params from that parent without attaching it.
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_impression_label_layout, hotTagFl, false);
                    tv.setBackgroundResource(R.drawable.f6_bg);
                    tv.setTextColor(ContextCompat.getColor(ImpressionAdapter.this.mContext, R.color.color707070));
                    tv.setText(t);
                    return tv;
                }
            });
        } else {
            // Null or empty vals hide the tag area, so a recycled row does not keep showing
            // another item's tags.
            hotTagFl.setVisibility(View.GONE);
        }
        // Registers avatar taps with the adapter's child click listener, which the hosting screen
        // handles.
        helper.addOnClickListener(R.id.avatarIv);
        helper.setGone(R.id.viewLine, showView);
    }
}
