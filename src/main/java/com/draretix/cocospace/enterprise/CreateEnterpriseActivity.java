/*
 * Screen for creating or editing an enterprise profile. It collects text fields, industry and
 * service-type choices from a picker screen, a region from a three-level province/city/area
 * picker, a founding date and an uploaded logo, then sends everything as one map to
 * EnterprisePresenter.createEnterprise. Edit mode starts when the launching intent carries an
 * EnterpriseDetail, and resetData copies its values into the widgets and selection lists. Region
 * data is parsed from an asset JSON file on a worker thread started through mHandler, and the
 * picker opens only after the handler marks the data loaded. Saving shows a loading popup that
 * hideLoading or exit dismisses; exit also refreshes the user's info and enterprise list before
 * closing.
 */
package com.draretix.cocospace.enterprise;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.browse.presenter.CommonPresenter;
import com.draretix.cocospace.activity.mine.bean.JsonBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.bean.EnterpriseDetail;
import com.draretix.cocospace.dictionaries.ChooseServiceTypeActivity;
import com.draretix.cocospace.enterprise.follow.FollowEnterpriseEntity;
import com.draretix.cocospace.enterprise.invitation.InvitaAuthEntity;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseEntity;
import com.draretix.cocospace.enterprise.service.EnterpriseContract;
import com.draretix.cocospace.enterprise.service.EnterprisePresenter;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.mine.MyModel;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Utils;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.zhihu.matisse.Matisse;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

//创建或编辑企业的界面
public class CreateEnterpriseActivity extends CocoBaseActivity implements View.OnClickListener, EnterpriseContract.EnterpriseView {
    private TextView titleTv;

    /**
     * Widgets are addressed by position: 0 name, 1 detailed street address, 2 mobile phone, 3
     * email, 4 website url, 5 description, as read in rightLayoutClick and written in resetData.
     */
    List<EditText> editTextList;
    /**
     * Positions are 0 industry names, 1 service type names, 2 combined region, 3 founding date and
     * 4 description length counter; checkInput requires positions 0 to 3 to be non-empty.
     */
    List<TextView> textViewList;

    ImageView avatarIv;

    /**
     * Message codes handled by mHandler: LOAD_DATA starts the region parsing thread, SUCCESS marks
     * the data ready, and FAILED changes nothing.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * Set only on the handler's thread by MSG_LOAD_SUCCESS; until it is true, tapping the address
     * row requests loading instead of opening the picker.
     */
    private boolean isLoaded = false;
    /**
     * Three parallel lists built by initJsonData: province i in options1Items owns the city names
     * at options2Items.get(i) and, for city c, the area names at options3Items.get(i).get(c).
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Worker that runs initJsonData; it stays non-null after the first start, so repeated
     * MSG_LOAD_DATA messages never parse the file twice.
     */
    private Thread thread;
    /**
     * Last date picked in the founding date dialog, passed back to it as the initial selection; it
     * stays null in edit mode until the user picks a date.
     */
    private Date startDate;
    /**
     * Selections returned by ChooseServiceTypeActivity or rebuilt from the edited enterprise;
     * their code values are comma-joined when saving, and the lists are sent back to the picker to
     * preselect entries.
     */
    private List<DictionariesEntity> selectedServiceList = new ArrayList<>();
    private List<DictionariesEntity> selectedIndustryList = new ArrayList<>();
    private EnterprisePresenter enterprisePresenter;
    /**
     * Server-side logo path, set from the edited enterprise or from a successful upload and never
     * from the chosen local file, so a logo counts as given only once its upload returns.
     */
    String mImageUrl;
    /**
     * Region parts come from the picker or the edited enterprise; mAllAddress is their plain
     * concatenation shown at textViewList position 2, and mOtherAddress stays empty in this class.
     */
    private String mProvince = "";
    private String mCity = "";
    private String mArea = "";
    private String mOtherAddress = "";
    private String mAllAddress = "";
    /**
     * Non-null only in edit mode; its id and ouid then go into the save request.
     */
    private EnterpriseDetail mEnterpriseBean;

    @Override
    protected int getLayoutId() {
        return R.layout.act_create_enterprise_layout;
    }

    @Override
    protected void setTitle(TextView tv) {
        titleTv = tv;
        tv.setText(R.string.create_enterprise);
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        return getString(R.string.app_save);
    }

