/*
 * Bottom sheet that displays an enterprise's registration details. The enterprise detail supplies
 * the name, logo and founding time, and it must be non-null because it is read unconditionally.
 * The business-info bean fills the legal representative, credit code, status, industry, capital
 * and type only when it is present. The close icon is the only action.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.browse.bean.BusinessInfoBean;
import com.draretix.cocospace.bean.EnterpriseDetail;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.TimeUtils;
import com.lxj.xpopup.core.BottomPopupView;

public class ExpoInfoBottomView extends BottomPopupView {

    EnterpriseDetail enterpriseDetail;
    BusinessInfoBean businessInfoBean;

    public ExpoInfoBottomView(@NonNull Context context, BusinessInfoBean businessInfoBean, EnterpriseDetail enterpriseDetail) {

        super(context);
        this.enterpriseDetail = enterpriseDetail;
        this.businessInfoBean = businessInfoBean;


    }

    @Override
    protected void onCreate() {

        super.onCreate();

        TextView enterpraiseNameTv = (TextView) findViewById(R.id.enterpraiseNameTv);
        TextView nameTv = (TextView) findViewById(R.id.nameTv);
        TextView legalTv = (TextView) findViewById(R.id.legalTv);
        TextView statusTv = (TextView) findViewById(R.id.statusTv);
        TextView capitalTv = (TextView) findViewById(R.id.capitalTv);
        TextView typeTv = (TextView) findViewById(R.id.typeTv);
        TextView codeTv = (TextView) findViewById(R.id.codeTv);
        TextView startTimeTv = (TextView) findViewById(R.id.startTimeTv);
        TextView industryTv = (TextView) findViewById(R.id.industryTv);

        ImageView avatarIv = (ImageView) findViewById(R.id.avatarIv);

        // The same name fills both the header and the name row.
        enterpraiseNameTv.setText(enterpriseDetail.name);
        nameTv.setText(enterpriseDetail.name);

        // Without business info, these six fields keep whatever text the layout defines.
        if (businessInfoBean != null) {
            legalTv.setText(businessInfoBean.faRen);
            codeTv.setText(businessInfoBean.creditCode);
            statusTv.setText(businessInfoBean.businessStatus);
            industryTv.setText(businessInfoBean.tradedic);
            capitalTv.setText(businessInfoBean.regMoney);
            typeTv.setText(businessInfoBean.regType);
        }

        // NetAddress turns the logo field into a full image URL before it is loaded. TimeUtils
        // formats the found time into a date string.
        GlideUtil.getInstance().showEnterpriseAvatar(NetAddress.getImageUrl(enterpriseDetail.logoImg), avatarIv);
        startTimeTv.setText(TimeUtils.getInstance().time2DataDay(enterpriseDetail.foundTime));


        findViewById(R.id.closeIv).setOnClickListener(v -> {

            dismiss();

        });


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.expo_info_bottom_view;
    }

}
