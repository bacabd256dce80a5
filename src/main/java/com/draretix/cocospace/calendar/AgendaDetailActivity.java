/*
 * Shows one agenda entry read-only. initData takes the agenda id from the launching Intent and
 * asks AgendaPresenter for its details. setresult, the view callback for the fetched detail, fills
 * the title, time range, repeat and reminder labels, address, participants, share range and tag.
 * The repeat and reminder labels come from two lookup lists that initView fills and the bean's
 * codes index into, so those lists must be filled before setresult runs. The title-bar menu
 * becomes visible only for the creator and offers edit or delete; the exit callback posts the
 * deletion on EventBus and closes the screen, and a refreshCalendar message reloads the detail.
 */
package com.draretix.cocospace.calendar;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.MapActivity;
import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.bean.AgendaDetailBean;
import com.draretix.cocospace.calendar.Adapter.AgendaExecutorUserAdapter;
import com.draretix.cocospace.calendar.service.AgendaContact;
import com.draretix.cocospace.calendar.service.AgendaPresenter;
import com.draretix.cocospace.calendar.sharegroup.ShareUserListActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.FullyGridLayoutManager;
import com.draretix.cocospace.work.ChooseItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements AgendaContact.AgendaView so the presenter can push results and exit into it; clicks
 * and long clicks on the range row and address row arrive through the ButterKnife annotations on
 * onClick and onLongClick.
 */
