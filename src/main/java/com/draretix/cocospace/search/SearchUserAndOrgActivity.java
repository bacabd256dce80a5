/*
 * Screen for searching users and organisations together. The IME search action sends the trimmed
 * query to SearchPresenter.onSearchUserAndOrg, and the result returns through setUserAndOrgData.
 * Rows are not kept in an adapter. The presenter inflates them into contentLayout, which it reads
 * back through getContentView. The user-only setNewData callback is left empty here.
 */
package com.draretix.cocospace.search;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.bean.SearchUserAndOrgEntity;
import com.draretix.cocospace.bean.SearchUserEntity;
import com.draretix.cocospace.utils.SoftKeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索人员。组织
 */
public class SearchUserAndOrgActivity extends CocoBaseActivity implements SearchUserContract.SearchUserView, View.OnClickListener {

    LinearLayout contentLayout;
    EditText searchEt;
    TextView noDataTv;
    private SearchPresenter presenter;

    @Override
    protected void initPresenter() {
        presenter = new SearchPresenter(this, this);
    }

    @Override
    protected void setTitle(final TextView publicTitle) {

    }

    @Override
    protected void initView() {
        SoftKeyboardUtil.showSoftKeyboard(this, searchEt);

    }

    @Override
    protected void initListener() {
        searchEt.setOnEditorActionListener((view1, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = searchEt.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    // An empty query clears contentLayout through the presenter, without a
                    // request. The no-data label keeps its previous visibility because
                    // setUserAndOrgData is bypassed.
                    presenter.initView(new ArrayList<>());
                } else {
                    presenter.onSearchUserAndOrg(key);
                }
                return true;
            }
            return false;
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_search_user_and_org_layout;

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backIv) {
            SoftKeyboardUtil.hideSoftKeyboard(this);
            finish();
        }
    }

    @Override
    public void setNewData(List<SearchUserEntity> result) {

    }

    @Override
    public void setUserAndOrgData(List<SearchUserAndOrgEntity> result) {
        // Null, as on a failed request, and empty both show the no-data label. initView then
        // clears the rows.
        if (result == null || result.size() == 0) {
            noDataTv.setVisibility(View.VISIBLE);
        } else {
            noDataTv.setVisibility(View.GONE);
        }
        // The presenter fills contentLayout through getContentView, so the view binding must be in
        // place before results arrive.
        presenter.initView(result);
    }

    @Override
    public LinearLayout getContentView() {
        return contentLayout;
    }

    @Override
    public void showNetErrorView() {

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
