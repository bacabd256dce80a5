/*
 * Lists the members of one circle in two sections. The first block comes from circlemembers with
 * flag 1 under the administrators heading; the other members come from flag 0 under the staff
 * heading, in pages loaded by scrolling. Both requests start together in initView, and the admin
 * block is inserted at position 0, so it ends up above the others whichever answer arrives first.
 * Tapping a row opens that user's profile; tapping a visible delete label asks for confirmation,
 * then removes the member on the server and in the list.
 */
package com.draretix.cocospace.circle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import butterknife.BindView;

public class CircleUserListActivity extends CocoBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The page of ordinary members last requested; it starts at 1 and is stepped back when a
     * request fails.
     */
    private int page = 1;

    private CircleUserAdapter adapter;

    private String circleId;

    /**
     * Read from the adminFlag extra, 0 when absent; a value of 1 turns on the delete labels and
     * the removal path.
     */
    private int adminFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout_gray_bg;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView mTvTitle) {
        mTvTitle.setText(R.string.member_list);
    }

    @Override
    protected void initView() {
        refreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh is off, so only load-more triggers requests and onRefresh stays empty.
        refreshLayout.setEnableRefresh(false);
        circleId = getIntent().getStringExtra("circleId");
        adminFlag = getIntent().getIntExtra("adminFlag", 0);
        adapter = new CircleUserAdapter(new ArrayList<>(), adminFlag);
        initAdapter(recyclerView, adapter);

        getCircleUser();
        getCircleUserNormal();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request so that the call asks for the next page;
                // a failure steps it back.
                page++;
                getCircleUserNormal();

            }
        });

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            CircleUserEntity entity = adapter1.getItem(position);
            if (view.getId() == R.id.identityTv && entity != null) { //删除
                // Removal needs both an ordinary member (identity 0) and adminFlag 1, the same
                // rule the adapter uses to show the delete label, so taps on role badges do
                // nothing.
                if (entity.identity == 0 && adminFlag == 1)
                    showDialog(getString(R.string.delete_dialog), state -> {
                        if (state == 1) {
                            CircleModel.getInstance().removeCircleMember(circleId, entity.uid, (code, message) -> {
                                if (code == HttpResponseCode.success) {
                                    // The position is looked up again when the server answers,
                                    // because rows may have shifted meanwhile. indexOf matches
                                    // this same object, since the class does not override equals,
                                    // and -1 means the row is already gone.
                                    int current = adapter1.getData().indexOf(entity);
                                    if (current >= 0) {
                                        adapter1.remove(current);
                                    }
                                } else {
                                    showToast(message);
                                }
                            });
                        }
                    });

            }

        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            CircleUserEntity entity = adapter1.getItem(position);
            if (entity != null) {
                Intent intent = new Intent(this, PersonalDetailActivity.class);
                intent.putExtra("uid", entity.uid);
                startActivity(intent);
            }
        });
    }

    //获取圈子用户圈主
    private void getCircleUser() {
        // Fetches only page 1 with flag 1; a failure or a null list adds nothing, not even the
        // heading.
        CircleModel.getInstance().circlemembers(circleId, 1, 1, (code, message, circleUserList) -> {
            if (code == HttpResponseCode.success && circleUserList != null) {
                CircleUserEntity entity1 = new CircleUserEntity();
                entity1.itemType = 1;
                entity1.name = getString(R.string.administrators);
                // The heading row has itemType 1 and no uid, and it goes first in the block.
                circleUserList.add(0, entity1);
                adapter.addData(0, circleUserList);
            }
        });
    }

    private void getCircleUserNormal() {
        CircleModel.getInstance().circlemembers(circleId, 0, page, (code, message, list) -> {
            // Loading is finished before the result is checked, so the footer stops on failures
            // too.
            refreshLayout.finishLoadMore();
            if (code == HttpResponseCode.success) {
                // The staff heading is added only for a non-empty first page; later pages append
                // under it, and an empty first page shows no heading.
                if (page == 1 && list != null && list.size() > 0) {
                    CircleUserEntity entity = new CircleUserEntity();
                    entity.itemType = 1;
                    entity.name = getString(R.string.staff);
                    list.add(0, entity);
                }
                if (list != null) {
                    adapter.addData(list);

                }
            } else {
                // Stepping back makes the next load-more ask for the same page again; a failed
                // page 3 leaves page at 2, and the next scroll requests 3.
                page--;
            }
        });
    }

    /**
     * Overridden with an empty body, so nothing happens when it is called.
     */
    @Override
    public void showNetErrorView() {
    }

}
