/*
 * Searches calendar entries by typed text and lets the user act on the results. A search key press
 * sends the text to WorkPresenter, which answers through setSearchCalendar; row buttons toggle
 * completion through TaskModel, open detail, edit or web pages, and delete through AgendaModel.
 * EventBus ties these together: refreshCalendar and completeTask events rerun the last search,
 * deleteCalendar removes the matching row, and the isRefresh flag keeps this screen's own
 * refreshCalendar post from rerunning it. Registration happens in initPresenter and is undone in
 * onDestroy.
 */
package com.draretix.cocospace.work.task.arrange;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.calendar.AgendaDetailActivity;
import com.draretix.cocospace.calendar.CreateagendaActivity;
import com.draretix.cocospace.calendar.service.AgendaModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.webview.WebviewActivity;
import com.draretix.cocospace.work.AppEntity;
import com.draretix.cocospace.work.CalendarAdapter;
import com.draretix.cocospace.work.CalendarEntity;
import com.draretix.cocospace.work.TimeZoneEntity;
import com.draretix.cocospace.work.service.WorkConstract;
import com.draretix.cocospace.work.service.WorkPresenter;
import com.draretix.cocospace.work.task.AddTaskActivity;
import com.draretix.cocospace.work.task.TaskDetailActivity;
import com.draretix.cocospace.work.task.service.TaskModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索任务的页面
 */
public class SearchTaskActivity extends CocoBaseActivity implements View.OnClickListener, WorkConstract.WorkView {


    EditText searchEt;
    RecyclerView recyclerView;
    View noDataView;
    CalendarAdapter calendarAdapter;
    private WorkPresenter workPresenter;
    /**
     * Last text sent to the search; it stays null until the first non-empty search, and
     * event-driven reruns reuse it.
     */
    private String content;

    /**
     * True means a refreshCalendar event triggers a new search. The checkbox handler clears it
     * while posting its own event and sets it again afterwards; opening the task editor sets it too.
     */
    private boolean isRefresh=true;

    @Override
    protected void initPresenter() {
        workPresenter=new WorkPresenter(this);
        // Registered here and unregistered in onDestroy, so events reach onMessageEvent for the
        // activity's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        // Starts with an empty list; rows only appear once setSearchCalendar delivers results.
        calendarAdapter=new CalendarAdapter(new ArrayList<>());
        initAdapter(recyclerView,calendarAdapter);
    }

