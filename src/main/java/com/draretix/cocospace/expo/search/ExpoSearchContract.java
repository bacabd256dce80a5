/*
 * Groups the presenter operations for the expo search screen with the view callbacks that deliver
 * tag lists, search history and matching users back to it; the presenter interface is
 * package-private.
 */
package com.draretix.cocospace.expo.search;

import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.expo.entity.ExpoUser;

import java.util.List;

public class ExpoSearchContract {
    interface ExpoSearchPresenter {
        void addSearchRecord(String name,int isDefault,String uid,int type);
        void clearSearchRecord(String uid);
        void getSearchTags(String tagType);
        void getSearchRecord(String uid);
        void searchUserByName(String name);
    }
    public interface ExpoSearchView extends CocoBaseView<ExpoSearchPresenter> {
        void setSearchRecord(List<String> tags);
        void setSearchTags(List<String> tags);
        void setSearchUser(List<ExpoUser> users);
    }
}
