/*
 * Wraps the tag endpoints of TagService in a single shared instance. Each method builds a Retrofit
 * call and hands it to the inherited request helper. It turns the RequestListener success and fail
 * pair into one onResult callback carrying a code, a message and the payload. Success always
 * reports HttpResponseCode.success with an empty message.
 */
package com.draretix.cocospace.tag.service;

import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.tag.TagEntity;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

public class TagModel extends BaseModel {
    /**
     * TagModelBinde is initialized only on the first call here, so the one instance is created
     * lazily and exactly once.
     */
    public static TagModel getInstance() {
        return TagModelBinde.tagModel;
    }
    private TagModel() {}
    private static class TagModelBinde {
        public static TagModel tagModel = new TagModel();
    }

    /**
     * Sends the name with fixed type 2 and tagType 1; on failure the entity is null, so callers
     * must check the code before using it.
     */
    public void createTag(String tagName, final ISaveTag iSaveTag) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type",  2);
        jsonObject.addProperty("tagType",  1);
        jsonObject.addProperty("name", tagName);
        request(createService(TagService.class).addTag(jsonObject), new RequestListener<TagEntity>() {
            @Override
            public void onSuccess(TagEntity result) {
                iSaveTag.onResult(HttpResponseCode.success, "", result);
            }

            @Override
            public void onFail(int code, String message) {
                iSaveTag.onResult(code, message, null);
            }
        });
    }

    /**
     * The response body is ignored; only the outcome code and message reach the listener.
     */
    public void subscrieeTag(String groupTagIds, final IcommonListener icommonListener) {
        request(createService(TagService.class).subscrieeTag(groupTagIds), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String message) {
                icommonListener.onResult(code, message);
            }
        });
    }

    public void getAllTags(final ITagList iTagList) {
        request(createService(TagService.class).getAllTags(), new RequestListener<List<TagEntity>>() {
            @Override
            public void onSuccess(List<TagEntity> result) {
                iTagList.onResult(HttpResponseCode.success, "", result);
            }

            @Override
            public void onFail(int code, String message) {
                // Failure delivers an immutable empty list rather than null, so listeners can
                // iterate it but must not add to it.
                iTagList.onResult(code, message, Collections.EMPTY_LIST);
            }
        });
    }

    /**
     * Same shape as getAllTags but calls the tagCheck endpoint; TagPresenter.getTags uses this
     * one.
     */
    public void getTagCheck(final ITagList iTagList) {
        request(createService(TagService.class).getTagCheck(), new RequestListener<List<TagEntity>>() {
            @Override
            public void onSuccess(List<TagEntity> result) {
                iTagList.onResult(HttpResponseCode.success, "", result);
            }

            @Override
            public void onFail(int code, String message) {
                iTagList.onResult(code, message, Collections.EMPTY_LIST);
            }
        });
    }

    public interface ITagList {
        void onResult(int code, String message, List<TagEntity> tagList);
    }
    public interface ISaveTag {
        void onResult(int code, String message, TagEntity tagEntity);
    }
}
