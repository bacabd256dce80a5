/*
 * Pairs the presenter call that requests one enterprise's detail with the view callback that
 * receives the loaded EnterpriseDetail.
 */
package com.draretix.cocospace.expo.detail;

import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.bean.EnterpriseDetail;

public class ExpoDetailContract {
    public interface ExpoDetailPresenter{
        void enterpriseDetail(String enterpriseId, String searchUid);
    }
    public interface ExpoDetailView extends CocoBaseView<ExpoDetailPresenter>{

        void loadDetail(EnterpriseDetail data);

    }
}
