/*
 * Lets the user create an enterprise, or edit one passed in through the intent, by picking a logo,
 * entering a name and firm, and choosing an industry and service types. initView reads the
 * optional enterprise and prefills the views and the two selection lists. Clicks open the image
 * picker or ChooseServiceTypeActivity (request 100 for industry, 200 for services), and
 * onActivityResult stores what comes back. A chosen image is compressed and uploaded, and the
 * server's reply becomes mImageUrl. The confirm button validates the form, then sends one map to
 * EnterpriseModel.createEnterprise and posts a refresh event on success.
 */
package com.draretix.cocospace.expo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.browse.presenter.CommonPresenter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.bean.EnterpriseDetail;
import com.draretix.cocospace.dictionaries.ChooseServiceTypeActivity;
import com.draretix.cocospace.enterprise.service.EnterpriseModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateExpoActiviy extends CocoBaseActivity implements View.OnClickListener {
    /**
     * Kept so initData can change the title to the edit text, so setTitle must run before
     * initData.
     */
    private TextView titleTv;

    ImageView avatarIv;
    TextView serviceTv;
    TextView industryNameTv;
    EditText nameEt;
    EditText firmEt;

    /**
     * Holds the server-side logo value, either from an upload or from the existing enterprise;
     * while it is empty, the confirm button refuses to save.
     */
    String mImageUrl;

    /**
     * Null means create mode; otherwise its fields are prefilled and sent back with the request.
     */
    private EnterpriseDetail mEnterpriseBean;

    /**
     * These lists are sent to the chooser as "selectedList" and replaced by its result. Their code
     * values are joined into the request, and their val values are shown on screen.
     */
    private List<DictionariesEntity> selectedServiceList = new ArrayList<>();
    private List<DictionariesEntity> selectedIndustryList = new ArrayList<>();


    @Override
    protected void setTitle(TextView title) {
        titleTv = title;
        title.setText(R.string.create_enterprise);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // If the extra is missing, the bean is null and the screen stays in create mode.
        mEnterpriseBean = getIntent().getParcelableExtra("mEnterpriseBean");
        resetData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_create_expo_layout;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chooseImgLayout:
                // The picked image comes back in onActivityResult under LubanUtils' REQUEST_CODE.
                LubanUtils.getInstance().chooseImg(this, 1);

                break;
            case R.id.chooseIndustryLayout://选择行业
                SoftKeyboardUtil.hideSoftKeyboard(this);
                // Industry is chosen singly with request code 100. The cast holds because the
                // field is created as an ArrayList and later replaced by the ArrayList that the
                // intent returns.
                Bundle industryBundle = new Bundle();
                industryBundle.putString("type", "industry");
                industryBundle.putBoolean("singleChoose", true);
                industryBundle.putParcelableArrayList("selectedList", (ArrayList<? extends Parcelable>) selectedIndustryList);
                ActivityUtils.startActivityForResult(industryBundle, CreateExpoActiviy.this, ChooseServiceTypeActivity.class, 100);

                break;
            case R.id.chooseServiceLayout://选择服务
                SoftKeyboardUtil.hideSoftKeyboard(this);
                // Service types allow several choices and use request code 200, which
                // onActivityResult tells apart from the industry result.
                Bundle serviceBundle = new Bundle();
                serviceBundle.putString("type", "proviter");
                serviceBundle.putBoolean("singleChoose", false);
                serviceBundle.putParcelableArrayList("selectedList", (ArrayList<? extends Parcelable>) selectedServiceList);
                ActivityUtils.startActivityForResult(serviceBundle, CreateExpoActiviy.this, ChooseServiceTypeActivity.class, 200);

                break;
            case R.id.sureBtn:
                // The checks run in order: logo, name, industry, service. The first one that fails
                // shows a toast and stops, and the firm field is never checked.
                if (TextUtils.isEmpty(mImageUrl)) {
                    showToast(R.string.upload_enterprise_logo);
                    return;
                }

                // A true result from checkEditInput ends the click without saving.
                if (checkEditInput(nameEt, getString(R.string.input_enterprise_name))) {
                    return;
                }

                // The shown text is checked, not the list, so the text set by prefill or by a
                // chooser result decides whether this passes.
                if (TextUtils.isEmpty(industryNameTv.getText().toString())) {
                    showToast(R.string.choose_industry);
                    return;

                }

                if (TextUtils.isEmpty(serviceTv.getText().toString())) {
                    showToast(R.string.choose_enterprise_service_type);
                    return;

                }

                saveEnterpriseInfo();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only the first picked path is used, and an empty result does nothing.
        if (requestCode == LubanUtils.getInstance().REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);

            if (pathList == null || pathList.size() == 0) {
                return;
            }

            String filePath = pathList.get(0);
            // The local file is previewed right away, before the upload finishes.
            GlideUtil.getInstance().showEnterpriseAvatar(CreateExpoActiviy.this, filePath, avatarIv);
            loadingPopup.show();

            // The compressed copy is uploaded, and mImageUrl changes only on success. A failed
            // upload or an empty compression result keeps the old value, which is the existing
            // logo when editing or null when creating, and null then blocks the confirm button.
            LubanUtils.getInstance().compressImg(CreateExpoActiviy.this, filePath, files -> {
                if (files != null && files.size() > 0) {
                    new CommonPresenter().uploadFile(new File(files.get(0).getAbsolutePath()), new RequestListener<String>() {
                        @Override
                        public void onSuccess(String entity) {
                            loadingPopup.dismiss();
                            mImageUrl = entity;
                        }

                        @Override
                        public void onFail(int code, String message) {
                            loadingPopup.dismiss();
                            CocoToastUtils.getInstance().showToastNormal(message);
                        }
                    });

                } else {
                    loadingPopup.dismiss();
                }
            });
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) { //选择行业类型
            if (data != null) {
                // Selected names are joined with commas, so ["Food", "Tech"] becomes "Food,Tech".
                // A null or empty list leaves the shown text as it was.
                selectedIndustryList = data.getParcelableArrayListExtra("selectedList");
                String industrys = "";

                if (selectedIndustryList != null && selectedIndustryList.size() > 0) {
                    for (int i = 0, industrySize = selectedIndustryList.size(); i < industrySize; i++) {
                        if (TextUtils.isEmpty(industrys)) {
                            industrys = selectedIndustryList.get(i).val;

                        } else {
                            industrys += "," + selectedIndustryList.get(i).val;
                        }
                    }

                    industryNameTv.setText(industrys);
                }
            }

        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {     //选择服务类型

            if (data == null) {
                return;
            }

            // Unlike the industry case, the text is always reset, so an empty result shows "", and
            // the confirm check then rejects it.
            selectedServiceList = data.getParcelableArrayListExtra("selectedList");
            String services = "";
            if (selectedServiceList != null && selectedServiceList.size() > 0) {

                for (int i = 0, serviceSize = selectedServiceList.size(); i < serviceSize; i++) {
                    if (TextUtils.isEmpty(services)) {
                        services = selectedServiceList.get(i).val;

                    } else {
                        services += "," + selectedServiceList.get(i).val;

                    }
                }
            }

            serviceTv.setText(services);
        }
    }

    private void saveEnterpriseInfo() {
        HashMap<String, Object> map = new HashMap<>();

        // Edit mode sends the bean's stored fields back unchanged, while create mode sends empty
        // strings for them.
        if (mEnterpriseBean != null) {
            map.put("content", mEnterpriseBean.content);
            map.put("email", mEnterpriseBean.email);
            map.put("enterpriseArea", mEnterpriseBean.enterpriseArea);
            map.put("enterpriseCity", mEnterpriseBean.enterpriseCity);
            map.put("enterpriseProvince", mEnterpriseBean.enterpriseProvince);
            map.put("eterpriseAddress", mEnterpriseBean.eterpriseAddress);
            map.put("foundTime", mEnterpriseBean.foundTime);
            map.put("showMe", mEnterpriseBean.showMe);
            map.put("id", mEnterpriseBean.id);
            map.put("ouid", mEnterpriseBean.ouid);
            map.put("url", mEnterpriseBean.url);
            map.put("mobilephone", mEnterpriseBean.mobilephone);
        } else {

            map.put("content", "");
            map.put("email", "");
            map.put("enterpriseArea", "");
            map.put("enterpriseCity", "");
            map.put("enterpriseProvince", "");
            map.put("eterpriseAddress", "");
            map.put("foundTime", "");
            map.put("showMe", "");
            map.put("id", "");
            map.put("url", "");
            map.put("mobilephone", "");

        }

        // The firm is taken as typed and may be empty.
        map.put("firm", firmEt.getText().toString());
        String strIndustrycodes = "";

        // Codes are joined the same way as names, so codes "3" and "7" become "3,7".
        int industrySize = selectedIndustryList.size();

        for (int i = 0; i < industrySize; i++) {
            if (TextUtils.isEmpty(strIndustrycodes)) {
                strIndustrycodes = selectedIndustryList.get(i).code;

            } else {
                strIndustrycodes = strIndustrycodes + "," + selectedIndustryList.get(i).code;
            }
        }

        map.put("industryId",strIndustrycodes);
        map.put("saveSource", 1);
        map.put("logoImg", mImageUrl);
        map.put("name", nameEt.getText().toString());

        int serviceSize = selectedServiceList.size();

        String strProviderCodes = "";

        for (int i = 0; i < serviceSize; i++) {
            if (TextUtils.isEmpty(strProviderCodes)) {
                strProviderCodes = selectedServiceList.get(i).code;

            } else {
                strProviderCodes = strProviderCodes + "," + selectedServiceList.get(i).code;
            }
        }

        map.put("proviterTypes",strProviderCodes);

        // On success, the enterprise list gets a refreshEnterprise event and this screen closes;
        // on failure, the returned message is shown and the form stays as it is.
        loadingPopup.show();

        EnterpriseModel.getInstance().createEnterprise(map, (code, result, o) -> {
            if (code == HttpResponseCode.success) { //刷新企业列表
                EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshEnterprise, null));
                loadingPopup.dismiss();
                finish();

            } else {
                loadingPopup.dismiss();
                CocoToastUtils.getInstance().showToastNormal(result);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The title change has to wait for initData because titleTv is assigned in setTitle.
        if (mEnterpriseBean != null) {
            titleTv.setText(R.string.edit_enterprise);
        }
    }

    /**
     * Prefills the form from the bean and rebuilds both selection lists by pairing comma-separated
     * codes with names by index. For example, "3,7" with "Food,Tech" gives (3, Food) and (7,
     * Tech).
     */
    private void resetData() {
        if (mEnterpriseBean != null) {
            firmEt.setText(mEnterpriseBean.firm);
            
            GlideUtil.getInstance().showEnterpriseAvatar(this, NetAddress.getImageUrl(mEnterpriseBean.logoImg), avatarIv);
            // Keeping the existing logo lets an edit be saved without uploading a new image.
            mImageUrl = mEnterpriseBean.logoImg;

            nameEt.setText(mEnterpriseBean.name);
            // Puts the cursor at the end of the prefilled name.
            nameEt.setSelection(mEnterpriseBean.name.length());

            if (!TextUtils.isEmpty(mEnterpriseBean.industryId) && !TextUtils.isEmpty(mEnterpriseBean.industryName)) {

                if (mEnterpriseBean.industryId.contains(",")) {
                    String[] codes = mEnterpriseBean.industryId.split(",");
                    String[] names = mEnterpriseBean.industryName.split(",");

                    for (int i = 0, codeLength = codes.length; i < codeLength; i++) {
                        DictionariesEntity entity = new DictionariesEntity();
                        entity.code = codes[i];
                        entity.val = names[i];
                        selectedIndustryList.add(entity);
                    }
                } else {
                    DictionariesEntity entity = new DictionariesEntity();
                    entity.code = mEnterpriseBean.industryId;
                    entity.val = mEnterpriseBean.industryName;

                    selectedIndustryList.add(entity);
                }
            }


            if(!TextUtils.isEmpty(mEnterpriseBean.proviterTypes) && !TextUtils.isEmpty(mEnterpriseBean.proviterTypeNames)){
                if (mEnterpriseBean.proviterTypes.contains(",")) {
                    String[] codes = mEnterpriseBean.proviterTypes.split(",");
                    String[] names = mEnterpriseBean.proviterTypeNames.split(",");

                    for (int i = 0, codeLength = codes.length; i < codeLength; i++) {
                        DictionariesEntity entity = new DictionariesEntity();
                        entity.code = codes[i];
                        entity.val = names[i];
                        selectedServiceList.add(entity);
                    }
                } else {
                    DictionariesEntity entity = new DictionariesEntity();
                    entity.code = mEnterpriseBean.proviterTypes;
                    entity.val = mEnterpriseBean.proviterTypeNames;

                    selectedServiceList.add(entity);
                }
            }

            // The shown text comes straight from the bean's name strings, not from the rebuilt
            // lists.
            serviceTv.setText(mEnterpriseBean.proviterTypeNames);
            industryNameTv.setText(mEnterpriseBean.industryName);

        }
    }
}
