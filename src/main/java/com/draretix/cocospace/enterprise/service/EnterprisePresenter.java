/*
 * Turns enterprise screen actions into EnterpriseModel calls and routes each result back to the
 * screen. The view is held through a WeakReference, read again inside every callback, and skipped
 * when it has been cleared, so a pending request neither keeps a closed screen alive nor touches
 * it. A successful call pushes a list into the view, refreshes it, or exits it. A failure shows
 * the server message as a toast, which needs no view, and some failures also hide the loading
 * indicator.
 */
package com.draretix.cocospace.enterprise.service;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class EnterprisePresenter implements EnterpriseContract.EnterprisePresenter {
    /**
     * Weak, so the screen can be garbage-collected while requests are still pending; every use
     * must go through get() and a null check.
     */
    private WeakReference<EnterpriseContract.EnterpriseView> enterpriseView;

    public EnterprisePresenter(EnterpriseContract.EnterpriseView enterpriseView) {
        this.enterpriseView = new WeakReference<>(enterpriseView);
    }

    @Override
    public void getFollowedEnterprise() {
        // On success the list is handed over as delivered, which may be null or empty. On failure
        // the loading state is left as it is and only the toast appears.
        EnterpriseModel.getInstance().getFollowedEnterprise((code,msg,list)->{
            EnterpriseContract.EnterpriseView view = enterpriseView.get();
            if(code == HttpResponseCode.success){
                if (view != null) view.setFollowedEnterprise(list);
            }else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void setMainEnterprise(String OUID) {
        // After the default enterprise changes, the view reloads through refresh instead of a list
        // being patched here.
        EnterpriseModel.getInstance().setMainEnterprise(OUID, (code,msg)->{
            EnterpriseContract.EnterpriseView view = enterpriseView.get();
            if (code == HttpResponseCode.success){
                if (view != null) view.refresh();
            }else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void deleteEnterprise(String OUID) {
        // Calls the model method spelled deletrEnterprise. On failure the loading indicator is
        // hidden before the toast so the screen is not left busy behind it.
        EnterpriseModel.getInstance().deletrEnterprise(OUID,(code,msg)->{
            EnterpriseContract.EnterpriseView view = enterpriseView.get();
            if (code == HttpResponseCode.success){
                if (view != null) view.refresh();
            }else {
                if (view != null) view.hideLoading();
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void createEnterprise(HashMap<String, Object> hashMap) {
        // A created enterprise closes the screen through exit, and the returned EnterpriseEntity
        // is not used.
        EnterpriseModel.getInstance().createEnterprise(hashMap, (code,msg,enterpriseEntity)->{
            EnterpriseContract.EnterpriseView view = enterpriseView.get();
            if (code == HttpResponseCode.success){
                if (view != null) view.exit();
            }else {
                if (view != null) view.hideLoading();
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void getInvitaAuthList() {
        EnterpriseModel.getInstance().getInvitaAuthList((code,msg,list)->{
            EnterpriseContract.EnterpriseView view = enterpriseView.get();
            if (code == HttpResponseCode.success){
                if (view != null) view.setInvitaAuthList(list);
            }else {
                if (view != null) view.hideLoading();
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void getMyEnterprises() {
        // There are three outcomes. Success fills the list; HttpResponseCode.netError swaps in the
        // network error view with no toast; any other code hides loading and shows msg. So a
        // netError result never reaches the toast branch.
        EnterpriseModel.getInstance().getMyEnterprises((code,msg,list)->{
            EnterpriseContract.EnterpriseView view = enterpriseView.get();
            if(code == HttpResponseCode.success){
                if (view != null) view.setMyEnterpriseList(list);
            }else if(code ==  HttpResponseCode.netError){
                if (view != null) view.showNetErrorView();
            }else {
                if (view != null) view.hideLoading();
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void searchEnterpise(int page, String name) {
        EnterpriseModel.getInstance().searchEnterpise(page,name,(code,msg,list)->{
            EnterpriseContract.EnterpriseView view = enterpriseView.get();
            if (code == HttpResponseCode.success){
                if (view != null) view.setSearchEnterpise(list);
            }else {
                if (view != null) view.hideLoading();
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void followEnterprise(String OUID) {
        // Success with a live view refreshes and returns early, and every other path falls
        // through. A failure hides loading and toasts msg, while a success whose view has gone
        // also reaches the toast, carrying the empty success message from the model.
        EnterpriseModel.getInstance().follow(OUID,(code,msg)->{
            if (code == HttpResponseCode.success){
                if(enterpriseView!=null && enterpriseView.get() !=null){
                    enterpriseView.get().refresh();
                    return;
                }
            }
            EnterpriseContract.EnterpriseView view = enterpriseView.get();
            if (view != null) view.hideLoading();
            CocoToastUtils.getInstance().showToastNormal(msg);
        });
    }

    @Override
    public void sendInvite(String enterpriseId, String beEnterpriseId, int type, int relationType) {
        // Follows the same early-return shape as followEnterprise but without hideLoading, so a
        // failed invite leaves any loading indicator showing.
        EnterpriseModel.getInstance().sendInvite(enterpriseId,beEnterpriseId,type,relationType,(code,msg)->{
            if (code == HttpResponseCode.success){
                if(enterpriseView!=null && enterpriseView.get() !=null){
                    enterpriseView.get().refresh();
                    return;
                }
            }
            CocoToastUtils.getInstance().showToastNormal(msg);
        });
    }

    @Override
    public void getEnterpriseClaimList(String mobilePhone) {
        // Failures arrive with an empty list rather than null, but the view never receives it,
        // because the non-success path only toasts.
        EnterpriseModel.getInstance().getEnterpriseClaimList(mobilePhone,(code,msg,list)->{
            if (code == HttpResponseCode.success){
                if(enterpriseView!=null && enterpriseView.get() !=null){
                    enterpriseView.get().setEnterpriseClaimList(list);
                    return;
                }
            }
            CocoToastUtils.getInstance().showToastNormal(msg);
        });
    }

    @Override
    public void claimType(int type) {
        // Claim types go straight into setClaimTypes; a failure only shows a toast.
        EnterpriseModel.getInstance().claimType(type,(code,msg,list)->{
            if (code == HttpResponseCode.success){
                if(enterpriseView!=null && enterpriseView.get() !=null){
                    enterpriseView.get().setClaimTypes(list);
                    return;
                }
            }
            CocoToastUtils.getInstance().showToastNormal(msg);
        });
    }

    @Override
    public void claimOrJoinEnterprise(String OUID, String remark, String realName, int type) {
        // A successful claim or join closes the screen through exit.
        EnterpriseModel.getInstance().claimOrJoinEnterprise(OUID,remark,realName,type,(code,msg)->{
            if (code == HttpResponseCode.success){
                if(enterpriseView!=null && enterpriseView.get() !=null){
                    enterpriseView.get().exit();
                    return;
                }
            }
            CocoToastUtils.getInstance().showToastNormal(msg);
        });
    }

    @Override
    public void enterpriseApplyList() {
        // Pushes the application list into the view; no loading state is reset on failure.
        EnterpriseModel.getInstance().enterpriseApplyList((code,msg,list)->{
            if (code == HttpResponseCode.success){
                if(enterpriseView!=null && enterpriseView.get() !=null){
                    enterpriseView.get().setEnterpriseApplyList(list);
                    return;
                }
            }
            CocoToastUtils.getInstance().showToastNormal(msg);
        });
    }

    @Override
    public void authEnterprise(String enterpriseId, String beEnterpriseId, String content, int type, int relationType, int flag) {
        // Success exits the screen, while failure only shows a toast and leaves the view open.
        EnterpriseModel.getInstance().authEnterprise(enterpriseId,beEnterpriseId,content,type,relationType,flag,(code,msg)->{
            EnterpriseContract.EnterpriseView view = enterpriseView.get();
            if (code == HttpResponseCode.success){
               if (view != null) view.exit();
            }else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }
}
