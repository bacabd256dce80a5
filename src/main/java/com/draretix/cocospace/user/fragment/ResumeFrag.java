/*
 * Shows a one-line prompt card whose icon and text depend on an int type from the fragment's
 * arguments, and opens a matching editor when editBtn is tapped. Types 1 to 3 open web pages for
 * an introduction, work and school; types 4 to 6 open screens for enterprise info, images and
 * values. The host should call setId before a type 1 tap and setEnterpriseDetail before taps on
 * types 4 to 6, since both values are read only at tap time.
 */
package com.draretix.cocospace.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.bean.EnterpriseDetail;
import com.draretix.cocospace.expo.UpdateExpoInfoActivity;
import com.draretix.cocospace.expo.img.AddImgActvitiy;
import com.draretix.cocospace.expo.value.AddValueActivity;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.ButtonUtils;
import com.draretix.cocospace.webview.WebviewActivity;

public class ResumeFrag extends CocoBaseFragment implements View.OnClickListener {


    ImageView leftIv;
    TextView descTv;

    /**
     * Used only to build the type 1 introduction URL.
     */
    private String id;
    /**
     * Selects both the card content in initData and the target screen in onClick; defaults to 1
     * when the argument is missing.
     */
    private int type;
    private EnterpriseDetail enterpriseDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_resume_layout;
    }

    @Override
    protected void setTitle(TextView textView) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * The two if chains cover 1 to 3 and 4 to 6 and never overlap; any other type sets nothing and
     * leaves the layout's own icon and text. initData relies on type already having been read from
     * the bundle.
     */
    @Override
    protected void initData() {
        if (type == 1) {
            leftIv.setImageResource(R.mipmap.icon_resume);
            descTv.setText(R.string.introduce_yourself_in_one_sentence);
        } else if (type == 2) {
            leftIv.setImageResource(R.mipmap.icon_user_industry);
            descTv.setText(R.string.get_more_resource);
        } else if (type == 3) {
            leftIv.setImageResource(R.mipmap.icon_user_school);
            descTv.setText(R.string.students_find_you);
        }
        if (type == 4) {
            leftIv.setImageResource(R.mipmap.icon_expo_intro);
            descTv.setText(R.string.improve_enterprise_info);
        } else if (type == 5) {
            descTv.setText(R.string.add_honor);
            leftIv.setImageResource(R.mipmap.icon_expo_certificate);
        } else if (type == 6) {
            descTv.setText(R.string.add_value);
            leftIv.setImageResource(R.mipmap.icon_expo_product);
        }
    }

    @Override
    protected void getDataBundle(Bundle bundle) {
        super.getDataBundle(bundle);
        type = bundle.getInt("type", 1);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.editBtn) {
            // Repeat taps on editBtn that come too quickly are dropped before any page is opened.
            if (ButtonUtils.isFastDoubleClick(R.id.editBtn)) return;


            // Every type up to 3 opens the web view; with type 1 the id is appended as a query, so
            // id "42" gives "#/introduce?id=42", and an unset id is concatenated as "null".
            if (type <= 3) {
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("showTitle", false);
                if (type == 1) {
                    intent.putExtra("url", NetAddress.getWebUrl("#/introduce?id=" + id));
                } else if (type == 2) {
                    intent.putExtra("url", NetAddress.getWebUrl("#/work"));
                } else if (type == 3) {
                    intent.putExtra("url", NetAddress.getWebUrl("#/school"));
                }
                startActivity(intent);
            } else if (type == 4) {
                Intent intent = new Intent(getActivity(), UpdateExpoInfoActivity.class);
                // Types 4 to 6 read enterpriseDetail; types 5 and 6 use its ouid field, so it must
                // be non-null before those taps.
                intent.putExtra("mEnterpriseBean", enterpriseDetail);
                startActivity(intent);
            } else if (type == 5) {
                Intent intent = new Intent(getActivity(), AddImgActvitiy.class);
                intent.putExtra("ouid", enterpriseDetail.ouid);
                intent.putExtra("type", 2);
                startActivity(intent);
            } else if (type == 6) {
                Intent intent = new Intent(getActivity(), AddValueActivity.class);
                intent.putExtra("enterpriseId", enterpriseDetail.ouid);
                startActivity(intent);
            }
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEnterpriseDetail(EnterpriseDetail enterpriseDetail) {
        this.enterpriseDetail = enterpriseDetail;
    }
}
