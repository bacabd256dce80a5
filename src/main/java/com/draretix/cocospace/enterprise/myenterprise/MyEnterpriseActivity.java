/*
 * Lists the enterprises the user belongs to and lets the user act on each one. EnterprisePresenter
 * loads the list in initData and on every pull-to-refresh, and hands it back through
 * setMyEnterpriseList, which feeds MyEnterpriseAdapter; several other EnterpriseView callbacks are
 * empty here. Tapping a row opens its detail page, while the row's action button opens a menu
 * whose entries depend on whether the user owns that enterprise. The activity is an EventBus
 * subscriber from initPresenter until onDestroy, and a refreshMyEnterprise event starts the same
 * refresh as a pull.
 */
package com.draretix.cocospace.enterprise.myenterprise;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.SettingAdminActivity;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.enterprise.ClaimTypeEntity;
import com.draretix.cocospace.enterprise.CreateEnterpriseActivity;
import com.draretix.cocospace.enterprise.EnterpriseApplyEntity;
import com.draretix.cocospace.enterprise.SearchEnterpriseActivity;
import com.draretix.cocospace.enterprise.follow.FollowEnterpriseEntity;
import com.draretix.cocospace.enterprise.invitation.InvitaAuthEntity;
import com.draretix.cocospace.enterprise.service.EnterpriseContract;
import com.draretix.cocospace.enterprise.service.EnterprisePresenter;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.mine.MyModel;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.view.CenterListDialogEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyEnterpriseActivity extends CocoBaseActivity implements EnterpriseContract.EnterpriseView {


    /**
     * These are filled in by the MyEnterpriseActivity_ViewBinding constructor, so they cannot be
     * private.
     */
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View noDataView;

    private MyEnterpriseAdapter adapter;

    private EnterprisePresenter presenter;

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.my_enterprise);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout_gray_bg;
    }

    @Override
    protected int getRightIvResourceId(ImageView rightIv) {
        return R.mipmap.icon_publish;
    }

    @Override
    protected int getRightIvLeftResourceId(ImageView rightIv2) {
        return R.mipmap.icon_search;
    }

    @Override
    protected void initPresenter() {
        presenter = new EnterprisePresenter(this);
        // This registration pairs with the unregister in onDestroy; without it onMessageEvent
        // would never see refreshMyEnterprise.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        // The adapter starts empty; rows arrive later through setMyEnterpriseList.
        adapter = new MyEnterpriseAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
    }

    @Override
    protected void rightLeftLayoutClick() {
        super.rightLeftLayoutClick();
        startActivity(new Intent(this, SearchEnterpriseActivity.class));
    }

    @Override
    protected void initListener() {
        this.refreshLayout.setOnRefreshListener(refreshLayout -> {
            presenter.getMyEnterprises();
        });

        // This listener uses adapter, so initView must already have run. Only handleBtn is
        // registered for child clicks, in MyEnterpriseAdapter.convert.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            MyEnterpriseEntity item = adapter.getData().get(position);
            if (item != null) {
                List<CenterListDialogEntity> dataList = new ArrayList<>();
                dataList.add(new CenterListDialogEntity("设为主企业", -1));
                // The user owns the enterprise when the item's owner equals the current user's
                // uid. Owners get the dissolve and set-admin entries and others get the leave
                // entry, so the menu holds three or two entries.
                if (item.owner != null && item.owner.equals(Token.getUserInfoBean1().getUid()))
                    dataList.add(new CenterListDialogEntity("解散企业", -1));
                else dataList.add(new CenterListDialogEntity("退出企业", -1));

                if (item.owner != null && item.owner.equals(Token.getUserInfoBean1().getUid()))
                    dataList.add(new CenterListDialogEntity("设置管理员", -1));

                CocoDialogUtils.getInstance().showCenterDialog(this, dataList, (bean, BeanId) -> {
                    // Entries are told apart by their label text, so these strings must stay
                    // identical to the ones added above.
                    if (bean.content.equalsIgnoreCase("设为主企业")) //设为主企业
                        presenter.setMainEnterprise(item.ouid);
                    else if (bean.content.equalsIgnoreCase("退出企业") || bean.content.equalsIgnoreCase("解散企业")) //退出或解散企业
                        showDialog(bean.content.equalsIgnoreCase("退出企业") ? "您确定退出该企业吗？" : "您确定解散该企业吗？", i -> {
                            // The request goes out only when the confirmation callback reports 1;
                            // leaving and dissolving both call deleteEnterprise with the row's
                            // ouid.
                            if (i == 1) presenter.deleteEnterprise(item.ouid);
                        });
                    else if (bean.content.equalsIgnoreCase("设置管理员")) { //设置管理员
                        Intent intent = new Intent(MyEnterpriseActivity.this, SettingAdminActivity.class);
                        intent.putExtra("ouid", item.ouid);
                        intent.putExtra("enterprisename", item.enterpriseName);
                        startActivity(intent);
                    }
                });
            }
        });

        // A tap on the whole row opens the detail page and passes the enterprise's ouid and
        // enterpriseType as extras.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MyEnterpriseEntity item = adapter.getData().get(position);
            if (item != null) {
                Intent intent = new Intent(MyEnterpriseActivity.this, ExpoDetailActivity.class);
                intent.putExtra("enterpriseId", item.ouid);
                intent.putExtra("enterpriseType", item.enterpriseType);
                ActivityUtils.startActivity(intent);
            }
        });
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        ActivityUtils.startActivity(CreateEnterpriseActivity.class);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.getMyEnterprises();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setMyEnterpriseList(List<MyEnterpriseEntity> list) {
        // This stops the refresh spinner before replacing the adapter's data with the new list.
        refreshLayout.finishRefresh();
        adapter.setNewData(list);
    }

    @Override
    public void setInvitaAuthList(List<InvitaAuthEntity> list) {

    }

    @Override
    public void setEnterpriseApplyList(List<EnterpriseApplyEntity> list) {

    }

    @Override
    public void showNetErrorView() {
        super.showNetErrorView();
    }

    @Override
    public void refresh() {
        // Raises the app-wide refreshMyInfo flag and posts a sticky refreshCalendar event, then
        // reloads both this list and the user's own info.
        MyApplication.refreshMyInfo = true;
        EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.refreshCalendar, null));
        presenter.getMyEnterprises();
        MyModel.getInstance().getMyInfo(null);
    }

    @Override
    public void exit() {

    }

    @Override
    public void setEnterpriseClaimList(List<EnterpriseEntity> enterpriseEntities) {

    }

    @Override
    public void setClaimTypes(List<ClaimTypeEntity> list) {

    }

    @Override
    public void setSearchEnterpise(List<EnterpriseEntity> enterpriseEntities) {

    }

    @Override
    public void setFollowedEnterprise(List<FollowEnterpriseEntity> list) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // autoRefresh shows the spinner and fires the refresh listener set in initListener, which
        // reloads the list.
        if (event.getMessage().equalsIgnoreCase(EventMsgIds.refreshMyEnterprise))
            refreshLayout.autoRefresh();
    }
}
