/*
 * Declares the view that receives one AcceptRelationshipBean and the presenter that requests it
 * for an enterprise id; RelationshipFragment implements the view.
 */
package com.draretix.cocospace.expo.fragment;

import com.draretix.cocospace.activity.browse.bean.AcceptRelationshipBean;
import com.draretix.cocospace.base.CocoBaseView;

public class RelationshipContract {
    /**
     * View interface
     */
    public interface IntroduceView extends CocoBaseView<IntroducePresenter> {

        void loadAccept(AcceptRelationshipBean data);


    }

    /**
     * Presenter interface
     */
    public interface IntroducePresenter {


        void getAcceptEnterpriseList(String currentId);
    }

}
