/*
 * Relays tag requests from the view to TagModel and routes results back. The view is held only
 * through a WeakReference, so a result arriving after the view is gone is dropped. A failure shows
 * the server message as a toast whether or not the view still exists.
 */
package com.draretix.cocospace.tag.service;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;

public class TagPresenter implements TagContract.TagPresenter {
    private TagContract.TagView tagView;
    private final WeakReference<TagContract.TagView> tagViewRef;
    public TagPresenter(TagContract.TagView view) {
        this.tagViewRef = new WeakReference<>(view);
    }

    @Override
    public void init() {

    }

    @Override
    public void getTags() {
        // Loads through getTagCheck, not getAllTags; an empty list on success still reaches
        // setTags.
        TagModel.getInstance().getTagCheck(((code, message, list) -> {
            if (code == HttpResponseCode.success) {
                TagContract.TagView view = tagViewRef.get();
                if (view != null) {
                    view.setTags(list);
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        }));
    }

    @Override
    public void addTag(String tagName) {
        // tagEntity is non-null only on success, the only branch that passes it on.
        TagModel.getInstance().createTag(tagName, (code, message, tagEntity) -> {
            if (code == HttpResponseCode.success) {
                TagContract.TagView view = tagViewRef.get();
                if (view != null) {
                    view.saveTag(tagEntity);
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }
}
