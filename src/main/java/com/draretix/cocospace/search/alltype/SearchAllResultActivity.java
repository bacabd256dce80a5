/*
 * Shows the results of one search across four categories: dynamics, brand spaces, users and
 * circles. Each category has its own RecyclerView section of at most three items, plus a "more"
 * link to that category's full search screen. The key comes from the "searchKey" extra or from a
 * new submission in the box. Either source sets searchKey, passes it to every adapter through
 * setKeyWord, and asks SearchPresenter.searchAll for results, which come back through
 * searchAllResult. Tapping a row opens that item's detail screen, and backIv closes this screen
 * after hiding the keyboard.
 */
package com.draretix.cocospace.search.alltype;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.CircleDetailActivity;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.expo.article.ArticleDetailActivity;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicDetailActivity;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.product.ProductDetailActivity;
import com.draretix.cocospace.search.alltype.service.SearchContract;
import com.draretix.cocospace.search.alltype.service.SearchPresenter;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.SoftKeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAllResultActivity extends CocoBaseActivity implements View.OnClickListener, SearchContract.SearchView {

    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.dynamicRecyclerView)
    RecyclerView dynamicRecyclerView;
    @BindView(R.id.moreDynamicTv)
    TextView moreDynamicTv;
    @BindView(R.id.dynamicLayout)
    View dynamicLayout;
    @BindView(R.id.enterpraiseRecyclerView)
    RecyclerView enterpraiseRecyclerView;
    @BindView(R.id.moreEnterpraiseTv)
    TextView moreEnterpraiseTv;
    @BindView(R.id.enterpraiseLayout)
    View enterpraiseLayout;
    @BindView(R.id.userRecyclerView)
    RecyclerView userRecyclerView;
    @BindView(R.id.moreUserTv)
    TextView moreUserTv;
    @BindView(R.id.userLayout)
    View userLayout;
    @BindView(R.id.circleRecyclerView)
    RecyclerView circleRecyclerView;
    @BindView(R.id.moreCircleTv)
    TextView moreCircleTv;
    @BindView(R.id.circleLayout)
    View circleLayout;

    /**
     * Set in initPresenter. Only searchAll is called on it here, and the results come back through
     * searchAllResult.
     */
    private SearchPresenter presenter;

    /**
     * Each adapter is created empty in initView and refilled by setNewData on every result. The
     * listeners in initListener need these adapters to exist already, or they would hit null.
     */
    private SearchExpoAdapter searchExpoAdapter;
    private SearchSpaceAdapter searchSpaceAdapter;
    private SearchUserAdapter searchUserAdapter;
    private SearchCircleAdapter searchCircleAdapter;

    /**
     * Holds the key of the last non-empty search, taken from the intent extra or from the box. The
     * "more" links pass this key on, so it can differ from text typed into the box but not yet
     * submitted.
     */
    private String searchKey;

    @Override
    protected void setTitle(TextView tvTitle) {

    }

    @Override
    protected void initPresenter() {
        presenter = new SearchPresenter(this);
    }

    @Override
    protected void initView() {

        //动态
        dynamicRecyclerView.setNestedScrollingEnabled(false);
        dynamicRecyclerView.requestFocus();
        dynamicRecyclerView.setFocusableInTouchMode(false);
        searchExpoAdapter = new SearchExpoAdapter(new ArrayList<>());
        initAdapter(dynamicRecyclerView, searchExpoAdapter);

        //品牌空间
        enterpraiseRecyclerView.setNestedScrollingEnabled(false);
        enterpraiseRecyclerView.requestFocus();
        enterpraiseRecyclerView.setFocusableInTouchMode(false);
        searchSpaceAdapter = new SearchSpaceAdapter(new ArrayList<>());
        initAdapter(enterpraiseRecyclerView, searchSpaceAdapter);

        //用户
        userRecyclerView.setNestedScrollingEnabled(false);
        userRecyclerView.requestFocus();
        userRecyclerView.setFocusableInTouchMode(false);
        searchUserAdapter = new SearchUserAdapter(new ArrayList<>(), false);
        initAdapter(userRecyclerView, searchUserAdapter);

        //圈子
        circleRecyclerView.setNestedScrollingEnabled(false);
        circleRecyclerView.requestFocus();
        circleRecyclerView.setFocusableInTouchMode(false);
        searchCircleAdapter = new SearchCircleAdapter(new ArrayList<>());
        initAdapter(circleRecyclerView, searchCircleAdapter);

        // With a missing or empty extra, nothing is searched. All four adapters stay empty until
        // the user submits a key.
        searchKey = getIntent().getStringExtra("searchKey");
        if (!TextUtils.isEmpty(searchKey)) {
            searchEt.setText(searchKey);
            // The cursor is placed after the last character, so typing extends the key instead of
            // going before it.
            searchEt.setSelection(searchKey.length());
            presenter.searchAll(searchKey);
            searchUserAdapter.setKeyWord(searchKey);
            searchExpoAdapter.setKeyWord(searchKey);
            searchSpaceAdapter.setKeyWord(searchKey);
            searchCircleAdapter.setKeyWord(searchKey);
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_search_all_result_layout;
    }

    @Override
    protected void initListener() {
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEt.setOnEditorActionListener((view, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // An empty submission is ignored, so the results on screen and the key the
                // "more" links pass stay those of the last search.
                String key = searchEt.getText().toString();
                if (TextUtils.isEmpty(key)) return true;
                // searchKey is updated before the adapters and the request. This way the "more"
                // links and the results callback both use the new key.
                searchKey = key;
                SoftKeyboardUtil.hideSoftKeyboard(SearchAllResultActivity.this);
                searchUserAdapter.setKeyWord(searchKey);
                searchExpoAdapter.setKeyWord(searchKey);
                searchSpaceAdapter.setKeyWord(searchKey);
                searchCircleAdapter.setKeyWord(searchKey);
                presenter.searchAll(searchKey);
                return true;
            }

            return false;
        });

        // Every item listener calls getItem(position) and skips a null result, so a tap on a
        // position with no item opens nothing.
        searchCircleAdapter.setOnItemClickListener((adapter, view, position) -> {
            CircleEntity circleEntity = searchCircleAdapter.getItem(position);
            if (circleEntity != null) {
                Intent intent = new Intent(this, CircleDetailActivity.class);
                intent.putExtra("id", circleEntity.id);
                startActivity(intent);
            }
        });

        searchUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchUserEntity user = searchUserAdapter.getItem(position);
            if (user != null) {
                Intent intent = new Intent(this, PersonalDetailActivity.class);
                intent.putExtra("uid", user.uid);
                startActivity(intent);
            }
        });

        // Only the avatarIv child opens the profile. Any other child id reported here is ignored.
        searchUserAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SearchUserEntity user = searchUserAdapter.getItem(position);
            if (user != null) {
                if (view.getId() == R.id.avatarIv) {
                    Intent intent = new Intent(this, PersonalDetailActivity.class);
                    intent.putExtra("uid", user.uid);
                    startActivity(intent);
                }
            }
        });

        // Routes by item.type. Type 5 opens ArticleDetailActivity with "id", and types 1 and 6
        // open DynamicDetailActivity with "parentId" through ActivityUtils. Type 3 opens
        // ProductDetailActivity with "id", and any other type does nothing.
        searchExpoAdapter.setOnItemClickListener((adapter, view, position) -> {

            ExpoItemEntity item = searchExpoAdapter.getItem(position);
            if (item != null) {
                if (item.type == 5) {
                    Intent intentArticle = new Intent(this, ArticleDetailActivity.class);
                    intentArticle.putExtra("id", item.id);
                    startActivity(intentArticle);
                }
                //动态详情
                else if (item.type == 1 || item.type == 6) {
                    Bundle bundle = new Bundle();
                    bundle.putString("parentId", item.id);
                    ActivityUtils.startActivity(bundle, DynamicDetailActivity.class);

                    //商品详情
                } else if (item.type == 3) {
                    Intent intentP = new Intent(SearchAllResultActivity.this, ProductDetailActivity.class);
                    intentP.putExtra("id", item.id);
                    startActivity(intentP);
                }
            }

        });

        searchSpaceAdapter.setOnItemClickListener((adapter, view, position) -> {
            EnterpriseEntity item = searchSpaceAdapter.getItem(position);
            if (item != null) {
                // A brand space opens ExpoDetailActivity, keyed by the entity's ouid under the
                // "enterpriseId" extra.
                Intent intent = new Intent(this, ExpoDetailActivity.class);
                intent.putExtra("enterpriseId", item.ouid);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.backIv, R.id.moreDynamicTv, R.id.moreEnterpraiseTv, R.id.moreUserTv, R.id.moreCircleTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                SoftKeyboardUtil.hideSoftKeyboard(SearchAllResultActivity.this);
                // Asks for the keyboard to hide first. The activity finishes 200 ms later through
                // a Handler on the main thread.
                new Handler().postDelayed(() -> {
                    SearchAllResultActivity.this.finish();
                }, 200);
                break;
            case R.id.moreDynamicTv:
                // Each "more" link passes searchKey, never the raw box text. An edited but
                // unsubmitted key is therefore not used; an empty box still passes the last real
                // key.
                Intent intent = new Intent(this, SearchExpoActivity.class);
                intent.putExtra("searchKey", searchKey);
                startActivity(intent);
                break;
            case R.id.moreEnterpraiseTv:
                Intent intentE = new Intent(this, SearchSpaceActivity.class);
                intentE.putExtra("searchKey", searchKey);
                startActivity(intentE);
                break;
            case R.id.moreUserTv:
                Intent intentU = new Intent(this, SearchUserActivity.class);
                intentU.putExtra("searchKey", searchKey);
                startActivity(intentU);
                break;
            case R.id.moreCircleTv:
                Intent intentC = new Intent(this, SearchCircleActivity.class);
                intentC.putExtra("searchKey", searchKey);
                startActivity(intentC);
                break;
        }
    }

    @Override
    public void exit() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void searchDynamicResult(int i, List<ExpoItemEntity> items) {

    }

    @Override
    public void searchEnterprise(int i, List<EnterpriseEntity> items) {

    }

    @Override
    public void searchUserResult(List<SearchUserEntity> items) {

    }

    @Override
    public void showNetErrorView() {

    }

    /**
     * Receives all four lists of one searchAll request. Every section follows the same rule: show
     * up to three items, show "more" only when there are more than three, and hide the section
     * when the list is null or empty.
     */
    @Override
    public void searchAllResult(List<ExpoItemEntity> expos, List<EnterpriseEntity> enterprise,
                                List<SearchUserEntity> users, List<CircleEntity> circles) {

        // Keywords are set again here from the current searchKey. If a newer key was submitted
        // before this response arrived, the adapters get the newer key alongside the older
        // results.
        searchExpoAdapter.setKeyWord(searchKey);
        searchSpaceAdapter.setKeyWord(searchKey);
        searchUserAdapter.setKeyWord(searchKey);
        searchCircleAdapter.setKeyWord(searchKey);

        // Example: 5 items show the first 3 and the more link. 3 items show all 3 with the link
        // gone, and 0 items or null hide the whole section.
        if (expos != null && expos.size() > 0) {
            if (expos.size() > 3) {
                moreDynamicTv.setVisibility(View.VISIBLE);
            } else {
                moreDynamicTv.setVisibility(View.GONE);
            }
            dynamicLayout.setVisibility(View.VISIBLE);
            // A new list receives only the first min(size, 3) entries. The adapter is then given
            // that list, not the list that was passed in.
            List<ExpoItemEntity> expoItemEntities = new ArrayList<>();
            int length = Math.min(expos.size(), 3);
            for (int i = 0; i < length; i++) {
                expoItemEntities.add(expos.get(i));
            }
            searchExpoAdapter.setNewData(expoItemEntities);
        } else {
            dynamicLayout.setVisibility(View.GONE);
            // The null or empty list still goes to the adapter, so the rows of the previous search
            // are replaced even though the section is hidden.
            searchExpoAdapter.setNewData(expos);
        }

        if (circles != null && circles.size() > 0) {
            if (circles.size() > 3) {
                moreCircleTv.setVisibility(View.VISIBLE);
            } else {
                moreCircleTv.setVisibility(View.GONE);
            }
            List<CircleEntity> circleEntities = new ArrayList<>();
            int length = Math.min(circles.size(), 3);
            for (int i = 0; i < length; i++) {
                circleEntities.add(circles.get(i));
            }
            searchCircleAdapter.setNewData(circleEntities);
            // This section fills its data before becoming visible, while the other three do it the
            // other way round. The end state is the same.
            circleLayout.setVisibility(View.VISIBLE);
        } else {
            circleLayout.setVisibility(View.GONE);
            searchCircleAdapter.setNewData(circles);
        }

        if (enterprise != null && enterprise.size() > 0) {
            if (enterprise.size() > 3) {
                moreEnterpraiseTv.setVisibility(View.VISIBLE);
            } else {
                moreEnterpraiseTv.setVisibility(View.GONE);
            }
            enterpraiseLayout.setVisibility(View.VISIBLE);
            List<EnterpriseEntity> enterpriseEntities = new ArrayList<>();
            int length = Math.min(enterprise.size(), 3);
            for (int i = 0; i < length; i++) {
                enterpriseEntities.add(enterprise.get(i));
            }
            searchSpaceAdapter.setNewData(enterpriseEntities);
        } else {
            searchSpaceAdapter.setNewData(enterprise);
            enterpraiseLayout.setVisibility(View.GONE);
        }

        // Users follow the same three-item rule. The limit of 3 is written separately in each of
        // the four sections, so changing it means changing all of them.
        if (users != null && users.size() > 0) {
            if (users.size() > 3) {
                moreUserTv.setVisibility(View.VISIBLE);
            } else {
                moreUserTv.setVisibility(View.GONE);
            }
            userLayout.setVisibility(View.VISIBLE);

            List<SearchUserEntity> userEntities = new ArrayList<>();
            int length = Math.min(users.size(), 3);
            for (int i = 0; i < length; i++) {
                userEntities.add(users.get(i));
            }
            searchUserAdapter.setNewData(userEntities);
        } else {
            searchUserAdapter.setNewData(users);
            userLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {

    }
}
