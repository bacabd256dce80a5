/*
 * Screen for filling in an enterprise profile. It prefills its fields from an EnterpriseDetail
 * passed in the intent. The user picks a province, city and area from a three-level picker, picks
 * a founding date from a dialog, and edits the position and introduction texts in
 * InputExpoInfoActivity. The confirm button then sends everything to
 * EnterpriseModel.createEnterprise. The region lists come from the province.json asset, which is
 * parsed on a background thread; mHandler starts that thread from initView and moves its results
 * back to the main thread.
 */
package com.draretix.cocospace.expo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.JsonBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.bean.EnterpriseDetail;
import com.draretix.cocospace.enterprise.service.EnterpriseModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.TimeUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class UpdateExpoInfoActivity extends CocoBaseActivity implements View.OnClickListener {
  @BindView(R.id.addressTv) TextView addressTv;
  @BindView(R.id.positionTv) TextView positionTv;
  @BindView(R.id.introductionTv) TextView introductionTv;
  @BindView(R.id.timeTv) TextView timeTv;
  @BindView(R.id.telephoneEt) EditText telephoneEt;
  @BindView(R.id.emailEt) EditText emailEt;
  @BindView(R.id.detailAddressEt) EditText detailAddressEt;
  /**
   * Holds the date last chosen in the time dialog, or the prefilled founding time; it is passed
   * back to the dialog as its starting value.
   */
  private Date startDate;
  /**
   * These are parallel picker lists: options1Items[p] is a province, options2Items[p][c] its city
   * names and options3Items[p][c][a] the area names. All three stay empty until the background
   * parse has been posted back.
   */
  private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
  private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
  private List<JsonBean> options1Items = new ArrayList<>();
  //检查省市区数据
  private static final int MSG_LOAD_DATA = 0x0001;
  private static final int MSG_LOAD_SUCCESS = 0x0002;
  private static final int MSG_LOAD_FAILED = 0x0003;
  /**
   * The parse thread is created at most once per activity instance, because MSG_LOAD_DATA checks
   * this field for null.
   */
  private Thread thread;
  /**
   * Set when MSG_LOAD_SUCCESS arrives; being static, it is shared by every instance of this
   * activity.
   */
  private static boolean isLoaded = false;
  //省市区选择
  private String mProvince = "";
  private String mCity = "";
  private String mArea = "";
  private String mOtherAddress = "";
  private String mAllAddress = "";
  private EnterpriseDetail mEnterpriseBean;

  @Override
  protected int getLayoutId() {
    return R.layout.act_update_expo_info_layout;
  }

  @Override
  protected void initPresenter() {

  }

  @Override
  protected void setTitle(TextView title) {
    title.setText(R.string.improve_data);
  }

  @Override
  protected void initView() {
    // Starting the load goes through the handler, which owns the parse thread, rather than
    // starting it directly here.
    mHandler.sendEmptyMessage(MSG_LOAD_DATA);
  }

  @Override
  protected void initListener() {
    // When the extra is absent, mEnterpriseBean stays null and resetData leaves the form
    // untouched.
    mEnterpriseBean = getIntent().getParcelableExtra("mEnterpriseBean");
    resetData();
  }

  @Override
  public void onClick(View v) {
    Intent intent;
    switch (v.getId()) {
      case R.id.chooseAddressLayout:
        SoftKeyboardUtil.hideSoftKeyboard(this);
        showCityPickerView();
        break;
      case R.id.sureBtn:
        if (checkInput()) {
          saveEnterpriseInfo();
        }
        break;
      case R.id.chooseTimeLayout:
        SoftKeyboardUtil.hideSoftKeyboard(this);
        // The dialog opens at startDate. The chosen date is stored back and shown as a day string,
        // and saveEnterpriseInfo sends that string as foundTime.
        CocoDialogUtils.getInstance().showChooseTimeDialog(this, startDate, false, false, date -> {
          startDate = date;
          timeTv.setText(TimeUtils.getInstance().time2DataDay(date.getTime()));
        });
        break;
      case R.id.positionLayout:
        intent = new Intent(this, InputExpoInfoActivity.class);
        intent.putExtra("oldStr", positionTv.getText().toString());
        intent.putExtra("type", 2);
        // The request code decides which field receives the result in onActivityResult: 200 fills
        // positionTv and 100 fills introductionTv. The current text goes along as oldStr.
        startActivityForResult(intent, 200);
        break;
      case R.id.introductionLayout:
        intent = new Intent(this, InputExpoInfoActivity.class);
        intent.putExtra("oldStr", introductionTv.getText().toString());
        intent.putExtra("type", 1);
        startActivityForResult(intent, 100);
        break;
    }
  }

  /**
   * This handler is created on the main thread, where it both starts the parse thread and receives
   * its completion. MSG_LOAD_FAILED, sent by parseData, has no case, so a failed parse only leaves
   * isLoaded false.
   */
  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_LOAD_DATA:
          if (thread == null) {//如果已创建就不再重新创建子线程了
            thread = new Thread(() -> initJsonData());
            thread.start();
          }
          break;
        case MSG_LOAD_SUCCESS:
          isLoaded = true;
          break;
      }
    }
  };

  /**
   * Runs on the background thread. It builds the city and area lists in the same order as the
   * provinces, so the three picker levels line up by index.
   */
  private void initJsonData() {//解析数据
    String JsonData = getJson(this, "province.json");//获取assets目录下的json文件数据

    ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

    /**
     * 添加省份数据
     * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
     * PickerView会通过getPickerViewText方法获取字符串显示出来。
     */
    ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<>();


    for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
      ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
      ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

      for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
        String CityName = jsonBean.get(i).getCityList().get(c).getName();
        CityList.add(CityName);//添加城市
        ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

        //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
        City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());

        Province_AreaList.add(City_AreaList);//添加该省所有地区数据
      }

      /**
       * 添加城市数据
       */
      cityItems.add(CityList);

      /**
       * 添加地区数据
       */
      areaItems.add(Province_AreaList);
    }

    // The lists are swapped in on the main thread. The success message is queued after this
    // runnable, so by the time isLoaded becomes true the lists are already in place.
    mHandler.post(() -> {
      options1Items = jsonBean;
      options2Items = cityItems;
      options3Items = areaItems;
    });
    mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

  }

  /**
   * Parses the JSON array one element at a time with Gson. On any exception it keeps the entries
   * parsed so far and reports MSG_LOAD_FAILED.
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
    } catch (Exception exception) {
      exception.printStackTrace();
      mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
    }
    return detail;
  }

  /**
   * Reads an asset text file line by line, joining the lines with no separator. If the file is
   * missing or unreadable, the error is logged and whatever was read so far is returned.
   */
  public String getJson(Context context, String fileName) {

    StringBuilder stringBuilder = new StringBuilder();
    AssetManager assetManager = context.getAssets();
    try (BufferedReader bf = new BufferedReader(new InputStreamReader(
        assetManager.open(fileName)))) {
      String line;
      while ((line = bf.readLine()) != null) {
        stringBuilder.append(line);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return stringBuilder.toString();
  }

  private void showCityPickerView() {// 弹出选择器

    // The callback receives the selected index at each level, and the same indices select from the
    // parallel lists. For example, (2, 0, 3) gives the fourth area of the first city of the third
    // province.
    OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
      //返回的分别是三个级别的选中位置
      mProvince = options1Items.get(options1).getPickerViewText();
      mCity = options2Items.get(options1).get(options2);
      mArea = options3Items.get(options1).get(options2).get(options3);
      mAllAddress = mProvince + mCity + mArea;
      addressTv.setText(mAllAddress);
    }).setTitleText(getString(R.string.city_choose))
        .setDividerColor(Color.BLACK)
        .setTextColorCenter(Color.BLACK)
        .setContentTextSize(20)
        .setCancelColor(ContextCompat.getColor(this, R.color.text_color_666))
        .setSubmitColor(ContextCompat.getColor(this, R.color.colorAccent))
        .setSubmitColor(ContextCompat.getColor(this, R.color.colorAccent))
        .setCancelColor(ContextCompat.getColor(this, R.color.text_color_666))
        .build();
    pvOptions.setPicker(options1Items);//一级选择器
    pvOptions.setPicker(options1Items, options2Items);//二级选择器
    pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
    pvOptions.show();
  }

  /**
   * Form values come from the views and the region fields. The identity fields (id, name, logo,
   * ouid and others) are added only when a detail was passed in. foundTime is sent as the
   * displayed day text.
   */
  private void saveEnterpriseInfo() {
    HashMap<String, Object> map = new HashMap<>();
    map.put("content", introductionTv.getText().toString());
    map.put("email", emailEt.getText().toString());
    map.put("enterpriseArea", mArea);
    map.put("enterpriseCity", mCity);
    map.put("enterpriseProvince", mProvince);
    map.put("eterpriseAddress", detailAddressEt.getText().toString());
    map.put("foundTime", timeTv.getText().toString());
    map.put("showMe", positionTv.getText().toString());
    map.put("saveSource", 1);
    map.put("mobilephone", telephoneEt.getText().toString());
    if (mEnterpriseBean != null) {
      map.put("firm", mEnterpriseBean.firm);
      map.put("id", mEnterpriseBean.id);
      map.put("industryId", mEnterpriseBean.industryId);
      map.put("logoImg", mEnterpriseBean.logoImg);
      map.put("name", mEnterpriseBean.name);
      map.put("proviterTypes", mEnterpriseBean.proviterTypes);
      map.put("url", mEnterpriseBean.url);
      map.put("ouid", mEnterpriseBean.ouid);
    }
    loadingPopup.show();
    // On success, a refreshEnterprise event is posted on the default EventBus and the screen
    // closes. On failure, the popup is dismissed and the returned message is toasted, leaving the
    // form open.
    EnterpriseModel.getInstance().createEnterprise(map, (code, errorMsg, entity) -> {
      if (code == HttpResponseCode.success) {
        EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshEnterprise, null));
        loadingPopup.dismiss();
        finish();
      } else {
        loadingPopup.dismiss();
        CocoToastUtils.getInstance().showToastNormal(errorMsg);
      }
    });

  }

  /**
   * Copies the passed detail into the region fields and the views. addressTv is filled only when
   * all three region parts are non-empty, and timeTv only when foundTime is positive. startDate is
   * set either way, so a zero foundTime makes the epoch the dialog's start.
   */
  private void resetData() {
    if (mEnterpriseBean != null) {
      mProvince = mEnterpriseBean.enterpriseProvince;
      mCity = mEnterpriseBean.enterpriseCity;
      mArea = mEnterpriseBean.enterpriseArea;
      mOtherAddress = mEnterpriseBean.eterpriseAddress;
      mAllAddress = mProvince + mCity + mArea + mOtherAddress;
      startDate = new Date(mEnterpriseBean.foundTime);
      positionTv.setText(mEnterpriseBean.showMe);
      introductionTv.setText(mEnterpriseBean.content);
      if(!TextUtils.isEmpty(mEnterpriseBean.enterpriseProvince)&&
          !TextUtils.isEmpty(mEnterpriseBean.enterpriseCity)&&
          !TextUtils.isEmpty(mEnterpriseBean.enterpriseArea)){
        addressTv.setText(mEnterpriseBean.enterpriseProvince + mEnterpriseBean.enterpriseCity + mEnterpriseBean.enterpriseArea);
      }

      if (mEnterpriseBean.foundTime > 0) {
        timeTv.setText(TimeUtils.getInstance().time2DataDay(mEnterpriseBean.foundTime));
      }
      telephoneEt.setText(mEnterpriseBean.mobilephone);
      emailEt.setText(mEnterpriseBean.email);
      detailAddressEt.setText(mEnterpriseBean.eterpriseAddress);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result other than RESULT_OK, or one without data such as a back press, leaves the field
    // unchanged.
    if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
      String contentStr = data.getStringExtra("content");
      introductionTv.setText(contentStr);
    } else if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
      String contentStr = data.getStringExtra("content");
      positionTv.setText(contentStr);
    }
  }

  /**
   * Accepts every input, so the confirm button always saves.
   */
  private boolean checkInput() {
    return true;
  }
}