    @Override
    protected void initListener() {
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //搜索功能
                content = searchEt.getText().toString();
                // An empty query is swallowed: returning true consumes the key press without
                // searching or changing the shown list.
                if (TextUtils.isEmpty(content)) {
                    return true;
                }
                if (!TextUtils.isEmpty(content)) {//根据内容去收索某些信息
                    // The 2 passed here is the same value used when events rerun the search in
                    // onMessageEvent.
                    workPresenter.searchByCalendar(2, content);
                }
                return true;
            }
            return false;
        });
        calendarAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CalendarEntity entity= adapter.getData().get(position);
            switch (view.getId()){
                case R.id.checkbox:
                    // The server toggles the task's progress; local fields change only after a
                    // success code, otherwise the message is shown as a toast and the row stays as
                    // it is.
                    TaskModel.getInstance().updateTotalProgress(entity.id, 2, (code, msg) -> {
                        if(code== HttpResponseCode.success){
                            entity.finishFlag=entity.finishFlag==0?1:0;
                            // For a task whose endTime has passed, status swaps between 2 and 1;
                            // for example 2 becomes 1, and any other value becomes 2.
                            if(entity.endTime-System.currentTimeMillis()<=0){
                                entity.status=entity.status==2?1:2;
                            }else{
                                // Before the end time, 0 or 3 becomes 1 and anything else becomes
                                // 0, so a 1 turns back into 0.
                                entity.status=entity.status==0||entity.status==3?1:0;
                            }
                            // Other screens receive refreshCalendar, while isRefresh is false for
                            // the duration of the post so a delivery to this activity during it
                            // skips the rerun; the row is redrawn in place instead.
                            isRefresh=false;
                            EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshCalendar, null));
                            isRefresh=true;
                            adapter.notifyItemChanged(position);
                        }else{
                            //进行失败失败
                            CocoToastUtils.getInstance().showToastNormal(msg);
                        }
                    });
                    break;
                case R.id.contentLayout:
                    if(entity!=null){
                        // urlType 4 entries open native screens: itemType 2 does nothing, type 1
                        // opens agenda detail and other types open task detail; any other urlType
                        // loads h5url in the web view.
                        if(entity.urlType==4){
                            if(entity.getItemType()== 2)return;
                            if(entity.type==1){
                                Intent intent = new Intent(this, AgendaDetailActivity.class);
                                intent.putExtra("agendaid", entity.id);
                                ActivityUtils.startActivity(intent);
                            }else{
                                Intent intent=new Intent(this, TaskDetailActivity.class);
                                intent.putExtra("taskId",entity.id);
                                startActivity(intent);
                            }
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putString("url", NetAddress.getWebUrl(entity.h5url));
                            ActivityUtils.startActivity(bundle, WebviewActivity.class);
                        }
                    }
                    break;
                case R.id.editIv:
                    // Editing and deleting apply only to urlType 4 entries that are not itemType
                    // 2; type 1 goes to the agenda editor, others to the task editor.
                    if(entity!=null&&entity.urlType==4&&entity.getItemType()!=2){
                        if(entity.type==1){
                            Intent intent = new Intent(this, CreateagendaActivity.class);
                            intent.putExtra("agendaid", entity.id);
                            ActivityUtils.startActivity(intent);
                        }else {
                            // Keeps reruns enabled so a refreshCalendar posted after the edit
                            // refreshes these results.
                            isRefresh=true;
                            Intent intent = new Intent(this, AddTaskActivity.class);
                            intent.putExtra("taskId", entity.id);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.deleteIv:
                    if(entity!=null&&entity.urlType==4&&entity.getItemType()!=2)
                    CocoDialogUtils.getInstance().showDialog(SearchTaskActivity.this, getString(R.string.delete_dialog), index -> {
                        // Only choice 1 in the dialog deletes; agendas (type 1) are sent as delete
                        // type "1" and all other entries as "2".
                        if (index == 1) {
                            int deleteType = entity.type == 1 ? 1 : 2;
                            AgendaModel.getInstance().delTask(entity.id,
                                    "" + deleteType,
                                    (code, msg, data) -> {
                                        if (code == HttpResponseCode.success) {
                                            // Posted sticky, so this activity removes the row
                                            // through onMessageEvent and subscribers that accept
                                            // sticky events can still receive the id after
                                            // registering later.
                                            EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.deleteCalendar, entity.id));
                                        } else {
                                            //进行失败失败
                                            CocoToastUtils.getInstance().showToastNormal(msg);
                                        }
                                    });
                        }
                    });

                    break;
            }
        });
    }

    @Override
    protected void setTitle(TextView tv_title) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_search_task_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
            case R.id.cancelTv:
                // Back and cancel share one path: hide the keyboard, then finish.
                SoftKeyboardUtil.hideSoftKeyboard(this);
                finish();
                break;
        }
    }

    @Override
    public void setSearchCalendar(List<CalendarEntity> data) {
        // A null or empty result shows noDataView; any rows hide it.
        calendarAdapter.setNewData(data);
        if(data==null||data.size()==0){
            noDataView.setVisibility(View.VISIBLE);
        }else{
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * The remaining WorkView callbacks are not used by this screen and do nothing.
     */
    @Override
    public void setScheduleList(List<CalendarEntity> data) {

    }

    @Override
    public void setShareCalendarList(List<CalendarEntity> data) {

    }

    @Override
    public void setOverdueTaskList(List<CalendarEntity> data) {

    }

    @Override
    public void setSelectTask(List<CalendarEntity> toDayData, List<CalendarEntity> overdueData,
                              List<CalendarEntity> agencyPageData, List<CalendarEntity> agencyPageNoEndTimeData, List<CalendarEntity> selectFinishPageData) {

    }

    @Override
    public void setAppList(List<AppEntity> data) {

    }

    @Override
    public void setSelectFinishPage(List<CalendarEntity> data) {

    }

    @Override
    public void setSelectTimeZone(List<TimeZoneEntity> data) {

    }

    @Override
    public void setSelectAgencyPageNoEndTime(List<CalendarEntity> data) {

    }

    @Override
    public void setSelectAgencyPage(List<CalendarEntity> data) {

    }
    @Override
    public void setShareSelectTimeZone(List<TimeZoneEntity> data) {

    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // && binds before ||, so this reads (refreshCalendar and isRefresh) or completeTask;
        // completeTask reruns the search with the last content whatever isRefresh holds.
        if (event.getMessage().equalsIgnoreCase(EventMsgIds.refreshCalendar)&&isRefresh||event.getMessage().equalsIgnoreCase(EventMsgIds.completeTask)){
            workPresenter.searchByCalendar(2, content);
        }else if(event.getMessage().equalsIgnoreCase(EventMsgIds.deleteCalendar)){
            // Rows are matched by id ignoring case; only the first match is removed, and the
            // return stops the loop before it indexes past the shortened list.
            String data= (String) event.getData();
            int dataSize=calendarAdapter.getData().size();
            for(int i=0;i<dataSize;i++){
                if(data.equalsIgnoreCase(calendarAdapter.getData().get(i).id)){
                    calendarAdapter.remove(i);
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first so unregister runs only for a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * These view callbacks are left empty here.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void exit() {

    }
}
