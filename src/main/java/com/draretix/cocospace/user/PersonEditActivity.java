/*
 * Backs the personal-profile edit screen: it loads the user's details through UserPresenter into
 * the form fields, lets the user change avatar, gender, birthday, industry, work area and
 * introduction, and sends the edited values back as one JSON object. Pickers and child screens
 * return their choices through onActivityResult, or through callbacks that write into shared
 * fields such as mImageUrl, sex, selectDate and selectedIndustryList, and saveUpdate reads those
 * fields. Province/city/area data for the address picker is parsed once on a worker thread, and
 * mHandler reports completion back on the main thread by setting isLoaded. After a successful
 * edit, exit() refreshes the chat avatar, marks the app-wide info as stale and closes the screen.
 */
package com.draretix.cocospace.user;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.view.DropAnim;
import com.draretix.cocospace.activity.browse.presenter.CommonPresenter;
import com.draretix.cocospace.activity.mine.bean.JsonBean;
import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.dictionaries.ChooseServiceTypeActivity;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.mine.MyModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Utils;
import com.draretix.cocospace.user.card.CardEntity;
import com.draretix.cocospace.user.card.ChooseElectronicCardActivity;
import com.draretix.cocospace.user.service.UserContract;
import com.draretix.cocospace.user.service.UserModel;
import com.draretix.cocospace.user.service.UserPresenter;
import com.draretix.cocospace.user.views.ViewsEntity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.view.SwitchView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;
import com.zhihu.matisse.Matisse;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * @Title: PersonEditActivity
 * @Package com.draretix.cocospace.user
 * @Description: 个人资料编辑页
 */
public class PersonEditActivity extends CocoBaseActivity implements View.OnClickListener, UserContract.UserView {

