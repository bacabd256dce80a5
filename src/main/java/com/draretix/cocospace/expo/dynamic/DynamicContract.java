/*
 * Pairs the view and presenter interfaces of the dynamic detail screen. The presenter takes a
 * dynamic id to load the detail, praise and reply data or to delete the item, and the view
 * receives what was loaded.
 */
package com.draretix.cocospace.expo.dynamic;

import com.draretix.cocospace.base.CocoBaseView;

import java.util.List;

public class DynamicContract {

    /**
     * Inside this class the type argument resolves to the nested presenter interface below, not to
     * the same-package class of that name, because a member type shadows it.
     */
    public interface DynamicView extends CocoBaseView<DynamicPresenter> {
        void setDynamicView(DynamicEntity dynamicEntity);

        void setDynamicPraiseList(List<PraiseEntity> list);

        //comment list
        void setDynamicReplayList(List<DynamicReplayEntity> list);


    }

    interface DynamicPresenter {
        //get dynamic detail
        void getDynamicDetail(String dynamicId);

        //get praise list
        void getDynamicPraiseList(String dynamicId);

        void getDynamicReplayList(String dynamicId);

        void deletedynamic(String dynamicId);

        /**
         * Takes the circle id as well as the dynamic id, unlike deletedynamic.
         */
        void deleteCircleDynamic(String cid, String dynamicId);
    }
}
