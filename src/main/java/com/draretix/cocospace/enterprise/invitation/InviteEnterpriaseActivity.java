/*
 * A screen that searches enterprises page by page and lets the user invite a result on behalf of
 * the enterprise id passed in the launching intent. The IME search action, the search button,
 * pull-to-refresh and load-more all call presenter.searchEnterpise with the shared page and
 * searchKey fields. Results come back through setSearchEnterpise, which replaces the list for page
 * 1 and appends for later pages. Tapping a row's send button for an uninvited entity opens a
 * company-type dialog, then calls EnterpriseModel.sendInvite directly; a success marks the row
 * invited and sets isRefresh. On back, isRefresh decides whether refresh events go out on EventBus
 * before the screen finishes.
 */
package com.draretix.cocospace.enterprise.invitation;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.enterprise.ClaimTypeEntity;
import com.draretix.cocospace.enterprise.EnterpriseApplyEntity;
import com.draretix.cocospace.enterprise.follow.FollowEnterpriseEntity;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseEntity;
import com.draretix.cocospace.enterprise.service.EnterpriseContract;
import com.draretix.cocospace.enterprise.service.EnterpriseModel;
import com.draretix.cocospace.enterprise.service.EnterprisePresenter;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InviteEnterpriaseActivity extends CocoBaseActivity implements View.OnClickListener, EnterpriseContract.EnterpriseView {
    TextView invitationTv;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    View noDataView;
    View bottomView;
    EditText searchEt;
    private EnterprisePresenter presenter;
    private InviteEnterpriseAdapter adapter;
    /**
     * One-based page number shared by every request path: reset to 1 for a new search or refresh,
     * incremented by load-more, and read by setSearchEnterpise to choose between replacing and
     * appending.
     */
    private int page = 1;
    /**
     * Last submitted term, not the live box text, so load-more keeps asking for the same query
     * even if the user has since edited the field.
     */
    private String searchKey = "";
    /**
     * Set to true after the first successful invitation; backListener reads it to decide whether
     * to post the refresh events.
     */
    private boolean isRefresh = false;
    /**
     * Handed to the industry filter dialog when industryLayout is clicked.
     */
    List<DictionariesEntity> industryList;
    /**
     * Read from the "beEnterpriseId" extra in initData; passed as the first argument to sendInvite
     * and forwarded as "enterpriseId" to InvitationCompanyActivity.
     */
    private String beEnterpriseId;

    @Override
    protected int getLayoutId() {
        return R.layout.act_invite_enterpriase_layout;
    }

    @Override
    protected void initPresenter() {
        presenter = new EnterprisePresenter(this);
    }

    @Override
    protected void initView() {
        refreshLayout.setEnableRefresh(true);
        // The adapter starts empty; rows arrive only through setSearchEnterpise.
        adapter = new InviteEnterpriseAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
        // Underlines the invitation link text by setting a flag on its Paint, with anti-aliasing
        // so the underline renders smoothly.
        invitationTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        invitationTv.getPaint().setAntiAlias(true);
    }

    @Override
    protected void initListener() {
        // Returns true only for the search action so that action is consumed; other editor actions
        // return false and keep their default handling.
        searchEt.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                searchKey = searchEt.getText().toString();
                // Resetting page before the request makes setSearchEnterpise replace the list
                // instead of appending to old results.
                page = 1;
                presenter.searchEnterpise(page, searchKey);
                return true;
            }
            return false;
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is advanced before the request, so the response is treated as a follow-on
                // page and appended.
                page++;
                presenter.searchEnterpise(page, searchKey);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                presenter.searchEnterpise(page, searchKey);
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            EnterpriseEntity entity = adapter.getData().get(position);
            // Only rows with isInvited == 0 open the dialog; taps on other rows do nothing. The
            // captured position is reused in the async callback to refresh that row.
            if (entity != null && entity.isInvited == 0) {
                CocoDialogUtils.getInstance().showChooseCompanyType(this, companyType -> {
                    // Arguments are beEnterpriseId, the row's ouid, a fixed 0 and the type chosen
                    // in the dialog; the callback reports a response code and message.
                    EnterpriseModel.getInstance().sendInvite(beEnterpriseId,entity.ouid, 0, companyType,(code, msg) -> {
                        if (code == HttpResponseCode.success) {
                            isRefresh = true;
                            // Updating the entity in place and notifying just this position
                            // redraws its button as added without reloading the list.
                            entity.isInvited = 1;
                            adapter.notifyItemChanged(position);
                        } else {
                            CocoToastUtils.getInstance().showToastNormal(msg);
                        }
                    });

                });
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // The extra is read here; the first request then uses page 1 and the empty default key.
        beEnterpriseId=getIntent().getStringExtra("beEnterpriseId");
        presenter.searchEnterpise(page, searchKey);
    }

    @Override
    protected void setTitle(TextView title) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addressLayout:
                break;
            case R.id.industryLayout:
                CocoDialogUtils.getInstance().showScreenIndustryDialog(this, bottomView, industryList);
                break;
            case R.id.invitationTv:
                Intent intent = new Intent(this, InvitationCompanyActivity.class);
                intent.putExtra("enterpriseId",beEnterpriseId);
                startActivity(intent);
                break;
            case R.id.backLayout:
                // Finishes directly, without going through backListener, so no refresh events are
                // posted on this path.
                finish();
                break;
            case R.id.searchTv:
                searchKey = searchEt.getText().toString();
                page = 1;
                presenter.searchEnterpise(page, searchKey);
                break;
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setEnterpriseApplyList(List<EnterpriseApplyEntity> list) {

    }

    @Override
    public void setSearchEnterpise(List<EnterpriseEntity> list) {
        // Both indicators are stopped because this callback serves refresh and load-more alike.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // The key is set before the data; setSearchKey itself redraws every bound row.
        adapter.setSearchKey(searchKey);
        // Page 1 replaces the data and toggles the empty view (null or size 0 shows it); later
        // pages append and leave the empty view as it was.
        if (page == 1) {
            adapter.setNewData(list);
            if (list == null || list.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void setMyEnterpriseList(List<MyEnterpriseEntity> list) {

    }

    @Override
    public void exit() {

    }

    @Override
    public void setEnterpriseClaimList(List<EnterpriseEntity> list) {

    }

    @Override
    public void setClaimTypes(List<ClaimTypeEntity> list) {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void setFollowedEnterprise(List<FollowEnterpriseEntity> list) {

    }

    @Override
    public void setInvitaAuthList(List<InvitaAuthEntity> list) {

    }

    @Override
    protected void backListener(int activityType) {
        // Hides the keyboard, posts refreshMyEnterprise and refreshMsgitem only if an invite
        // succeeded, then finishes.
        SoftKeyboardUtil.hideSoftKeyboard(this);
        if (isRefresh) {
            EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshMyEnterprise, null));
            EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshMsgitem, null));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key is routed through backListener and returns true so the default
            // handling does not also run.
            backListener(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
