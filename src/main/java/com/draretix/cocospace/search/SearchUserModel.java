/*
 * Singleton model that runs the two search requests through CocoMaillistService. It reports each
 * outcome to a listener as one callback carrying an error code, a message and a list. On success
 * it passes HttpResponseCode.success, an empty message and the server's list. On failure it passes
 * the server's code and message with a null list, so callers must accept null data.
 */
package com.draretix.cocospace.search;

import com.draretix.cocospace.bean.SearchUserAndOrgEntity;
import com.draretix.cocospace.bean.SearchUserEntity;
import com.draretix.cocospace.maillist.service.CocoMaillistService;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.RequestListener;

import java.util.List;

public class SearchUserModel extends BaseModel {
    private SearchUserModel() {

    }

    public static SearchUserModel getInstance() {
        // The holder class creates the instance on the first call to getInstance. Class
        // initialisation ensures only one instance is made, even with concurrent first calls and
        // without locking.
        return SearchUserModelBinder.searchUserModel;
    }

    /**
     * 搜索人员
     */
    public void searchUser(String key, ISearchUserListener iSearchUserListener) {
        request(createService(CocoMaillistService.class).searchUser(key), new RequestListener<List<SearchUserEntity>>() {
            @Override
            public void onSuccess(List<SearchUserEntity> result) {
                // Callers check the code rather than the message to detect success.
                iSearchUserListener.onResult(HttpResponseCode.success, "", result);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                iSearchUserListener.onResult(errorCode, errorMsg, null);
            }
        });
    }

    /**
     * 搜索人员和组织
     */
    public void searchUserAndOrg(String key, ISearchUserAndOrgListener iSearchUserAndOrgListener) {
        request(createService(CocoMaillistService.class).searchUserAndOrg(key), new RequestListener<List<SearchUserAndOrgEntity>>() {
            @Override
            public void onSuccess(List<SearchUserAndOrgEntity> result) {
                iSearchUserAndOrgListener.onResult(HttpResponseCode.success, "", result);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                iSearchUserAndOrgListener.onResult(errorCode, errorMsg, null);
            }
        });
    }

    interface ISearchUserListener {
        void onResult(int errorCode, String errorMsg, List<SearchUserEntity> result);
    }

    interface ISearchUserAndOrgListener {
        void onResult(int errorCode, String errorMsg, List<SearchUserAndOrgEntity> result);
    }

    private static class SearchUserModelBinder {
        public static SearchUserModel searchUserModel = new SearchUserModel();
    }
}
