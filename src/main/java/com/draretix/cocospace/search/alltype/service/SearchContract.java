/*
 * Pairs the search presenter with the view it reports to. Each presenter request has a matching
 * view callback that receives its results, and the paged searches also pass a total row count.
 */
package com.draretix.cocospace.search.alltype.service;

import com.draretix.cocospace.base.CocoBasePrsenter;
import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.search.alltype.SearchUserEntity;

import java.util.List;

public class SearchContract {

    interface SearchPresenter extends CocoBasePrsenter {
        void searchAll(String keyword);

        void searchUser(String userName);

        void searchDynamic(int page, String keyword);

        void searchEnterprise(int page, String keyword);
    }

    /**
     * Implemented by the screen. searchAllResult receives four lists in one call, and the model
     * may pass any of them as null.
     */
    public interface SearchView extends CocoBaseView<SearchPresenter> {

        void searchAllResult(List<ExpoItemEntity> dynamicList, List<EnterpriseEntity> enterpriseList, List<SearchUserEntity> userList,
                             List<CircleEntity> circleList);

        void searchUserResult(List<SearchUserEntity> dataList);

        void searchDynamicResult(int totalRow, List<ExpoItemEntity> dataList);

        void searchEnterprise(int totalRow, List<EnterpriseEntity> dataList);
    }
}
