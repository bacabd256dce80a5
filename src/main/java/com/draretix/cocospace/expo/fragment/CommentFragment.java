/*
 * Shows the comment list for one enterprise, whose ouid comes from the "enterpriseId" bundle
 * entry, twelve comments per page. getDataList builds the request for mCurrentPage, and
 * EvaluatePresenter answers through setEvaluateList. On page 1 that method replaces the rows and
 * puts a count header at index 0; on later pages it appends. Row buttons open the enterprise
 * detail, start a reply evaluation, or delete or appeal a comment. A saved reply reloads page 1,
 * and a delete adjusts the rows and the header count in place.
 */
package com.draretix.cocospace.expo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.activity.mine.bean.UserInfoBean;
import com.draretix.cocospace.adapter.browse.EvaluateAdapter;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.constant.AccountType;
import com.draretix.cocospace.evaluate.AddEnterpriseEvaluateActivity;
import com.draretix.cocospace.evaluate.CommentEntity;
import com.draretix.cocospace.evaluate.CommentEntityPack;
import com.draretix.cocospace.evaluate.EvaluateContract;
import com.draretix.cocospace.evaluate.EvaluateModel;
import com.draretix.cocospace.evaluate.EvaluatePresenter;
import com.draretix.cocospace.evaluate.RepresentationsActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.google.gson.JsonObject;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CommentFragment extends CocoBaseFragment
        implements EvaluateContract.EvaluateView {
    RecyclerView mRecyclerView;
    SmartRefreshLayout mSrlBrowseCommentList; // 刷新加载
    String ouid;
    private EvaluatePresenter  presenter;
    /**
     * 1-based page number sent in each request; page 1 rebuilds the list together with its header.
     */
    private int mCurrentPage = 1;
    private EvaluateAdapter mEvaluateAdapter;
    /**
     * Total comment count from the last answer; a delete lowers it locally so the header updates
     * without a reload.
     */
    private int allCount;

    @Override
    protected int getLayoutId() {
        return R.layout.no_title_common_list_layout;
    }

    @Override
    protected void setTitle(TextView titleTV) {

    }

    @Override
    protected void getDataBundle(Bundle bundle) {
        super.getDataBundle(bundle);
        ouid = bundle.getString("enterpriseId");
    }

    @Override
    protected void initView() {
        // Pins rows of view type 2, the type setEvaluateList gives its count header, at the top
        // while scrolling.
        PinnedHeaderItemDecoration decoration_top = new PinnedHeaderItemDecoration
                .Builder(2)
                .enableDivider(false)
                .create();
        mRecyclerView.addItemDecoration(decoration_top);
        mSrlBrowseCommentList.setEnableRefresh(true);//启用刷新
        mEvaluateAdapter=new EvaluateAdapter(new ArrayList<>());
        initAdapter(mRecyclerView,mEvaluateAdapter);
    }
    @Override
    protected void initPresenter() {
        presenter =new EvaluatePresenter(this);
    }

    @Override
    protected void initListener() {
        // Resets to page 1, so setEvaluateList replaces every row and rebuilds the header.
        mSrlBrowseCommentList.setOnRefreshListener(refreshLayout -> {
            mCurrentPage = 1;
            getDataList();
        });
        mSrlBrowseCommentList.setOnLoadMoreListener(refreshLayout -> {
            // Advanced before the request, so if no data comes back the same page is asked for
            // again next time.
            mCurrentPage++;
            getDataList();
        });
        mEvaluateAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CommentEntity entity= adapter.getData().get(position);
            switch (view.getId()){
                case R.id.titleLayout:
                    // Only enterprise authors open a detail screen; for other user types this tap
                    // does nothing.
                    if (UserInfoBean.isEnterprise(entity.userType)){
                        Intent intent=new Intent(getContext(), ExpoDetailActivity.class);
                        intent.putExtra("enterpriseId",entity.enterpriseId);
                        ActivityUtils.startActivity(intent);
                    }
                    break;
                case  R.id.replayBtn:
                    if (!Token.isLogin()) {
                        ActivityUtils.startActivity(LoginByVerifActivity.class);
                        return;
                    }
                    PersonbriefBean userInfoBean= Token.getUserInfoBean1();
                    // Only an enterprise manager from a different enterprise may reply; a manager
                    // of this enterprise gets a toast instead.
                    if (userInfoBean.getAccountType()== AccountType.enterpriseManager){
                        if (TextUtils.equals(userInfoBean.getOuid(),ouid)){
                            CocoToastUtils.getInstance().showToastNormal(getString(R.string.not_common));
                            return;
                        }
                        Intent intent=new Intent(getActivity(), AddEnterpriseEvaluateActivity.class);
                        intent.putExtra("mEnterpriseId",ouid);
                        // Request code 100 is matched in onActivityResult.
                        startActivityForResult(intent,100);
                    }else {
                        CocoToastUtils.getInstance().showToastNormal(getString(R.string.not_manager));
                    }
                    break;
                case  R.id.moreIv:
                    // One-entry menu: delete takes priority when both candel and canappeal are 1.
                    String[] names=new String[1];
                    int[] icons=new int[1];
                    if (entity.candel==1){
                        names[0]=getString(R.string.delete);
                        icons[0]=R.mipmap.icon_screen_delete;
                    }else if (entity.canappeal==1){
                        names[0]=getString(R.string.appeal);
                        icons[0]=R.mipmap.icon_screen_representations;
                    }
                    CocoDialogUtils.getInstance().showScreenDialog(getActivity(), view,names, icons, (mark, selectValue) -> {
                        // The chosen entry is matched by its localized label, so it must equal the
                        // string put into names.
                        if (selectValue.equalsIgnoreCase(getString(R.string.delete))){
                            CocoDialogUtils.getInstance().showDialog(getActivity(), getString(R.string.delete_dialog), mark1 -> {
                                // Only a mark of 1 counts as confirmation; any other value cancels
                                // the delete.
                                if (mark1==1){
                                    EvaluateModel.getInstance().deleteEvaluate(entity.id,(code, msg) -> {
                                        if (code==HttpResponseCode.success){
                                            // Removes the row at its current position, then
                                            // lowers the header count at index 0 by one, e.g. 13
                                            // becomes 12.
                                            int index = mEvaluateAdapter.getData().indexOf(entity);
                                            if (index >= 0) {
                                                mEvaluateAdapter.remove(index);
                                            }
                                            allCount--;
                                            // Index 0 is always the header while page 1 is loaded,
                                            // so this reads the header, not a comment.
                                            CommentEntity commentEntity= adapter.getData().get(0);
                                            commentEntity.commoneCount=allCount;
                                            adapter.notifyItemChanged(0);
                                            EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshMyEnterprise,null));
                                        }else {
                                            CocoToastUtils.getInstance().showToastNormal(msg);
                                        }
                                    });
                                }
                            });
                        }else if (selectValue.equalsIgnoreCase(getString(R.string.appeal))){
                            Intent intent=new Intent(getActivity(), RepresentationsActivity.class);
                            intent.putExtra("evaId",entity.id);
                            startActivity(intent);
                        }
                    });
                    break;
            }
        });
    }
    @Override
    protected void initData() {
        getDataList();
    }
    private void getDataList(){
        JsonObject object=new JsonObject();
        // Request body for page 2, e.g. {"currentPage":2,"pageSize":12,"obj":{"ouid":ouid}}.
        // pageSize must stay equal to the 12 that setEvaluateList compares against, or the last
        // page is detected at the wrong point.
        object.addProperty("currentPage",mCurrentPage);
        object.addProperty("pageSize",12);
        JsonObject object1=new JsonObject();
        object1.addProperty("ouid",ouid);
        object.add("obj",object1);
        presenter.getEvaluateList(object);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when the reply screen started with code 100 returns RESULT_OK;
        // a cancelled reply keeps the list as it is.
        if (resultCode==Activity.RESULT_OK&&requestCode==100){
           mCurrentPage = 1;
            getDataList();
        }
    }

    /**
     * Does nothing on a network error, so the list keeps its current rows.
     */
    @Override
    public void showNetErrorView() {

    }

    @Override
    public void setEvaluateList(CommentEntityPack pack) {
        // Returns early when there is no data or the list view is not bound. The refresh and load
        // indicators are then stopped and a load-more page number is taken back.
        if (pack==null||mSrlBrowseCommentList==null){
            if (mSrlBrowseCommentList!=null){
                mSrlBrowseCommentList.finishRefresh();
                mSrlBrowseCommentList.finishLoadMore();
            }
            if (mCurrentPage>1){
                mCurrentPage--;
            }
            return;
        }
        // Set again on every answer, so the server total replaces any local decrements made by
        // deletes.
        allCount=pack.totalRow;
        mSrlBrowseCommentList.finishRefresh();
        mSrlBrowseCommentList.finishLoadMore();
        // Page 1 replaces all rows, then inserts a fresh header at index 0. For example, totalRow
        // 13 with 12 returned rows gives 13 adapter items, the header first.
        if (mCurrentPage==1){
            mEvaluateAdapter.setNewData(pack.list);
            CommentEntity commentEntity=new CommentEntity();
            commentEntity.itemType=2;
            commentEntity.commoneCount=pack.totalRow;
            PersonbriefBean userInfoBean1 = Token.getUserInfoBean1();
            // The reply button shows only to an enterprise manager who is viewing another
            // enterprise.
            commentEntity.isShowBtn=TextUtils.equals(ouid,userInfoBean1.getOuid())?false:userInfoBean1.getAccountType() == AccountType.enterpriseManager;
            mEvaluateAdapter.addData(0,commentEntity);
            // Fewer than 12 rows marks the last page: totalRow 30 loads 12, then 12, then 6 and
            // stops. A null list leaves load-more enabled.
            if (pack.list!=null&&pack.list.size()<12){
                mSrlBrowseCommentList.finishLoadMoreWithNoMoreData();
            }
        }else {
            // Later pages are appended after the existing rows, and the header is left as it is.
            mEvaluateAdapter.addData(pack.list);
            if (pack.list!=null&&pack.list.size()<12){
                mSrlBrowseCommentList.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void hideLoading() {

    }
}
