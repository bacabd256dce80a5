/*
 * Shows the hot topic list with pull-to-refresh and paging: the first topic of page 1 is promoted
 * into a header with vote buttons or a result bar, and the remaining topics fill the adapter.
 * initView sizes the result bar and starts a refresh. The refresh and load-more listeners adjust
 * the shared page counter and call getData, whose callback replaces the list on page 1 and appends
 * on later pages. The header views and the two XHAnim bars are created once and reused, with
 * setHeaderData rebinding them to the current topicEntity on each later refresh.
 */
package com.draretix.cocospace.circle.topic;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.topic.service.TopicModel;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.XHAnim;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class AllTopicListActivity extends CocoBaseActivity {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View noDataView;
    private int totalWidth;
    private TextView titleTv, commentCountTv, contentTv, joinCountTv;
    private Button button1, button2;
    private TextView val1, val2;
    private View viewLine1, viewLine2;
    private AllTopicAdapter allTopicAdapter;
    private int page = 1;
    private TopicEntity topicEntity;
    private XHAnim leftXhAnim, rightXhAnim;
    private View buttonLayout, progressLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout;
    }

    @Override
    protected void setTitle(TextView title) {
        title.setText(R.string.hot_topic);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Full width of the two-part result bar in pixels, the screen width minus a 90dp margin;
        // for example, a 1080px screen at density 3 gives 1080 - 270 = 810px.
        totalWidth = WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(this, 90);
        allTopicAdapter = new AllTopicAdapter(new ArrayList<>());
        initAdapter(recyclerView, allTopicAdapter);

        // Starts a refresh, which the listener set in initListener handles by resetting page to 1
        // and loading.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {
        allTopicAdapter.setOnItemClickListener((adapter, view, position) -> {
            // getItem returns null for a position outside the data, and the check below skips that
            // case.
            TopicEntity topicEntity = adapter.getItem(position);
            if (topicEntity != null) {
                Intent intent = new Intent(this, TopicDetailActivity.class);
                intent.putExtra("id", topicEntity.id);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number advances before the request, because getData reads the field
                // rather than taking an argument.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 sends getData down the branch that binds the header and replaces
                // the list.
                page = 1;
                getData();
            }
        });


    }

    /**
     * Inflates the header and caches its views in fields so setHeaderData can rebind them later.
     * The click handler reads topicEntity when tapped, so after a refresh it opens the current
     * first topic.
     */
    private View getHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.all_topic_header_layout, null);

        titleTv = headerView.findViewById(R.id.titleTv);
        commentCountTv = headerView.findViewById(R.id.commentCountTv);
        contentTv = headerView.findViewById(R.id.contentTv);
        joinCountTv = headerView.findViewById(R.id.joinCountTv);

        buttonLayout = headerView.findViewById(R.id.buttonLayout);
        progressLayout = headerView.findViewById(R.id.progressLayout);

        button1 = headerView.findViewById(R.id.button1);
        button2 = headerView.findViewById(R.id.button2);
        val1 = headerView.findViewById(R.id.val1);
        val2 = headerView.findViewById(R.id.val2);
        viewLine1 = headerView.findViewById(R.id.viewLine1);
        viewLine2 = headerView.findViewById(R.id.viewLine2);

        headerView.findViewById(R.id.contentLayout).setOnClickListener(v -> {
            Intent intent = new Intent(this, TopicDetailActivity.class);
            intent.putExtra("id", topicEntity.id);
            startActivity(intent);
        });

        return headerView;
    }

    /**
     * Requests the current page and routes the result: page 1 fills the header and replaces the
     * list, while later pages append. finishRefresh runs first in every callback, whichever branch
     * follows.
     */
    private void getData() {
        TopicModel.getInstance().hotTopic(page, (code, message, topicData) -> {
            refreshLayout.finishRefresh();
            if (page == 1) {
                // A null or empty page 1 leaves both the header and the current list as they were.
                if (topicData != null && topicData.size() > 0) {


                    // the first topic is shown in the header, the rest in the list
                    if (topicEntity == null) {
                        // The header is built only on the first non-empty page-1 result. Later
                        // refreshes rebind it to the new first topic.
                        topicEntity = topicData.get(0);
                        allTopicAdapter.addHeaderView(getHeader());

                        // The two bar animators are bound to the header's bar views together with
                        // the header, and every later setHeaderData reuses them.
                        leftXhAnim = new XHAnim(this);
                        leftXhAnim.setView(viewLine1);

                        rightXhAnim = new XHAnim(this);
                        rightXhAnim.setView(viewLine2);

                        setHeaderData();
                    } else {
                        topicEntity = topicData.get(0);
                        setHeaderData();
                    }
                    // The first topic is removed from the received list after being copied to
                    // topicEntity so it is not shown twice; a page of 10 topics yields one header
                    // and 9 rows.
                    topicData.remove(0);
                    allTopicAdapter.setNewData(topicData);


                }
            } else {
                // A null or empty later page marks paging as finished; otherwise finishLoadMore
                // lets the next page be requested.
                if (topicData != null && topicData.size() != 0) {
                    allTopicAdapter.addData(topicData);
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

    }

    /**
     * Expects topicOptionsVO to hold at least two options, since the buttons read indexes 0 and 1.
     * Status 0 shows the buttons and any other value shows the progress layout, but the
     * percentages and bars are set only for status 1.
     */
    private void setHeaderData() {
        titleTv.setText(topicEntity.title);
        button1.setText(topicEntity.topicOptionsVO.get(0).val);
        button2.setText(topicEntity.topicOptionsVO.get(1).val);

        if (topicEntity.status == 0) {
            progressLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
        }

        contentTv.setText(topicEntity.content);
        commentCountTv.setText(String.format(getString(R.string.topic_comment_num), topicEntity.commentNum));
        joinCountTv.setText(String.format(getString(R.string.join_topic_num), topicEntity.totalNum));

        if (topicEntity.status == 1) {
            try {
                // Share of option 0 in the total, rounded to 4 decimals by StringUtils.div, whose
                // checked IllegalAccessException is caught below. Option 1 gets the rest: 30 of
                // 120 gives 0.25, formatted as "25.00" and "75.00".
                double temp = StringUtils.div(topicEntity.topicOptionsVO.get(0).totalNum, topicEntity.totalNum, 4);
                DecimalFormat df = new DecimalFormat("0.00");
                df.setRoundingMode(RoundingMode.HALF_UP);
                String s1 = df.format(temp * 100);
                String s2 = df.format((1 - temp) * 100);

                val1.setText(s1 + "% " + topicEntity.topicOptionsVO.get(0).val
                        + (topicEntity.topicOptionsVO.get(0).stauts == 1 ? "（" + getString(R.string.choosed1) + "）" : ""));

                val2.setText(topicEntity.topicOptionsVO.get(1).val + (topicEntity.topicOptionsVO.get(1).stauts == 1 ? "（" + getString(R.string.choosed1) + "）" : "")
                        + " " + s2 + "%");


                // Left bar length in pixels, converted to a float through a string. With
                // totalWidth 810 and temp 0.25 it is 202.5px, and the right bar gets the remaining
                // 607.5px; both are converted to dp for XHAnim and grow from 0 over 1000ms.
                float p1 = Float.valueOf(totalWidth * temp + "");

                leftXhAnim.setChangeWidthAnim(0.0f, WindowUtil.getInstance().px2dip(this, p1), 1000);
                leftXhAnim.start();

                rightXhAnim.setChangeWidthAnim(0.0f, WindowUtil.getInstance().px2dip(this, totalWidth - p1), 1000);
                rightXhAnim.start();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {

            // The two option buttons pulse one after the other, 200ms and 700ms after binding,
            // through Handlers tied to the calling thread's looper.
            new Handler().postDelayed(() -> startBtn(button1), 200);
            new Handler().postDelayed(() -> startBtn(button2), 700);

        }
    }

    /**
     * Scales the view up to 1.2x and back on both axes together over 500ms, decelerating.
     */
    private void startBtn(View view) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f);

        set.setDuration(500);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(objectAnimator1).with(objectAnimator2);

        set.start();
    }
}
