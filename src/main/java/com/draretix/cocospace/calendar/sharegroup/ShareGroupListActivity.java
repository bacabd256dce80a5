/*
 * Lists share groups in pages from ShareGroupModel and gives the caller the group the user taps,
 * as an activity result. Tapping a row's avatar strip opens ChooseUserActivity with the current
 * members preselected. Its result is saved through ShareGroupModel, and the returned member list
 * is put into the matching row. A long press opens a dialog to rename the group or change its
 * default flag. The shared field shareGroupnEntity links the two steps of a member edit: the child
 * click must set it before onActivityResult reads it.
 */
package com.draretix.cocospace.calendar.sharegroup;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.calendar.sharegroup.service.ShareGroupModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.maillist.ChooseUserActivity;
import com.draretix.cocospace.maillist.search.UserEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

public class ShareGroupListActivity extends CocoBaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The 1-based page being loaded: refresh resets it to 1, load-more increments it before the
     * request, and a failed load-more undoes the increment.
     */
    private int page = 1;
    ShareGroupAdapter adapter;
    /**
     * An optional group id passed in by the caller; an edited group whose id matches it triggers
     * the rename broadcast.
     */
    private String tagId;
    /**
     * The group whose members are being edited; it is set by the child-click handler and read when
     * request 103 returns.
     */
    private ShareGroupnEntity shareGroupnEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout_gray_bg;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView tv) {
        tv.setText(R.string.agenda_share_list);
    }

    @Override
    protected void initView() {
        adapter = new ShareGroupAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        if (getIntent().hasExtra("tagId")) {
            tagId = getIntent().getStringExtra("tagId");
        }
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            StringBuilder sb = new StringBuilder();
            // This is kept in the field because onActivityResult has to know which group the
            // chosen members belong to.
            shareGroupnEntity = adapter1.getItem(position);
            if (shareGroupnEntity != null && shareGroupnEntity.tagMemberList != null) {
                // Members are copied into UserEntity objects so the chooser receives them as its
                // preselected list.
                List<UserEntity> selectList = new ArrayList<>();
                int size = shareGroupnEntity.tagMemberList.size();
                for (int i = 0; i < size; i++) {
                    UserEntity userEntity = new UserEntity();
                    userEntity.id = shareGroupnEntity.tagMemberList.get(i).uid;
                    userEntity.headPortraitUrl = shareGroupnEntity.tagMemberList.get(i).headPortraitUrl;
                    userEntity.name = shareGroupnEntity.tagMemberList.get(i).name;
                    selectList.add(userEntity);
                }
                Intent intent = new Intent(ShareGroupListActivity.this, ChooseUserActivity.class);
                intent.putExtra("showMe", true);
                intent.putParcelableArrayListExtra("selectList", (ArrayList<? extends Parcelable>) selectList);
                // Request code 103 is the one onActivityResult checks before saving the member
                // list.
                startActivityForResult(intent, 103);

            }
        });
        // A plain tap hands the whole group back to the caller as a parcelable extra and closes
        // the screen.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ShareGroupnEntity item = adapter1.getItem(position);
            if (item != null) {
                Intent intent = new Intent();
                intent.putExtra("shareGroupnEntity", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        adapter.setOnItemLongClickListener((adapter1, view, position) -> {
            ShareGroupnEntity item = adapter1.getItem(position);
            if (item != null) {
                CocoDialogUtils.getInstance().showCreateShareGroupDialog(ShareGroupListActivity.this, item.tagId, null, item.tagName, item.isDefault == 1, entity -> {
                    // Only one group may be the default, so the default flag is cleared on every
                    // loaded row before the edited row takes its new flag. If row 2 was the
                    // default and row 4 is made the default, row 2 is redrawn with flag 0 and row
                    // 4 with flag 1.
                    int index = -1;
                    List<ShareGroupnEntity> dataList = adapter.getData();
                    int size = dataList.size();
                    for (int i = 0; i < size; i++) {
                        if (dataList.get(i).isDefault == 1) {
                            dataList.get(i).isDefault = 0;
                            index = i;
                        }
                    }
                    if (index != -1) {
                        adapter.notifyItemChanged(index);
                    }
                    item.tagName = entity.tagName;
                    item.isDefault = entity.isDefault;
                    adapter.notifyItemChanged(position);
                    // Not sticky: the editor below is registered and gets it now, and no later
                    // screen receives a stale name; sent only when the edited group is the caller's group.
                    if(!TextUtils.isEmpty(tagId) && item.tagId.equals(tagId)){
                        EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshShareGroupName, item.tagName));
                    }
                });
            }
            // Returning true consumes the long press, so the ordinary item click does not also
            // fire and close the screen.
            return true;
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // The first load runs with page at its initial value of 1, so it replaces the empty list.
        getData();
    }

    private void getData() {
        // Page 1 replaces the list and later pages append. On failure a toast is shown, the
        // spinners stop and a failed load-more page number is given back.
        ShareGroupModel.getInstance().getShareGroupList(page, (code, message, data) -> {
            if (code == HttpResponseCode.success) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (page == 1) {
                    adapter.setNewData(data);
                } else {
                    adapter.addData(data);
                }
            } else {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // If page 3 fails, page drops back to 2, so the next load-more asks for page 3
                // again; a failed page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                showToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked, so the save runs whenever the
        // chooser returns data.
        if (requestCode == 103 && data != null) {
            List<UserEntity> list = data.getParcelableArrayListExtra("list");
            List<String> stringList = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            int size = list.size();
            // The chosen ids are joined with commas; the first id goes in without a leading comma,
            // so ids a, b and c give "a,b,c".
            for (int i = 0; i < size; i++) {
                if (TextUtils.isEmpty(sb)) {
                    sb.append(list.get(i).id);
                } else {
                    sb.append(",");
                    sb.append(list.get(i).id);
                }
            }
            // The group's current default flag, id and name are sent again with the new member
            // string, so only the membership changes on save.
            ShareGroupModel.getInstance().saveShareGroup(shareGroupnEntity.isDefault,sb.toString(), shareGroupnEntity.tagId, shareGroupnEntity.tagName, (code, message, data1) -> {
                if (code == HttpResponseCode.success) {
                    int count = adapter.getItemCount();
                    // The row is found by the tagId the server returns, not by position. Only the
                    // first match is updated and redrawn.
                    for (int i = 0; i < count; i++) {
                        ShareGroupnEntity shareGroupnEntity = adapter.getItem(i);
                        if (shareGroupnEntity != null && shareGroupnEntity.tagId.equals(data1.tagId)) {
                            shareGroupnEntity.tagMemberList = data1.tagMemberList;
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                } else {
                    showToast(message);
                }
            });
        }
    }

}
