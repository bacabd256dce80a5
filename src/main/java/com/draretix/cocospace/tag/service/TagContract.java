/*
 * Contract between the tag screen and its presenter: the view asks the presenter to load or create
 * tags, and the presenter pushes results back through setTags and saveTag.
 */
package com.draretix.cocospace.tag.service;

import com.draretix.cocospace.base.CocoBasePrsenter;
import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.tag.TagEntity;

import java.util.List;

public class TagContract {
    public interface TagPresenter extends CocoBasePrsenter {
        // 获取所有的标签
        void getTags();
        // 新增标签
        void addTag(String tagName);
    }
    public interface TagView extends CocoBaseView<TagPresenter> {
        void setTags(List<TagEntity> tagList);
        void saveTag(TagEntity tagEntity);
    }
}