    /**
     * Saves only after checkInput passes. Example: industry codes "A1" and "B2" become industryId
     * "A1,B2"; an empty first code is overwritten by the next one, because the join adds a comma
     * only after a non-empty prefix. New enterprises send an empty id and no ouid. foundTime is
     * the label text, in the form written by the date picker or by resetData.
     */
    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        if (!checkInput()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", editTextList.get(5).getText().toString());
        map.put("email", editTextList.get(3).getText().toString());
        map.put("enterpriseArea", mArea);
        map.put("enterpriseCity", mCity);
        map.put("enterpriseProvince", mProvince);
        map.put("eterpriseAddress", editTextList.get(1).getText().toString());
        map.put("foundTime", textViewList.get(3).getText().toString());
        if (mEnterpriseBean != null) {
            map.put("id", mEnterpriseBean.id);
        } else {
            map.put("id", "");
        }
        String industryIds = "";
        for (int i = 0; i < selectedIndustryList.size(); i++) {
            if (TextUtils.isEmpty(industryIds)) {
                industryIds = selectedIndustryList.get(i).code;
            } else {
                industryIds = industryIds + "," + selectedIndustryList.get(i).code;
            }
        }
        map.put("industryId", industryIds);
        map.put("saveSource", 1);
        map.put("logoImg", mImageUrl);
        map.put("name", editTextList.get(0).getText().toString());
        String serviceIds = "";
        for (int i = 0; i < selectedServiceList.size(); i++) {
            if (TextUtils.isEmpty(serviceIds)) {
                serviceIds = selectedServiceList.get(i).code;
            } else {
                serviceIds = serviceIds + "," + selectedServiceList.get(i).code;
            }
        }
        map.put("proviterTypes", serviceIds);
        map.put("url", editTextList.get(4).getText().toString());
        map.put("mobilephone", editTextList.get(2).getText().toString());

        if (mEnterpriseBean != null) {
            map.put("ouid", mEnterpriseBean.ouid);
        }
        // The popup stays open until the presenter's hideLoading or exit callback dismisses it.
        loadingPopup.show();
        enterprisePresenter.createEnterprise(map);
    }

    @Override
    protected void initPresenter() {
        enterprisePresenter = new EnterprisePresenter(this);
    }

