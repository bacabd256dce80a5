/*
 * Confirmation screen shown after an enterprise is claimed or found already owned. The from extra
 * picks the heading, the passed entity fills the company name, and an asynchronous profile request
 * fills a greeting with the user's nickname. The next button opens the first company-info step
 * with the same entity, and the close icon just finishes.
 */
package com.draretix.cocospace.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.mine.MyModel;
import com.draretix.cocospace.net.RequestListener;

public class PerfectCompanyInfo4Activity extends CocoBaseActivity implements View.OnClickListener{

    TextView userNameTv;
    TextView companyNameTv;
    TextView titleTv;
    TextView descTv;
    /**
     * Starts at 1, the same default used when the intent carries no from extra.
     */
    private int from=1;
    private EnterpriseEntity enterpriseEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.act_perfect_companyinfo4_layout;
    }

    @Override
    protected void initPresenter() {
        // The greeting is set only when the request succeeds; on failure the text stays as the
        // layout has it.
        MyModel.getInstance().getMyInfo(new RequestListener<PersonbriefBean>() {
            @Override
            public void onSuccess(PersonbriefBean obj) {
                userNameTv.setText("「"+ obj.getNickName() + "」 您好");
            }

            @Override
            public void onFail(int errCode, String error) {

            }
        });
    }

    @Override
    protected void setTitle(TextView titleTv) {

    }

    @Override
    protected void initView() {
        from = getIntent().getIntExtra("from", 1);
        enterpriseEntity=getIntent().getParcelableExtra("enterpriseEntity");
        // A from of 1, also the default, gives the claimed heading and hides descTv; any other
        // value shows descTv with the already-owned heading.
        if(from==1){
            titleTv.setText("您已认领成功");
            descTv.setVisibility(View.GONE);
        }else{
            descTv.setVisibility(View.VISIBLE);
            titleTv.setText("您已拥有");
        }

        if(enterpriseEntity!=null) {
            companyNameTv.setText(enterpriseEntity.name);
        }
    }

    @Override
    protected void initListener() {


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeIv:
                finish();
                break;
            case R.id.nextBtn:
                Intent intent=new Intent(this,PerfectCompanyInfo1Activity.class);
                // The entity is forwarded exactly as received, null included.
                intent.putExtra("enterpriseEntity", enterpriseEntity);
                startActivity(intent);
                finish();
                break;
        }
    }
}
