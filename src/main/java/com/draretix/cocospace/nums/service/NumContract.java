/*
 * Pairs the num-list contracts: the presenter fetches by id and type, and the view receives the
 * resulting NumEntity list.
 */
package com.draretix.cocospace.nums.service;

import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.nums.NumEntity;

import java.util.List;

public class NumContract {


    interface NumPresenter {
        void getNumList(String id, int type);
    }

    public interface NumView extends CocoBaseView<NumPresenter>{
        void setNumList(List<NumEntity> numEntityList);
    }
}
