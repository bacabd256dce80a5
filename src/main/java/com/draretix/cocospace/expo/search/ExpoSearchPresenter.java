/*
 * Connects the search view to ExpoSearchModel: each presenter call forwards its arguments to the
 * model. On success it pushes the result to the view, or asks the view to exit or refresh. The
 * view is held through a WeakReference, so the presenter does not keep it alive. Every callback
 * re-reads the reference and skips the update once the view has been collected. Any failure shows
 * the server message as a toast instead of touching the view.
 */
package com.draretix.cocospace.expo.search;

import com.draretix.cocospace.expo.entity.ExpoUser;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class ExpoSearchPresenter implements ExpoSearchContract.ExpoSearchPresenter {
    /**
     * Weak so that a pending request cannot keep a closed screen in memory; get() may return null
     * in any callback.
     */
    private WeakReference<ExpoSearchContract.ExpoSearchView> viewRef;
    public ExpoSearchPresenter(ExpoSearchContract.ExpoSearchView view){
        viewRef=new WeakReference<ExpoSearchContract.ExpoSearchView>(view);
    }
    @Override
    public void addSearchRecord(String name,int isDefault,String uid, int type) {
        ExpoSearchModel.getInstance().addSearchRecord(name, isDefault,uid, type, (code, message) -> {
            if(code== HttpResponseCode.success){
                ExpoSearchContract.ExpoSearchView view=viewRef.get();
                // Saving a record ends the screen rather than sending any data back.
                if(view!=null) view.exit();
            }else{
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    @Override
    public void clearSearchRecord(String uid) {
        ExpoSearchModel.getInstance().clearSearchTag(uid, (code, message) -> {
            if(code==HttpResponseCode.success){
                ExpoSearchContract.ExpoSearchView view=viewRef.get();
                // After clearing history, the view is refreshed instead of being handed a list.
                if(view!=null) view.refresh();
            }else{
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }
    @Override
    public void getSearchTags(String tagType) {
        ExpoSearchModel.getInstance().getSearchTag(tagType, (code, message, strings) -> {
            if(code==HttpResponseCode.success){
                ExpoSearchContract.ExpoSearchView view=viewRef.get();
                if(view!=null) view.setSearchTags(strings);
            }else{
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    @Override
    public void getSearchRecord(String uid) {
        ExpoSearchModel.getInstance().getSearchRecord(uid, (code, message, strings) -> {
            if(code==HttpResponseCode.success){
                ExpoSearchContract.ExpoSearchView view=viewRef.get();
                if(view!=null) view.setSearchRecord(strings);
            }else{
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    @Override
    public void searchUserByName(String name) {
        // Written as an anonymous class rather than a lambda; it handles success and failure the
        // same way as the other methods.
        ExpoSearchModel.getInstance().searchUserByName(name, new ExpoSearchModel.IExpoUser() {
            @Override
            public void onResult(int code, String message, List<ExpoUser> user) {
                if(code==HttpResponseCode.success){
                    ExpoSearchContract.ExpoSearchView view=viewRef.get();
                    if(view!=null) view.setSearchUser(user);
                }else{
                    CocoToastUtils.getInstance().showToastNormal(message);
                }
            }
        });
    }
}
