/*
 * Pairs a presenter interface, which takes exhibitor and user ids and starts the detail,
 * business-info and business-count requests, with a view interface that receives each result
 * through its matching load method.
 */
package com.draretix.cocospace.expo.fragment;

import com.draretix.cocospace.activity.browse.bean.BusinessInfoBean;
import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.bean.EnterpriseDetail;
import com.draretix.cocospace.bean.getBusinessCountBean;

public class IntroduceContract {
    public interface IntroducePresenter {
        void enterpriseDetail(String id, String uid);
        void getBusinessInfo(String id);
        void getBusinessCount(String ouid);
    }

    public interface IntroduceView extends CocoBaseView<IntroducePresenter> {
        void loadDetail(EnterpriseDetail info);
        void loadBusiness(BusinessInfoBean beans);
        void loadBusinessCount(getBusinessCountBean bean);
    }
}
