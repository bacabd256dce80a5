/*
 * Forwards a member-page request to MemberModel and routes the reply: a success code goes to the
 * view's setMembers, and any other code shows the message as a toast.
 */
package com.draretix.cocospace.member;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;

public class MemberPresenter implements MemberContract.MemberPresenter {

    /**
     * The view is held weakly so a pending request does not keep the screen alive; once the view
     * is collected, successful results are dropped.
     */
    private final WeakReference<MemberContract.MemberView> memberViewWeakReference;
    public MemberPresenter(MemberContract.MemberView memberView) {
        this.memberViewWeakReference = new WeakReference<>(memberView);
    }

    @Override
    public void getMemberList(int currentPage, int isLeader, String businessId) {
        MemberModel.getInstance().getMembers(currentPage, isLeader, businessId, (code, msg, list) -> {
            if (code == HttpResponseCode.success) {
                MemberContract.MemberView memberView = memberViewWeakReference.get();
                if (memberView != null) memberView.setMembers(list);
            }else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }
}
