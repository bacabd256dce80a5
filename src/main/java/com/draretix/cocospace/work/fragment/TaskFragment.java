/*
 * Shows the user's tasks and agenda items in five collapsible lists: overdue, today, pending with
 * an end time, pending without one, and completed. A full load from the presenter fills every list
 * through setSelectTask. The "check more" footers then fetch further pages, five rows at a time,
 * and the paged callbacks append to one list. Ticking a row's checkbox sends a request and, on
 * success, moves the entity between lists locally. EventBus messages refresh the lists, complete a
 * row or delete a row. After most changes resetNormal pins the overdue, complete and today list
 * heights to their measured content, because nested scrolling is off and the outer layout does the
 * scrolling.
 */
package com.draretix.cocospace.work.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.calendar.AgendaDetailActivity;
import com.draretix.cocospace.calendar.CreateagendaActivity;
import com.draretix.cocospace.calendar.service.AgendaModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.view.DropAnim;
import com.draretix.cocospace.work.AppEntity;
import com.draretix.cocospace.work.CalendarAdapter;
import com.draretix.cocospace.work.CalendarEntity;
import com.draretix.cocospace.work.TimeZoneEntity;
import com.draretix.cocospace.work.service.WorkConstract;
import com.draretix.cocospace.work.service.WorkPresenter;
import com.draretix.cocospace.work.task.AddTaskActivity;
import com.draretix.cocospace.work.task.TaskDetailActivity;
import com.draretix.cocospace.work.task.service.TaskModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskFragment extends CocoBaseFragment implements WorkConstract.WorkView, View.OnClickListener {
    /**
     * One RecyclerView per section; each gets its own CalendarAdapter in initView, and the same
     * list is shared by the click, paging and event code.
     */
    RecyclerView todayRecycleView, overdueRecycleView, agencyRecycleView, completeRecycleView, agencyRecycleViewNoEndTime;
    TextView completeExpandTv, overdueExpandTv, agencyExpandTv, todayExpandTv, noEndTimeExpandTv;
    ImageView completeExpandIv, overdueExpandIv, agencyExpandIv, todayExpandIv, noEndTimeExpandIv;
    SmartRefreshLayout refreshLayout;
    LinearLayout completeLayout, overdueLayout, agencyLayout, toDayLayout;
    View completeExpandView, agencyExpandView, noEndTimeExpandView;
    View noDataView;
    View agencyViewNoEndTime;
    private WorkPresenter workPresenter;
    /**
     * Page counters for the paged requests; each starts at 1, is bumped by its footer click, and
     * is reset to 1 by refreshData.
     */
    int overduePage = 1;
    int agencyPage = 1, agencyPageNoEndTime = 1;
    private CalendarAdapter overdueAdapter, todayAdapter, agencyAdapter, completeAdapter, agencyNoEndTimeAdapter;
    /**
     * Footers built once in initView and reused by the paged agency callbacks; setSelectTask
     * builds fresh footers of its own instead.
     */
    private View agencyFooterView,agencyNoEndTimeFooterView;
    private int completePage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_task_layout;
    }

    @Override
    protected void initView() {
        // Load-more is off because paging is done by the tappable footers, not by pulling up.
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(false);

        agencyFooterView = LayoutInflater.from(getContext()).inflate(R.layout.check_more_layout, null);
        agencyNoEndTimeFooterView = LayoutInflater.from(getContext()).inflate(R.layout.check_more_layout, null);

        // Nested scrolling is disabled so the lists scroll with the outer layout; that is also why
        // resetNormal sets their heights explicitly.
        overdueRecycleView.setNestedScrollingEnabled(false);
        todayRecycleView.setNestedScrollingEnabled(false);
        agencyRecycleView.setNestedScrollingEnabled(false);
        completeRecycleView.setNestedScrollingEnabled(false);
        agencyRecycleViewNoEndTime.setNestedScrollingEnabled(false);

        overdueRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // All five adapters get the same setup: an empty list, an alpha fade-in when rows appear,
        // no animation for the first row, and animation on every bind rather than only the first.
        overdueAdapter = new CalendarAdapter(new ArrayList<>());
        overdueAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        overdueAdapter.setNotDoAnimationCount(1);
        overdueAdapter.isFirstOnly(false);
        overdueRecycleView.setAdapter(overdueAdapter);

        todayRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        todayAdapter = new CalendarAdapter(new ArrayList<>());
        todayAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        todayAdapter.setNotDoAnimationCount(1);
        todayAdapter.isFirstOnly(false);
        todayRecycleView.setAdapter(todayAdapter);

        agencyRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        agencyAdapter = new CalendarAdapter(new ArrayList<>());
        agencyAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        agencyAdapter.setNotDoAnimationCount(1);
        agencyAdapter.isFirstOnly(false);
        agencyRecycleView.setAdapter(agencyAdapter);

        agencyRecycleViewNoEndTime.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        agencyNoEndTimeAdapter = new CalendarAdapter(new ArrayList<>());
        agencyNoEndTimeAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        agencyNoEndTimeAdapter.setNotDoAnimationCount(1);
        agencyNoEndTimeAdapter.isFirstOnly(false);
        agencyRecycleViewNoEndTime.setAdapter(agencyNoEndTimeAdapter);

        completeRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        completeAdapter = new CalendarAdapter(new ArrayList<>());
        completeAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        completeAdapter.setNotDoAnimationCount(1);
        completeAdapter.isFirstOnly(false);

        completeRecycleView.setAdapter(completeAdapter);
    }

    @Override
    protected void setTitle(TextView tvTitle) {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    protected void initPresenter() {
        // The presenter calls back into this fragment through the WorkView methods below; the
        // EventBus registration is undone in onDestroy.
        workPresenter = new WorkPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh resets every page counter and reloads all lists.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshData();
        });

        // The last argument selects the target list: 1 for pending rows with an end time, 2 for
        // those without one.
        agencyFooterView.setOnClickListener(v -> {
            agencyPage++;
            workPresenter.getSelectAgencyPage(agencyPage, 5, 1);
        });

        agencyNoEndTimeFooterView.setOnClickListener(v -> {
            agencyPageNoEndTime++;
            workPresenter.getSelectAgencyPage(agencyPageNoEndTime, 5, 2);
        });

        // Each adapter passes its own type code so updateStatus knows which list the tapped row
        // came from.
        overdueAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            itemClick(adapter, view, position, 0);
        });

        agencyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            itemClick(adapter, view, position, 1);
        });

        agencyNoEndTimeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            itemClick(adapter, view, position, 2);
        });

        completeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            itemClick(adapter, view, position, 3);
        });

        todayAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            itemClick(adapter, view, position, 4);
        });
    }

    // adapterType: 0 overdue, 1 agency, 2 agency without end time, 3 complete, 4 today
    private void itemClick(BaseQuickAdapter adapter, View view, int position, int adapterType) {
        // Routes by the id of the child view that was tapped inside the row; taps on any other
        // child are ignored.
        int id = view.getId();
        if (id == R.id.checkbox) {
            updateStatus(adapter, position, adapterType);
        } else if (id == R.id.contentLayout) {
            toDetail(adapter, position);
        } else if (id == R.id.editIv) {
            toEditTask(adapter, position);
        } else if (id == R.id.deleteIv) {
            showDeleteDialog(adapter, position);
        }
    }

    /**
     * Toggles a row between done and not done. The new status decides which list the entity goes
     * to: status 1 goes to the top of the complete list, status 2 to overdue, and the rest go to
     * no-end-time, today or pending. Local lists change only after the server reports success.
     */
    private void updateStatus(BaseQuickAdapter adapter, int position, int adapterType) {
        CalendarEntity rpCalendarEntity = (CalendarEntity) adapter.getItem(position);
        // The UI is changed only inside this callback, so a failed request leaves every list as it
        // was and shows the server message.
        TaskModel.getInstance().updateTotalProgress(rpCalendarEntity.id, 2, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                // finishFlag flips between 0 and 1; status is then derived from the new flag.
                rpCalendarEntity.finishFlag = rpCalendarEntity.finishFlag == 0 ? 1 : 0;
                // An empty timeLabel marks an item with no end time; it alternates only between
                // status 1 and 3.
                if (TextUtils.isEmpty(rpCalendarEntity.timeLabel)) {
                    if (rpCalendarEntity.finishFlag == 1)
                        rpCalendarEntity.status = 1;
                    else
                        rpCalendarEntity.status = 3;
                } else {
                    if (rpCalendarEntity.finishFlag == 1) {
                        rpCalendarEntity.status = 1;
                    } else {
                        // With an end time, an unfinished row whose end time has passed alternates
                        // between 2 and 1, and one still in the future alternates between 0 and 1.
                        if ((rpCalendarEntity.endTime - System.currentTimeMillis()) <= 0) {
                            //过期
                            rpCalendarEntity.status = rpCalendarEntity.status == 2 ? 1 : 2;
                        } else {
                            rpCalendarEntity.status = rpCalendarEntity.status == 0 ? 1 : 0;
                        }
                    }
                }

                // Status 1 means completed: the entity is put at the top of the complete list and
                // removed from the list it came from, and that section is hidden once it is empty.
                if (rpCalendarEntity.status == 1) {
                    completeAdapter.addData(0, rpCalendarEntity);
                    completeLayout.setVisibility(View.VISIBLE);

                    if (adapterType == 0) {
                        overdueAdapter.remove(position);
                        if (overdueAdapter.getData().size() == 0) {
                            overdueLayout.setVisibility(View.GONE);
                        }
                    } else if (adapterType == 1) {
                        agencyAdapter.remove(position);
                        // The pending header covers both pending lists, so it is hidden only when
                        // both are empty.
                        if (agencyAdapter.getData().size() == 0 && agencyNoEndTimeAdapter.getData().size() == 0)
                            agencyLayout.setVisibility(View.GONE);
                    } else if (adapterType == 2) {
                        agencyNoEndTimeAdapter.remove(position);
                        if (agencyNoEndTimeAdapter.getData().size() == 0) {
                            agencyViewNoEndTime.setVisibility(View.GONE);
                        }
                    } else if (adapterType == 4) {
                        todayAdapter.remove(position);
                        if (todayAdapter.getData().size() == 0)
                            toDayLayout.setVisibility(View.GONE);
                    }

                } else {
                    // Any other status means the row was un-ticked: it leaves the complete list at
                    // the tapped position and goes back to a pending section.
                    completeAdapter.remove(position);
                    if (rpCalendarEntity.status == 2) {
                        overdueAdapter.addData(0, rpCalendarEntity);
                        overdueLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (TextUtils.isEmpty(rpCalendarEntity.timeLabel)) {
                            agencyNoEndTimeAdapter.addData(0, rpCalendarEntity);

                            agencyViewNoEndTime.setVisibility(View.VISIBLE);
                            agencyLayout.setVisibility(View.VISIBLE);
                        } else {
                            // Both sides are formatted as day strings, so an end time anywhere in
                            // the current day sends the row to the today list and a later day
                            // sends it to pending.
                            if (TimeUtils.getInstance().getNowDate().equalsIgnoreCase(TimeUtils.getInstance().time2DataDay(rpCalendarEntity.endTime))) {
                                todayAdapter.addData(0, rpCalendarEntity);
                                toDayLayout.setVisibility(View.VISIBLE);
                            } else {
                                agencyLayout.setVisibility(View.VISIBLE);
                                agencyAdapter.addData(0, rpCalendarEntity);
                            }
                        }
                    }
                }
                // Row counts changed, so the fixed list heights are measured again.
                resetNormal();
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });

    }

    /**
     * Only rows with itemType 1 or 3 open a detail screen; a type of 1 opens the agenda screen and
     * any other type opens the task screen, each with the id under its own extra key.
     */
    private void toDetail(BaseQuickAdapter adapter, int position) {
        CalendarEntity calendarEntity = (CalendarEntity) adapter.getData().get(position);
        if (calendarEntity != null) {
            if (calendarEntity.itemType == 1 || calendarEntity.itemType == 3) {
                if (calendarEntity.type == 1) {
                    //跳转日程详情
                    Intent intent = new Intent(getActivity(), AgendaDetailActivity.class);
                    intent.putExtra("agendaid", calendarEntity.id);
                    ActivityUtils.startActivity(intent);
                } else {
                    //跳转到任务详情
                    Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                    intent.putExtra("taskId", calendarEntity.id);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Editing is offered only when urlType is 4 and itemType is not 2. The agenda or task editor
     * is chosen by type, just as in toDetail.
     */
    private void toEditTask(BaseQuickAdapter adapter, int position) {
        CalendarEntity calendarEntity = (CalendarEntity) adapter.getData().get(position);
        if (calendarEntity != null) {
            if (calendarEntity.urlType == 4 && calendarEntity.getItemType() != 2) {
                if (calendarEntity.type == 1) {
                    //跳转到编辑日程
                    Intent intent = new Intent(getActivity(), CreateagendaActivity.class);
                    intent.putExtra("agendaid", calendarEntity.id);
                    ActivityUtils.startActivity(intent);
                } else {
                    //跳转到编辑任务
                    Intent intent = new Intent(getActivity(), AddTaskActivity.class);
                    intent.putExtra("taskId", calendarEntity.id);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Asks for confirmation and, on choice 1, deletes the item on the server, passing "1" for
     * agenda items and "2" for tasks.
     */
    private void showDeleteDialog(BaseQuickAdapter adapter, int position) {
        CalendarEntity calendarEntity = (CalendarEntity) adapter.getData().get(position);
        if (calendarEntity == null) return;

        CocoDialogUtils.getInstance().showDialog(getActivity(), getString(R.string.delete_dialog), viewNo -> {
            if (viewNo == 1) {
                AgendaModel.getInstance().delTask(calendarEntity.id, calendarEntity.type == 1 ? "1" : "2", (code, msg, data) -> {
                    if (code == HttpResponseCode.success) {
                        // The rows are not removed here: the posted deleteCalendar event comes
                        // back to onMessageEvent, which removes the id from every list.
                        EventBus.getDefault().post(new MessageEvent(EventMsgIds.deleteCalendar, calendarEntity.id));
                    } else {
                        CocoToastUtils.getInstance().showToastNormal(msg);
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // The first load fetches all five sections in one call, answered by setSelectTask.
        workPresenter.getSelectTask();
    }

    @Override
    public void setSelectTimeZone(List<TimeZoneEntity> timeZoneEntityList) {

    }

    @Override
    public void setShareSelectTimeZone(List<TimeZoneEntity> timeZoneEntityList) {

    }

    @Override
    public void setShareCalendarList(List<CalendarEntity> calendarEntityList) {

    }

    @Override
    public void setScheduleList(List<CalendarEntity> calendarEntityList) {

    }

    @Override
    public void setAppList(List<AppEntity> appEntityList) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void setSearchCalendar(List<CalendarEntity> calenderEntityList) {

    }

    /**
     * Handles a further page of overdue rows. A full page of five is inserted at getItemCount() -
     * 1, so the footer stays in place. A shorter page means no more data, so the footer is dropped
     * and the rows are appended.
     */
    @Override
    public void setOverdueTaskList(List<CalendarEntity> calenderEntityList) {
        refreshLayout.finishRefresh();
        if (calenderEntityList.size() >= 5) {
            overdueAdapter.addData(overdueAdapter.getItemCount() - 1, calenderEntityList);
        } else {
            overdueAdapter.removeAllFooterView();
            overdueAdapter.addData(calenderEntityList);
        }

        resetNormal();
    }

    private void addOverdueFooter() {
        // Returns early when the fragment is detached, since inflating needs a Context.
        if (getContext() == null) return;
        // A new footer is inflated on each call. It requests the next overdue page of five rows.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.check_more_layout, null);
        footerView.setOnClickListener(v -> {
            overduePage++;
            workPresenter.getSelectBeOverduePage(overduePage, 5);
        });
        overdueAdapter.removeAllFooterView();
        overdueAdapter.addFooterView(footerView);
    }

    @Override
    public void setSelectFinishPage(List<CalendarEntity> calendarEntityList) {
        // Same paging rule as the overdue list: five or more rows keep the footer, and fewer
        // remove it.
        if (calendarEntityList.size() >= 5) {
            completeAdapter.addData(completeAdapter.getItemCount() - 1, calendarEntityList);
        } else {
            completeAdapter.removeAllFooterView();
            completeAdapter.addData(calendarEntityList);
        }
        resetNormal();
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Rebuilds every section from a full load. Each section is shown only if its list is non-empty
     * and gets a "check more" footer when it holds five or more rows. The empty-state view is
     * decided by noData at the end.
     */
    @Override
    public void setSelectTask(List<CalendarEntity> todayTasks, List<CalendarEntity> beExpiredTask, List<CalendarEntity> agencyTasks, List<CalendarEntity> agencyTasksNoEndTime, List<CalendarEntity> completeTasks) {
        refreshLayout.finishRefresh();

        // noData becomes true only when the overdue list is empty. Any later non-empty section
        // sets it back to false. For example, no overdue rows and two today rows end with the
        // empty view hidden.
        boolean noData = false;
        // Old footers are cleared before new data is set, so a reload that returns fewer than five
        // rows leaves no stale footer.
        overdueAdapter.removeAllFooterView();
        if (beExpiredTask != null && beExpiredTask.size() != 0) {
            overdueLayout.setVisibility(View.VISIBLE);
            overdueAdapter.setNewData(beExpiredTask);
            if (beExpiredTask.size() >= 5) {
                addOverdueFooter();
            }
            noData = false;
        } else {
            overdueLayout.setVisibility(View.GONE);
            noData = true;
        }

        if (agencyTasks != null && agencyTasks.size() != 0) {
            agencyLayout.setVisibility(View.VISIBLE);
            noData = false;
        } else {
            agencyLayout.setVisibility(View.GONE);
        }

        // The agency list's data is replaced even when the new list is null or empty, which clears
        // rows left from an earlier load.
        agencyAdapter.removeAllFooterView();
        agencyAdapter.setNewData(agencyTasks);
        if (agencyTasks != null && agencyTasks.size() >= 5) {
            View footerView = LayoutInflater.from(getContext()).inflate(R.layout.check_more_layout, null);
            footerView.setOnClickListener(v -> {
                agencyPage++;
                workPresenter.getSelectAgencyPage(agencyPage, 5, 1);
            });
            agencyAdapter.removeAllFooterView();
            agencyAdapter.addFooterView(footerView);
        }

        if (agencyTasksNoEndTime != null && agencyTasksNoEndTime.size() != 0) {
            agencyViewNoEndTime.setVisibility(View.VISIBLE);
            noData = false;
        } else {
            agencyViewNoEndTime.setVisibility(View.GONE);
        }
        agencyNoEndTimeAdapter.removeAllFooterView();
        agencyNoEndTimeAdapter.setNewData(agencyTasksNoEndTime);
        if (agencyTasksNoEndTime != null && agencyTasksNoEndTime.size() >= 5) {
            // Shown again here, though the check above already made it visible for any non-empty
            // list.
            agencyViewNoEndTime.setVisibility(View.VISIBLE);
            View footerView = LayoutInflater.from(getContext()).inflate(R.layout.check_more_layout, null);
            footerView.setOnClickListener(v -> {
                agencyPageNoEndTime++;
                workPresenter.getSelectAgencyPage(agencyPageNoEndTime, 5, 2);
            });
            agencyNoEndTimeAdapter.removeAllFooterView();
            agencyNoEndTimeAdapter.addFooterView(footerView);
        }

        if (todayTasks != null && todayTasks.size() != 0) {
            toDayLayout.setVisibility(View.VISIBLE);
            noData = false;
        } else {
            toDayLayout.setVisibility(View.GONE);
        }
        // The today list is never paged, so it never gets a footer.
        todayAdapter.setNewData(todayTasks);

        completeAdapter.removeAllFooterView();
        completeAdapter.setNewData(completeTasks);
        if (completeTasks != null && completeTasks.size() != 0) {
            completeLayout.setVisibility(View.VISIBLE);
            if (completeTasks.size()>=5){
                // If the fragment has been detached, this returns before the empty-state check and
                // resetNormal run.
                if (getContext()==null)return;
                View footerView = LayoutInflater.from(getContext()).inflate(R.layout.check_more_layout, null);
                footerView.setOnClickListener(v -> {
                    completePage++;
                    workPresenter.getSelectFinishPage(completePage, 5);
                });
                completeAdapter.removeAllFooterView();
                completeAdapter.addFooterView(footerView);
            }
            // Toggles the complete list each time completed rows arrive; whether it ends up open
            // or closed depends on its state before this load.
            expandView(completeRecycleView, completeExpandIv, completeExpandTv);

            noData = false;
        } else {
            completeLayout.setVisibility(View.GONE);

        }

        if (noData) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
        resetNormal();
    }


    @Override
    public void setSelectAgencyPage(List<CalendarEntity> agencyPages) {
        // The footer is removed first so new rows never land after it. It is put back on the
        // first page, and on later pages when a full page came back.
        agencyAdapter.removeAllFooterView();
        // Page 1 gets a footer from three rows upward, and later pages only from five. For
        // example, a second page of four rows is appended with no footer, which ends paging.
        if (agencyPage == 1) {
            agencyAdapter.setNewData(agencyPages);
            if (agencyPages.size() >= 3) {
                agencyAdapter.addFooterView(agencyFooterView);
            }
        } else {
            agencyAdapter.addData(agencyPages);
            if (agencyPages.size() >= 5) {
                agencyAdapter.addFooterView(agencyFooterView);
            }
        }
        checkAgencyData();
    }

    @Override
    public void setSelectAgencyPageNoEndTime(List<CalendarEntity> agencyPages) {
        agencyNoEndTimeAdapter.removeAllFooterView();
        // Here page 1 gets a footer only when exactly three rows come back; later pages need five,
        // as in the list with end times.
        if (agencyPageNoEndTime == 1) {
            agencyNoEndTimeAdapter.setNewData(agencyPages);
            if (agencyPages != null && agencyPages.size() != 0) {
                agencyViewNoEndTime.setVisibility(View.VISIBLE);
                if (agencyPages.size() == 3) {
                    agencyNoEndTimeAdapter.addFooterView(agencyNoEndTimeFooterView);
                }
            } else {
                agencyViewNoEndTime.setVisibility(View.GONE);
            }
        } else {
            agencyNoEndTimeAdapter.addData(agencyPages);
            if (agencyPages.size() >= 5) {
                agencyNoEndTimeAdapter.addFooterView(agencyNoEndTimeFooterView);
            }
        }
        // The shared pending header depends on both pending lists, so it is checked after either
        // one changes.
        checkAgencyData();
    }

    @Override
    public void exit() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initPresenter so the bus holds no reference to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The counters must be reset before the reload, because the footer handlers increment them to
     * request the next page.
     */
    private void refreshData() {
        overduePage = 1;
        agencyPage = 1;
        agencyPageNoEndTime = 1;
        completePage = 1;
        workPresenter.getSelectTask();
    }

    /**
     * Keeps the shared pending header visible while either pending list has rows.
     */
    private void checkAgencyData() {
        if (agencyAdapter.getData().size() == 0 && agencyNoEndTimeAdapter.getData().size() == 0) {
            agencyLayout.setVisibility(View.GONE);
        } else {
            agencyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles three messages: refreshCalendar reloads everything, completeTask moves one row to
     * the complete list, and deleteCalendar removes an id from every list. Ids are compared
     * case-insensitively.
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (event.getMessage().equalsIgnoreCase(EventMsgIds.refreshCalendar)) {
            refreshData();
        } else if (event.getMessage().equalsIgnoreCase(EventMsgIds.completeTask)) {
            // The id is looked up in overdue, today, pending and then no-end-time order. The first
            // match is marked completed and removed, and the later searches are skipped.
            CalendarEntity rpCalendarEntity = null;
            String taskId = (String) event.getData();

            // Each loop breaks right after its remove, so the count taken before the loop is never
            // used on the shorter list.
            int count = overdueAdapter.getData().size();
            for (int i = 0; i < count; i++) {
                CalendarEntity calendarEntity = overdueAdapter.getData().get(i);
                if (taskId.equalsIgnoreCase(calendarEntity.id)) {
                    rpCalendarEntity = overdueAdapter.getItem(i);
                    rpCalendarEntity.status = 1;
                    rpCalendarEntity.finishFlag = 1;
                    overdueAdapter.remove(i);
                    if (overdueAdapter.getData().size() == 0) {
                        overdueLayout.setVisibility(View.GONE);
                    }
                    break;
                }
            }

            if (rpCalendarEntity == null) {
                count = todayAdapter.getData().size();
                for (int i = 0; i < count; i++) {
                    CalendarEntity calendarEntity = todayAdapter.getData().get(i);
                    if (taskId.equalsIgnoreCase(calendarEntity.id)) {
                        rpCalendarEntity = todayAdapter.getItem(i);
                        rpCalendarEntity.status = 1;
                        rpCalendarEntity.finishFlag = 1;


                        todayAdapter.remove(i);
                        if (todayAdapter.getData().size() == 0) {
                            toDayLayout.setVisibility(View.GONE);
                        }
                        break;
                    }
                }
            }

            if (rpCalendarEntity == null) {
                count = agencyAdapter.getData().size();
                for (int i = 0; i < count; i++) {
                    CalendarEntity calendarEntity = agencyAdapter.getData().get(i);
                    if (taskId.equalsIgnoreCase(calendarEntity.id)) {
                        rpCalendarEntity = agencyAdapter.getItem(i);
                        rpCalendarEntity.status = 1;
                        rpCalendarEntity.finishFlag = 1;
                        agencyAdapter.remove(i);
                        if (agencyNoEndTimeAdapter.getData().size() == 0 && agencyAdapter.getData().size() == 0) {
                            agencyLayout.setVisibility(View.GONE);
                        }
                        break;
                    }
                }
            }

            if (rpCalendarEntity == null) {
                count = agencyNoEndTimeAdapter.getData().size();
                for (int i = 0; i < count; i++) {
                    CalendarEntity calendarEntity = agencyNoEndTimeAdapter.getData().get(i);
                    if (taskId.equalsIgnoreCase(calendarEntity.id)) {
                        rpCalendarEntity = agencyNoEndTimeAdapter.getItem(i);
                        rpCalendarEntity.status = 1;
                        rpCalendarEntity.finishFlag = 1;
                        agencyNoEndTimeAdapter.remove(i);
                        if (agencyNoEndTimeAdapter.getData().size() == 0) {
                            agencyViewNoEndTime.setVisibility(View.GONE);
                        }

                        if (agencyNoEndTimeAdapter.getData().size() == 0 && agencyAdapter.getData().size() == 0) {
                            agencyLayout.setVisibility(View.GONE);
                        }
                        break;
                    }
                }
            }

            // An id found in no list changes nothing but the height pass; a found one goes to the
            // top of the complete list.
            if (rpCalendarEntity != null) {
                completeAdapter.addData(0, rpCalendarEntity);
                completeLayout.setVisibility(View.VISIBLE);
            }
            resetNormal();
        } else if (event.getMessage().equalsIgnoreCase(EventMsgIds.deleteCalendar)) {
            // Unlike completeTask, deletion checks every list, so the id is removed from each list
            // that holds it.
            String taskId = (String) event.getData();
            int size = overdueAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                CalendarEntity calendarEntity = overdueAdapter.getData().get(i);
                if (taskId.equalsIgnoreCase(calendarEntity.id)) {
                    overdueAdapter.remove(i);
                    break;
                }
            }
            // An emptied section also loses its footer, so it cannot request pages for rows that
            // are gone.
            if (overdueAdapter.getData().size() == 0) {
                overdueAdapter.removeAllFooterView();
                overdueLayout.setVisibility(View.GONE);
            }

            size = todayAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                CalendarEntity calendarEntity = todayAdapter.getData().get(i);
                if (taskId.equalsIgnoreCase(calendarEntity.id)) {
                    todayAdapter.remove(i);
                    break;
                }
            }
            if (todayAdapter.getData().size() == 0) {
                todayAdapter.removeAllFooterView();
                toDayLayout.setVisibility(View.GONE);
            }

            size = completeAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                CalendarEntity calendarEntity = completeAdapter.getData().get(i);
                if (taskId.equalsIgnoreCase(calendarEntity.id)) {
                    completeAdapter.remove(i);
                    break;
                }
            }
            if (completeAdapter.getData().size() == 0) {
                completeAdapter.removeAllFooterView();
                completeLayout.setVisibility(View.GONE);
            }

            size = agencyAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                CalendarEntity calendarEntity = agencyAdapter.getData().get(i);
                if (taskId.equalsIgnoreCase(calendarEntity.id)) {
                    agencyAdapter.remove(i);
                    break;
                }
            }

            size = agencyNoEndTimeAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                CalendarEntity calendarEntity = agencyNoEndTimeAdapter.getData().get(i);
                if (taskId.equalsIgnoreCase(calendarEntity.id)) {
                    agencyNoEndTimeAdapter.remove(i);
                    break;
                }
            }

            if (agencyNoEndTimeAdapter.getData().size() == 0) {
                agencyViewNoEndTime.setVisibility(View.GONE);
            }

            // The pending header is hidden only when both pending lists are empty, and the agency
            // footer goes once its own list is empty.
            if (agencyAdapter.getData().size() == 0) {
                agencyAdapter.removeAllFooterView();
                if (agencyNoEndTimeAdapter.getData().size() == 0)
                    agencyLayout.setVisibility(View.GONE);
            }
            resetNormal();
        }
    }

    /**
     * Each section header toggles its own list, arrow icon and label.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.completeExpandView:
                expandView(completeRecycleView, completeExpandIv, completeExpandTv);
                break;
            case R.id.overdueExpandView:
                expandView(overdueRecycleView, overdueExpandIv, overdueExpandTv);
                break;
            case R.id.agencyExpandView:
                expandView(agencyRecycleView, agencyExpandIv, agencyExpandTv);
                break;
            case R.id.todayExpandView:
                expandView(todayRecycleView, todayExpandIv, todayExpandTv);
                break;
            case R.id.noEndTimeExpandView:
                expandView(agencyRecycleViewNoEndTime, noEndTimeExpandIv, noEndTimeExpandTv);
                break;
        }
    }

    /**
     * The current visibility picks the direction: a visible list animates closed, and a hidden one
     * opens to its measured full height.
     */
    private void expandView(View view, ImageView imageView, TextView textView) {
        if (view.getVisibility() == View.VISIBLE) {
            DropAnim.getInstance().animateClose(view);
            textView.setText(R.string.expand);
            imageView.setImageResource(R.mipmap.icon_arrow_bottom);
        } else {
            DropAnim.getInstance().animateOpen(view, getHeight(view));
            textView.setText(R.string.retract);
            imageView.setImageResource(R.mipmap.icon_arrow_top);
        }
    }

    public void expandCompleteView() {
        // Simulates a tap on the complete header, running whatever click listener that view has.
        completeExpandView.performClick();
    }

    /**
     * True while the completed list is shown, as opposed to collapsed.
     */
    public boolean getCompleteStatus() {
        return completeRecycleView.getVisibility() == View.VISIBLE;
    }

    /**
     * Measuring with UNSPECIFIED specs gives the content's natural height, unconstrained by the
     * parent. The density read here is not used in the result.
     */
    private int getHeight(View view) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float scale = dm.density;
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * Only the overdue, complete and today lists are resized here; the two pending lists keep
     * their layout heights.
     */
    private void resetNormal() {
        ViewGroup.LayoutParams layoutParams = overdueRecycleView.getLayoutParams();
        layoutParams.height = getHeight(overdueRecycleView);
        overdueRecycleView.setLayoutParams(layoutParams);

        layoutParams = completeRecycleView.getLayoutParams();
        layoutParams.height = getHeight(completeRecycleView);
        completeRecycleView.setLayoutParams(layoutParams);

        layoutParams = todayRecycleView.getLayoutParams();
        layoutParams.height = getHeight(todayRecycleView);
        todayRecycleView.setLayoutParams(layoutParams);
    }
}
