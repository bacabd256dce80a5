/*
 * Lets the user search for other users by keyword and send them friend requests. Pressing the
 * keyboard's search action sends the trimmed text to the presenter, which calls back
 * setSearchFriends to fill the list and show or hide the empty view. Tapping a row's add button
 * asks for a remark and sends the request through the presenter. On success the presenter calls
 * refreshFriendList, which marks that row as sent. Tapping the row itself opens the user's detail
 * screen. The three view fields are filled by the matching view binding class, and initListener
 * needs addFriendAdapter to have been created in initView.
 */
package com.draretix.cocospace.maillist.apply;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.contactlist.bean.FriendInfoBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class AddFriendActivity extends CocoBaseActivity implements ApplyContract.ApplyView {
    public AddFriendActivity() {
    }

    EditText contentEt;

    RecyclerView recyclerView;

    View noDataView;

    private AddFriendAdapter addFriendAdapter;
    private ApplyPresenter applyPresenter;

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(R.string.add_friend);

    }

    @Override
    public void refresh() {

    }

    public void setApplyList(List<ApplyEntity> list) {

    }

    /**
     * Scans the adapter's own list for the first row whose uid matches, ignoring case, flags it as
     * sent and redraws only that row. For example, with uids "a1" and "B2" and an argument of
     * "b2", row 1 is flagged, notifyItemChanged(1) runs and the loop stops. Result code 10010 is
     * set only when a row matched.
     */
    @Override
    public void refreshFriendList(String uid) {
        List<FriendInfoBean> list = addFriendAdapter.getData();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            if (list.get(i).uid.equalsIgnoreCase(uid)) {
                list.get(i).isSend = true;
                addFriendAdapter.notifyItemChanged(i);
                setResult(10010);
                break;
            }
        }
    }

    @Override
    public void setSearchFriends(List<FriendInfoBean> list) {
        // A null or empty result still replaces the old rows, and then the empty view is shown
        // instead of the list.
        SoftKeyboardUtil.hideSoftKeyboard(this);
        addFriendAdapter.setNewData(list);
        if (list == null || list.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initPresenter() {
        applyPresenter = new ApplyPresenter(this);
    }

    @Override
    protected void initView() {
        addFriendAdapter = new AddFriendAdapter(new ArrayList<>());
        initAdapter(recyclerView, addFriendAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_friend_layout;
    }

    @Override
    protected void initListener() {
        // Only the search action is consumed. Other editor actions return false so they keep their
        // default handling. An empty query is still sent after trimming.
        contentEt.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                String content = contentEt.getText().toString().trim();
                applyPresenter.searchFriends(content);
                return true;
            }

            return false;
        });

        addFriendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            FriendInfoBean friendInfoBean = adapter.getData().get(position);
            if (friendInfoBean == null) {
                return;
            }
            if (view.getId() == R.id.addBtn) {
                // The remark typed in the dialog is passed on as is, with a fixed source value of
                // 3.
                CocoDialogUtils.getInstance(). showInputDialog(AddFriendActivity.this, getString(R.string.add_friend),
                        getString(R.string.input_remark_info), "", s -> {
                            applyPresenter.addFriend(friendInfoBean.uid, s, 3);
                        });
            }
        });

        addFriendAdapter.setOnItemClickListener((adapter, view, position) -> {
            FriendInfoBean friendInfoBean = adapter.getData().get(position);
            if (friendInfoBean == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("uid", friendInfoBean.uid);
            ActivityUtils.startActivity(bundle, PersonalDetailActivity.class);
        });
    }

    @Override
    protected void backListener(int type) {
        SoftKeyboardUtil.hideSoftKeyboard(this);
        // Finishing is posted 200 ms later on the current thread's looper, so the keyboard hide
        // request runs before the screen closes.
        new Handler().postDelayed(() -> {
            finish();
        }, 200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent through backListener, so it gets the same keyboard hide and
        // delayed finish instead of closing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backListener(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void exit() {

    }
}
