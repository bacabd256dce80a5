/*
 * Lists the creators returned by TaskPresenter.arrangeUserList in alphabetical groups, with a side
 * letter bar for jumping. initData asks the presenter for the list. Its setArrangeUserList
 * callback computes a pinyin key for each user, sorts and groups the users, and hands the result
 * to ArrangeForMeAdapter, whose section headers depend on that order. Tapping a row opens
 * ArrangeForMeTaskActivity for that creator. Of the TaskView callbacks, only setArrangeUserList
 * has a body here.
 */
package com.draretix.cocospace.work.task.arrange;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.utils.ContactInfoUtils;
import com.draretix.cocospace.widget.Cn2Spell;
import com.draretix.cocospace.widget.SideBar;
import com.draretix.cocospace.work.CalendarEntity;
import com.draretix.cocospace.work.task.TaskEntity;
import com.draretix.cocospace.work.task.service.TaskContract;
import com.draretix.cocospace.work.task.service.TaskPresenter;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.List;

public class ArrangeForMeUserListActivity extends CocoBaseActivity implements TaskContract.TaskView {
    private ArrangeForMeAdapter arrangeForMeAdapter;
    private TaskPresenter taskPresenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sidebar)
    SideBar sidebar;

    @Override
    protected void initPresenter() {
        taskPresenter = new TaskPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_arrangeforme_user_layout;
    }

    @Override
    protected void initListener() {
        // Scrolls to the first row whose pinyin first letter equals the tapped letter, ignoring
        // case. A letter with no rows does nothing.
        sidebar.setOnStrSelectCallBack((index, word) -> {
            for (int i = 0; i < arrangeForMeAdapter.getData().size(); i++) {
                if (word.equalsIgnoreCase(Cn2Spell.getPinYinFirstLetter(arrangeForMeAdapter.getData().get(i).pying))) {
                    recyclerView.scrollToPosition(i);
                    return;
                }
            }
        });
        // Passes the tapped entity as a Parcelable under the creatorUserEntity key that
        // ArrangeForMeTaskActivity reads.
        arrangeForMeAdapter.setOnItemClickListener((adapter, view, position) -> {
            CreatorUserEntity creatorUserEntity = adapter.getItem(position);
            if (creatorUserEntity != null) {
                Intent intent = new Intent(ArrangeForMeUserListActivity.this, ArrangeForMeTaskActivity.class);
                intent.putExtra("creatorUserEntity", creatorUserEntity);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setTitle(TextView title) {
        title.setText(R.string.arranged_for_me);
    }

    @Override
    protected void initView() {

        // The adapter starts empty. initListener registers on it, so this has to run first.
        arrangeForMeAdapter = new ArrangeForMeAdapter(new ArrayList<>());
        initAdapter(recyclerView, arrangeForMeAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The results come back through setArrangeUserList.
        taskPresenter.arrangeUserList();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void setTaskAgencyList(List<CalendarEntity> calendarEntityList) {

    }

    @Override
    public void setTaskFinishList(List<CalendarEntity> calendarEntityList) {

    }

    @Override
    public void setTaskDetail(TaskEntity taskEntity) {

    }

    @Override
    public void updateProgress(int progress) {

    }

    @Override
    public void setExcutor(List<BasicUserInfo> excutor) {

    }

    @Override
    public void setArrangeUserList(List<CreatorUserEntity> sidList) {
        List<CreatorUserEntity> letterList = new ArrayList<>();
        List<CreatorUserEntity> numList = new ArrayList<>();
        List<CreatorUserEntity> otherList = new ArrayList<>();
        // Gives each user a sort key: the name converted to pinyin with no separator and
        // upper-cased, or "#" when the name is empty. Example: the name "Anna" gives "ANNA".
        for (int i = 0, len = sidList.size(); i < len; i++) {
            if (!TextUtils.isEmpty(sidList.get(i).name)) {
                sidList.get(i).pying = Pinyin.toPinyin(sidList.get(i).name, "").toUpperCase();
            } else {
                sidList.get(i).pying = "#";
            }
        }
        // Sorts the list in place. The grouping pass below keeps this order inside each group.
        ContactInfoUtils.sortListBasic2(sidList);
        // Rows fall into three groups, in this order: keys that ContactInfoUtils.isStartLetter
        // accepts, then keys that isStartNum accepts, then everything else.
        for (int i = 0, len = sidList.size(); i < len; i++) {
            if (ContactInfoUtils.isStartLetter(sidList.get(i).pying)) {
                letterList.add(sidList.get(i));
            } else if (ContactInfoUtils.isStartNum(sidList.get(i).pying)) {
                numList.add(sidList.get(i));
            } else {
                otherList.add(sidList.get(i));
            }
        }
        List<CreatorUserEntity> newList = new ArrayList<>();
        newList.addAll(letterList);
        newList.addAll(numList);
        newList.addAll(otherList);
        // Replaces the adapter's data. The adapter's headers and the sidebar's lookup both scan
        // this order.
        arrangeForMeAdapter.setNewData(newList);
    }

    @Override
    public void exit() {

    }

    @Override
    public void refresh() {

    }
}