public class AgendaDetailActivity extends CocoBaseActivity implements AgendaContact.AgendaView, View.OnClickListener, View.OnLongClickListener {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.alldayTv)
    TextView alldayTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.titleRightIv)
    ImageView titleRightIv;
    @BindView(R.id.titleRightTv)
    TextView titleRightTv;
    @BindView(R.id.titleRightLayout)
    LinearLayout titleRightLayout;
    @BindView(R.id.titleCenterTv)
    TextView titleCenterTv;
    @BindView(R.id.titleBarLayout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.titleBottomLinView)
    View titleBottomLinView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvReapet)
    TextView tvReapet;
    @BindView(R.id.tvWarn)
    TextView tvWarn;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.noRangeTv)
    TextView noRangeTv;
    @BindView(R.id.recyclerViewRange)
    RecyclerView recyclerViewRange;
    @BindView(R.id.addressIv)
    ImageView addressIv;
    @BindView(R.id.rangeTv)
    TextView rangeTv;
    @BindView(R.id.shareLayout)
    LinearLayout shareLayout;
    @BindView(R.id.shareGroupNameTv)
    TextView shareGroupNameTv;
    @BindView(R.id.rangeLayout)
    View rangeLayout;

    /**
     * Created in initPresenter and used both for fetching the detail and for the delete request.
     */
    AgendaPresenter _AgendaPresenter;
    /**
     * Agenda id: first read from the Intent extra "agendaid", then overwritten by the id of each
     * loaded result; it is used for edit, delete and refresh, and is posted with the delete event.
     */
    String agendaid;
    /**
     * Repeat labels in the order that repeatType indexes: 0 is no repetition, then every working
     * day, every day, every week, every month, and 5 is every year.
     */
    private List<ChooseItem> list = new ArrayList<>();
    /**
     * Reminder labels indexed by warnType: 0 is no reminder, 1 is at the start, 2 to 4 are 5, 15
     * and 30 minutes ahead, 5 is one hour and 6 is one day ahead.
     */
    private List<ChooseItem> remindlist = new ArrayList<>();
    /**
     * Title-bar menu icon handed over in getRightIvResourceId; the menu dialog anchors to it, and
     * its visibility follows the creator check.
     */
    private ImageView rightIv;
    private AgendaExecutorUserAdapter selectUserAdapter;
    private AgendaExecutorUserAdapter rangeUserAdapter;
    /**
     * Last loaded detail; it stays null until setresult receives a non-null bean, and the click
     * handlers read it.
     */
    private AgendaDetailBean agendaDetailBean;

    @Override
    public void refresh() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agenda_detail;
    }


    @Override
    protected int getRightIvResourceId(ImageView rightIv) {
        this.rightIv = rightIv;
        return R.mipmap.icon_more_gray;
    }

    @Override
    protected void setTitle(TextView titleCenterTv) {
        titleCenterTv.setText(R.string.agenda_detail);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        CocoDialogUtils.getInstance().showScreenDialog(this, rightIv, new String[]{getString(R.string.update_agenda), getString(R.string.delete_agenda)},
                new int[]{R.mipmap.icon_screen_edit, R.mipmap.icon_screen_delete}, (index, data) -> {
                    if (index == 0) {
                        Intent intent = new Intent(this, CreateagendaActivity.class);
                        intent.putExtra("agendaid", agendaid);
                        ActivityUtils.startActivity(intent);

                    } else {
                        CocoDialogUtils.getInstance().showDialog(this, getString(R.string.delete_agenda_tips),
                                (index1) -> {
                                    if (index1 == 1 && !TextUtils.isEmpty(agendaid)) {
                                        _AgendaPresenter.deleteagendadetail(agendaid, "1");
                                    }
                                });
                    }
                });

    }

    @Override
    protected void initPresenter() {
        _AgendaPresenter = new AgendaPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(true);
        recyclerView.requestFocus();
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setNestedScrollingEnabled(false);
        list.add(new ChooseItem(getString(R.string.no_repetition)));
        list.add(new ChooseItem(getString(R.string.every_working_day)));
        list.add(new ChooseItem(getString(R.string.every_day)));
        list.add(new ChooseItem(getString(R.string.every_week)));
        list.add(new ChooseItem(getString(R.string.every_month)));
        list.add(new ChooseItem(getString(R.string.every_year)));
        remindlist.add(new ChooseItem(getString(R.string.no_reminder)));
        remindlist.add(new ChooseItem(getString(R.string.begin_schedule)));
        remindlist.add(new ChooseItem(getString(R.string.minutes_in_advance_5)));
        remindlist.add(new ChooseItem(getString(R.string.minutes_in_advance_15)));
        remindlist.add(new ChooseItem(getString(R.string.minutes_in_advance_30)));
        remindlist.add(new ChooseItem(getString(R.string.hour_in_advance_1)));
        remindlist.add(new ChooseItem(getString(R.string.day_in_advance_1)));

        //加载人员
        recyclerView.setNestedScrollingEnabled(false);
        // Each participant cell gets 10dp of space below, to the right and above; WindowUtil
        // converts the dp value to pixels.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = WindowUtil.getInstance().dip2px(AgendaDetailActivity.this, 10);
                outRect.right = WindowUtil.getInstance().dip2px(AgendaDetailActivity.this, 10);
                outRect.top = WindowUtil.getInstance().dip2px(AgendaDetailActivity.this, 10);
            }
        });
        // Participants are laid out five per row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 5);
        recyclerView.setLayoutManager(manager);
        selectUserAdapter = new AgendaExecutorUserAdapter(new ArrayList<>());
        selectUserAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        selectUserAdapter.setNotDoAnimationCount(1);
        selectUserAdapter.isFirstOnly(false);
        recyclerView.setAdapter(selectUserAdapter);

        //分享范围
        FullyGridLayoutManager manager1 = new FullyGridLayoutManager(this, 5);
        recyclerViewRange.setLayoutManager(manager1);
        rangeUserAdapter = new AgendaExecutorUserAdapter(new ArrayList<>());
        rangeUserAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rangeUserAdapter.setNotDoAnimationCount(1);
        rangeUserAdapter.isFirstOnly(false);
        recyclerViewRange.setAdapter(rangeUserAdapter);
        recyclerViewRange.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = WindowUtil.getInstance().dip2px(AgendaDetailActivity.this, 10);
                outRect.right = WindowUtil.getInstance().dip2px(AgendaDetailActivity.this, 10);
                outRect.top = WindowUtil.getInstance().dip2px(AgendaDetailActivity.this, 10);
            }
        });


    }

    @Override
    protected void initData() {
        rightIv.setVisibility(View.GONE);
        agendaid = getIntent().getStringExtra("agendaid");
        _AgendaPresenter.getagendadetail(agendaid);
    }

    /**
     * 刷新
     *
     * @param event
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        // Null or empty messages are ignored. A refreshCalendar message, compared
        // case-insensitively, fetches the same agenda again.
        super.onMessageEvent(event);
        if (event == null || TextUtils.isEmpty(event.getMessage())) return;
        if (event.getMessage().equalsIgnoreCase(EventMsgIds.refreshCalendar)) {
            _AgendaPresenter.getagendadetail(agendaid);
        }
    }

    @Override
    protected void initListener() {
        //参与人
        selectUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            BasicUserInfo userInfo = adapter.getData().get(position);
            if (userInfo != null) {
                Intent intent = new Intent(this, PersonalDetailActivity.class);
                intent.putExtra("uid", userInfo.uid);
                startActivity(intent);
            }
        });
        //范围
        rangeUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            BasicUserInfo userInfo = adapter.getData().get(position);
            if (userInfo != null) {
                Intent intent = new Intent(this, PersonalDetailActivity.class);
                intent.putExtra("uid", userInfo.uid);
                startActivity(intent);
            }
        });

    }


    @Override
    public void showNetErrorView() {
        super.showNetErrorView();
    }

    @Override
    public void setresult(AgendaDetailBean agendaDetailBean) {
        if (agendaDetailBean != null) {
            this.agendaDetailBean = agendaDetailBean;
            tvTitle.setText(agendaDetailBean.title);
            agendaid = agendaDetailBean.id;
            // repeatType is a numeric string used as an index into list; for example, "3" shows
            // the every-week label.
            tvReapet.setText(list.get(Integer.valueOf(agendaDetailBean.repeatType)).title);
            //如果是创建者就显示编辑
            if (agendaDetailBean.creator.equalsIgnoreCase(Token.getUid())) {
                rightIv.setVisibility(View.VISIBLE);
            } else {
                //不是就隐藏
                rightIv.setVisibility(View.GONE);
            }

            //起始时间和结束时间
            String startdate = TimeUtils.getInstance().getShowDate(agendaDetailBean.startTime);
            String startweek = TimeUtils.getInstance().dateToWeek(this, agendaDetailBean.startTime);
            String enddate = TimeUtils.getInstance().getShowDate(agendaDetailBean.endTime);
            String endweek = TimeUtils.getInstance().dateToWeek(this, agendaDetailBean.endTime);

            // When allDay is 1, only dates and weekdays are shown; otherwise the time2Minute times
            // are added. If the start and end show the same date, everything fits on one line;
            // otherwise a dash ends the first line and the end goes on a second line.
            if (agendaDetailBean.allDay == 1) {
                //全天的
                if (startdate.equals(enddate)) {
                    tvTime.setText(startdate + "  " + startweek);
                } else {
                    tvTime.setText(startdate + "  " + startweek + "  -" + "\n" + enddate + "  " + endweek);
                }
                alldayTv.setVisibility(View.VISIBLE);
            } else {
                alldayTv.setVisibility(View.GONE);
                //非全天的
                String starttime = TimeUtils.getInstance().time2Minute(agendaDetailBean.startTime);
                String endtime = TimeUtils.getInstance().time2Minute(agendaDetailBean.endTime);
                if (startdate.equals(enddate)) {
                    tvTime.setText(startdate + "  " + startweek + "  " + starttime + " - " + endtime);
                } else {
                    tvTime.setText(startdate + "  " + startweek + "  " + starttime + " -" + "\n" + enddate + "  " + endweek + "  " + endtime);
                }
            }

            //提醒
            tvWarn.setText(remindlist.get(agendaDetailBean.warnType).title);
            //地址
            String address = agendaDetailBean.addressDetail;
            if (TextUtils.isEmpty(address)) {
                address = getString(R.string.unchoose_address);
            }
            tvAddress.setText(address);
            tvName.setText(agendaDetailBean.createName);
            tvRemark.setText(agendaDetailBean.remark);
            // The count is shown in full-width parentheses; for example, three collaborators shows
            // （3）.
            tvCount.setText("（" + agendaDetailBean.collaboratorList.size() + "）");
            //加载参与人
            selectUserAdapter.setNewData(agendaDetailBean.collaboratorList);
            // The map icon appears only when both coordinates are at least 1; any value below 1,
            // including zero, counts as no location.
            if (agendaDetailBean.longitude < 1 || agendaDetailBean.latitude < 1) {
                addressIv.setVisibility(View.GONE);
            } else {
                addressIv.setVisibility(View.VISIBLE);
            }


            //分享范围
            if (agendaDetailBean.shareMemberList != null) {
                rangeUserAdapter.setNewData(agendaDetailBean.shareMemberList);
                if (agendaDetailBean.shareMemberList == null || agendaDetailBean.shareMemberList.size() == 0) {
                    noRangeTv.setVisibility(View.VISIBLE);
                    rangeLayout.setVisibility(View.GONE);
                } else {
                    noRangeTv.setVisibility(View.GONE);
                    rangeLayout.setVisibility(View.VISIBLE);
                }

                // Up to three names are joined with 、. With more than three members, total_user is
                // formatted with the full count and appended; for example, five members shows
                // three names followed by that text built with 5.
                StringBuilder sb = new StringBuilder();
                int size = agendaDetailBean.shareMemberList.size() > 3 ? 3 : agendaDetailBean.shareMemberList.size();
                for (int i = 0; i < size; i++) {
                    if (TextUtils.isEmpty(sb)) {
                        sb.append(agendaDetailBean.shareMemberList.get(i).name);
                    } else {
                        sb.append("、").append(agendaDetailBean.shareMemberList.get(i).name);
                    }
                }
                if (agendaDetailBean.shareMemberList.size() > 3) {
                    rangeTv.setText(sb + MessageFormat.format(getString(R.string.total_user), agendaDetailBean.shareMemberList.size()));
                } else {
                    rangeTv.setText(sb);
                }
            } else {
                noRangeTv.setVisibility(View.GONE);
                rangeLayout.setVisibility(View.GONE);
            }

            //标签
            if (agendaDetailBean.calendarTag != null) {
                shareGroupNameTv.setText(agendaDetailBean.calendarTag.tagName);
                shareLayout.setVisibility(View.VISIBLE);
            } else {
                shareLayout.setVisibility(View.GONE);
            }

        } else {
            //如果为null,隐藏布局
            scrollView.setVisibility(View.GONE);
            showToast(R.string.agenda_is_deleted);
        }

    }

    @Override
    public void exit() {
        EventBus.getDefault().post(new MessageEvent(EventMsgIds.deleteCalendar, agendaid));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The check before unregistering pairs with the registration in initPresenter.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void hideLoading() {

    }

    @OnClick({R.id.rangeLayout, R.id.ll_address})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rangeLayout:
                //查看分享小组成员
                Intent intent = new Intent(this, ShareUserListActivity.class);
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) agendaDetailBean.shareMemberList);
                startActivity(intent);
                break;
            case R.id.ll_address:
                //查看地图
                if(agendaDetailBean!=null && agendaDetailBean.latitude > 0 && agendaDetailBean.longitude > 0){
                    Intent i =new Intent(AgendaDetailActivity.this, MapActivity.class);
                    i.putExtra("lng", agendaDetailBean.longitude);
                    i.putExtra("lat", agendaDetailBean.latitude);
                    i.putExtra("name", agendaDetailBean.addressDetail);
                    ActivityUtils.startActivity(i);
                }

                break;
                default:
        }


    }


    @OnLongClick(R.id.ll_address)
    public boolean onLongClick(View v) {
        switch (v.getId()){
            case R.id.ll_address:
                if(agendaDetailBean!=null){
                    if (!TextUtils.isEmpty(agendaDetailBean.addressDetail)) {
                        ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("simple text", agendaDetailBean.addressDetail);
                        cm.setPrimaryClip(mClipData);
                        showToast(R.string.address_copied);
                    }
                }
                break;
                default:
        }

        return true;
    }
}
