/*
 * Screen for creating a calendar agenda or, when started with an agenda id, editing an existing
 * one. In edit mode the presenter loads the agenda and hands it to setresult, which fills every
 * field. In create mode the start and end default from a passed-in date, and the default share
 * group is fetched. Pickers for reminder, repeat, map place, participants, share group and share
 * users are launched with request codes 100 to 105. Their results land in onActivityResult and
 * update the shared fields that the title-bar confirm reads. The confirm validates the form, packs
 * it into one JSON object for the presenter, and exit then empties a stored preference, posts a
 * calendar refresh event and closes.
 */
package com.draretix.cocospace.calendar;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.bean.AgendaDetailBean;
import com.draretix.cocospace.calendar.service.AgendaContact;
import com.draretix.cocospace.calendar.service.AgendaPresenter;
import com.draretix.cocospace.calendar.sharegroup.ShareGroupListActivity;
import com.draretix.cocospace.calendar.sharegroup.ShareGroupnEntity;
import com.draretix.cocospace.calendar.sharegroup.service.ShareGroupModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.maillist.ChooseUserActivity;
import com.draretix.cocospace.maillist.search.UserEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.FullyGridLayoutManager;
import com.draretix.cocospace.view.SwitchView;
import com.draretix.cocospace.work.ChooseItem;
import com.draretix.cocospace.work.RemindActivity;
import com.draretix.cocospace.work.RepeatActivity;
import com.draretix.cocospace.work.SelectUserAdapter;
import com.google.gson.JsonObject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view: AgendaPresenter is built with this activity and reports back
 * through setresult, with loaded agenda detail, and through exit.
 */
