/*
 * Renders one MyEnterpriseEntity per row: its name, its logo, a main-enterprise or regular style,
 * and a role label. defaultFlag picks the style and owner picks the role. The handle button is
 * registered as a child click, so the activity's item-child listener can open the per-enterprise
 * menu.
 */
package com.draretix.cocospace.enterprise.myenterprise;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.WindowUtil;

import java.util.List;

public class MyEnterpriseAdapter extends BaseQuickAdapter<MyEnterpriseEntity, BaseViewHolder> {
    public MyEnterpriseAdapter(List<MyEnterpriseEntity> datas) {
        super(R.layout.item_my_enterprise_layout, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyEnterpriseEntity item) {
        helper.setText(R.id.nameTv, item.enterpriseName);

        TextView nameTv = helper.getView(R.id.nameTv);
        // NetAddress turns logoImg into a full URL before Glide loads it into avatarIv.
        GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(item.logoImg), (ImageView) helper.getView(R.id.avatarIv));

        // Flag 0 means a regular enterprise, with cardLayout shown, the main icon hidden and black
        // name text. Any other value gets the main style, with cardLayout hidden and the icon
        // shown.
        if (item.defaultFlag == 0) {
            helper.setGone(R.id.cardLayout, true);
            helper.setTextColor(R.id.nameTv, ContextCompat.getColor(mContext, R.color.black));
            helper.setBackgroundRes(R.id.handleBtn, R.drawable.button_bg_normal_radian_trans);
            helper.setTextColor(R.id.handleBtn, ContextCompat.getColor(mContext, R.color.colorAccent));
            helper.setGone(R.id.mainIv, false);
            helper.setText(R.id.handleBtn, "企业设置");
            // The name's width cap is the screen width minus 100 dp here and minus 150 dp for the
            // main row; if 100 dp is 300 px on a 1080-px screen, the cap is 780 px.
            nameTv.setMaxWidth(WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(mContext, 100));
        } else {
            helper.setText(R.id.handleBtn, "主企业");
            helper.setGone(R.id.cardLayout, false);
            helper.setGone(R.id.mainIv, true);
            helper.setTextColor(R.id.nameTv, ContextCompat.getColor(mContext, R.color.white));
            helper.setBackgroundRes(R.id.handleBtn, R.drawable.button_bg_white_radian);
            helper.setTextColor(R.id.handleBtn, ContextCompat.getColor(mContext, R.color.color777777));
            nameTv.setMaxWidth(WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(mContext, 150));
        }

        if (item.owner != null && item.owner.equals(Token.getUserInfoBean1().getUid()))
            helper.setText(R.id.positionTv, "企业管理员");
        else
            helper.setText(R.id.positionTv, "企业员工");

        helper.addOnClickListener(R.id.handleBtn);
    }
}
