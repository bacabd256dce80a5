/*
 * Final step of the company-info flow. It shows the logo and name of the enterprise returned by
 * the second step and offers three follow-ups: publishing a demand, publishing dynamic content or
 * adding a product. Each action starts its screen and finishes this one, so going back from the
 * next screen does not return here.
 */
package com.draretix.cocospace.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.expo.demand.PublishDemandActivity;
import com.draretix.cocospace.expo.dynamic.PublishDynamic1Activity;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.product.AddProductActivity;

public class PerfectCompanyInfo3Activity extends CocoBaseActivity implements View.OnClickListener{

    ImageView avatarIv;
    TextView nameTv;
    private EnterpriseEntity enterpriseEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.act_perfect_companyinfo3_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView titleTv) {
    }

    @Override
    protected void initView() {
        // The entity may be null, in which case the avatar and name keep whatever the layout
        // shows.
        enterpriseEntity = getIntent().getParcelableExtra("enterpriseEntity");

        if(enterpriseEntity!=null) {
            // The stored logo path is turned into a full address by NetAddress.getImageUrl before
            // Glide loads it.
            GlideUtil.getInstance().showEnterpriseAvatar(this, NetAddress.getImageUrl(enterpriseEntity.logoImg), avatarIv);
            nameTv.setText(enterpriseEntity.name);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.businessBtn:
                // The demand and dynamic screens are started without extras, unlike the product
                // screen below.
                startActivity(new Intent(this, PublishDemandActivity.class));
                finish();
                break;
            case R.id.dynamicBtn:
                startActivity(new Intent(this, PublishDynamic1Activity.class));
                finish();

                break;
            case R.id.productBtn:
                Intent intent=new Intent(this, AddProductActivity.class);
                // The product screen gets the entity's ouid, when present, as enterpriseId, with from fixed at 1.
                if(enterpriseEntity!=null) {
                    intent.putExtra("enterpriseId",enterpriseEntity.ouid);
                }
                intent.putExtra("from",1);
                startActivity(intent);
                finish();
                break;
        }
    }
}
