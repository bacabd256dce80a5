/*
 * Pairs the space-list view and presenter interfaces, so both SpaceListActivity and SpaceFragment
 * can be driven by SpacePresenter.
 */
package com.draretix.cocospace.space;

import com.draretix.cocospace.activity.space.bean.SpaceCityBean;
import com.draretix.cocospace.base.CocoBaseView;

import java.util.List;

public class SpaceContract {
    public interface SpaceView extends CocoBaseView<SpacePresentr> {

        void setSpaceList(List<SpaceListBean> list);

        void setCitys(List<SpaceCityBean> citys);
    }

    public interface SpacePresentr {

        void getSpaceListByCityId(String cityId);

        void getCitys();

    }
}
