/*
 * Connects the search screen to SearchModel. Each call starts the matching model request. When the
 * callback reports success, the data goes to the view through a weak reference; any other code
 * shows the message in a toast. Holding the view weakly means a pending request does not keep a
 * closed screen in memory, and its results are dropped once the view has been collected.
 */
package com.draretix.cocospace.search.alltype.service;

import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.search.alltype.SearchUserEntity;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class SearchPresenter implements SearchContract.SearchPresenter {

    private WeakReference<SearchContract.SearchView> searchView;

    public SearchPresenter(SearchContract.SearchView searchView) {
        this.searchView = new WeakReference<>(searchView);
    }

    @Override
    public void searchAll(String keyword) {
        SearchModel.getInstance().searchAll(keyword, new SearchModel.ISearchAll() {
            @Override
            public void onResult(int code, String msg, List<ExpoItemEntity> list, List<EnterpriseEntity> enterpriseList,
                                 List<SearchUserEntity> userList, List<CircleEntity> circleList) {
                if (code == HttpResponseCode.success) {
                    // The view may have been garbage collected before the response arrives, so
                    // get() is checked before the data is delivered.
                    if (searchView != null && searchView.get() != null) {
                        searchView.get().searchAllResult(list, enterpriseList, userList, circleList);
                    }
                } else {
                    // On failure only a toast is shown; the view is not called.
                    CocoToastUtils.getInstance().showToastNormal(msg);
                }
            }
        });
    }

    @Override
    public void searchUser(String userName) {
        SearchModel.getInstance().searchUserByName(userName, new SearchModel.ISearchUser() {
            @Override
            public void onResult(int code, String msg, List<SearchUserEntity> dataList) {
                if (code == HttpResponseCode.success) {
                    if (searchView != null && searchView.get() != null) {
                        searchView.get().searchUserResult(dataList);
                    }
                } else {
                    CocoToastUtils.getInstance().showToastNormal(msg);
                }
            }
        });
    }

    @Override
    public void searchDynamic(int page, String keyword) {
        SearchModel.getInstance().searchDynamic(page, keyword, new SearchModel.ISearchDynamic() {
            @Override
            public void onResult(int code, String msg, int totalRow, List<ExpoItemEntity> dataList) {
                if (code == HttpResponseCode.success) {
                    if (searchView != null && searchView.get() != null) {
                        // dataList may be null even on success, when the response carried no data.
                        searchView.get().searchDynamicResult(totalRow, dataList);
                    }
                } else {
                    // On failure the paged searches also end the view's loading state, so it does
                    // not stay visible when no result callback follows.
                    if (searchView != null && searchView.get() != null) {
                        searchView.get().hideLoading();
                    }
                    CocoToastUtils.getInstance().showToastNormal(msg);
                }
            }
        });
    }

    @Override
    public void searchEnterprise(int page, String keyword) {
        SearchModel.getInstance().searchEnterprise(page, keyword, new SearchModel.IEnterpiseList() {
            @Override
            public void onResult(int code, String msg, int totalRow, List<EnterpriseEntity> dataList) {
                if (code == HttpResponseCode.success) {
                    if (searchView != null && searchView.get() != null) {
                        // This view method has the same name as the presenter's searchEnterprise,
                        // but it is a separate callback that takes the total and the list.
                        searchView.get().searchEnterprise(totalRow, dataList);
                    }
                } else {
                    if (searchView != null && searchView.get() != null) {
                        searchView.get().hideLoading();
                    }
                    CocoToastUtils.getInstance().showToastNormal(msg);
                }
            }
        });
    }

    /**
     * Has no body; each search call fetches the model singleton itself.
     */
    @Override
    public void init() {

    }
}
