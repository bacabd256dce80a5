/*
 * Shows a horizontal strip of executors above a CommonTaskFragment whose list follows the selected
 * executor. initData asks TaskPresenter for the executors, and setExcutor checks the first one and
 * passes its uid to the fragment. A tap on the strip, or a pick in the screening dialog opened by
 * the right toolbar button, moves the check mark, calls setUid on the fragment and scrolls the
 * strip to the chosen user. isCheck is 1 for the selected user and 0 for all others.
 */
package com.draretix.cocospace.work.task.arrange;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.view.ExcutorUserView;
import com.draretix.cocospace.work.CalendarEntity;
import com.draretix.cocospace.work.fragment.CommonTaskFragment;
import com.draretix.cocospace.work.task.TaskEntity;
import com.draretix.cocospace.work.task.service.TaskContract;
import com.draretix.cocospace.work.task.service.TaskPresenter;

import java.util.ArrayList;
import java.util.List;

public class ArrangeOutTaskActivity extends CocoBaseActivity implements TaskContract.TaskView {
    private ArrangeOutUserAdapter arrangeOutUserAdapter;
    private CommonTaskFragment commonTaskFragment;

    @BindView(R.id.topLayout)
    View topLayout;
    @BindView(R.id.userRecyclerView)
    RecyclerView userRecyclerView;

    private TaskPresenter taskPresenter;

    @Override
    protected void initPresenter() {
        taskPresenter = new TaskPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_arrange_out_layout;
    }

    @Override
    protected void initListener() {
        // Every isCheck is cleared before the tapped item is marked, so at most one item stays
        // checked.
        arrangeOutUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            BasicUserInfo basicUserInfo = adapter.getItem(position);
            for (int i = 0; i < arrangeOutUserAdapter.getData().size(); i++) {
                arrangeOutUserAdapter.getData().get(i).isCheck = 0;
            }
            if (basicUserInfo != null) {
                basicUserInfo.isCheck = 1;
            }
            // Points the fragment at the tapped user's uid, redraws the strip so the new check
            // mark shows, then scrolls it into view.
            commonTaskFragment.setUid(basicUserInfo.uid);
            adapter.notifyDataSetChanged();
            userRecyclerView.smoothScrollToPosition(position);
        });
    }

    @Override
    protected int getRightIvResourceId(ImageView imageView) {
        return R.mipmap.icon_screen;
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // Opens the screening dialog anchored at topLayout with the same list the strip shows. The
        // callback finds the picked user by uid, not by object identity.
        CocoDialogUtils.getInstance().showArrangeOutScreenDialog(topLayout, this, arrangeOutUserAdapter.getData(), new ExcutorUserView.IUserClick() {
            @Override
            public void onClick(BasicUserInfo basicUserInfo) {
                int position = -1;
                // An item is checked only if its uid equals the pick, and that uid goes to the
                // fragment. Example: uids [u1, u2, u3] with u2 picked give isCheck [0, 1, 0] and a
                // scroll to position 1. If no uid matches, every item ends up unchecked, setUid is
                // not called and the strip does not scroll.
                for (int i = 0; i < arrangeOutUserAdapter.getData().size(); i++) {
                    if (arrangeOutUserAdapter.getData().get(i).uid.equals(basicUserInfo.uid)) {
                        arrangeOutUserAdapter.getData().get(i).isCheck = 1;
                        commonTaskFragment.setUid(arrangeOutUserAdapter.getData().get(i).uid);

                        position = i;

                    } else {
                        arrangeOutUserAdapter.getData().get(i).isCheck = 0;
                    }
                }
                arrangeOutUserAdapter.notifyDataSetChanged();
                if (position != -1) {
                    userRecyclerView.smoothScrollToPosition(position);
                }
            }
        });
    }

    @Override
    protected void setTitle(TextView title) {
        title.setText(R.string.arranged_for_other);
    }

    @Override
    protected void initView() {

        // initListener and rightLayoutClick use the fragment and adapter created here.
        // A fragment already restored into the container is reused.
        commonTaskFragment = (CommonTaskFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
        // A new fragment gets only type 2 as its argument. Its uid comes later from setExcutor or
        // from a selection.
        if (commonTaskFragment == null) {
            commonTaskFragment = new CommonTaskFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            commonTaskFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentLayout, commonTaskFragment).commit();
        }
        // Horizontal, non-reversed layout for the executor strip.
        userRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        arrangeOutUserAdapter = new ArrangeOutUserAdapter(new ArrayList<>());
        userRecyclerView.setAdapter(arrangeOutUserAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The results come back through setExcutor.
        taskPresenter.getExcutor();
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
        // Preselects the first executor and shows its tasks. With an empty list nobody is checked,
        // setUid is not called, and setNewData still replaces the strip's data.
        if (excutor != null && excutor.size() > 0) {
            excutor.get(0).isCheck = 1;
            commonTaskFragment.setUid(excutor.get(0).uid);
        }
        arrangeOutUserAdapter.setNewData(excutor);
    }

    @Override
    public void setArrangeUserList(List<CreatorUserEntity> sidList) {

    }

    @Override
    public void exit() {

    }

    @Override
    public void refresh() {

    }
}
