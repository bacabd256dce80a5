/*
 * Defines the view–presenter pair for the enterprise screens. The presenter interface lists the
 * user actions that start a request, and the view interface lists the callbacks through which
 * results reach the screen.
 */
package com.draretix.cocospace.enterprise.service;

import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.enterprise.ClaimTypeEntity;
import com.draretix.cocospace.enterprise.EnterpriseApplyEntity;
import com.draretix.cocospace.enterprise.follow.FollowEnterpriseEntity;
import com.draretix.cocospace.enterprise.invitation.InvitaAuthEntity;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseEntity;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;

import java.util.HashMap;
import java.util.List;

public class EnterpriseContract {

    /**
     * Each setter receives the list that a matching presenter call fetched, and several failure
     * paths call hideLoading. The presenter also calls refresh, exit and showNetErrorView, which
     * this interface takes from CocoBaseView, bound here to the nested presenter type.
     */
    public interface EnterpriseView extends CocoBaseView<EnterprisePresenter> {
        void setMyEnterpriseList(List<MyEnterpriseEntity> list);
        void setFollowedEnterprise(List<FollowEnterpriseEntity> list);
        void setInvitaAuthList(List<InvitaAuthEntity> list);
        void setSearchEnterpise(List<EnterpriseEntity> list);
        void setEnterpriseClaimList(List<EnterpriseEntity> list);
        void setClaimTypes(List<ClaimTypeEntity> list);
        void setEnterpriseApplyList(List<EnterpriseApplyEntity> list);
        void hideLoading();
    }

     /**
      * This interface is package-private and shares its simple name with the concrete class in
      * this package, so the implementation has to name it as
      * EnterpriseContract.EnterprisePresenter.
      */
     interface EnterprisePresenter {
        void getFollowedEnterprise();
        void setMainEnterprise(String OUID);
        void deleteEnterprise(String OUID);
        void createEnterprise(HashMap<String,Object> hashMap);
        void getInvitaAuthList();
        void getMyEnterprises();
        void searchEnterpise(int page,String name);
        void followEnterprise(String OUID);
        void sendInvite(String enterpriseId,String beEnterpriseId,int type,int relationType);
        void getEnterpriseClaimList(String mobilePhone);
        void claimType(int type);
        void claimOrJoinEnterprise(String OUID,String remark,String realName,int type);//企业认证
        void enterpriseApplyList();//认证申请
        void authEnterprise(String enterpriseId, String beEnterpriseId, String content, int type, int relationType, int flag);
    }
}
