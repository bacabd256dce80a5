/*
 * Collects the first page of company details (name, industry, logo and service types) and saves
 * them before opening PerfectCompanyInfo2Activity. An optional enterpriseEntity extra fills in the
 * name, logo and industry. The logo upload and the two pickers report back through
 * onActivityResult, which updates mImageUrl and the selected lists. On next, checkInput validates
 * the page and onClick builds the request map with comma-joined codes. The entity returned by
 * EnterpriseModel.createEnterprise is then passed to the second page, and this one finishes.
 */
package com.draretix.cocospace.login;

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
import com.draretix.cocospace.dictionaries.ChooseServiceTypeActivity;
import com.draretix.cocospace.enterprise.service.EnterpriseModel;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PerfectCompanyInfo1Activity extends CocoBaseActivity implements View.OnClickListener {

    EditText nameEt;
    TextView industryTv;
    ImageView imageView;
    TextView serviceTv;
    /**
     * The selected lists hold code/val pairs: codes are joined for the request and vals for the
     * text shown. A picker result replaces a list as a whole.
     */
    private List<DictionariesEntity> selectedServiceList = new ArrayList<>();
    private List<DictionariesEntity> selectedIndustryList = new ArrayList<>();
    EnterpriseEntity enterpriseEntity;

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText("完善企业信息");
    }

    @Override
    protected void initView() {
        // The single loading popup is shared by the logo upload and the save request.
        loadingPopup = new XPopup.Builder(this)
                .asLoading("正在保存");
    }

    @Override
    protected void initData() {
        // The industry fields are parallel comma lists, paired by index. Example: id "3,7" with
        // name "IT,Retail" gives entries (3,IT) and (7,Retail) and shows "IT,Retail". The loop
        // runs over codes.length, so names must have at least as many items. Service types are not
        // filled in here.
        enterpriseEntity = getIntent().getParcelableExtra("enterpriseEntity");
        if (enterpriseEntity != null) {
            nameEt.setText(enterpriseEntity.name);
            // Puts the cursor at the end of the name; the name must be non-null here.
            nameEt.setSelection(enterpriseEntity.name.length());
            // Reusing the existing logo URL lets checkInput pass without a new upload.
            mImageUrl = enterpriseEntity.logoImg;

            GlideUtil.getInstance().showEnterpriseAvatar(this, NetAddress.getImageUrl(enterpriseEntity.logoImg), imageView);

            if (!TextUtils.isEmpty(enterpriseEntity.industryId) && !TextUtils.isEmpty(enterpriseEntity.industryName)) {
                String nameStr = "";
                if (enterpriseEntity.industryId.indexOf(",") > -1) {
                    String codes[] = enterpriseEntity.industryId.split(",");
                    String names[] = enterpriseEntity.industryName.split(",");
                    for (int i = 0; i < codes.length; i++) {
                        DictionariesEntity entity = new DictionariesEntity();
                        entity.code = codes[i];
                        entity.val = names[i];
                        selectedIndustryList.add(entity);

                        if (TextUtils.isEmpty(nameStr))
                            nameStr = names[i];
                        else
                            nameStr += "," + names[i];
                    }
                } else {
                    DictionariesEntity entity = new DictionariesEntity();
                    entity.code = enterpriseEntity.industryId;
                    entity.val = enterpriseEntity.industryName;
                    selectedIndustryList.add(entity);

                    nameStr = enterpriseEntity.industryName;
                }

                industryTv.setText(nameStr);
            }

        }
    }

    BasePopupView loadingPopup;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextBtn:
                //下一步
                if (!checkInput()) return;

                // Fields this page does not collect are sent as empty strings.
                HashMap<String, Object> map = new HashMap<>();
                map.put("content", "");
                map.put("email", "");
                map.put("enterpriseArea", "");
                map.put("enterpriseCity", "");
                map.put("enterpriseProvince", "");
                map.put("eterpriseAddress", "");
                map.put("foundTime", "");
                map.put("uid", Token.getUid());

                // An existing id is sent when the entity passed in has one; otherwise the id is an
                // empty string.
                if (enterpriseEntity != null && !TextUtils.isEmpty(enterpriseEntity.id)) {
                    map.put("id", enterpriseEntity.id);
                } else {
                    map.put("id", "");
                }

                // Joins the codes with commas, e.g. ["3","7"] gives "3,7" and an empty list gives
                // "". An empty first code leaves the string empty, so ["","7"] gives "7".
                int size = selectedIndustryList.size();
                String industryIds = "";
                for (int i = 0; i < size; i++) {
                    if (TextUtils.isEmpty(industryIds))
                        industryIds = selectedIndustryList.get(i).code;
                    else
                        industryIds += "," + selectedIndustryList.get(i).code;
                }

                map.put("industryId", industryIds);
                map.put("saveSource", 3);
                map.put("logoImg", mImageUrl);
                map.put("name", nameEt.getText().toString());

                size = selectedServiceList.size();
                String codes = "";
                for (int i = 0; i < size; i++) {
                    if (TextUtils.isEmpty(codes))
                        codes = selectedServiceList.get(i).code;
                    else
                        codes += "," + selectedServiceList.get(i).code;
                }
                map.put("proviterTypes", codes);
                map.put("url", "");
                map.put("mobilephone", "");

                // ouid is sent only when an entity was passed in.
                if (enterpriseEntity != null)
                    map.put("ouid", enterpriseEntity.ouid);

                loadingPopup.show();
                // On success the returned entity goes to the second page as a Parcelable and this
                // screen finishes; on failure the popup is dismissed and the message shown.
                EnterpriseModel.getInstance().createEnterprise(map, (errorCode, msg, entity) -> {
                    if (errorCode == HttpResponseCode.success) {
                        //调用成功
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("enterpriseEntity", entity);
                        ActivityUtils.startActivity(bundle, this, PerfectCompanyInfo2Activity.class);
                        finish();
                    } else {
                        loadingPopup.dismiss();
                        showToast(msg);
                    }
                });


                break;
            case R.id.chooseImgLayout:
                //选择图片
                LubanUtils.getInstance().chooseImg(this, 1);
                break;
            case R.id.chooseIndustryLayout:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                // The industry picker is single-choice under request 100, and the service picker
                // below is multi-choice under 200. Each gets the current selection and returns a
                // new list under "selectedList".
                Bundle bundle = new Bundle();
                bundle.putString("type", "industry");
                bundle.putBoolean("singleChoose", true);
                bundle.putParcelableArrayList("selectedList", (ArrayList<? extends Parcelable>) selectedIndustryList);
                ActivityUtils.startActivityForResult(bundle, this, ChooseServiceTypeActivity.class, 100);
                break;
            case R.id.chooseServiceLayout:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                bundle = new Bundle();
                bundle.putString("type", "proviter");
                bundle.putBoolean("singleChoose", false);
                bundle.putParcelableArrayList("selectedList", (ArrayList<? extends Parcelable>) selectedServiceList);
                ActivityUtils.startActivityForResult(bundle, this, ChooseServiceTypeActivity.class, 200);
                break;
        }
    }

    /**
     * Checks in order (name, industry, logo, service) and stops at the first failure with a toast.
     * Industry and service are judged by their TextViews' text, not the lists. The logo is judged
     * by mImageUrl, which is set only by the prefill or a finished upload.
     */
    private boolean checkInput() {
        if (StringUtils.isEditTextsEmpty(nameEt)) {
            CocoToastUtils.getInstance().showToastNormal("请输入企业名称");
            return false;
        }
        if (StringUtils.isTextViewsEmpty(industryTv)) {
            CocoToastUtils.getInstance().showToastNormal("请选择所属行业");
            return false;
        }

        if (TextUtils.isEmpty(mImageUrl)) {
            CocoToastUtils.getInstance().showToastNormal("请上传企业LOGO");
            return false;
        }

        if (StringUtils.isTextViewsEmpty(serviceTv)) {
            CocoToastUtils.getInstance().showToastNormal("请选择服务类型");
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_perfect_companyinfo1_layout;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initPresenter() {
    }

    /**
     * Holds the uploaded logo URL. It can differ from the preview, because the preview is shown
     * before the upload succeeds.
     */
    String mImageUrl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked path is used: it is previewed, compressed, and then uploaded.
        if (requestCode == LubanUtils.getInstance().REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> imgList = Matisse.obtainPathResult(data);
            if (imgList == null || imgList.size() == 0) return;
            String path = imgList.get(0);

            GlideUtil.getInstance().showImg(this, path, imageView, R.mipmap.bg_ye_person);

            loadingPopup.show();
            //选择了图片
            LubanUtils.getInstance().compressImg(this, path, list -> {
                // An empty compression result ends the flow with the popup dismissed and mImageUrl
                // unchanged.
                if (list == null || list.size() <= 0) {
                    loadingPopup.dismiss();
                    return;
                }
                File file = new File(list.get(0).getAbsolutePath());
                CommonPresenter commonPresenter = new CommonPresenter();
                commonPresenter.uploadFile(file, new RequestListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        loadingPopup.dismiss();
                        mImageUrl = result;
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        loadingPopup.dismiss();
                        CocoToastUtils.getInstance().showToastNormal(msg);
                    }
                });
            });
        } else if (requestCode == 100) {
            //选择行业
            if (data == null) return;
            // Runs whenever data is returned. The list is replaced even when empty or null, but
            // industryTv is rewritten only when the new list has items.
            selectedIndustryList = data.getParcelableArrayListExtra("selectedList");
            if (selectedIndustryList != null && selectedIndustryList.size() > 0) {
                int size = selectedIndustryList.size();
                String values = "";
                for (int i = 0; i < size; i++) {
                    if (TextUtils.isEmpty(values))
                        values = selectedIndustryList.get(i).val;
                    else
                        values += "," + selectedIndustryList.get(i).val;
                }
                industryTv.setText(values);
            }
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            //选择服务类型
            if (data == null) return;
            // serviceTv is always rewritten here, so an empty result clears it and checkInput then
            // blocks saving.
            selectedServiceList = data.getParcelableArrayListExtra("selectedList");
            String values = "";
            if (selectedServiceList != null && selectedServiceList.size() > 0) {
                int size = selectedServiceList.size();
                for (int i = 0; i < size; i++) {
                    if (TextUtils.isEmpty(values))
                        values = selectedServiceList.get(i).val;
                    else
                        values += "," + selectedServiceList.get(i).val;
                }
            }
            serviceTv.setText(values);
        }

    }
}
