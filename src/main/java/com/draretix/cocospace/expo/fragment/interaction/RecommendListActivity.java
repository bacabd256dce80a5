/*
 * Displays a list of enterprise evaluations passed in through the launching intent under "list",
 * without fetching or paging anything itself. initView must build the adapter before initListener
 * fills it. Tapping an avatar opens an enterprise detail or a personal detail screen depending on
 * the item's type. The delete button asks for confirmation, has the server delete the evaluation,
 * and on success drops the row and posts refreshEnterprise on the EventBus.
 */
package com.draretix.cocospace.expo.fragment.interaction;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommendListActivity extends CocoBaseActivity {

    /**
     * The three view fields stay package-private so RecommendListActivity_ViewBinding can assign
     * them; they are null before binding and after unbind.
     */
    RecyclerView recyclerView;

    View noDataView;

    SmartRefreshLayout refreshLayout;

    /**
     * Created in initView and filled in initListener, so initView has to run first or setNewData
     * hits a null adapter.
     */
    private CommendAdapter adapter;


    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.other_comment);
    }

    @Override
    protected void initView() {
        // Both pull gestures are off because the whole list arrives at once through the intent and
        // nothing here reloads or pages.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        adapter = new CommendAdapter(new ArrayList<>(), 100);
        initAdapter(recyclerView, adapter);
    }

    @Override
    protected void initListener() {
        // Null when the caller put no "list" extra; that case falls into the same empty-view
        // branch as an empty list.
        List<InteractionEntity.EnterpriseEvaluation> list = getIntent().getParcelableArrayListExtra("list");

        adapter.setNewData(list);
        if (list == null || list.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }

        // The item is looked up by position at click time, and a null item ends the handler with
        // no action.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            InteractionEntity.EnterpriseEvaluation item = adapter.getItem(position);
            if (item == null)
                return;
            switch (view.getId()) {
                case R.id.avatarIv:
                    Intent intent;
                    // Type 1 opens the enterprise detail keyed by appraiserOuid under
                    // "enterpriseId"; any other type opens the personal detail keyed by
                    // appraiserUid under "uid".
                    if (item.type == 1) {
                        intent = new Intent(this, ExpoDetailActivity.class);
                        intent.putExtra("enterpriseId", item.appraiserOuid);
                    } else {
                        intent = new Intent(this, PersonalDetailActivity.class);
                        intent.putExtra("uid", item.appraiserUid);
                    }
                    startActivity(intent);
                    break;

                case R.id.deleteTv:
                    CocoDialogUtils.getInstance().showDialog(this, getString(R.string.delete_dialog), choice -> {
                        // Only choice 1 sends the delete request; any other choice closes the
                        // dialog with nothing sent.
                        if (choice == 1) {
                            InteractionModel.getInstance().deleteEvaluate(item.id, (code, msg) -> {
                                if (code == HttpResponseCode.success) {
                                    // The row is removed only after the server reports success,
                                    // at the item's current position in the list.
                                    // Subscribers to refreshEnterprise are then told to reload.
                                    int current = adapter.getData().indexOf(item);
                                    if (current >= 0) {
                                        adapter.remove(current);
                                    }
                                    EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshEnterprise, null));
                                }else {
                                    // On failure the row stays in the list and the server's
                                    // message is shown as a toast.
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
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        // This layout must contain recyclerView, noDataView and refreshLayout, or binding fails
        // when the screen is created.
        return R.layout.act_common_list_layout;
    }
}
