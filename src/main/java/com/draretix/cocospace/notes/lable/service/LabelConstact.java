/*
 * Declares the contract between the label screen's presenter and view: the presenter starts saves
 * and list loads, and the view receives a saved label or a list.
 */
package com.draretix.cocospace.notes.lable.service;

import com.draretix.cocospace.base.CocoBasePrsenter;
import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.notes.lable.LabelEntity;

import java.util.List;

public class LabelConstact {

    public interface LablePrsenter extends CocoBasePrsenter {

        void saveLable(String label, String id);

        void getLableList();

        void myLableListManage();
    }

    public interface LableView extends CocoBaseView<LablePrsenter> {

        void saveLabel(LabelEntity entity);

        void setLableList(List<LabelEntity> list);
    }
}
