/*
 * Screen for searching users only. The IME search action sends the trimmed query to
 * SearchPresenter.onSearch, and the results come back through setNewData into a SearchUserAdapter
 * list with a no-data label. The same key is passed to the adapter so that matches in names and
 * phone numbers are highlighted. Tapping a row opens that user's detail page. The combined
 * user-and-org callbacks of the view contract are left empty here.
 */
package com.draretix.cocospace.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.bean.SearchUserAndOrgEntity;
import com.draretix.cocospace.bean.SearchUserEntity;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.SoftKeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchUserActivity extends CocoBaseActivity implements View.OnClickListener,
        SearchUserContract.SearchUserView {
    /**
     * These three views are assigned from the layout by SearchUserActivity_ViewBinding.
     */
    EditText searchEt;
    RecyclerView recyclerView;
    TextView noDataTv;
    private SearchUserAdapter adapter;
    private SearchPresenter presenter;

    @Override
    public void setNewData(List<SearchUserEntity> result) {
        adapter.setNewData(result);
        // Null and empty both count as no results, which covers the null list passed on a failed
        // request.
        if (result == null || result.size() == 0) {
            noDataTv.setVisibility(View.VISIBLE);
        } else {
            noDataTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserAndOrgData(List<SearchUserAndOrgEntity> result) {

    }

    @Override
    public LinearLayout getContentView() {
        return null;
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

    @Override
    protected void initPresenter() {
        presenter = new SearchPresenter(this, this);
    }

    @Override
    protected void setTitle(final TextView publicTitle) {

    }

    @Override
    protected void initView() {
        // The adapter starts with an empty mutable list.
        adapter = new SearchUserAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
        // Opens the keyboard on entry so typing can start at once.
        SoftKeyboardUtil.showSoftKeyboard(this, searchEt);
    }

    @Override
    protected void initListener() {
        searchEt.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = searchEt.getText().toString().trim();
                // An empty query clears the list locally, without a request.
                if (TextUtils.isEmpty(key)) {
                    adapter.setNewData(new ArrayList<>());
                } else {
                    presenter.onSearch(key);
                }
                // The key is set in both branches, so clearing the query also removes the
                // highlighting. setSearchKey redraws the rows right away, before the new results
                // arrive.
                adapter.setSearchKey(key);
                // Returning true consumes the search action. Other actions return false and get
                // their default handling.
                return true;
            }
            return false;
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The entity is read from the adapter passed to the callback, which shadows the field
            // of the same name.
            SearchUserEntity entity = adapter.getData().get(position);
            if (entity != null) {
                bundle.putString("uid", entity.getUid());
                bundle.putInt("source", 3);
                ActivityUtils.startActivity(bundle, PersonalDetailActivity.class);
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_search_user_layout;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before finishing so that it does not stay over the previous
        // screen.
        if (view.getId() == R.id.backIv) {
            SoftKeyboardUtil.hideSoftKeyboard(this);
            finish();
        }
    }
}
