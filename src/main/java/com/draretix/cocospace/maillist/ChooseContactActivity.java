/*
 * Contact picker screen. initView reads the intent options and the earlier selection, initListener
 * wires row taps and the keyboard search action to the adapter built in initView, and initData
 * sets the button state and loads the full list. The selection is kept by uid, apart from the rows
 * on screen, so it survives new searches, and each row's check mark is worked out from it while
 * binding. returnResult sends the selection back and finishes.
 */
package com.draretix.cocospace.maillist;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.ContactInfoBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.maillist.service.CocoMaillistModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人: the contacts of the organisation "rootId" (maillist/getMailList), searchable.
 * "singleChoose" returns at the first tap, otherwise the right button returns the checked ones;
 * "showOwn" false leaves the current user out; "selectedUsers" marks the earlier choice.
 * The result (RESULT_OK) carries the chosen ContactInfoBeans under "selectedUsers".
 */
public class ChooseContactActivity extends CocoBaseActivity {

    private View noDataView;
    private EditText searchEt;
    private RecyclerView recyclerView;
    private Button rightBtn;
    private ContactAdapter adapter;
    private String rootId;
    private boolean showOwn;
    private boolean singleChoose;
    /**
     * Ordered list of chosen contacts, matched by uid through indexOf; this same list is put into
     * the result intent.
     */
    private final ArrayList<ContactInfoBean> selected = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_contact;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.choose_contacts);
    }

    @Override
    protected String getRightBtnText(Button mRightBtn) {
        // The base class hands over its right button here; it is kept so checkBtn can relabel it,
        // and its text starts empty.
        rightBtn = mRightBtn;
        return "";
    }

    @Override
    protected void rightBtnClick() {
        // With nothing checked the tap is ignored.
        if (selected.size() > 0) returnResult();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        rootId = getIntent().getStringExtra("rootId");
        // showOwn defaults to true and singleChoose to false when the extras are missing.
        showOwn = getIntent().getBooleanExtra("showOwn", true);
        singleChoose = getIntent().getBooleanExtra("singleChoose", false);
        List<ContactInfoBean> selects = getIntent().getParcelableArrayListExtra("selectedUsers");
        if (selects != null) selected.addAll(selects);
        noDataView = findViewById(R.id.noDataView);
        searchEt = findViewById(R.id.searchEt);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new ContactAdapter();
        initAdapter(recyclerView, adapter);
    }

    @Override
    protected void initListener() {
        // Uses the adapter created in initView, so initView must run before this.
        adapter.setOnItemClickListener((a, view, position) -> {
            ContactInfoBean contact = adapter.getItem(position);
            if (contact == null) return;
            int index = indexOf(contact.getUid());
            // In single mode any earlier selection is replaced by the tapped contact and the
            // screen closes at once.
            if (singleChoose) {
                selected.clear();
                selected.add(contact);
                returnResult();
                return;
            }
            // A second tap on a checked contact unchecks it; for example, with two selected,
            // tapping one of them leaves one, and the button reads the OK text followed by "(1)".
            if (index >= 0) {
                selected.remove(index);
            } else {
                selected.add(contact);
            }
            // The click position counts data rows only, while notifyItemChanged takes adapter
            // positions, so the header count is added to redraw the right row.
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
            checkBtn();
        });
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                SoftKeyboardUtil.hideSoftKeyboard(this);
                // An empty search text reloads every contact, as initData does.
                getData(searchEt.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initData() {
        super.initData();
        checkBtn();
        getData("");
    }

    private void getData(String searchKey) {
        CocoMaillistModel.getInstance().getAllContacts(searchKey, rootId, (code, msg, list) -> {
            // On failure the current rows stay as they were and only the message is shown.
            if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(msg);
                return;
            }
            List<ContactInfoBean> rows = new ArrayList<>();
            if (list != null) {
                for (ContactInfoBean contact : list) {
                    // The current user is filtered out on the client when showOwn is false.
                    if (!showOwn && Token.getUid().equals(contact.getUid())) continue;
                    rows.add(contact);
                }
            }
            adapter.setNewData(rows);
            // The empty view follows the filtered rows, so a list that holds only the current user
            // still shows as empty.
            noDataView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private int indexOf(String uid) {
        for (int i = 0; i < selected.size(); i++) {
            if (TextUtils.equals(selected.get(i).getUid(), uid)) return i;
        }
        return -1;
    }

    private void checkBtn() {
        // Single mode never shows the button, since a tap already returns.
        if (singleChoose || selected.isEmpty()) {
            hideRightBtn();
        } else {
            rightBtn.setText(getString(R.string.qyxy_ok) + "(" + selected.size() + ")");
            showRightBtn();
        }
    }

    private void returnResult() {
        SoftKeyboardUtil.hideSoftKeyboard(this);
        Intent intent = new Intent();
        // The whole selection is returned, including contacts carried in through the intent, under
        // the same key it was read from.
        intent.putParcelableArrayListExtra("selectedUsers", selected);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * One contact row; the check mark follows the current selection.
     */
    private class ContactAdapter extends BaseQuickAdapter<ContactInfoBean, BaseViewHolder> {

        ContactAdapter() {
            super(R.layout.item_choose_user_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactInfoBean item) {
            // The title line of the shared row layout is not used in this list.
            helper.setGone(R.id.titleTv, false);
            GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(item.getPortrait()), (ImageView) helper.getView(R.id.avatarIv));
            helper.setImageResource(R.id.checkIv, indexOf(item.getUid()) >= 0 ? R.mipmap.icon_check_selected : R.mipmap.icon_check_normal);
            helper.setText(R.id.nameTv, StringUtils.getShowOneName(item.getRealName(), item.getSurname(), null));
        }
    }
}
