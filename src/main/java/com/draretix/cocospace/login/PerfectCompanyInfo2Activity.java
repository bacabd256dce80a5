/*
 * Second step of the company-info flow: it collects address, founding date, contact details and an
 * introduction, merges them with the enterprise entity handed over by the previous screen, and
 * submits the result through EnterpriseModel.createEnterprise. On success it opens the third step
 * with the returned entity. Region data for the address picker is loaded off the main thread.
 * initView sends MSG_LOAD_DATA, the handler starts one worker that reads and parses province.json
 * from assets, and the finished province, city and area lists are swapped in on the main thread
 * through mHandler.post. The picker's choice fills mProvince, mCity and mArea, which go into the
 * request.
 */
package com.draretix.cocospace.login;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.JsonBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.enterprise.service.EnterpriseModel;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.net.retrofit.Utils;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.LogUtil;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;

public class PerfectCompanyInfo2Activity extends CocoBaseActivity implements View.OnClickListener {

    /**
     * Entity from the earlier step; it may be null, and every read of it in onClick is guarded,
     * falling back to empty strings.
     */
    private EnterpriseEntity enterpriseEntity;
    /**
     * Shown when the request starts and dismissed only on failure; on success the activity
     * finishes instead.
     */
    private BasePopupView loadingPopup;
    /**
     * Null until the first pick; handed back to the date dialog as its starting value.
     */
    private Date selectedDate;
    EditText mobileEt;
    EditText detailAddressEt;
    TextView addressTv;
    TextView timeTv;
    EditText introEt;
    EditText emailEt;
    EditText netAddressEt;


    /**
     * These stay empty until the picker is confirmed. mOtherAddress is never assigned anywhere
     * else here, so mAllAddress ends up as province plus city plus area.
     */
    private String mProvince = "";
    private String mCity = "";
    private String mArea = "";
    private String mOtherAddress = "";
    private String mAllAddress = "";

    /**
     * Three parallel lists indexed alike: options2Items.get(p) holds the city names of province p,
     * and options3Items.get(p).get(c) holds the area names of city c in it. They stay empty until
     * the background load finishes and are then replaced whole.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    private Thread thread;

    private String addressDetail;//详细地址

    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity, the main
     * thread; the worker uses it to get results back there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The null check keeps a repeated MSG_LOAD_DATA from starting a second parse;
                    // the thread is never cleared, so the load happens at most once per activity.
                    if (thread == null) {
                        thread = new Thread(() -> {
                            initJsonData();
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    LogUtil.e("json解析成功");
                    break;
                case MSG_LOAD_FAILED:
                    LogUtil.e("json解析失败");
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.act_perfect_companyinfo2_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText("完善企业信息");
    }

    @Override
    protected void initView() {
        enterpriseEntity = getIntent().getParcelableExtra("enterpriseEntity");
        loadingPopup = new XPopup.Builder(this).asLoading("正在保存");
        // Starts the region load as soon as the view is set up, so the lists are usually ready
        // before the address row is tapped.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chooseAddressLayout:
                // The keyboard is hidden first so it does not sit over the wheel picker.
                Utils.hideInputMethod(this);
                // If the background load has not finished yet, the picker is given the still-empty
                // lists.
                showCityPickerView();
                break;
            case R.id.chooseTimeLayout:
                // The dialog opens at the last chosen date. The callback stores the date and
                // writes its formatted day into timeTv, and that text, not the Date, is what gets
                // sent as foundTime.
                CocoDialogUtils.getInstance().showChooseTimeDialog(this, selectedDate, false, false, date -> {
                    selectedDate = date;
                    timeTv.setText(TimeUtils.getInstance().time2DataDay1(date.getTime()));

                });
                break;
            case R.id.nextBtn:
                if (!checkInput()) return;
                // Keys are sent exactly as spelled here, since they are the names the request
                // carries; values come from the inputs, the picker fields and the earlier entity.
                HashMap<String, Object> map = new HashMap<>();
                map.put("uid", Token.getUid());
                map.put("content", introEt.getText().toString());
                map.put("email", emailEt.getText().toString());
                map.put("enterpriseArea", mArea);
                map.put("enterpriseCity", mCity);
                map.put("enterpriseProvince", mProvince);
                map.put("eterpriseAddress", detailAddressEt.getText().toString());
                map.put("foundTime", timeTv.getText().toString());
                // id is always present, as an empty string when there is no entity or it has no
                // id, whereas ouid below is added only when non-empty.
                if (enterpriseEntity != null && !TextUtils.isEmpty(enterpriseEntity.id)) {
                    map.put("id", enterpriseEntity.id);
                } else {
                    map.put("id", "");
                }
                map.put("industryId", enterpriseEntity != null ? enterpriseEntity.industryId : "");
                map.put("saveSource", 3);
                map.put("logoImg", enterpriseEntity != null ? enterpriseEntity.logoImg : "");
                map.put("name", enterpriseEntity != null ? enterpriseEntity.name : "");
                map.put("proviterTypes", enterpriseEntity != null ? enterpriseEntity.proviterTypes : "");
                map.put("url", netAddressEt.getText().toString());
                map.put("mobilephone", mobileEt.getText().toString());
                if (enterpriseEntity != null && !TextUtils.isEmpty(enterpriseEntity.ouid)) {
                    map.put("ouid", enterpriseEntity.ouid);
                }

                // The popup is shown before the call so progress is visible while the request
                // runs.
                loadingPopup.show();

                // On success the returned entity is passed to the third step in a Bundle and this
                // screen finishes. On any other code the popup is dismissed and the server message
                // is shown, leaving the form filled so the user can submit again.
                EnterpriseModel.getInstance().createEnterprise(map, (code, msg, entity) -> {
                    if (code == HttpResponseCode.success) {
                        Bundle b = new Bundle();
                        b.putParcelable("enterpriseEntity", entity);
                        ActivityUtils.startActivity(b,this, PerfectCompanyInfo3Activity.class);
                        finish();
                    } else {
                        loadingPopup.dismiss();
                        showToast(msg);
                    }
                });
                break;
        }
    }

    /**
     * Checks run in screen order and stop at the first empty field, toasting that field's prompt;
     * mobile, email and web address are not required and may be sent empty.
     */
    private boolean checkInput() {
        if (StringUtils.isTextViewsEmpty(addressTv)) {
            CocoToastUtils.getInstance().showToastNormal("请选择地址");
            return false;
        }
        if (StringUtils.isEditTextsEmpty(detailAddressEt)) {
            CocoToastUtils.getInstance().showToastNormal("请输入详细地址");
            return false;
        }
        if (StringUtils.isTextViewsEmpty(timeTv)) {
            CocoToastUtils.getInstance().showToastNormal("请选择成立时间");
            return false;
        }
        if (StringUtils.isEditTextsEmpty(introEt)) {
            CocoToastUtils.getInstance().showToastNormal("请输入企业简介");
            return false;
        }
        return true;
    }