    @Override
    protected void initView() {
        // Region parsing starts right away, so the picker is usually ready before the user taps
        // the address row.
        loadingPopup = new XPopup.Builder(this).asLoading(getString(R.string.loading));
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    protected void initListener() {
        // Keeps the description at 500 characters or fewer and updates the counter at textViewList
        // position 4.
        editTextList.get(5).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Trimming with setText re-enters afterTextChanged with exactly 500 characters, so
                // the inner call already shows 500/500. setSelection moves the cursor to the end
                // because setText resets it. Pasting 620 characters keeps the first 500.
                if (string.length() > 500) {
                    string = string.substring(0, 500);
                    editTextList.get(5).setText(string);
                    editTextList.get(5).setSelection(string.length());
                }
                textViewList.get(4).setText(string.length() + "/500");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Edit mode; the title swap relies on setTitle having stored titleTv earlier.
        if (getIntent().hasExtra("enterprise_data")) {
            mEnterpriseBean = (EnterpriseDetail) getIntent().getSerializableExtra("enterprise_data");
            titleTv.setText(R.string.edit_enterprise);
            resetData();
        }
    }

    private void resetData() {
        if (mEnterpriseBean != null) {
            // The image view gets the full URL from NetAddress, while mImageUrl keeps the raw
            // stored path, which is what save sends.
            GlideUtil.getInstance().showEnterpriseAvatar(this, NetAddress.getImageUrl(mEnterpriseBean.logoImg), avatarIv);
            mImageUrl = mEnterpriseBean.logoImg;
            editTextList.get(0).setText(mEnterpriseBean.name);
            // Codes and names are split on commas and paired by index, so the name string needs at
            // least as many parts as the code string. For example, "1,7" with "Food,Retail" yields
            // two entries. Both strings must be non-empty, or nothing is restored.
            if (!TextUtils.isEmpty(mEnterpriseBean.industryId) && !TextUtils.isEmpty(mEnterpriseBean.industryName)) {
                if (mEnterpriseBean.industryId.contains(",")) {
                    String[] industryCodes = mEnterpriseBean.industryId.split(",");
                    String[] industryNames = mEnterpriseBean.industryName.split(",");

                    for (int i = 0, length = industryCodes.length; i < length; i++) {
                        DictionariesEntity serviceEntity = new DictionariesEntity();
                        serviceEntity.code = industryCodes[i];
                        serviceEntity.val = industryNames[i];
                        selectedIndustryList.add(serviceEntity);
                    }
                } else {
                    DictionariesEntity serviceEntity = new DictionariesEntity();
                    serviceEntity.code = mEnterpriseBean.industryId;
                    serviceEntity.val = mEnterpriseBean.industryName;
                    selectedIndustryList.add(serviceEntity);
                }

            }

            if (!TextUtils.isEmpty(mEnterpriseBean.proviterTypes) && !TextUtils.isEmpty(mEnterpriseBean.proviterTypeNames)) {
                if (mEnterpriseBean.proviterTypes.contains(",")) {
                    String[] serviceCodes = mEnterpriseBean.proviterTypes.split(",");
                    String[] serviceNames = mEnterpriseBean.proviterTypeNames.split(",");
                    for (int i = 0, length = serviceCodes.length; i < length; i++) {
                        DictionariesEntity serviceEntity = new DictionariesEntity();
                        serviceEntity.code = serviceCodes[i];
                        serviceEntity.val = serviceNames[i];
                        selectedServiceList.add(serviceEntity);
                    }
                } else {
                    DictionariesEntity serviceEntity = new DictionariesEntity();
                    serviceEntity.code = mEnterpriseBean.proviterTypes;
                    serviceEntity.val = mEnterpriseBean.proviterTypeNames;
                    selectedServiceList.add(serviceEntity);
                }
            }

            textViewList.get(1).setText(mEnterpriseBean.proviterTypeNames);
            textViewList.get(0).setText(mEnterpriseBean.industryName);
            mProvince = mEnterpriseBean.enterpriseProvince;
            mCity = mEnterpriseBean.enterpriseCity;
            mArea = mEnterpriseBean.enterpriseArea;
            // With mOtherAddress empty, the label shows province, city and area joined without
            // separators.
            mAllAddress = mProvince + mCity + mArea + mOtherAddress;
            textViewList.get(2).setText(mAllAddress);
            editTextList.get(1).setText(mEnterpriseBean.eterpriseAddress);
            editTextList.get(3).setText(mEnterpriseBean.email);
            editTextList.get(2).setText(mEnterpriseBean.mobilephone);
            // foundTime is read as epoch milliseconds and formatted as yyyy-MM-dd, the same form
            // sent back on save; a non-numeric value throws NumberFormatException.
            textViewList.get(3).setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Long.valueOf(mEnterpriseBean.foundTime)));
            editTextList.get(4).setText(mEnterpriseBean.url);
            editTextList.get(5).setText(mEnterpriseBean.content);
            // Matches the counter kept by the TextWatcher; a 120-character description shows
            // 120/500.
            textViewList.get(4).setText(String.format("%s/500", TextUtils.isEmpty(mEnterpriseBean.content) ? 0 : mEnterpriseBean.content.length()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Industry selection is single choice and returns under request code 100; the current
            // list is sent so the picker can preselect. The cast holds while the list is an
            // ArrayList, which both the field initializer and getParcelableArrayListExtra provide.
            case R.id.chooseIndustryLayout:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                Bundle arguments = new Bundle();
                arguments.putString("type", "industry");
                arguments.putBoolean("singleChoose", true);
                arguments.putParcelableArrayList("selectedList", (ArrayList<? extends Parcelable>) selectedIndustryList);
                ActivityUtils.startActivityForResult(arguments, this, ChooseServiceTypeActivity.class, 100);
                break;
            // Service types allow multiple choice and return under request code 200.
            case R.id.chooseServiceLayout:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                Bundle serviceArguments = new Bundle();
                serviceArguments.putString("type", "proviter");
                serviceArguments.putBoolean("singleChoose", false);
                serviceArguments.putParcelableArrayList("selectedList", (ArrayList<? extends Parcelable>) selectedServiceList);
                ActivityUtils.startActivityForResult(serviceArguments, this, ChooseServiceTypeActivity.class, 200);
                break;
            case R.id.chooseImgLayout:
                LubanUtils.getInstance().chooseImg(this, 1);
                break;
            case R.id.chooseAddressLayout:
                Utils.hideInputMethod(this);
                // If parsing has not finished, this only re-sends MSG_LOAD_DATA, which is ignored
                // once the thread exists; the user has to tap again after loading completes.
                if (isLoaded) {
                    //显示城市选择对话框
                    showCityPickerView();
                } else {
                    mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                }
                break;
            case R.id.chooseCreateDateLayout:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                // The dialog starts at the last picked date; the callback stores the new one and
                // writes the formatted day into the label that save reads.
                CocoDialogUtils.getInstance().showChooseTimeDialog(this, startDate, false,
                        false, date -> {
                            startDate = date;
                            textViewList.get(3).setText(TimeUtils.getInstance().time2DataDay(date.getTime()));
                        });
                break;
        }
    }

    /**
     * Checks the required fields in screen order and shows a toast for the first missing one;
     * phone, email and url are not checked.
     */
    private boolean checkInput() {
        if (StringUtils.isEditTextsEmpty(editTextList.get(0))) {
            showToast(R.string.input_enterprise_name);
            return false;
        }
        if (StringUtils.isTextViewsEmpty(textViewList.get(0))) {
            showToast(R.string.choose_enterprise_industry);
            return false;
        }
        if (TextUtils.isEmpty(mImageUrl)) {
            showToast(R.string.upload_enterprise_logo);
            return false;
        }
        if (StringUtils.isTextViewsEmpty(textViewList.get(1))) {
            showToast(R.string.choose_enterprise_service_type);
            return false;
        }
        if (StringUtils.isTextViewsEmpty(textViewList.get(2))) {
            showToast(R.string.choose_address);
            return false;
        }
        if (StringUtils.isEditTextsEmpty(editTextList.get(1))) {
            showToast(R.string.input_detail_address);
            return false;
        }
        if (StringUtils.isTextViewsEmpty(textViewList.get(3))) {
            showToast(R.string.choose_establish_date);
            return false;
        }
        if (StringUtils.isEditTextsEmpty(editTextList.get(5))) {
            showToast(R.string.input_enterprise_desc);
            return false;
        }
        return true;
    }


    private void showCityPickerView() {// 弹出选择器
        // The callback indices address the parallel lists built by initJsonData, so each level's
        // index is relative to the level above it.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this,
                (int options1, int options2, int options3, View v) -> {
                    mProvince = options1Items.get(options1).getPickerViewText();
                    mCity = options2Items.get(options1).get(options2);
                    mArea = options3Items.get(options1).get(options2).get(options3);
                    mAllAddress = mProvince + mCity + mArea + mOtherAddress;
                    textViewList.get(2).setText(mAllAddress);
                }).setTitleText(getString(R.string.city_choose)).setDividerColor(
                Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setCancelColor(ContextCompat.getColor(this, R.color.text_color_666)).setSubmitColor(ContextCompat.getColor(this, R.color.colorAccent)).setSubmitColor(ContextCompat.getColor(this, R.color.colorAccent)).setCancelColor(ContextCompat.getColor(this, R.color.text_color_666)).build();
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        // Each setPicker call replaces the previous data, so the dialog shows the three-level one.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    //解析数据 并且放到集合中显示
    private void initJsonData() {//解析数据
        // Runs on the worker thread; a read failure yields a shorter or empty string.
        String JsonData = getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         */
        options1Items = jsonBean;
        //遍历省份
        for (int i = 0; i < jsonBean.size(); i++) {
            //该省的城市列表（第二级）
            ArrayList<String> CityList = new ArrayList<>();
            //该省的区列表
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();
            //遍历该省份的所有城市
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(cityName);
                //该城市的所有区域列表
                ArrayList<String> cityAreaList = new ArrayList<>();
                cityAreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                //添加该城市所有地区数据
                areaList.add(cityAreaList);
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(areaList);
        }
        // Sent after the loop whatever the parse outcome; after a failed parse the lists stay
        // empty, and the picker then shows no entries.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses each array element separately with Gson. On an exception it posts MSG_LOAD_FAILED and
     * returns the entries parsed so far; an empty input string gives an empty list.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Reads an asset as text line by line and drops the line breaks, which does not affect JSON.
     * On IOException it returns whatever was read up to that point.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the activity;
     * the worker's messages are handled there, which is also where isLoaded is set.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(CreateEnterpriseActivity.this::initJsonData);
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result = "";
        // The industry result is applied whenever data is present, whatever the result code; an
        // empty list leaves the label unchanged. Names are joined with commas, for example
        // "Food,Retail".
        if (requestCode == 100) {
            if (data != null) {
                selectedIndustryList = data.getParcelableArrayListExtra("selectedList");
                if (selectedIndustryList != null && selectedIndustryList.size() > 0) {
                    for (int i = 0; i < selectedIndustryList.size(); i++) {
                        if (TextUtils.isEmpty(result)) {
                            result = selectedIndustryList.get(i).val;
                        } else {
                            result = result + "," + selectedIndustryList.get(i).val;
                        }
                    }
                    textViewList.get(0).setText(result);
                }
            }
        } else if (requestCode == 200) {
            // Service results apply only on RESULT_OK; the label is set even when the returned
            // list is empty, which clears it.
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                selectedServiceList = data.getParcelableArrayListExtra("selectedList");
                if (selectedServiceList != null && selectedServiceList.size() > 0) {
                    for (int i = 0; i < selectedServiceList.size(); i++) {
                        if (TextUtils.isEmpty(result)) {
                            result = selectedServiceList.get(i).val;
                        } else {
                            result = result + "," + selectedServiceList.get(i).val;
                        }
                    }
                }
                textViewList.get(1).setText(result);
            }
        } else if (requestCode == LubanUtils.getInstance().SINGLE_IMG_CODE) {
            // The local file is previewed at once, then compressed, and the first compressed file
            // is uploaded; the returned server path goes into mImageUrl. The loading popup is
            // dismissed on every outcome, including an empty compression result.
            if (resultCode == RESULT_OK) {
                List<String> realPath = Matisse.obtainPathResult(data);
                //选中图片的本地路径
                if (realPath != null && realPath.size() != 0) {
                    String imagePath = realPath.get(0);
                    GlideUtil.getInstance().showEnterpriseAvatar(CreateEnterpriseActivity.this,
                            imagePath, avatarIv);
                    loadingPopup.show();
                    LubanUtils.getInstance().compressImg(CreateEnterpriseActivity.this, imagePath, files -> {
                        if (files != null && files.size() > 0) {
                            new CommonPresenter().uploadFile(new File(files.get(0).getAbsolutePath()), new RequestListener<String>() {
                                @Override
                                public void onSuccess(String imagePath) {
                                    loadingPopup.dismiss();
                                    mImageUrl = imagePath;
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    loadingPopup.dismiss();
                                    CocoToastUtils.getInstance().showToastNormal(msg);
                                }
                            });
                        } else {
                            loadingPopup.dismiss();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setMyEnterpriseList(List<MyEnterpriseEntity> enterpriseEntityList) {

    }

    @Override
    public void setClaimTypes(List<ClaimTypeEntity> dictionariesEntities) {

    }

    @Override
    public void setFollowedEnterprise(List<FollowEnterpriseEntity> enterpriseEntities) {

    }

    @Override
    public void setSearchEnterpise(List<EnterpriseEntity> enterpriseEntities) {

    }

    /**
     * Closes the loading popup opened before a save.
     */
    @Override
    public void hideLoading() {
        loadingPopup.dismiss();
    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void setEnterpriseClaimList(List<EnterpriseEntity> enterpriseEntities) {

    }

    @Override
    public void setEnterpriseApplyList(List<EnterpriseApplyEntity> applyEntities) {

    }

    @Override
    public void setInvitaAuthList(List<InvitaAuthEntity> invitaAuthEntities) {

    }

    /**
     * Sets the app-wide info refresh flag, requests the user's info with no listener, and posts a
     * sticky refreshMyEnterprise event so a subscriber registering later still receives it, then
     * closes the screen.
     */
    @Override
    public void exit() {
        MyApplication.refreshMyInfo = true;
        MyModel.getInstance().getMyInfo(null);
        loadingPopup.dismiss();
        EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.refreshMyEnterprise, null));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops pending handler messages so none run after the activity is gone; the parsing
        // thread itself runs until it finishes.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
