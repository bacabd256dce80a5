/*
 * Lists the user's circles in two sections: one fetched with type 0 under the my_managed heading,
 * and one with type 1 under my_joined. Tapping a circle opens its detail screen, or returns the
 * circle to the caller when the activity was started with the isChoose extra. A pull refresh runs
 * getMyCircle, which replaces the adapter data and then, in every branch, calls getJoinCircle,
 * which appends. The header opens UpdateCircleActivity, and a RESULT_OK coming back from it
 * triggers a fresh load.
 */
package com.draretix.cocospace.circle;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class MyCircleActivity extends CocoBaseActivity {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private AllCircleAdapter adapter;
    /**
     * True when the caller wants a circle picked rather than browsed; it also makes both fetches
     * drop one entry whose poster is 1.
     */
    private boolean isChoose;

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.my_circle);
    }

    @Override
    protected void initPresenter() {
        isChoose = getIntent().getBooleanExtra("isChoose", false);
    }

    @Override
    protected void initView() {
        // Both sections arrive within one refresh, so paging is switched off and onLoadMore is
        // left empty.
        refreshLayout.setEnableLoadMore(false);
        adapter = new AllCircleAdapter(new ArrayList<>(), false);
        initAdapter(recyclerView, adapter);
        adapter.addHeaderView(getHeader());
    }

    @Override
    protected void initListener() {
        refreshLayout.autoRefresh();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CircleEntity item = adapter.getItem(position);
            if (null != item) {
                // Only itemType 0 rows are circles; itemType 1 rows are the section headings built
                // in the fetch callbacks, so tapping them does nothing.
                if (item.itemType == 0) {
                    //选择圈子
                    if (isChoose) {
                        Intent intent = new Intent();
                        intent.putExtra("entity", item);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        //跳转圈子详情
                        Intent intent = new Intent(this, CircleDetailActivity.class);
                        intent.putExtra("id", item.id);
                        startActivity(intent);
                    }

                }
            }
        });
        //刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getMyCircle();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }


    //获取创建的圈子
    private void getMyCircle() {
        // Replaces the whole list with the managed section so rows from an earlier refresh
        // disappear; for example, 2 managed circles give [heading, c1, c2].
        CircleModel.getInstance().getMyCircle(0, Token.getUid(), (code, message, data) -> {
            refreshLayout.finishRefresh();
            if (code == HttpResponseCode.success) {
                if (data != null && data.size() > 0) {
                    if (isChoose) {
                        // In pick mode only the first entry with poster equal to 1 is removed;
                        // breaking right after the removal keeps the loop from reading past the
                        // shortened list.
                        for (int i = 0, size = data.size(); i < size; i++) {
                            if (data.get(i).poster == 1) {
                                data.remove(i);
                                break;
                            }
                        }
                    }
                    CircleEntity entity = new CircleEntity();
                    entity.itemType = 1;
                    entity.name = getString(R.string.my_managed);
                    data.add(0, entity);
                    adapter.setNewData(data);
                    getJoinCircle();
                } else {
                    adapter.setNewData(new ArrayList<>());
                    getJoinCircle();
                }
            } else {
                // On failure the list is cleared, the joined section is still requested, and the
                // server message is shown as a toast.
                adapter.setNewData(new ArrayList<>());
                getJoinCircle();
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    //获取加入的圈子
    private void getJoinCircle() {
        // Appends after the managed rows: 2 managed and 3 joined circles leave 7 rows, two of them
        // headings. An empty result adds nothing, not even its heading, and a failure leaves the
        // managed rows in place.
        CircleModel.getInstance().getMyCircle(1, Token.getUid(), (code, message, data) -> {
            refreshLayout.finishRefresh();
            if (code == HttpResponseCode.success) {
                if (data != null && data.size() > 0) {
                    if (isChoose) {
                        for (int i = 0, size = data.size(); i < size; i++) {
                            if (data.get(i).poster == 1) {
                                data.remove(i);
                                break;
                            }
                        }
                    }
                    CircleEntity entity = new CircleEntity();
                    entity.itemType = 1;
                    entity.name = getString(R.string.my_joined);
                    data.add(0, entity);
                    adapter.addData(data);
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }



    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout_gray_bg;
    }




    private View getHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.item_circle_header, null);
        // Request code 100 is matched in onActivityResult; UpdateCircleActivity receives RESULT_OK
        // when PerfectCircleInfoActivity finishes it after a save.
        header.setOnClickListener(v -> startActivityForResult(new Intent(this, UpdateCircleActivity.class), 100));
        return header;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads both sections so a newly created or edited circle appears.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }
}
