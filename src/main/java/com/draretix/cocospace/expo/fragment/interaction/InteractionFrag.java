/*
 * Shows the impressions and evaluations left for one enterprise, with their counts, and lets the
 * user add, open or delete them. The enterprise id arrives in the argument bundle and is kept in
 * ouid. Every load goes through getData, which asks the interaction model for the summary and
 * replaces both adapters' data. A reload is triggered by pull to refresh, by a RESULT_OK return
 * from either add screen, by a successful delete and by the refreshEnterprise message on the
 * default EventBus.
 */
package com.draretix.cocospace.expo.fragment.interaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.fragment.AddEvaluateActivity;
import com.draretix.cocospace.expo.impression.AddImpressionActivity;
import com.draretix.cocospace.expo.impression.ImpressionAdapter;
import com.draretix.cocospace.expo.impression.ImpressionListActivity;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class InteractionFrag extends CocoBaseFragment implements View.OnClickListener {

    @BindView(R.id.allCountTv)
    TextView allCountTv;
    @BindView(R.id.bottomView)
    View bottomView;
    @BindView(R.id.commentCountTv)
    TextView commentCountTv;
    @BindView(R.id.impressionCountTv)
    TextView impressionCountTv;
    @BindView(R.id.impressionRecyclerView)
    RecyclerView impressionRecyclerView;
    @BindView(R.id.commentRecyclerView)
    RecyclerView commentRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Both adapters start empty and are filled by getData; their current data is what the list
     * screens receive.
     */
    private ImpressionAdapter impressionAdapter;
    private CommendAdapter commendAdapter;
    /**
     * Enterprise id read from the "enterpriseId" bundle key; it is used for the interaction
     * request and sent as "ouid" to the add screens.
     */
    private String ouid;

    @Override
    protected void initView() {
        impressionAdapter = new ImpressionAdapter(new ArrayList<>(), false);
        initAdapter(impressionRecyclerView, impressionAdapter);
        commendAdapter = new CommendAdapter(new ArrayList<>(), 3);
        initAdapter(commentRecyclerView, commendAdapter);
        //解决嵌套滑动的问题
        impressionRecyclerView.setNestedScrollingEnabled(false);
        impressionRecyclerView.requestFocus();
        impressionRecyclerView.setFocusableInTouchMode(false);
        commentRecyclerView.setNestedScrollingEnabled(false);
        commentRecyclerView.requestFocus();
        commentRecyclerView.setFocusableInTouchMode(false);

        // Only pull to refresh is used; load more is switched off, so the empty onLoadMore below
        // has no work to do.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initPresenter() {
        // This registration is what lets onMessageEvent below receive the refreshEnterprise
        // message.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });

        // A child tap on an impression opens its page: type 1 opens the expo detail screen with
        // pkId as enterpriseId, and any other type opens the personal detail screen with pkId as
        // uid.
        impressionAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            InteractionEntity.EnterpriseImpression enterpriseImpression = adapter.getItem(position);
            if (enterpriseImpression != null) {
                Intent intent1;
                if (enterpriseImpression.type == 1) {
                    intent1 = new Intent(getActivity(), ExpoDetailActivity.class);
                    intent1.putExtra("enterpriseId", enterpriseImpression.pkId);
                } else {
                    intent1 = new Intent(getActivity(), PersonalDetailActivity.class);
                    intent1.putExtra("uid", enterpriseImpression.pkId);
                }
                startActivity(intent1);
            }
        });

        // A tap on the row body opens the full evaluation list rather than the tapped item; the
        // whole adapter list travels as a Parcelable extra.
        commendAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), RecommendListActivity.class);
            intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) commendAdapter.getData());
            startActivity(intent);
        });

        commendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            InteractionEntity.EnterpriseEvaluation enterpriseEvaluation = commendAdapter.getItem(position);
            if (enterpriseEvaluation != null) {
                Intent intent;
                switch (view.getId()) {
                    // The avatar opens the author's page, using appraiserOuid for type 1 and
                    // appraiserUid otherwise, unlike the impression click, which uses pkId in both
                    // cases.
                    case R.id.avatarIv:
                        if (enterpriseEvaluation.type == 1) {
                            intent = new Intent(getActivity(), ExpoDetailActivity.class);
                            intent.putExtra("enterpriseId", enterpriseEvaluation.appraiserOuid);
                        } else {
                            intent = new Intent(getActivity(), PersonalDetailActivity.class);
                            intent.putExtra("uid", enterpriseEvaluation.appraiserUid);
                        }
                        startActivity(intent);
                        break;
                    case R.id.deleteTv:
                        // Deletion runs only after the dialog reports action 1. On success the
                        // whole summary is reloaded so counts and both lists stay in step; on
                        // failure the server message is toasted.
                        CocoDialogUtils.getInstance().showDialog(getActivity(), getString(R.string.delete_dialog), action -> {
                            if (action == 1) {
                                InteractionModel.getInstance().deleteEvaluate(enterpriseEvaluation.id, (code, message) -> {
                                    if (code == HttpResponseCode.success) {
                                        getData();
                                    } else {
                                        CocoToastUtils.getInstance().showToastNormal(message);
                                    }
                                });
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void setTitle(TextView titleTv) {

    }

    @Override
    protected void getDataBundle(Bundle bundle) {
        super.getDataBundle(bundle);
        // Stays null if the bundle lacks the key, and that null is then used in the request path.
        ouid = bundle.getString("enterpriseId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_interaction_layout;
    }

    @Override
    @OnClick({R.id.recommendTv, R.id.addImpressionTv, R.id.impressionLayout, R.id.recommendLayout})
    public void onClick(View view) {
        Intent intent1;
        switch (view.getId()) {
            case R.id.recommendTv:
                // Adding an evaluation or an impression needs a login; without one the login
                // screen opens and the add screen is skipped.
                if (!Token.isLogin()) {
                    ActivityUtils.startActivity(LoginByVerifActivity.class);
                    break;
                }
                intent1 = new Intent(getActivity(), AddEvaluateActivity.class);
                intent1.putExtra("ouid", ouid);
                // Request code 100 is shared by both add screens; onActivityResult reloads when
                // either one returns RESULT_OK.
                startActivityForResult(intent1, 100);
                break;
            case R.id.addImpressionTv:
                if (!Token.isLogin()) {
                    ActivityUtils.startActivity(LoginByVerifActivity.class);
                    break;
                }
                intent1 = new Intent(getActivity(), AddImpressionActivity.class);
                intent1.putExtra("ouid", ouid);
                startActivityForResult(intent1, 100);
                break;
            // Both list screens receive, under "list", the items already loaded here.
            case R.id.impressionLayout:
                intent1 = new Intent(getActivity(), ImpressionListActivity.class);
                intent1.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) impressionAdapter.getData());
                startActivity(intent1);
                break;
            case R.id.recommendLayout:
                intent1 = new Intent(getActivity(), RecommendListActivity.class);
                intent1.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) commendAdapter.getData());
                startActivity(intent1);
                break;
        }
    }

    private void getData() {
        InteractionModel.getInstance().getInteractionList(ouid, (code, message, interactionEntity) -> {
            // The refresh indicator is stopped before the code check so that it also ends on
            // failure.
            refreshLayout.finishRefresh();
            if (code == HttpResponseCode.success) {
                // Each count label appears only for a non-empty list; for 3 evaluations the
                // all_occupation_label pattern is formatted with 3. INVISIBLE rather than GONE
                // keeps the label's space in the layout.
                if (interactionEntity.enterpriseEvaluation.size() > 0) {
                    commentCountTv.setVisibility(View.VISIBLE);
                    commentCountTv.setText(MessageFormat.format(getString(R.string.all_occupation_label), interactionEntity.enterpriseEvaluation.size()));
                } else {
                    commentCountTv.setVisibility(View.INVISIBLE);
                }
                if (interactionEntity.enterpriseImpression.size() > 0) {
                    impressionCountTv.setVisibility(View.VISIBLE);
                    impressionCountTv.setText(MessageFormat.format(getString(R.string.all_occupation_label), interactionEntity.enterpriseImpression.size()));
                } else {
                    impressionCountTv.setVisibility(View.INVISIBLE);
                }
                // The combined total shows only when both counts are positive: 5 enterprises and 0
                // persons hide it with GONE, although its text is still updated below.
                if(interactionEntity.totalNum.enterpriseNum > 0 && interactionEntity.totalNum.personNum > 0){
                    allCountTv.setVisibility(View.VISIBLE);
                }else{
                    allCountTv.setVisibility(View.GONE);
                }
                allCountTv.setText(MessageFormat.format(getString(R.string.all_interaction), interactionEntity.totalNum.enterpriseNum, interactionEntity.totalNum.personNum));
                // setNewData replaces each adapter's list with the list from the response, and
                // that list is what the list screens later receive.
                impressionAdapter.setNewData(interactionEntity.enterpriseImpression);
                commendAdapter.setNewData(interactionEntity.enterpriseEvaluation);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // autoRefresh shows the refresh animation and fires onRefresh, which calls getData.
            refreshLayout.autoRefresh();
        }
    }

    public void setMargin() {
        // The pager creates this page's view later; until then there is no bottom space to show.
        if (bottomView != null)
        bottomView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Any other message gets only the base class handling above.
        if (event != null && event.getMessage().equals(EventMsgIds.refreshEnterprise)) {
            getData();
        }
    }
}
