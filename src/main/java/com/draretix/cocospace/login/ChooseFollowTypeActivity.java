/*
 * Onboarding screen where the user picks circles to follow from a three-column grid. Tapping an
 * item toggles its checked flag and updates the confirm button with the current count. Confirming
 * requires at least three picks, sends their ids as one comma-separated string to joinCircle, and
 * on success moves to PerfectUserInfoActivity. Back also goes to PerfectUserInfoActivity without
 * joining anything.
 */
package com.draretix.cocospace.login;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.view.FullyGridLayoutManager;

import java.util.ArrayList;

/**
 * 选择关注的列表类型
 */

public class ChooseFollowTypeActivity extends CocoBaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    Button sureBtn;

    ChooseFollowTypeAdapter adapter;

    @Override
    protected void setTitle(TextView titleTv) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_follow_type_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Three columns with vertical scrolling.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(fullyGridLayoutManager);

        // The adapter starts empty; getData fills it when the server answers.
        adapter = new ChooseFollowTypeAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        getData();
    }

    @Override
    protected void initListener() {
        // The lambda's adapter parameter shadows the field, so the count below reads the items
        // through this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CircleEntity item = adapter.getItem(position);
            if (item != null) {
                // Toggles between 1 and 0; any value other than 1 becomes 1.
                item.checked = item.checked == 1 ? 0 : 1;
                adapter.notifyItemChanged(position);

                // Every item is recounted on each tap, so the label always matches the data and
                // never depends on a running total.
                int size2 = this.adapter.getData().size();
                int selectCount = 0;
                for (int k = 0; k < size2; k++) {
                    if (this.adapter.getData().get(k).checked == 1) {
                        selectCount++;
                    }
                }

                if (selectCount > 0) {
                    // With two items checked the label becomes the choose_ok text followed by
                    // "（2）"; at zero it returns to the plain text.
                    sureBtn.setText(getString(R.string.choose_ok) + "（" + selectCount + "）");
                } else {
                    sureBtn.setText(R.string.choose_ok);
                }
            }
        });
    }

    private void getData() {
        // On failure nothing is shown and the grid stays empty.
        CircleModel.getInstance().mainSubscribeCircle((code, errorMsg, list) -> {
            if (code == HttpResponseCode.success) {
                adapter.setNewData(list);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                startActivity(new Intent(this, PerfectUserInfoActivity.class));
                finish();
                break;
            case R.id.sureBtn:
                int size2 = adapter.getData().size();
                int selectCount = 0;
                // Checked ids are joined in list order; ids "a", "b" and "c" give "a,b,c".
                String circleIdStr = "";
                for (int k = 0; k < size2; k++) {
                    if (adapter.getData().get(k).checked == 1) {
                        if (TextUtils.isEmpty(circleIdStr)) {
                            circleIdStr = adapter.getData().get(k).id;
                        } else {
                            circleIdStr += "," + adapter.getData().get(k).id;
                        }
                        selectCount++;
                    }
                }

                // Fewer than three picks only shows a toast, and no request is made.
                if (selectCount < 3) {
                    showToast(R.string.min_choose_circle_des);
                    return;
                }

                // The screen moves on only after the server accepts the join; on error it stays so
                // the user can retry.
                CircleModel.getInstance().joinCircle(circleIdStr, (code, errorMsg) -> {
                    if (code == HttpResponseCode.success) {
                        startActivity(new Intent(this, PerfectUserInfoActivity.class));
                        finish();
                    } else {
                        showToast(errorMsg);
                    }
                });
                break;
        }
    }

}