    private void showCityPickerView() {
        // The indices are positions in the three parallel lists. Choosing (2, 0, 1) reads province
        // 2's name, the first city in options2Items.get(2) and the second area in
        // options3Items.get(2).get(0). Every city has at least one area entry, so the third index
        // always exists, though mArea can be an empty string.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            mProvince = options1Items.get(options1).getPickerViewText();
            mCity = options2Items.get(options1).get(option2);
            mArea = options3Items.get(options1).get(option2).get(options3);
            mAllAddress = mProvince + mCity + mArea + mOtherAddress;
            addressTv.setText(mAllAddress);
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setCancelColor(ContextCompat.getColor(this, R.color.text_color_666))
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setCancelColor(ContextCompat.getColor(this, R.color.text_color_666))
                .build();
        // Only the third call passes all three levels; the two before it set fewer wheels on the
        // same picker.
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Runs on the worker thread, so it builds local lists and touches no field until the final
     * post.
     */
    private void initJsonData() {//解析数据
        String JsonData = getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        ArrayList<ArrayList<String>> items2 = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> items3 = new ArrayList<>();

        // For each province, in file order, one city list and one list of area lists are built, so
        // index p lines up across jsonBean, items2 and items3.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            items2.add(CityList);

            /**
             * 添加地区数据
             */
            items3.add(Province_AreaList);
        }
        // The three references are swapped on the main thread, where the picker reads them, so it
        // never sees a list while it is still being filled.
        mHandler.post(() -> {
            options1Items = jsonBean;
            options2Items = items2;
            options3Items = items3;
        });
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Each array element is turned back into a string and read into a JsonBean. If the text is not
     * a JSON array, or an element is not an object, the exception stops the loop, MSG_LOAD_FAILED
     * is sent, and the beans parsed so far are returned.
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
     * 从assets 文件夹中读取json文件数据
     */
    public String getJson(Context context, String fileName) {
        // Lines are joined without separators, which only drops whitespace between JSON tokens. On
        // an IOException whatever was read up to that point is returned, and try-with-resources
        // closes the reader either way.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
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
}
