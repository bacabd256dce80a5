/*
 * Shows a user's calendar entries in two collapsible lists: pending ones in the agency list and
 * finished ones in the complete list. TaskPresenter loads pages and hands them back through
 * setTaskAgencyList and setTaskFinishList. The page counters decide whether a result replaces or
 * extends a list, and a "check more" footer asks for the next page. Row taps toggle completion
 * through TaskModel, open detail or edit screens, or delete through AgendaModel. Deletion,
 * completion and refresh messages arrive over EventBus in onMessageEvent. Each list change ends in
 * resetNormal, which sets both RecyclerViews to their full content height.
 */
package com.draretix.cocospace.work.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.calendar.AgendaDetailActivity;
import com.draretix.cocospace.calendar.CreateagendaActivity;
import com.draretix.cocospace.calendar.service.AgendaModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.view.DropAnim;
import com.draretix.cocospace.work.CalendarAdapter;
import com.draretix.cocospace.work.CalendarEntity;
import com.draretix.cocospace.work.task.AddTaskActivity;
import com.draretix.cocospace.work.task.TaskDetailActivity;
import com.draretix.cocospace.work.task.TaskEntity;
import com.draretix.cocospace.work.task.arrange.CreatorUserEntity;
import com.draretix.cocospace.work.task.service.TaskContract;
import com.draretix.cocospace.work.task.service.TaskModel;
import com.draretix.cocospace.work.task.service.TaskPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonTaskFragment extends CocoBaseFragment implements View.OnClickListener, TaskContract.TaskView {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.agencyRecycleView)
    RecyclerView agencyRecycleView;
    @BindView(R.id.agencyExpandTv)
    TextView agencyExpandTv;
    @BindView(R.id.agencyExpandIv)
    ImageView agencyExpandIv;
    @BindView(R.id.completeExpandIv)
    ImageView completeExpandIv;
    @BindView(R.id.completeExpandTv)
    TextView completeExpandTv;
    @BindView(R.id.completeRecycleView)
    RecyclerView completeRecycleView;
    @BindView(R.id.completeLayout)
    LinearLayout completeLayout;
    @BindView(R.id.agencyLayout)
    LinearLayout agencyLayout;

    /**
     * Entries move between these two adapters as their completion state changes, always added at
     * index 0.
     */
    private CalendarAdapter completeAdapter, agencyAdapter;
    private TaskPresenter taskPresenter;
    /**
     * Pages are 1-based: page 1 replaces an adapter's data and any later page appends to it.
     */
    private int agencyPage = 1;
    private int finishPage = 1;
    /**
     * Read from the bundle key "type"; initData starts loading only for the values 1 and 3.
     */
    private int queryType;
    /**
     * Sent with every page request; set only through setUid.
     */
    private String uid;
    private String creator;
    /**
     * Each list gets its own inflated footer, because one View can have only one parent.
     */
    private View agencyFooter, finishFooter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_common_task_layout;
    }

    @Override
    protected void initView() {
        // The lists do not scroll by themselves; resetNormal gives each one its full height so the
        // outer layout scrolls the whole content.
        agencyRecycleView.setNestedScrollingEnabled(false);
        completeRecycleView.setNestedScrollingEnabled(false);
        // Pull to refresh and load more are both off, so paging happens only through the footer
        // clicks.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        completeAdapter = new CalendarAdapter(new ArrayList<>(),true);
        agencyAdapter = new CalendarAdapter(new ArrayList<>(),true);

        initAdapter(agencyRecycleView, agencyAdapter);
        initAdapter(completeRecycleView, completeAdapter);
        agencyFooter = LayoutInflater.from(getContext()).inflate(R.layout.check_more_layout, null);
        finishFooter = LayoutInflater.from(getContext()).inflate(R.layout.check_more_layout, null);

    }

    @Override
    protected void initPresenter() {
        taskPresenter = new TaskPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setTitle(TextView titleTv) {

    }

    @Override
    protected void initListener() {

        agencyFooter.setOnClickListener(v -> {
            // The counter goes up before the request, so the reply arrives with a page above 1 and
            // is appended, not used to replace the list.
            agencyPage++;
            taskPresenter.selectTaskAgencyPage(agencyPage, queryType, uid,creator);
        });

        finishFooter.setOnClickListener(v -> {
            finishPage++;
            taskPresenter.selectTaskFinishPage(finishPage, queryType, uid,creator);
        });

        // The last argument marks the source list (1 for agency, 3 for complete); updateStatus
        // checks for 1 when it removes an item from the agency list.
        agencyAdapter.setOnItemChildClickListener((adapter, view, position) -> itemClick(adapter, view, position, 1));
        completeAdapter.setOnItemChildClickListener((adapter, view, position) -> itemClick(adapter, view, position, 3));

    }

    private void itemClick(BaseQuickAdapter adapter, View view, int position, int type) {
        if (view.getId() == R.id.checkbox) {
            updateStatus(adapter, position, type);
        } else if (view.getId() == R.id.contentLayout) {
            toDetail(adapter, position);
        } else if (view.getId() == R.id.editIv) {
            toEditTask(adapter, position);
        } else if (view.getId() == R.id.deleteIv) {
            showDeleteDialog(adapter, position);
        }
    }

    /**
     * Sends updateTotalProgress with the value 2 for the entry and, on success, flips finishFlag
     * and works out a new status. Status 1 sends the entry to the complete list; any other status
     * sends it to the agency list. For example, an entry with a timeLabel and status 1 is
     * unchecked after its endTime has passed: finishFlag becomes 0 and status becomes 2, so it
     * leaves the list it was in and moves to the top of the agency list. Before endTime it would
     * get status 0 instead.
     */
    private void updateStatus(BaseQuickAdapter adapter, int position, int type) {
        CalendarEntity entity = (CalendarEntity) adapter.getItem(position);
        TaskModel.getInstance().updateTotalProgress(entity.id,2, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                entity.finishFlag = entity.finishFlag == 0 ? 1 : 0;
                if (TextUtils.isEmpty(entity.timeLabel)) {
                    //并不显示到今日任务中只更新完成状态
                    if (entity.finishFlag == 1) {
                        entity.status = 1;
                    } else {
                        entity.status = 3;
                    }
                } else {
                    //如果是完成状态-逾期不逾期都显示到已完成中
                    if (entity.finishFlag == 1) {
                        entity.status = 1;
                    } else if (entity.endTime - System.currentTimeMillis() <= 0) {
                        entity.status = entity.status == 2 ? 1 : 2;
                    } else {
                        entity.status = entity.status == 0 ? 1 : 0;
                    }
                }

                // position is the item's index in the adapter that was tapped. It is removed from
                // the agency list only when that list was the source.
                if (entity.status == 1) {
                    completeAdapter.addData(0, entity);
                    completeLayout.setVisibility(View.VISIBLE);
                    if (type == 1) {
                        agencyAdapter.remove(position);
                        if (agencyAdapter.getData().size() == 0) {
                            agencyLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    adapter.remove(position);
                    agencyLayout.setVisibility(View.VISIBLE);
                    agencyAdapter.addData(0, entity);
                }
                // The row count changed, so both list heights must be measured again.
                resetNormal();
            }else{
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    /**
     * Only itemType 1 or 3 opens a screen. type 1 opens the agenda detail with the "agendaid"
     * extra, and any other type opens the task detail with "taskId".
     */
    private void toDetail(BaseQuickAdapter adapter, int position) {
        CalendarEntity entity = (CalendarEntity) adapter.getData().get(position);
        if (entity == null) return;

        if (entity.itemType == 1 || entity.itemType == 3) {
            if (entity.type == 1) {
                Intent intent = new Intent(getActivity(), AgendaDetailActivity.class);
                intent.putExtra("agendaid", entity.id);
                ActivityUtils.startActivity(intent);
                return;
            }
            Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
            intent.putExtra("taskId", entity.id);
            startActivity(intent);
        }
    }

    private void toEditTask(BaseQuickAdapter adapter, int position) {
        CalendarEntity entity = (CalendarEntity) adapter.getData().get(position);
        if (entity == null) return;

        // Editing is allowed only when urlType is 4 and itemType is not 2. The entry's type picks
        // either the agenda editor or the task editor.
        if (entity.urlType == 4 && entity.getItemType() != 2) {
            if (entity.type == 1){
                Intent intent = new Intent(getActivity(), CreateagendaActivity.class);
                intent.putExtra("agendaid", entity.id);
                ActivityUtils.startActivity(intent);
            }else{
                Intent intent = new Intent(getActivity(), AddTaskActivity.class);
                intent.putExtra("taskId", entity.id);
                startActivity(intent);
            }
        }
    }

    /**
     * Nothing is removed here. A successful delete posts deleteCalendar, and onMessageEvent in
     * this fragment removes the matching rows, as do any other subscribers.
     */
    private void showDeleteDialog(BaseQuickAdapter adapter, int position) {
        CalendarEntity entity = (CalendarEntity) adapter.getData().get(position);
        if (entity == null) return;
        CocoDialogUtils.getInstance().showDialog(getActivity(), getString(R.string.delete_dialog), type -> {
            // Only a dialog result of 1 goes ahead with the delete.
            if (type == 1) {
                // The delete call takes the kind as a string: "1" for agenda entries (type 1) and
                // "2" for all others.
                int agendaType = entity.type == 1?1:2;
                AgendaModel.getInstance().delTask(entity.id, "" + agendaType, (code, msg, data) -> {
                    if (code == HttpResponseCode.success) {
                        EventBus.getDefault().post(new MessageEvent(EventMsgIds.deleteCalendar, entity.id));
                    } else {
                        CocoToastUtils.getInstance().showToastNormal(msg);
                    }
                });
            }
        });
    }

    @Override
    protected void getDataBundle(Bundle bundle) {
        super.getDataBundle(bundle);
        // Bundle.getInt gives 0 when "type" is missing, and initData then loads nothing. creator
        // may be null.
        queryType = bundle.getInt("type");
        creator = bundle.getString("creator");
    }

    @Override
    protected void initData() {
        // queryType 1 queries with an empty uid, and queryType 3 queries with the creator as uid.
        if(queryType==1){
            setUid("");
        }else if(queryType==3){
            setUid(creator);
        }
    }

    @OnClick({R.id.agencyExpandView, R.id.completeExpandView})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.agencyExpandView) {
            expandView(agencyRecycleView, agencyExpandIv, agencyExpandTv);

        } else if (id == R.id.completeExpandView) {
            expandView(completeRecycleView, completeExpandIv, completeExpandTv);
        }
    }

    /**
     * If the list is visible it collapses. Otherwise it opens to its measured full height, and the
     * label and arrow are swapped to match.
     */
    private void expandView(View view, ImageView expandImg, TextView expandText) {
        if (view.getVisibility() == View.VISIBLE) {
            DropAnim.getInstance().animateClose(view);
            expandText.setText(R.string.expand);
            expandImg.setImageResource(R.mipmap.icon_arrow_bottom);
            return;
        }
        DropAnim.getInstance().animateOpen(view, getHeight(view));
        expandText.setText(R.string.retract);
        expandImg.setImageResource(R.mipmap.icon_arrow_top);
    }

    /**
     * Measures with UNSPECIFIED in both directions, which gives the height the view wants with no
     * limit. This is how expandView and resetNormal get a list's full content height.
     */
    private int getHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * Sets a new uid, resets both lists to page 1 and asks for both first pages again. Nothing is
     * requested until taskPresenter exists.
     */
    public void setUid(String uid) {
        this.uid = uid;
        agencyPage = 1;
        finishPage = 1;
        if (taskPresenter != null) {
            taskPresenter.selectTaskAgencyPage(agencyPage, queryType, uid,creator);
            // agencyPage was just set to 1, so the finish request also asks for page 1.
            taskPresenter.selectTaskFinishPage(agencyPage, queryType, uid,creator);
        }
    }

    @Override
    public void setTaskAgencyList(List<CalendarEntity> list) {
        // On page 1 the agency section is shown even when the list is empty. The footer appears
        // only if the page holds 5 or more items, so a first page of 4 means there is nothing more
        // to load.
        if (agencyPage == 1) {
            agencyAdapter.setNewData(list);
            agencyLayout.setVisibility(View.VISIBLE);
            agencyAdapter.removeAllFooterView();
            if (list.size() >= 5) {
                agencyAdapter.addFooterView(agencyFooter);
            }
        } else {
            // A later page with fewer than 5 items is taken as the last one. For example, 3 items
            // on page 2 removes the footer.
            agencyAdapter.addData(list);
            if (list.size() < 5) {
                agencyAdapter.removeAllFooterView();
            }
        }
        resetNormal();
    }

    @Override
    public void setTaskFinishList(List<CalendarEntity> list) {
        // On page 1 the complete section is hidden when the list is null or empty, and shown
        // otherwise.
        if (finishPage == 1) {
            completeAdapter.setNewData(list);
            if (list!=null&&list.size() > 0) {
                completeLayout.setVisibility(View.VISIBLE);
            } else {
                completeLayout.setVisibility(View.GONE);
            }
            completeAdapter.removeAllFooterView();
            if (list!=null&&list.size() >= 5) {
                completeAdapter.addFooterView(finishFooter);
            }
        } else {
            completeAdapter.addData(list);
            if (list.size() < 5) {
                completeAdapter.removeAllFooterView();
            }
        }

        resetNormal();
    }

    /**
     * This fragment acts only on the two list callbacks; the rest of the TaskView callbacks below
     * are left empty.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void setArrangeUserList(List<CreatorUserEntity> list) {

    }

    @Override
    public void setExcutor(List<BasicUserInfo> list) {

    }

    @Override
    public void setTaskDetail(TaskEntity entity) {

    }

    @Override
    public void updateProgress(int process) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // refreshCalendar reloads page 1 of both lists. Both requests pass agencyPage, which is 1
        // at that point.
        if (event.getMessage().equalsIgnoreCase(EventMsgIds.refreshCalendar)) {
            agencyPage = 1;
            finishPage = 1;
            taskPresenter.selectTaskAgencyPage(agencyPage, queryType,uid,creator);
            taskPresenter.selectTaskFinishPage(agencyPage, queryType,uid,creator);
        } else if (event.getMessage().equalsIgnoreCase(EventMsgIds.completeTask)) {
            // Finds the first agency entry whose id matches, ignoring case. It marks the entry
            // finished and moves it to the top of the complete list. The loop stops right after
            // the removal, so the cached length is never used on the shortened list.
            String taskId = (String) event.getData();
            CalendarEntity taskEntity = null;
            for (int i = 0, len = agencyAdapter.getData().size(); i < len; i++) {
                if (taskId.equalsIgnoreCase(agencyAdapter.getData().get(i).id)) {
                    taskEntity = agencyAdapter.getItem(i);
                    taskEntity.status = 1;
                    taskEntity.finishFlag = 1;
                    agencyAdapter.remove(i);
                    break;
                }
            }
            if (taskEntity != null) {
                completeAdapter.addData(0, taskEntity);
                completeLayout.setVisibility(View.VISIBLE);
                resetNormal();
            }
        } else if (event.getMessage().equalsIgnoreCase(EventMsgIds.deleteCalendar)) {
            // Removes the first matching entry from each list. An emptied complete list loses its
            // footer and its section is hidden; an emptied agency section stays visible.
            String taskId = (String) event.getData();
            for (int j = 0, len = completeAdapter.getData().size(); j < len; j++) {
                if (taskId.equalsIgnoreCase(completeAdapter.getData().get(j).id)) {
                    completeAdapter.remove(j);
                    break;
                }
            }
            if (completeAdapter.getData().size() == 0) {
                completeAdapter.removeAllFooterView();
                completeLayout.setVisibility(View.GONE);
            }

            for (int j = 0, len = agencyAdapter.getData().size(); j < len; j++) {
                if (taskId.equalsIgnoreCase(agencyAdapter.getData().get(j).id)) {
                    agencyAdapter.remove(j);
                    break;
                }
            }
            resetNormal();
        }
    }

    /**
     * Resizes both lists to their measured content height after any change to their data. Without
     * this the fixed heights would cut off added rows or leave blank space after removals.
     */
    private void resetNormal() {
        ViewGroup.LayoutParams agencyParams = agencyRecycleView.getLayoutParams();
        agencyParams.height = getHeight(agencyRecycleView);
        agencyRecycleView.setLayoutParams(agencyParams);
        ViewGroup.LayoutParams finishParams = completeRecycleView.getLayoutParams();
        finishParams.height = getHeight(completeRecycleView);
        completeRecycleView.setLayoutParams(finishParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration made in initPresenter. The isRegistered check means
        // unregister is called only while the fragment is actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
