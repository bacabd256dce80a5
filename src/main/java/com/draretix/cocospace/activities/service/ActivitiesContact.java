/*
 * Pairs the view and presenter interfaces for the activity list: the presenter fetches one page
 * for a uid, and the view receives the resulting list.
 */
package com.draretix.cocospace.activities.service;

import com.draretix.cocospace.activities.ActivitiesEntity;
import com.draretix.cocospace.base.CocoBasePrsenter;
import com.draretix.cocospace.base.CocoBaseView;

import java.util.List;

public class ActivitiesContact {
    public interface ActivitiesView extends CocoBaseView<ActivitiesPresenter> {
        void setActList(List<ActivitiesEntity> list);
    }

    public interface ActivitiesPresenter extends CocoBasePrsenter {
        void getActList(int page, String uid);
    }
}
