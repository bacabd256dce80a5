/*
 * Pairs the member list's view and presenter: the presenter fetches a page by number, and the view
 * receives the result through setMembers.
 */
package com.draretix.cocospace.member;

import com.draretix.cocospace.base.CocoBaseView;

import java.util.List;

public class MemberContract {

    interface MemberView extends CocoBaseView<MemberPresenter> {

        void setMembers(List<MemberUserEntity> members);
    }

    interface  MemberPresenter  {
        void getMemberList(int currentPage,int isLeader,String businessId);
    }
}
