/*
 * Declares the profile screen's contracts. The presenter loads the personal brief or saves edited
 * fields, and the view shows the brief or an error state.
 */
package com.draretix.cocospace.mine;

import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.base.CocoBasePrsenter;
import com.draretix.cocospace.base.CocoBaseView;

import java.util.HashMap;

public class MineContract {
    public interface MineView extends CocoBaseView<MinePresenter> {
        void showError();

        void setUserInfo(PersonbriefBean personbriefBean);
    }

    public interface MinePresenter extends CocoBasePrsenter {
        void getMyInfo();

        /**
         * Parameters are sent as the request body of savePersonal.
         */
        void updateUserInfo(HashMap<String, Object> parameters);
    }
}
