/*
 * Shows a pull-to-refresh list of invitation authorizations and opens a confirmation letter for
 * the tapped one. initView starts an automatic refresh, the refresh listener asks
 * EnterprisePresenter for the list, and the presenter hands the result back through
 * setInvitaAuthList. That callback fills the adapter, toggles the empty view and reports the items
 * as read. When the confirmation screen returns OK with an id, the matching row is removed locally
 * without fetching again. Every other EnterpriseView callback is empty.
 */
package com.draretix.cocospace.enterprise.invitation;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.enterprise.ClaimTypeEntity;
import com.draretix.cocospace.enterprise.ConfirmationLetterActivity;
import com.draretix.cocospace.enterprise.EnterpriseApplyEntity;
import com.draretix.cocospace.enterprise.follow.FollowEnterpriseEntity;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseEntity;
import com.draretix.cocospace.enterprise.service.EnterpriseContract;
import com.draretix.cocospace.enterprise.service.EnterpriseModel;
import com.draretix.cocospace.enterprise.service.EnterprisePresenter;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InvitationAuthActivity extends CocoBaseActivity implements EnterpriseContract.EnterpriseView {

    /**
     * These three views are assigned by InvitationAuthActivity_ViewBinding, and they are cleared
     * to null again when it unbinds.
     */
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View noDataView;
    EnterprisePresenter presenter;
    private InvitationAuthAdapter authAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout_gray_bg;
    }

    @Override
    protected void setTitle(TextView title) {
        title.setText(R.string.invate_auth);
    }

    @Override
    protected void initPresenter() {
        presenter = new EnterprisePresenter(this);
    }

    @Override
    protected void initView() {

        // Only pull-to-refresh is enabled, so each load replaces the whole list and there is no
        // paging.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        authAdapter = new InvitationAuthAdapter(new ArrayList<>());
        initAdapter(recyclerView,authAdapter);
        // Triggers the refresh listener registered in initListener, which makes the first request
        // for the list.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            presenter.getInvitaAuthList();
        });
        // The tapped entity is sent as a Parcelable extra, and request code 100 is the value
        // onActivityResult checks before removing a row.
        authAdapter.setOnItemClickListener((adapter, view, position) -> {

            InvitaAuthEntity authEntity = adapter.getData().get(position);
            if(authEntity != null){
                Intent intent = new Intent(InvitationAuthActivity.this,ConfirmationLetterActivity.class);
                intent.putExtra("invitaAuthEntity",authEntity);
                startActivityForResult(intent,100);
            }



        });
    }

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

    @Override
    public void setMyEnterpriseList(List<MyEnterpriseEntity> data) {

    }

    @Override
    public void setEnterpriseClaimList(List<EnterpriseEntity> data) {

    }

    @Override
    public void setClaimTypes(List<ClaimTypeEntity> data) {

    }

    @Override
    public void setFollowedEnterprise(List<FollowEnterpriseEntity> data) {

    }

    @Override
    public void setEnterpriseApplyList(List<EnterpriseApplyEntity> data) {

    }

    @Override
    public void setSearchEnterpise(List<EnterpriseEntity> data) {

    }

    @Override
    public void setInvitaAuthList(List<InvitaAuthEntity> data) {
        // Both spinners are stopped, and this is harmless for load-more even though it is
        // disabled.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        authAdapter.setNewData(data);
        // A null or empty result, for example a list of size 0, shows noDataView over the list;
        // any other result hides it.
        if(data == null || data.size() == 0){
            noDataView.setVisibility(View.VISIBLE);
        }else {
            noDataView.setVisibility(View.GONE);
        }

        /**
         * 清除未读消息标识
         */
        EnterpriseModel.getInstance().updateAcceptRead((code, msg) -> {
            if(code == HttpResponseCode.success){
                EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshMsgitem,null));
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results from other request codes, results that are not RESULT_OK, and results
        // with no data Intent.
        if ((requestCode == 100)
                && (RESULT_OK == resultCode)
                && (data != null)) {
            String id = data.getStringExtra("id");
            // The first row whose id matches the returned id, ignoring case, is removed. The break
            // matters because len is read before the loop: with 3 rows and a match at index 1,
            // continuing to i = 2 would read past the now 2-row list.
            if(TextUtils.isEmpty(id) == false){
                List<InvitaAuthEntity> dataLis = authAdapter.getData();
                int len = dataLis.size();
                for(int i = 0;i< len;i++){
                    if(dataLis.get(i).id.equalsIgnoreCase(id)){
                        authAdapter.remove(i);
                        break;
                    }
                }
            }

        }
    }
}
