/*
 * Pairs the view and presenter interfaces for loading a dictionary list: the presenter fetches by
 * type and the view receives the records.
 */
package com.draretix.cocospace.dictionaries.service;

import com.draretix.cocospace.base.CocoBasePrsenter;
import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.industry.choose.DictionariesEntity;

import java.util.List;

public class DictionariesContract {

    public interface DictionariesView extends CocoBaseView<DictionariesPresenter> {
        void setDictionariesList(List<DictionariesEntity> records);
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface DictionariesPresenter extends CocoBasePrsenter {

        void getDictionariesList(String type);
    }
}
