/*
 * Declares the enterprise-admin screen's view and presenter contracts. The presenter loads admins
 * for an ouid or submits a uids string, and the view gets either the list or an updata callback.
 */
package com.draretix.cocospace.mine.EnterpriseAdmin;

import com.draretix.cocospace.activity.mine.bean.AdminpersonBean;
import com.draretix.cocospace.base.CocoBasePrsenter;
import com.draretix.cocospace.base.CocoBaseView;

import java.util.List;

public class AdminContract {
    public interface AdminView extends CocoBaseView<AdminPresenter>{
        /**
         * Receives the admin list fetched for the requested ouid.
         */
        void setadminList(List<AdminpersonBean> list);

        /**
         * Called after admins were saved, so the view can reload.
         */
        void updata();
    }
    public interface AdminPresenter extends CocoBasePrsenter{
        void getAdminList(String ouid);

        void settingadmin(String ouid,String uids);
    }
}