    /**
     * Avatar URL sent as headPortraitUrl on save; it starts as the loaded profile's URL and
     * changes only when a new image upload succeeds, so a save made before an upload finishes
     * still sends the previous URL.
     */
    String mImageUrl = "";
    @BindView(R.id.avatarIv)
    ImageView avatarIv;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.nickNameEt)
    EditText nickNameEt;
    @BindView(R.id.emailEt)
    EditText emailEt;
    @BindView(R.id.occupationEt)
    EditText occupationEt;
    @BindView(R.id.workDetailAddressEt)
    EditText workDetailAddressEt;
    @BindView(R.id.positionEt)
    EditText positionEt;
    @BindView(R.id.mobileEt)
    TextView mobileEt;

    @BindView(R.id.maleIv)
    ImageView maleIv;
    @BindView(R.id.femaleIv)
    ImageView femaleIv;

    @BindView(R.id.birthdayTv)
    TextView birthdayTv;
    @BindView(R.id.cardTv)
    TextView cardTv;
    @BindView(R.id.workAddressTv)
    TextView workAddressTv;
    @BindView(R.id.industryNameTv)
    TextView industryNameTv;
    @BindView(R.id.introductionTv)
    TextView introductionTv;

    @BindView(R.id.basicInfoLayout)
    View basicInfoLayout;

    @BindView(R.id.expandIv)
    ImageView expandIv;
    @BindView(R.id.expandableLayout)
    ExpandableLayout expandableLayout;

    @BindView(R.id.showNameSwitchView)
    SwitchView showNameSwitchView;

    /**
     * Holds "M" or "F" once chosen or loaded; saveUpdate refuses to submit while it is empty.
     */
    private String sex;
    private UserPresenter presenter;
    /**
     * Last birthday picked in the date dialog, passed back to the dialog as its starting value;
     * null until the user picks one.
     */
    private Date selectDate;
    /**
     * Null until setPersonalInfo receives data, so click handlers check it before reading showMe
     * or showIdentity.
     */
    PersonalInfoEntity personalInfoEntity;
    /**
     * Industry choices sent to the chooser screen as preselected and replaced by its result;
     * saveUpdate sends only the code of the first entry.
     */
    private List<DictionariesEntity> selectedIndustryList = new ArrayList<>();

    @Override
    protected void setTitle(TextView title) {
        title.setText(R.string.personal_info);
    }

    @Override
    protected void initPresenter() {
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        presenter = new UserPresenter(this);
    }

    @Override
    protected void initView() {
        // Starts the background parse of the region asset as soon as the view exists, so the
        // address picker is usually ready by the time it is tapped.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    protected String getRightTvText(final TextView rightTv) {
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        // The returned string becomes the right-hand title button text; tapping it reaches
        // rightLayoutClick and so saveUpdate.
        return getString(R.string.app_save);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        saveUpdate();
    }

    @Override
    protected void initListener() {
        // The switch is set to the new position only after the server reports success, so a failed
        // request leaves it unchanged; other screens are told to reload through the
        // "refresh_personal_info" event.
        showNameSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                UserModel.getInstance().editShowRealName(1, (resultCode, msg) -> {
                    if (resultCode == HttpResponseCode.success) {
                        showNameSwitchView.setOpened(true);
                        EventBus.getDefault().post(new MessageEvent("refresh_personal_info", null));
                    }
                });

            }

            @Override
            public void toggleToOff(SwitchView view) {
                UserModel.getInstance().editShowRealName(0, (resultCode, msg) -> {
                    if (resultCode == HttpResponseCode.success) {
                        showNameSwitchView.setOpened(false);
                        EventBus.getDefault().post(new MessageEvent("refresh_personal_info", null));
                    }
                });
            }
        });

        // Both name fields are limited to a weight of 20 and the occupation field to 30, where
        // ASCII characters weigh 1 and every other character weighs 2.
        nameEt.setFilters(new InputFilter[]{filter20});
        nickNameEt.setFilters(new InputFilter[]{filter20});
        occupationEt.setFilters(new InputFilter[]{filter30});
    }

    @Override
    protected void initData() {
        super.initData();
        // The result arrives asynchronously in setPersonalInfo.
        presenter.getPersonalDetail();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_personaledit_layout;
    }

    @Override
    public void refresh() {

    }



    /**
     * Receives taps for every layout in the form and routes each one to its picker, toggle or
     * child screen by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userLayout:
                // The picked image returns through onActivityResult under LubanUtils'
                // REQUEST_CODE.
                LubanUtils.getInstance().chooseImg(this, 1);
                break;
            case R.id.basicInfoLayout:
                expandableLayout.toggle();
                // Reads isExpanded after toggle so the arrow rotation follows the new state.
                DropAnim.getInstance().rotateArrow(expandIv, expandableLayout.isExpanded());
                break;
            case R.id.introductionLayout:
                // Request code 100 brings the edited introduction back in the "content" extra; the
                // current text is passed in so editing starts from it.
                Intent introductionActivity = new Intent(this, EditActviity.class);
                if (personalInfoEntity != null) {
                    introductionActivity.putExtra("content", personalInfoEntity.showMe);
                }
                startActivityForResult(introductionActivity, 100);
                break;
            case R.id.maleLayout:
                femaleIv.setImageResource(R.mipmap.icon_uncheck);
                maleIv.setImageResource(R.mipmap.icon_sex_cheked);
                // Only the local field and icons change here; the gender reaches the server when
                // the form is saved.
                sex = "M";
                break;
            case R.id.femaleLayout:
                femaleIv.setImageResource(R.mipmap.icon_sex_cheked);
                maleIv.setImageResource(R.mipmap.icon_uncheck);
                sex = "F";
                break;
            case R.id.chooseDateLayout:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                // The dialog opens on the previous choice; the callback stores the new date and
                // shows it formatted by TimeUtils.
                CocoDialogUtils.getInstance().showChooseTimeDialog(this, selectDate, false, false, date -> {
                    selectDate = date;
                    birthdayTv.setText(TimeUtils.getInstance().time2DataDay(date.getTime()));
                });
                break;
            case R.id.chooseIndustryLayout://行业
                SoftKeyboardUtil.hideSoftKeyboard(this);
                Bundle bundle = new Bundle();
                bundle.putString("type", "industry");
                bundle.putBoolean("singleChoose", true);
                // Asks for a single choice and passes the current selection; the result comes back
                // under request code 103 in the same "selectedList" extra.
                bundle.putParcelableArrayList("selectedList", (ArrayList<? extends Parcelable>) selectedIndustryList);
                ActivityUtils.startActivityForResult(bundle, this, ChooseServiceTypeActivity.class, 103);
                break;
            case R.id.myQrLayout:
                startActivity(new Intent(this, UserQrActivity.class));
                break;
            case R.id.chooseCardLayout:
                Intent chooseCardIntent = new Intent(this, ChooseElectronicCardActivity.class);
                if (personalInfoEntity != null) {
                    // Lets the card chooser know which identity is already shown; this screen does
                    // not wait for a result from it.
                    chooseCardIntent.putExtra("showIdentity", personalInfoEntity.showIdentity);
                }
                startActivity(chooseCardIntent);
                break;
            case R.id.chooseAddressLayout:// 选择自定义地址
                Utils.hideInputMethod(this);
                // The picker needs the parsed province lists; if parsing is not finished yet, the
                // tap only re-posts MSG_LOAD_DATA and the user has to tap again once isLoaded is
                // true.
                if (isLoaded) {
                    showCityPickerView();
                } else {
                    mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Validates in a fixed order (name, gender, nickname, phone length, email) and stops at the
     * first failure with a toast, so at most one message shows per tap.
     */
    public void saveUpdate() {
        final String name = nameEt.getText().toString();
        String nickName = nickNameEt.getText().toString();
        String birthdayText = birthdayTv.getText().toString();
        String email = emailEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.input_name);
            return;
        }
        if (TextUtils.isEmpty(sex)) {
            showToast(R.string.choose_sex);
            return;
        }
        if (TextUtils.isEmpty(nickName)) {
            showToast(R.string.input_nickname);
            return;
        }
        // An empty phone is allowed; otherwise it must be exactly 11 characters, so "1380013800"
        // (10) is rejected.
        if (!TextUtils.isEmpty(mobileEt.getText().toString()) && mobileEt.getText().toString().length() != 11) {
            showToast(R.string.phone_num_error);
            return;
        }
        // The only email check is the presence of "@": "a@b" passes and "ab.com" fails.
        if (!TextUtils.isEmpty(email) && !email.contains("@")) {
            showToast(R.string.email_error);
            return;
        }
        String industryId = "";
        if (selectedIndustryList != null && selectedIndustryList.size() > 0) {
            // With single choice this is the chosen industry; an empty list sends an empty string.
            industryId = selectedIndustryList.get(0).code;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("address", workDetailAddressEt.getText().toString());
        jsonObject.addProperty("industryId", industryId);
        // The birthday is sent as the text shown in birthdayTv, in TimeUtils' format, not as a
        // timestamp.
        jsonObject.addProperty("birthday", birthdayText);
        jsonObject.addProperty("careerPath", occupationEt.getText().toString());
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("gender", sex);
        jsonObject.addProperty("headPortraitUrl", mImageUrl);
        jsonObject.addProperty("workArea", workAddressTv.getText().toString());
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("telphone", mobileEt.getText().toString());
        jsonObject.addProperty("nickName", nickNameEt.getText().toString());
        jsonObject.addProperty("position", positionEt.getText().toString());
        // The loading popup is dismissed either in hideLoading or in exit, depending on how the
        // presenter finishes the request.
        loadingPopup.show();
        presenter.editPersonalInfo(jsonObject);
    }

    /**
     * Called after the profile save succeeds; it closes the screen with RESULT_OK and sets
     * MyApplication.refreshMyInfo so other screens reload the user info.
     */
    @Override
    public void exit() {
        //同步名片头像到黎猫
        MyModel.getInstance().getMyInfo(new RequestListener<PersonbriefBean>() {
            @Override
            public void onSuccess(PersonbriefBean personbriefBean) {
                if (personbriefBean != null) {
                    // Copies the current photo onto the user's own personal channel in the chat
                    // SDK, then tells chat screens to refresh; this request is not awaited, so its
                    // callback can run after the activity has finished.
                    DranoNorIm.getInstance().getLiMChannelManager().updateChannelAvatar(personbriefBean.getUid(), LiMChannelType.PERSONAL, personbriefBean.getPhoto());
                    EventBus.getDefault().post(new MessageEvent("refesh_my_chat_info", null));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
        loadingPopup.dismiss();
        setResult(RESULT_OK);
        MyApplication.refreshMyInfo = true;
        finish();
    }

    /**
     * Fills every form field from the loaded profile and seeds the shared state (mImageUrl, sex,
     * selectedIndustryList) that saveUpdate later reads back; a null entity leaves the form
     * untouched.
     */
    @Override
    public void setPersonalInfo(PersonalInfoEntity personalInfoEntity) {
        if (personalInfoEntity != null) {
            this.personalInfoEntity = personalInfoEntity;
            introductionTv.setText(personalInfoEntity.showMe);
            positionEt.setText(personalInfoEntity.position);
            // Keeps the stored relative URL for saving and shows it through NetAddress.getImageUrl
            // for display.
            mImageUrl = this.personalInfoEntity.headPortraitUrl;
            GlideUtil.getInstance().showUserAvatar(this, NetAddress.getImageUrl(mImageUrl), avatarIv);
            nameEt.setText(this.personalInfoEntity.name);
            nickNameEt.setText(this.personalInfoEntity.nickName);
            if (!TextUtils.isEmpty(this.personalInfoEntity.name)) {
                // Places the cursor after the loaded name, so typing appends rather than inserts
                // at the start.
                nameEt.setSelection(this.personalInfoEntity.name.length());
            }
            // A profile with no gender is shown and saved as male.
            sex = this.personalInfoEntity.gender;
            if (TextUtils.isEmpty(sex)) {
                sex = "M";
            }
            if (!TextUtils.isEmpty(sex)) {
                if (sex.equalsIgnoreCase("M")) {
                    femaleIv.setImageResource(R.mipmap.icon_uncheck);
                    maleIv.setImageResource(R.mipmap.icon_sex_cheked);
                } else {
                    femaleIv.setImageResource(R.mipmap.icon_sex_cheked);
                    maleIv.setImageResource(R.mipmap.icon_uncheck);
                }
            }
            // A birthday of 0 means none is set, and the label keeps its layout text.
            if (this.personalInfoEntity.birthday != 0) {
                birthdayTv.setText(TimeUtils.getInstance().time2DataDay(this.personalInfoEntity.birthday));
            }
            if (!TextUtils.isEmpty(this.personalInfoEntity.email)) {
                emailEt.setText(this.personalInfoEntity.email);
            }
            mobileEt.setText(this.personalInfoEntity.telphone);
            // The card label only tells whether an identity card is chosen, not which one.
            if (!TextUtils.isEmpty(this.personalInfoEntity.showIdentity)) {
                cardTv.setText(R.string.choosed);
            } else {
                cardTv.setText(R.string.choose);
            }
            occupationEt.setText(personalInfoEntity.careerPath);
            workDetailAddressEt.setText(this.personalInfoEntity.address);
            workAddressTv.setText(this.personalInfoEntity.workArea);
            industryNameTv.setText(this.personalInfoEntity.industryName);
            // The loaded industry is added to the selection only when both its id and name are
            // present, so saving unchanged data keeps the same industryId.
            if (!TextUtils.isEmpty(personalInfoEntity.industryId) && !TextUtils.isEmpty(personalInfoEntity.industryName)) {
                DictionariesEntity dictionariesEntity = new DictionariesEntity();
                dictionariesEntity.code = personalInfoEntity.industryId;
                dictionariesEntity.val = personalInfoEntity.industryName;
                selectedIndustryList.add(dictionariesEntity);
            }
            // Only the value 1 turns the switch on; any other value leaves it off.
            showNameSwitchView.setOpened(personalInfoEntity.showRealName == 1);
            // Simulates a tap on the basic-info header 100 ms after the data is shown, which runs
            // the expand toggle and arrow rotation in onClick.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    basicInfoLayout.performClick();
                }
            }, 100);
        }
    }

    @Override
    public void setUserBasicInfo(UserInfoEntity userInfoEntity) {

    }

    @Override
    public void setUserDetailInfo(UserDetailEntity userDetailInfo) {

    }

    @Override
    public void setUserCard(CardEntity cardEntity) {

    }

    @Override
    public void setViewsList(List<ViewsEntity> viewList) {

    }

    @Override
    public void showNetErrorView() {

    }


    @Override
    public void hideLoading() {
        // Called by the presenter when a request ends without exit(), so the popup shown in
        // saveUpdate is closed.
        loadingPopup.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar path previews the local file at once, then compresses it and uploads the
        // first compressed file; only a successful upload replaces mImageUrl.
        if (requestCode == LubanUtils.getInstance().REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> selectList = Matisse.obtainPathResult(data);
            if (selectList == null || selectList.size() == 0) {
                return;
            }
            // Only the first selected path is used, since chooseImg was asked for one image.
            String headUrl = selectList.get(0);
            GlideUtil.getInstance().showUserAvatar(this, headUrl, avatarIv);
            loadingPopup.show();
            List<String> imageList = new ArrayList<>();
            imageList.add(headUrl);
            LubanUtils.getInstance().compressImg(this, imageList, files -> {
                if (files != null && files.size() > 0) {
                    CommonPresenter presenter = new CommonPresenter();
                    presenter.uploadFile(new File(files.get(0).getAbsolutePath()), new RequestListener<String>() {
                        @Override
                        public void onSuccess(String url) {
                            loadingPopup.dismiss();
                            // The server URL is kept for the next save; the preview stays on the
                            // local file.
                            mImageUrl = url;
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            loadingPopup.dismiss();
                            CocoToastUtils.getInstance().showToastNormal(errorMsg);
                        }
                    });
                } else {
                    loadingPopup.dismiss();
                }
            });
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // Result of the introduction editor started with request code 100.
            String content = data.getStringExtra("content");
            introductionTv.setText(content);
        } else if (requestCode == 103 && resultCode == RESULT_OK && data != null) {
            // Replaces the whole selection; the names are joined with commas, so entries "A" and
            // "B" show as "A,B", and an empty result leaves the label unchanged.
            selectedIndustryList = data.getParcelableArrayListExtra("selectedList");
            String industryName = "";
            if (selectedIndustryList != null && selectedIndustryList.size() > 0) {
                for (int i = 0, len = selectedIndustryList.size(); i < len; i++) {
                    if (TextUtils.isEmpty(industryName)) {
                        industryName = selectedIndustryList.get(i).val;
                    } else {
                        industryName = industryName + "," + selectedIndustryList.get(i).val;
                    }
                }
                industryNameTv.setText(industryName);
            }
        }
    }


    /**
     * What codes for mHandler: start parsing, parsing finished, parsing failed.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Created at most once by the MSG_LOAD_DATA case, so repeated requests never start a second
     * parse.
     */
    private Thread thread;

    /**
     * Set only on the main thread when MSG_LOAD_SUCCESS arrives; the address tap reads it to
     * decide whether the picker can open.
     */
    private boolean isLoaded = false;

    /**
     * Province level of the address picker, filled on the worker thread.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * options2Items.get(p) lists the city names of province p, in the same order as options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * options3Items.get(p).get(c) lists the areas of city c in province p, so the picker's three
     * positions index straight into these lists.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Last picked address parts; mAllAddress is their concatenation and is what the work-area
     * label shows.
     */
    private String mProvince = "";
    private String mCity = "";
    private String mArea = "";
    private String mOtherAddress = "";
    private String mAllAddress = "";

    @SuppressWarnings("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The guard keeps one worker thread per activity, whatever the number of
                    // MSG_LOAD_DATA messages.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // Delivered by initJsonData through the handler, so the flag is written on the
                    // main thread.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    /**
     * Builds a three-level linked picker over the parsed region lists; the chosen province, city
     * and area are joined without separators, so picks "P", "C", "A" show as "PCA" in the
     * work-area label.
     */
    private void showCityPickerView() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            mProvince = options1Items.get(options1).getPickerViewText();
            // The picker positions index the parallel lists built by initJsonData: options1
            // selects the province, option2 the city inside it, options3 the area inside that
            // city.
            mCity = options2Items.get(options1).get(option2);
            mArea = options3Items.get(options1).get(option2).get(options3);
            mAllAddress = mProvince + mCity + mArea + mOtherAddress;
            workAddressTv.setText(mAllAddress);
        })

                .setTitleText(getString(R.string.city_choose))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setCancelColor(ContextCompat.getColor(this, R.color.text_color_666))
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setCancelColor(ContextCompat.getColor(this, R.color.text_color_666))
                .build();

        // The final three-list call sets up the linked three-level picker shown below.
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        //联动选择器
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }


    /**
     * Runs on the worker thread: reads the region asset, parses it into province beans, then
     * builds the city and area lists index-aligned with the provinces before posting
     * MSG_LOAD_SUCCESS.
     */
    private void initJsonData() {//解析数据

        // If the asset cannot be read this is an empty or partial string, and parseData then
        // yields fewer provinces.
        String JsonData = getJson(this, "province.json");

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        options1Items = jsonBean;

        // For each province i, the city list added to options2Items and the area lists added to
        // options3Items both land at index i, which keeps the three levels aligned.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // Copies the bean's area names into a new list, so later changes to this list do
                // not touch the bean.
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // MSG_LOAD_SUCCESS is posted even after a parse failure, so isLoaded can become true with
        // fewer provinces than the asset holds.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Converts each element of the JSON array with Gson; on a parse error it posts MSG_LOAD_FAILED
     * and returns the entries converted before the error.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject gives null for an element that is not an object; the exception
                // that follows is caught below.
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
     * Reads an asset file as text; a missing or unreadable file yields whatever was read before
     * the error, possibly an empty string.
     */
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the reader, and with it the asset stream, on both success and
        // error.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined without newlines, which the JSON parser does not need.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops queued handler messages so none are handled after the activity is gone; the
            // EventBus unregister below pairs with the register in initPresenter.
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Limits input to a weight of 20, counting ASCII characters as 1 and any other character as 2,
     * and returns the part of the new text that still fits.
     */
    private InputFilter filter20 = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //dest 已有字符串
            //source 输入的字符
            int dindex = 0;
            int count = 0;
            // Counts the weight of the text that stays; characters in the range being replaced,
            // dstart to dend, are skipped because dindex is already one past the character being
            // tested.
            while (count <= 20 && dindex < dest.length()) {
                char c = dest.charAt(dindex++);
                if (dindex > dstart && dindex <= dend) continue;
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }
            // Reached only when the kept text alone is already over 20.
            if (count > 20) {
                return dest.subSequence(0, dindex - 1);
            }
            int sindex = 0;
            // Adds the new characters one at a time until the limit is passed. Example: ten
            // non-ASCII characters already count 20; typing "a" makes 21 with sindex 1, so
            // subSequence(0, 0) returns "" and nothing is inserted.
            while (count <= 20 && sindex < source.length()) {
                char c = source.charAt(sindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }
            // Drops the character that crossed the limit and keeps the ones before it: with 18
            // used, typing "ab" reaches 20 and is accepted whole, while typing "abc" stops at 21
            // and keeps "ab".
            if (count > 20) {
                return source.subSequence(0, sindex - 1);
            }
            return source.subSequence(0, sindex);
        }
    };

    /**
     * Same weighting as filter20 with a limit of 30: ASCII counts 1, any other character 2, so at
     * most 15 non-ASCII characters fit.
     */
    private InputFilter filter30 = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //dest 已有字符串
            //source 输入的字符
            int dindex = 0;
            int count = 0;
            while (count <= 30 && dindex < dest.length()) {
                char c = dest.charAt(dindex++);
                if (dindex > dstart && dindex <= dend) continue;
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }
            if (count > 30) {
                return dest.subSequence(0, dindex - 1);
            }
            int sindex = 0;
            while (count <= 30 && sindex < source.length()) {
                char c = source.charAt(sindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }
            if (count > 30) {
                return source.subSequence(0, sindex - 1);
            }
            return source.subSequence(0, sindex);
        }
    };
}
