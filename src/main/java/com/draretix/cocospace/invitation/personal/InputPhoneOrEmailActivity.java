/*
 * Lets the user search for people by phone number or email and send them friend requests, or send
 * an invitation to a phone number or email typed into a popup. Pressing the keyboard's search
 * action stores the text in content, sets it as the adapter's highlight key and calls
 * searchFriends. searchFriends fills the list or shows the empty view. Tapping a row's add button
 * opens a remark dialog, sends the request through ApplyModel and marks the row as sent; tapping
 * an avatar opens that person's details.
 */
package com.draretix.cocospace.invitation.personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.contactlist.bean.FriendInfoBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.invitation.QrDataEntity;
import com.draretix.cocospace.invitation.service.InviModel;
import com.draretix.cocospace.maillist.apply.ApplyModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.view.InviteInputPhoneOrEmailPopup;
import com.draretix.cocospace.view.NormalInputDialogView;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;

/**
 * 输入电话或者邮箱搜索好友
 */

public class InputPhoneOrEmailActivity extends CocoBaseActivity implements View.OnClickListener {
    View noDataView;
    EditText searchEt;
    RecyclerView recyclerView;
    private SearchAdapter searchAdapter;
    /**
     * Last submitted search text; searchFriends reads it, so it must be set before that call.
     */
    String content;

    @Override
    protected int getLayoutId() {
        return R.layout.act_input_phone_num_or_email_layout;
    }

    @Override
    protected void setTitle(TextView title) {
        title.setText(R.string.choose_contacts);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

        searchAdapter = new SearchAdapter(new ArrayList<>());
        initAdapter(recyclerView, searchAdapter);
        // Puts a search action key on the keyboard. The listener handles only that action and
        // returns false for any other, so default handling continues.
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEt.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                content = searchEt.getText().toString();
                // Empty input is consumed without searching, so the previous results stay on
                // screen.
                if (TextUtils.isEmpty(content)) {
                    return true;
                }
                if (!TextUtils.isEmpty(content)) {
                    searchAdapter.setSearchKey(content);
                    searchFriends();
                }
                return true;
            }
            return false;
        });
        // Child clicks can come from addBtn and avatarIv, the two views registered in
        // SearchAdapter.convert.
        searchAdapter.setOnItemChildClickListener((adapter, childView, i) -> {
            FriendInfoBean friendInfoBean = adapter.getItem(i);
            if (friendInfoBean == null) {
                return;
            }
            switch (childView.getId()) {
                case R.id.addBtn:
                    // The dialog opens only for rows with friendFlag 0 whose request is not yet sent.
                    if (friendInfoBean.friendFlag == 0 && !friendInfoBean.isSend) {
                        CocoDialogUtils.getInstance().showCustomInputDialog(this, 0, getString(R.string.add_friend), getString(R.string.input_remark_info), "", new NormalInputDialogView.IInputListener() {
                            @Override
                            public void onResult(int showId, String content) {
                                // Only showId 1 leads to a request. The lambda's content parameter
                                // hides the search field of the same name, so the typed remark is
                                // sent, not the search text.
                                if (showId == 1) {
                                    ApplyModel.getInstance().addFriend(friendInfoBean.uid, content, 3, (code, msg) -> {
                                        if (code == HttpResponseCode.success) {
                                            // On success the row is marked sent and redrawn; this
                                            // greys the button, and the check above keeps the
                                            // dialog from opening again for that row.
                                            friendInfoBean.isSend = true;
                                            adapter.notifyItemChanged(i);
                                        } else {
                                            CocoToastUtils.getInstance().showToastNormal(msg);
                                        }
                                    });
                                }
                            }
                        });
                    }
                    break;
                case R.id.avatarIv:
                    Intent intent = new Intent(this, PersonalDetailActivity.class);
                    intent.putExtra("uid", friendInfoBean.uid);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onClick(View view) {
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.autoOpenSoftInput(true).hasShadowBg(true).asCustom(new InviteInputPhoneOrEmailPopup(this, phoneOrEmail -> {
            int type;
            if (phoneOrEmail.contains("@")) {
                type = 2;
            } else {
                type = 1;
            }
            InviModel.getInstance().saveInviteQr(2, type, "", phoneOrEmail, 0, new InviModel.IGetQrData() {
                @Override
                public void onResult(int code, String message, QrDataEntity qrData) {
                    // The returned QR data is not used here; only a success toast or the server
                    // message is shown.
                    if (code == HttpResponseCode.success) {
                        showToast(R.string.success);
                    } else {
                        showToast(message);
                    }
                }
            });
        })).show();
    }

    /**
     * The keyboard is hidden only on success. A null or empty list shows noDataView and hides the
     * list, but does not clear the adapter's old data.
     */
    private void searchFriends() {
        ApplyModel.getInstance().searchFriend(content, (code, message, searchFriendResultBeans) -> {
            if (code == HttpResponseCode.success) {
                SoftKeyboardUtil.hideSoftKeyboard(this);
                if (searchFriendResultBeans == null || searchFriendResultBeans.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    searchAdapter.setNewData(searchFriendResultBeans);
                }
            } else {
                showToast(message);
            }

        });
    }
}
