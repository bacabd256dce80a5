/*
 * Groups the presenter and view contracts of the industry expert screen. The presenter starts
 * requests keyed by a tag: detail, a paged news list, subscribe and dictionaries. The view
 * receives each result through its matching setter. IndustryPresenter has package access, so only
 * code in this package can name it.
 */
package com.draretix.cocospace.industry;

import com.draretix.cocospace.base.CocoBasePrsenter;
import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.expo.ExpoEntity;
import com.draretix.cocospace.industry.choose.DictionariesEntity;

import java.util.List;

/**
 * 行业专家页
 */
public class IndustryContact {
    interface IndustryPresenter extends CocoBasePrsenter {
        /**
         * 获取专家详情
         *
         * @param tag
         */
        void getIndustryDetail(String tag);

        /**
         * 获取专家相关资讯
         *
         * @param currentPage
         * @param tag
         */
        void getIndustryList(int currentPage, String tag);

        /**
         * 订阅专家
         *
         * @param tag
         */
        void subscribe(String tag);

        /**
         * The tag argument ends up as the type query of the dictionary request in IndustryService.
         */
        void getDictionaries(String tag);
    }

    public interface IndustryView extends CocoBaseView<IndustryPresenter> {
        void setIndustryDetail(IndustryEntity entity);

        /**
         * May receive null when the list response carried no pack.
         */
        void setIndustryList(List<ExpoEntity> pack);

        void setDictionaries(List<DictionariesEntity> list);
    }
}
