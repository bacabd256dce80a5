/*
 * Pairs the search view and presenter interfaces. The view receives user-only or mixed results and
 * exposes the LinearLayout the presenter fills. The presenter starts either search by keyword.
 */
package com.draretix.cocospace.search;

import android.widget.LinearLayout;

import com.draretix.cocospace.base.CocoBasePrsenter;
import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.bean.SearchUserAndOrgEntity;
import com.draretix.cocospace.bean.SearchUserEntity;

import java.util.List;

public class SearchUserContract {
    interface SearchUserView extends CocoBaseView<SearchPresenter> {

        void setNewData(List<SearchUserEntity> result);

        void setUserAndOrgData(List<SearchUserAndOrgEntity> result);

        LinearLayout getContentView();
    }

    interface SearchPresenter extends CocoBasePrsenter {
        void onSearch(String key);

        void onSearchUserAndOrg(String key);
    }
}