public class CreateagendaActivity extends CocoBaseActivity implements AgendaContact.AgendaView {
    @BindView(R.id.switch_open)
    SwitchView switchOpen;
    @BindView(R.id.startDateTv)
    TextView startDateTv;
    @BindView(R.id.startTimeTv)
    TextView startTimeTv;
    @BindView(R.id.endDateTv)
    TextView endDateTv;
    @BindView(R.id.endTimeTv)
    TextView endTimeTv;
    @BindView(R.id.edt_remark)
    EditText edtRemark;
    @BindView(R.id.edt_title)
    EditText edtTitle;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.addressEt)
    EditText addressEt;
    @BindView(R.id.addressIv)
    ImageView addressIv;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.titleCenterTv)
    TextView titleCenterTv;
    @BindView(R.id.titleRightTv)
    TextView titleRightTv;
    @BindView(R.id.titleRightIv)
    ImageView titleRightIv;
    @BindView(R.id.titleRightLayout)
    LinearLayout titleRightLayout;
    @BindView(R.id.titleBarLayout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.titleBottomLinView)
    View titleBottomLinView;
    @BindView(R.id.shareGroupNameTv)
    TextView shareGroupNameTv;
    @BindView(R.id.ll_meeting_subscribe_end)
    LinearLayout llMeetingSubscribeEnd;
    @BindView(R.id.chooseShareGroupLayout)
    View chooseShareGroupLayout;
    @BindView(R.id.shareMemberNamesTv)
    TextView shareMemberNamesTv;
    @BindView(R.id.chooseShareUserLayout)
    View chooseShareUserLayout;
    /**
     * Created in initPresenter. It is used both to load the agenda in edit mode and to submit the
     * form.
     */
    AgendaPresenter _AgendaPresenter;
    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    @BindView(R.id.ll_repeat)
    LinearLayout llRepeat;

    /**
     * Map coordinates of the chosen place. 0 means no place, and the address watcher resets both
     * to 0 whenever the address is typed by hand.
     */
    private double longitude;
    private double latitude;
    private Date startDate;
    private Date endDate;
    /**
     * Repeat option labels. Each index equals the repeatType code in the table below, so setresult
     * turns a code back into its label by index.
     */
    private List<ChooseItem> list = new ArrayList<>();
    /**
     * Reminder option labels. Each index equals the warnType code, so warnType 3 shows the
     * 15-minutes-ahead label.
     */
    private List<ChooseItem> remindlist = new ArrayList<>();
    /**
     * Repeat code sent as repeatType. The default "0" means no repetition in the code table in
     * initView.
     */
    String Repeatcode = "0";
    /**
     * Reminder code sent as warnType. It defaults to 3, the 15-minutes-ahead option, and the
     * remind result falls back to 3 when no value is returned.
     */
    private int remindcode = 3;
    /**
     * Set to 1 before picking participants and to 2 before picking share users.
     */
    private int type = 1;
    /**
     * Share users chosen one by one, from request 105 or from loaded detail. They are merged with
     * share group members in resetAllShareMember.
     */
    private List<UserEntity> rangeUseList = new ArrayList<>();
    /**
     * When false, the next address text change came from code, such as a map result or loaded
     * detail, and must keep the coordinates. The watcher sets it back to true after every change.
     */
    private boolean isUpdate = true;
    /**
     * Comma-separated ids of all share recipients. It is rebuilt from scratch by
     * resetAllShareMember and sent as shareMembers.
     */
    private String shareMemberIds = "";
    /**
     * The chosen share group. Null means none, and then submit sends an empty tagId.
     */
    private ShareGroupnEntity shareGroupnEntity;
    /**
     * Address text sent as addressDetail. It follows hand typing through the watcher, or the map
     * pick and the loaded detail.
     */
    String addressDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_createagenda;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        // A non-empty agendaid means an existing agenda is being edited.
        if (StringUtils.isStrNotNull(agendaid)) {
            titleTv.setText(R.string.update_agenda);
        } else {
            titleTv.setText(R.string.create_agenda);
        }
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        return getString(R.string.qyxy_ok);
    }

    /**
     * Id of the agenda being edited. It is read from the intent in initView and replaced by the id
     * in loaded detail; null or empty selects create mode.
     */
    String agendaid;

    @Override
    protected void initPresenter() {
        _AgendaPresenter = new AgendaPresenter(this);
        // Registered here and unregistered in onDestroy, so onMessageEvent gets group rename
        // events for the life of the screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // In edit mode every field comes from setresult, so the default times and the default
        // share group below are skipped.
        if (StringUtils.isStrNotNull(agendaid)) {
            _AgendaPresenter.getagendadetail(agendaid);
        } else {
            if (getIntent().hasExtra("selectedDate")) {
                // Example: a selected time of 09:00 gives a start of 09:15 and an end 46 minutes
                // later, at 10:01; both date and time views are filled.
                long aLong = getIntent().getLongExtra("selectedDate", 0);
                // 开始时间推后15分钟，结束时间为开始时间后46分钟
                aLong = aLong + 15 * 60 * 1000;
                if (aLong != 0) {
                    long endTime = aLong + 46 * 60 * 1000;
                    startDate = new Date(aLong);
                    String day = TimeUtils.getInstance().time2DataDay(aLong);
                    startDateTv.setText(day);
                    String minute = TimeUtils.getInstance().time2Minute(aLong);
                    startTimeTv.setText(minute);
                    endDate = new Date(endTime);
                    String day1 = TimeUtils.getInstance().time2DataDay(endTime);
                    endDateTv.setText(day1);
                    String minute1 = TimeUtils.getInstance().time2Minute(endTime);
                    endTimeTv.setText(minute1);
                }
            }
            // Only a successful response changes anything. A success with no default group hides
            // both share rows, while a failure leaves them as laid out.
            ShareGroupModel.getInstance().getDefaultShareGroup((code, msg, shareGroupnEntity) -> {
                if (code == HttpResponseCode.success) {
                    this.shareGroupnEntity = shareGroupnEntity;
                    if (this.shareGroupnEntity != null) {
                        shareGroupNameTv.setText(this.shareGroupnEntity.tagName);
                        // true merges the group's members into the share list and shows their
                        // names.
                        resetAllShareMember(true);
                    } else {
                        chooseShareUserLayout.setVisibility(View.GONE);
                        chooseShareGroupLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        String title = edtTitle.getText().toString();
        int isFullDay = 0;
        if (switchOpen.isOpened()) {
            isFullDay = 1;
        }
        // Checks run in order: title, then both dates, then end after start. Each failure shows a
        // toast and sends nothing.
        if (!StringUtils.isStrNotNull(title)) {
            showToast(R.string.input_title);
            return;
        }
        if (startDate == null || endDate == null) {
            showToast(R.string.choose_date);
            return;
        }
        // 结束时间须晚于开始时间，全天日程允许两者相等
        if ((switchOpen.isOpened() && (endDate.getTime() - startDate.getTime() < 0))
                || !switchOpen.isOpened() && (endDate.getTime() - startDate.getTime() <= 0)) {
            // Example: with start equal to end, an all-day entry passes and a timed one stops
            // here.
            showToast(R.string.end_max_begin);
            return;
        }
        // Create and edit both use the same updateAgenda call; only the presence of id differs
        // between them.
        JsonObject jsonObject = new JsonObject();
        if (StringUtils.isStrNotNull(agendaid)) {
            jsonObject.addProperty("id", agendaid);
        }
        jsonObject.addProperty("title", title);
        jsonObject.addProperty("allDay", isFullDay);
        // Times are sent as epoch milliseconds taken straight from the Date fields.
        jsonObject.addProperty("startTime", startDate.getTime());
        jsonObject.addProperty("endTime", endDate.getTime());
        // Coordinates are 0 when no map place is set or the address was typed by hand.
        jsonObject.addProperty("longitude", longitude);
        jsonObject.addProperty("latitude", latitude);
        jsonObject.addProperty("addressDetail", addressDetail);
        StringBuilder build = new StringBuilder();
        // The adapter's last item is the blank placeholder, so the loop stops one short. Example:
        // [A, B, placeholder] has size 3, so it reads indexes 0 and 1 and gives "idA,idB".
        int size = selectUserAdapter.getData().size();
        for (int i = 0; i < size - 1; i++) {
            // The first id is written without a leading comma; each later one is preceded by a
            // comma.
            if (TextUtils.isEmpty(build.toString())) {
                build.append(selectUserAdapter.getData().get(i).id);
            } else {
                build.append(",");
                build.append(selectUserAdapter.getData().get(i).id);
            }
        }
        jsonObject.addProperty("collaborator", build.toString());
        jsonObject.addProperty("repeatType", Repeatcode);
        jsonObject.addProperty("warnType", remindcode);
        jsonObject.addProperty("remark", edtRemark.getText().toString());
        // With no group chosen, tagId is sent as an empty string rather than left out.
        if (shareGroupnEntity != null) {
            jsonObject.addProperty("tagId", shareGroupnEntity.tagId);
        } else {
            jsonObject.addProperty("tagId", "");
        }
        jsonObject.addProperty("shareMembers", shareMemberIds);
        _AgendaPresenter.updateAgenda(jsonObject);
    }

    @Override
    protected void initView() {
        // Read before the option lists and adapter are built. setTitle, initData and
        // rightLayoutClick test this value to choose edit mode.
        agendaid = getIntent().getStringExtra("agendaid");

        //重复类型 0不重复，1工作日，2每天，3每周，4每月，5每年
        list.add(new ChooseItem(getString(R.string.no_repetition)));
        list.add(new ChooseItem(getString(R.string.every_working_day)));
        list.add(new ChooseItem(getString(R.string.every_day)));
        list.add(new ChooseItem(getString(R.string.every_week)));
        list.add(new ChooseItem(getString(R.string.every_month)));
        list.add(new ChooseItem(getString(R.string.every_year)));

        //提醒类型 0不提醒，1日程开始时，2提前5分钟，3提前15分钟，4提前30分钟，5提前1小时，6提前1天
        remindlist.add(new ChooseItem(getString(R.string.no_reminder)));
        remindlist.add(new ChooseItem(getString(R.string.begin_schedule)));
        remindlist.add(new ChooseItem(getString(R.string.minutes_in_advance_5)));
        remindlist.add(new ChooseItem(getString(R.string.minutes_in_advance_15)));
        remindlist.add(new ChooseItem(getString(R.string.minutes_in_advance_30)));
        remindlist.add(new ChooseItem(getString(R.string.hour_in_advance_1)));
        remindlist.add(new ChooseItem(getString(R.string.day_in_advance_1)));

        // Turned off so the grid scrolls with the page instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Gives every cell of the 5-column grid 5dp below and to the right, and 10dp
                // above.
                outRect.bottom = WindowUtil.getInstance().dip2px(CreateagendaActivity.this, 5);
                outRect.right = WindowUtil.getInstance().dip2px(CreateagendaActivity.this, 5);
                outRect.top = WindowUtil.getInstance().dip2px(CreateagendaActivity.this, 10);
            }
        });
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 5);
        recyclerView.setLayoutManager(manager);

        // Starts with a single blank UserEntity. The submit loop skips this trailing entry, and
        // onActivityResult and setresult always append a new one.
        List<UserEntity> collaborators = new ArrayList<>();
        collaborators.add(new UserEntity());
        selectUserAdapter = new SelectUserAdapter(collaborators);
        selectUserAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With the alpha-in animation, the first item is not animated and the others animate each
        // time they appear, not only the first time.
        selectUserAdapter.setNotDoAnimationCount(1);
        selectUserAdapter.isFirstOnly(false);
        recyclerView.setAdapter(selectUserAdapter);
    }

    @Override
    protected void initListener() {
        addressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only hand edits clear the coordinates and reset the icon. After a map pick or a
                // loaded address, the flag is false for exactly one change.
                if (isUpdate) {
                    addressIv.setImageResource(R.mipmap.icon_address_normal);
                    addressDetail = addressEt.getText().toString();
                    latitude = 0;
                    longitude = 0;
                }
                // Set back after every change, so the next change is treated as hand typing.
                isUpdate = true;
            }
        });
        // addIv opens the user picker with the current picks, and deleteIv removes the tapped
        // entry from the grid.
        selectUserAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            UserEntity chooseUser = adapter.getData().get(position);
            if (chooseUser != null) {
                switch (view.getId()) {
                    case R.id.addIv:
                        type = 1;
                        List<UserEntity> data = selectUserAdapter.getData();
                        List<UserEntity> showData = new ArrayList<>();
                        // Entries with a blank id, such as the trailing placeholder, are left out
                        // of the preselected list.
                        for (int i = 0, size = data.size(); i < size; i++) {
                            if (!TextUtils.isEmpty(data.get(i).id)) {
                                showData.add(data.get(i));
                            }
                        }
                        Intent inv = new Intent(this, ChooseUserActivity.class);
                        inv.putExtra("showMe", true);
                        inv.putParcelableArrayListExtra("selectList", (ArrayList<? extends Parcelable>) showData);
                        // The chosen users come back in onActivityResult as request 103.
                        startActivityForResult(inv, 103);
                        break;
                    case R.id.deleteIv:
                        selectUserAdapter.remove(position);
                        break;
                }
            }
        });

        // Both handlers read startDate and endDate, so they do nothing until the dates are set. In
        // all-day mode the time view shows the leading part of the date string and the date view
        // shows the rest from index 5.
        switchOpen.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                if (startDate == null || endDate == null) {
                    return;
                }
                String startTime = TimeUtils.getInstance().time2DataDay(startDate.getTime());
                String endTime = TimeUtils.getInstance().time2DataDay(endDate.getTime());
                // In all-day mode the date view gets the large black text and the time view the
                // small grey text.
                view.setOpened(true);
                startTimeTv.setTextSize(12);
                startDateTv.setTextSize(20);
                startTimeTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.color999));
                startDateTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.black));
                startTimeTv.setText(startTime.substring(0, 5));
                startDateTv.setText(startTime.substring(5));
                endTimeTv.setTextSize(12);
                endDateTv.setTextSize(20);
                endTimeTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.color999));
                endDateTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.black));
                endTimeTv.setText(endTime.substring(0, 5));
                endDateTv.setText(endTime.substring(5));
            }

            @Override
            public void toggleToOff(SwitchView view) {
                if (startDate == null || endDate == null) {
                    return;
                }
                // Restores the timed layout: the full date goes in the small grey view, and hour
                // and minute go in the large black view.
                view.setOpened(false);
                String startTime = TimeUtils.getInstance().time2DataDay(startDate.getTime());
                String endTime = TimeUtils.getInstance().time2DataDay(endDate.getTime());
                String startTime1 = TimeUtils.getInstance().time2Minute(startDate.getTime());
                String endTime1 = TimeUtils.getInstance().time2Minute(endDate.getTime());
                startDateTv.setText(startTime);
                startTimeTv.setText(startTime1);
                startTimeTv.setTextSize(20);
                startDateTv.setTextSize(12);
                startTimeTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.black));
                startDateTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.color999));
                endDateTv.setText(endTime);
                endTimeTv.setText(endTime1);
                endTimeTv.setTextSize(20);
                endDateTv.setTextSize(12);
                endTimeTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.black));
                endDateTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.color999));
            }
        });
    }

    @OnClick({R.id.ll_remind, R.id.ll_repeat, R.id.startDateLayout, R.id.endDateLayout,
            R.id.addressIv, R.id.defaultShareIv, R.id.addShareIv, R.id.chooseShareUserLayout, R.id.chooseShareGroupLayout, R.id.shareGroupNameTv})
    public void onViewClicked(View view) {
        // An empty bundle for the ActivityUtils launches; none of those pickers receives extras.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_remind: {
                // Results for every request code launched here are handled in onActivityResult.
                ActivityUtils.startActivityForResult(bundle, this, RemindActivity.class, 100);
                break;
            }
            case R.id.ll_repeat: {
                ActivityUtils.startActivityForResult(bundle, this, RepeatActivity.class, 101);
                break;
            }
            case R.id.startDateLayout: {
                SoftKeyboardUtil.hideSoftKeyboard(this);
                // The dialog opens at the current start, so startDate must already be set. The
                // picked time replaces it and the views are laid out for the current switch state.
                CocoDialogUtils.getInstance().showChooseDateDialog(this, getSupportFragmentManager(), startDate.getTime(), (startTime) -> {
                    startDate = new Date(startTime);
                    String startTime1 = TimeUtils.getInstance().time2DataDay(startTime);
                    String startTime2 = TimeUtils.getInstance().time2Minute(startTime);
                    if (switchOpen.isOpened()) {
                        startTimeTv.setTextSize(12);
                        startDateTv.setTextSize(20);
                        startTimeTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.color999));
                        startDateTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.black));
                        startTimeTv.setText(startTime1.substring(0, 5));
                        startDateTv.setText(startTime1.substring(5));
                    } else {
                        startDateTv.setText(startTime1);
                        startTimeTv.setText(startTime2);
                        startTimeTv.setTextSize(20);
                        startDateTv.setTextSize(12);
                        startTimeTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.black));
                        startDateTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.color999));
                    }
                    //结束日期随开始日期改变，保留原来的结束时分
                    String endTime1 = TimeUtils.getInstance().time2DataDay(startTime);//日期
                    // Example: with the start moved to a new day at 09:00 and the end at 18:30,
                    // the end becomes that new day at 18:30. No order check is done here; an end
                    // before the start is rejected on submit.
                    String endTime2 = TimeUtils.getInstance().time2Minute(endDate.getTime());//时分
                    // The day string and the minute string are joined with a space and parsed back
                    // into milliseconds.
                    endDate = new Date(TimeUtils.getInstance().date2TimeStamp1(endTime1 + " " + endTime2));
                    if (switchOpen.isOpened()) {
                        endTimeTv.setTextSize(12);
                        endDateTv.setTextSize(20);
                        endTimeTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.color999));
                        endDateTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.black));
                        endTimeTv.setText(endTime1.substring(0, 5));
                        endDateTv.setText(endTime1.substring(5));
                    } else {
                        endDateTv.setText(endTime1);
                        endTimeTv.setText(endTime2);
                        endTimeTv.setTextSize(20);
                        endDateTv.setTextSize(12);
                        endTimeTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.black));
                        endDateTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.color999));
                    }
                });
                break;
            }
            case R.id.endDateLayout: {
                SoftKeyboardUtil.hideSoftKeyboard(this);
                // The dialog opens at the current end, so endDate must already be set.
                CocoDialogUtils.getInstance().showChooseDateDialog(this, getSupportFragmentManager(), endDate.getTime(), (endTime) -> {
                    // Same rule as on submit. A rejected pick shows a toast and leaves endDate and
                    // the views unchanged.
                    if ((switchOpen.isOpened() && (endTime - startDate.getTime() < 0))
                            || !switchOpen.isOpened() && (endTime - startDate.getTime() <= 0)) {
                        showToast(R.string.end_max_begin);
                        return;
                    }
                    endDate = new Date(endTime);
                    String endTime1 = TimeUtils.getInstance().time2DataDay(endTime);
                    String endTime2 = TimeUtils.getInstance().time2Minute(endTime);
                    if (switchOpen.isOpened()) {
                        endTimeTv.setTextSize(12);
                        endDateTv.setTextSize(20);
                        endTimeTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.color999));
                        endDateTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.black));
                        endTimeTv.setText(endTime1.substring(0, 5));
                        endDateTv.setText(endTime1.substring(5));
                    } else {
                        endDateTv.setText(endTime1);
                        endTimeTv.setText(endTime2);
                        endTimeTv.setTextSize(20);
                        endDateTv.setTextSize(12);
                        endTimeTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.black));
                        endDateTv.setTextColor(ContextCompat.getColor(CreateagendaActivity.this, R.color.color999));
                    }
                });
                break;
            }
            case R.id.addressIv: {
                // The map pick returns coordinates and an address as request 102.
                ActivityUtils.startActivityForResult(bundle, CreateagendaActivity.this, MapLocationActivity.class, 102);
                break;
            }
            // 选择日程分享群组
            case R.id.chooseShareGroupLayout:
            case R.id.shareGroupNameTv: {
                Intent intent = new Intent(CreateagendaActivity.this, ShareGroupListActivity.class);
                // The current group id is passed only when a group with a non-empty id is set.
                if (shareGroupnEntity != null && !TextUtils.isEmpty(shareGroupnEntity.tagId)) {
                    intent.putExtra("tagId", shareGroupnEntity.tagId);
                }
                startActivityForResult(intent, 104);
                break;
            }
            // 默认日程分享群组的按钮
            case R.id.defaultShareIv: {
                // Opens the create-group dialog seeded with the current share member ids. A
                // returned group becomes the current one, its members are merged in, and the group
                // row is shown.
                CocoDialogUtils.getInstance().showCreateShareGroupDialog(this, "", shareMemberIds, "", true, shareGroup -> {
                    if (shareGroup != null) {
                        shareGroupnEntity = shareGroup;
                        shareGroupNameTv.setText(shareGroupnEntity.tagName);
                        resetAllShareMember(true);
                        chooseShareGroupLayout.setVisibility(View.VISIBLE);
                    }
                });
                break;
            }
            // 添加日程的分享用户的按钮
            case R.id.addShareIv:
            case R.id.chooseShareUserLayout: {
                // Only share users with a non-empty id are preselected. Group members are not
                // passed, because they are kept apart from rangeUseList.
                type = 2;
                List<UserEntity> data = new ArrayList<>();
                for (int i = 0, size = rangeUseList.size(); i < size; i++) {
                    if (!TextUtils.isEmpty(rangeUseList.get(i).id)) {
                        data.add(rangeUseList.get(i));
                    }
                }
                Intent inv = new Intent(CreateagendaActivity.this, ChooseUserActivity.class);
                inv.putExtra("showMe", true);
                inv.putParcelableArrayListExtra("selectList", (ArrayList<? extends Parcelable>) data);
                // The chosen users come back in onActivityResult as request 105.
                startActivityForResult(inv, 105);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                String remindStr = data.getStringExtra("titleStr");
                // A missing remindType falls back to 3.
                remindcode = data.getIntExtra("remindType", 3);
                tvRemind.setText(remindStr);
            } else if (requestCode == 101) {
                String remindStr = data.getStringExtra("titleStr");
                Repeatcode = data.getStringExtra("titlecode");
                tvRepeat.setText(remindStr);
            } else if (requestCode == 102) {
                longitude = data.getDoubleExtra("longitude", 0);
                latitude = data.getDoubleExtra("latitude", 0);
                // Cleared before setText so the watcher keeps these coordinates instead of zeroing
                // them.
                isUpdate = false;
                addressDetail = data.getStringExtra("addressDetail");
                addressEt.setText(addressDetail);
                addressIv.setImageResource(R.mipmap.icon_address_selected);
                // Puts the cursor after the address text.
                addressEt.setSelection(addressDetail.length());
            } else if (requestCode == 103) {
                //选择参与人
                if (data != null) {
                    List<UserEntity> list = data.getParcelableArrayListExtra("list");
                    // Appends again the blank trailing entry that the submit loop skips.
                    list.add(new UserEntity());
                    selectUserAdapter.setNewData(list);
                }
            } else if (requestCode == 104) {
                //选择日程分享群组
                if (data.hasExtra("shareGroupnEntity")) {
                    shareGroupnEntity = data.getParcelableExtra("shareGroupnEntity");
                    if (shareGroupnEntity != null) {
                        shareGroupNameTv.setText(shareGroupnEntity.tagName);
                        resetAllShareMember(true);
                    }
                }
            } else if (requestCode == 105) {
                //选择分享人
                if (data != null) {
                    // Replaces the individually chosen users. false means group members are not
                    // merged in this rebuild, and the row's visibility follows only this list.
                    rangeUseList = data.getParcelableArrayListExtra("list");
                    resetAllShareMember(false);
                }
            }
        }
    }

    /**
     * Adapter for the participant grid. Its data always ends with the blank entry appended in
     * initView, onActivityResult and setresult.
     */
    private SelectUserAdapter selectUserAdapter;


    @Override
    public void setresult(AgendaDetailBean data) {
        // Called with loaded detail in edit mode. Null leaves the form as it is.
        if (data != null) {
            edtTitle.setText(data.title);
            agendaid = data.id;
            // The switch is set before the time views, so the branch below picks the all-day or
            // the timed layout.
            switchOpen.setOpened(data.allDay == 1);
            startDate = new Date(data.startTime);//long转时间
            endDate = new Date(data.endTime);
            String startTime1 = TimeUtils.getInstance().time2DataDay(data.startTime);
            String endTime1 = TimeUtils.getInstance().time2DataDay(data.endTime);
            String startTime2 = TimeUtils.getInstance().time2Minute(data.startTime);
            String endTime2 = TimeUtils.getInstance().time2Minute(data.endTime);
            if (switchOpen.isOpened()) {
                startTimeTv.setTextSize(12);
                startDateTv.setTextSize(20);
                startTimeTv.setTextColor(ContextCompat.getColor(this, R.color.color999));
                startDateTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                startTimeTv.setText(startTime1.substring(0, 5));
                startDateTv.setText(startTime1.substring(5));
                endTimeTv.setTextSize(12);
                endDateTv.setTextSize(20);
                endTimeTv.setTextColor(ContextCompat.getColor(this, R.color.color999));
                endDateTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                endTimeTv.setText(endTime1.substring(0, 5));
                endDateTv.setText(endTime1.substring(5));
            } else {
                startDateTv.setText(startTime1);
                startTimeTv.setText(startTime2);
                startTimeTv.setTextSize(20);
                startDateTv.setTextSize(12);
                startTimeTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                startDateTv.setTextColor(ContextCompat.getColor(this, R.color.color999));
                endDateTv.setText(endTime1);
                endTimeTv.setText(endTime2);
                endTimeTv.setTextSize(20);
                endDateTv.setTextSize(12);
                endTimeTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                endDateTv.setTextColor(ContextCompat.getColor(this, R.color.color999));
            }
            Repeatcode = data.repeatType;
            // repeatType is a numeric string used as an index into list; for example, "3" shows
            // the every-week label.
            tvRepeat.setText(list.get(Integer.parseInt(data.repeatType)).title);
            remindcode = data.warnType;
            // warnType is used directly as an index into remindlist, whose codes run from 0 to 6.
            tvRemind.setText(remindlist.get(data.warnType).title);
            longitude = data.longitude;
            latitude = data.latitude;
            addressDetail = data.addressDetail;
            edtRemark.setText(data.remark);
            // A coordinate below 1 counts as no map place. Otherwise isUpdate is cleared so the
            // setText below keeps the loaded coordinates.
            if (latitude < 1 || longitude < 1) {
                addressIv.setImageResource(R.mipmap.icon_address_normal);
            } else {
                isUpdate = false;
                addressIv.setImageResource(R.mipmap.icon_address_selected);
            }
            // In the no-place branch isUpdate is still true. This setText then runs the watcher,
            // which zeroes both coordinates and copies the text into addressDetail.
            addressEt.setText(data.addressDetail);
            List<UserEntity> collaborators = new ArrayList<>();
            // Each collaborator's uid fills both uid and id, so the submit loop sends uids. name
            // also fills nickName.
            for (int i = 0; i < data.collaboratorList.size(); i++) {
                UserEntity entity = new UserEntity();
                entity.headPortraitUrl = data.collaboratorList.get(i).headPortraitUrl;
                entity.name = data.collaboratorList.get(i).name;
                entity.nickName = data.collaboratorList.get(i).name;
                entity.uid = data.collaboratorList.get(i).uid;
                entity.id = data.collaboratorList.get(i).uid;
                collaborators.add(entity);
            }
            // The blank trailing entry is added last so the grid matches the layout the rest of
            // the screen expects.
            collaborators.add(new UserEntity());
            selectUserAdapter.setNewData(collaborators);
            // With no share members the share user row is hidden, and calendarTag in the detail is
            // not read.
            if (data.shareMemberList == null || data.shareMemberList.size() == 0) {
                chooseShareUserLayout.setVisibility(View.GONE);
            } else {
                chooseShareUserLayout.setVisibility(View.VISIBLE);
                List<UserEntity> shareUser = new ArrayList<>();
                for (int i = 0, size = data.shareMemberList.size(); i < size; i++) {
                    UserEntity entity = new UserEntity();
                    entity.uid = data.shareMemberList.get(i).uid;
                    entity.id = data.shareMemberList.get(i).uid;
                    entity.headPortraitUrl = data.shareMemberList.get(i).headPortraitUrl;
                    entity.name = data.shareMemberList.get(i).name;
                    entity.photo = entity.headPortraitUrl;
                    shareUser.add(entity);
                }
                // Share users from the detail become the individually chosen list. Group members
                // from calendarTag are then merged in by resetAllShareMember.
                rangeUseList = shareUser;
                if (data.calendarTag != null) {
                    shareGroupnEntity = new ShareGroupnEntity();
                    shareGroupnEntity.tagId = data.calendarTag.tagId;
                    shareGroupnEntity.tagName = data.calendarTag.tagName;
                    shareGroupnEntity.tagMemberList = data.calendarTag.tagMemberList;
                    shareGroupNameTv.setText(data.calendarTag.tagName);
                }
                resetAllShareMember(true);
            }
        }
    }

    /**
     * The view callbacks below are left empty on this screen.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void exit() {
        // Empties the stored temp_agendainfo value and posts the refreshCalendar event before
        // closing.
        SPUtils.getInstance().put("temp_agendainfo", "");
        EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshCalendar, null));
        finish();
    }

    /**
     * Rebuilds shareMemberIds and the names label from rangeUseList and, when hasGroup is true,
     * from the group's members. Ids are deduplicated by wrapping both sides in commas, so id 7 is
     * not mistaken for part of 17. Example: share users 7 and 17, plus group members 17, 3 and 5,
     * give "7,17,3,5" and count 4. The label shows three names joined by 、, then "..." and the
     * total_user text with 4.
     */
    private void resetAllShareMember(boolean hasGroup) {
        StringBuilder group = new StringBuilder();
        // Cleared first because the ids are rebuilt from scratch on every call.
        shareMemberIds = "";
        // 分享人与群组成员合计去重，名称最多显示前三个
        int count = 0;
        for (int i = 0, length = rangeUseList.size(); i < length; i++) {
            if (TextUtils.isEmpty(shareMemberIds)) {
                shareMemberIds = rangeUseList.get(i).id;
                group = new StringBuilder(rangeUseList.get(i).name);
                count++;
            } else {
                if (!("," + shareMemberIds + ",").contains("," + rangeUseList.get(i).id + ",")) {
                    shareMemberIds = shareMemberIds + "," + rangeUseList.get(i).id;
                    if (count < 3) {
                        group.append("、").append(rangeUseList.get(i).name);
                    }
                    count++;
                }
            }
        }
        // With hasGroup, the user row is shown only when the group has a member list. With false,
        // its visibility follows rangeUseList alone.
        if (hasGroup) {
            if (shareGroupnEntity != null && shareGroupnEntity.tagMemberList != null) {
                for (int i = 0, length = shareGroupnEntity.tagMemberList.size(); i < length; i++) {
                    if (TextUtils.isEmpty(shareMemberIds)) {
                        shareMemberIds = shareGroupnEntity.tagMemberList.get(i).uid;
                        group = new StringBuilder(shareGroupnEntity.tagMemberList.get(i).name);
                        count++;
                    } else {
                        if (!("," + shareMemberIds + ",").contains("," + shareGroupnEntity.tagMemberList.get(i).uid + ",")) {
                            shareMemberIds = shareMemberIds + "," + shareGroupnEntity.tagMemberList.get(i).uid;
                            if (count < 3) {
                                group.append("、").append(shareGroupnEntity.tagMemberList.get(i).name);
                            }
                            count++;
                        }
                    }
                }
                chooseShareUserLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (rangeUseList == null || rangeUseList.size() == 0) {
                chooseShareUserLayout.setVisibility(View.GONE);
            } else {
                chooseShareUserLayout.setVisibility(View.VISIBLE);
            }
        }
        // Up to three names are shown on their own; beyond that, the total count is appended.
        if (count <= 3) {
            shareMemberNamesTv.setText(group.toString());
        } else {
            shareMemberNamesTv.setText(group + "..." + MessageFormat.format(getString(R.string.total_user), count));
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Keeps the shown group name in sync when the group is renamed on another screen. This
        // reads the current shareGroupnEntity, so the event is ignored when no group is set.
        if (event.getMessage().equals(EventMsgIds.refreshShareGroupName) && shareGroupnEntity != null) {
            // The event data carries the new group name.
            shareGroupnEntity.tagName = event.getData().toString();
            shareGroupNameTv.setText(shareGroupnEntity.tagName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first so unregister runs only for the registration made in initPresenter.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
