/*
 * Renders each popular-circle group as a card that holds its own nested vertical list of circles.
 * Every bind sizes the content area to the screen width less 80dp, builds a fresh
 * PopularityCircleChildAdapter over item.dynamicCircleList, and sets a top banner from item.bg.
 * Tapping a child row opens CircleDetailActivity with the circle id. Tapping its join button calls
 * CircleModel.joinCircle and, on success, marks that circle joined in the child list.
 */
package com.draretix.cocospace.circle.adapter;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.circle.CircleDetailActivity;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.circle.entity.PopularCircle;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.WindowUtil;

import java.util.List;

public class PopularityCircleAdapter extends BaseQuickAdapter<PopularCircle, BaseViewHolder> {
    public PopularityCircleAdapter(List<PopularCircle> data) {
        super(R.layout.item_popularity_circle_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PopularCircle item) {
        // The bottom line is shown on every row except the last.
        helper.setGone(R.id.lineView,helper.getAdapterPosition() != getData().size() - 1);
        RecyclerView popularityChildRecyclerView = helper.getView(R.id.popularityChildRecyclerView);
        int width=WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(mContext, 80);
        LinearLayout layoutContent = helper.getView(R.id.contentLayout);

        ViewGroup.LayoutParams layoutParam=layoutContent.getLayoutParams();
        layoutParam.width=width;
        ((DefaultItemAnimator)popularityChildRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // A new child adapter is created on every bind, so the listeners below attach to that
        // fresh instance and a recycled row never keeps an old group's data.
        PopularityCircleChildAdapter childAdapter = new PopularityCircleChildAdapter(item.dynamicCircleList);
        popularityChildRecyclerView.setNestedScrollingEnabled(false);
        popularityChildRecyclerView.requestFocus();
        popularityChildRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        popularityChildRecyclerView.setAdapter(childAdapter);
        // The clicked row's id is sent as the "id" extra to CircleDetailActivity.
        childAdapter.setOnItemClickListener((adapter, view, position) -> {
            CircleEntity circleEntity=adapter.getItem(position);
            Intent intent = new Intent(mContext, CircleDetailActivity.class);
            intent.putExtra("id",circleEntity.id);
            mContext.startActivity(intent);
        });

        helper.getAdapterPosition();
        // Values 1 to 5 each pick one of five banner images; any other value leaves topIv as it
        // was.
        if(item.bg==1){
            helper.setImageResource(R.id.topIv,R.mipmap.icon_rq_circle_top_bg1);
        }else if(item.bg==2){
            helper.setImageResource(R.id.topIv,R.mipmap.icon_rq_circle_top_bg2);
        }else if(item.bg==3){
            helper.setImageResource(R.id.topIv,R.mipmap.icon_rq_circle_top_bg3);
        }else if(item.bg==4){
            helper.setImageResource(R.id.topIv,R.mipmap.icon_rq_circle_top_bg4);
        }else if(item.bg==5){
            helper.setImageResource(R.id.topIv,R.mipmap.icon_rq_circle_top_bg5);
        }

        helper.setText(R.id.titleTv,item.name);
        helper.setText(R.id.contentTv,item.describe);
        // Child clicks come from the joinBtn registered in PopularityCircleChildAdapter; the join
        // request's result arrives later through the callback.
        childAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CircleEntity circleEntity=adapter.getItem(position);
            CircleModel.getInstance().joinCircle(circleEntity.id,(code, msg) -> {
                if (code == HttpResponseCode.success) {
                    // On success the list is searched again by id instead of reusing position, and
                    // the first match gets joinFlag 1 and is redrawn so its joined views show. A
                    // failed request changes nothing.
                    int count=childAdapter.getData().size();
                    for(int i=0;i<count;i++){
                        if(childAdapter.getData().get(i).id.equals(circleEntity.id)){
                            childAdapter.getData().get(i).joinFlag=1;
                            childAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            });
        });
    }
}
