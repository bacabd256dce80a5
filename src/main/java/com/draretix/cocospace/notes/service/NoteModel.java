/*
 * Builds the notes requests to the server and turns each reply into a plain callback. Each request
 * method creates the NoteService proxy through the inherited createService. It hands the call to
 * the inherited request with a RequestListener, mapping onSuccess to HttpResponseCode.success with
 * an empty message and onFail to the failing code, usually with its message. List queries share
 * one body shape: currentPage, a fixed pageSize of 12, and an "obj" filter whose creator is the
 * current user id from Token. Missing payloads are replaced with defaults such as empty lists, 0
 * or -1. getNoteShare makes no request and only assembles share content locally.
 */
package com.draretix.cocospace.notes.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import com.draretix.cocospace.R;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.notes.NoteEntity;
import com.draretix.cocospace.notes.NoteSetting;
import com.draretix.cocospace.notes.lable.LabelEntity;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.view.ShareContentEntity;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

public class NoteModel extends BaseModel {

    /**
     * Private, so the only instance is the one held by NoteModelBinde.
     */
    private NoteModel() {

    }

    /**
     * Holder class: the JVM initializes it, and so creates the shared NoteModel, the first time
     * getInstance reads its field, and class initialization runs once even when first calls
     * overlap.
     */
    private static class NoteModelBinde {
        public static NoteModel noteModel = new NoteModel();
    }

    /**
     * Each call returns the same shared instance.
     */
    public static NoteModel getInstance() {
        return NoteModelBinde.noteModel;
    }

    /**
     * Sends a note to be saved. The parameter order here puts content before title, unlike
     * NotePresenter.addNote, which reorders its arguments when calling. On failure the listener
     * gets a null entity, so callers must check the code before using it.
     */
    public void saveNote(int type, String content, String title, String id, String labelIds, String imgs, IAddNote listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("title", title);
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("labelIds", labelIds);
        jsonObject.addProperty("status", 0);//固定
        // imgs is sent as the single string given, and no splitting happens here.
        jsonObject.addProperty("imgs", imgs);
        NoteService noteService = createService(NoteService.class);
        request(noteService.saveNote(jsonObject), new RequestListener<NoteEntity>() {
            @Override
            public void onSuccess(NoteEntity entity) {
                listener.onResult(HttpResponseCode.success, "", entity);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }

    /**
     * Shares a note with the users listed in uids, sent as one string field. Any reply body is
     * discarded, and only the code and message reach the listener.
     */
    public void shareNote(String noteId, String uids, IcommonListener listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("noteId", noteId);
        jsonObject.addProperty("uids", uids);
        NoteService noteService = createService(NoteService.class);
        request(noteService.shareNote(jsonObject), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                listener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }

    /**
     * Fetches one page of notes matching searchKey, labelId and id, filtered by creator. Example:
     * currentPage 2 gives the body {currentPage:2, pageSize:12, obj:{searchKey, creator:<uid>,
     * labelId, id}}.
     */
    public void getNoteList(int currentPage, String searchKey, String labelId, String id, INoteList listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentPage", currentPage);
        jsonObject.addProperty("pageSize", 12);

        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("searchKey", searchKey);
        // creator is read from Token when the request is built, so the query follows whoever is
        // logged in at that moment.
        paramsObject.addProperty("creator", Token.getUid());
        paramsObject.addProperty("labelId", labelId);
        paramsObject.addProperty("id", id);
        jsonObject.add("obj", paramsObject);

        NoteService noteService = createService(NoteService.class);
        request(noteService.getNoteList(jsonObject), new RequestListener<NoteService.NoteListEntity>() {
            @Override
            public void onSuccess(NoteService.NoteListEntity entity) {
                // A missing payload counts as success with an empty list rather than as an error.
                if (entity == null)
                    listener.onResult(HttpResponseCode.success, "", Collections.<NoteEntity>emptyList());
                else
                    listener.onResult(HttpResponseCode.success, "", entity.list);
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure also delivers an empty list, not null, next to the failing code.
                listener.onResult(code, msg, Collections.<NoteEntity>emptyList());
            }
        });
    }

    /**
     * Loads one note by id, which is placed in the URL path. The listener gets null on failure.
     */
    public void getNoteDetail(String id, IAddNote listener) {
        NoteService noteService = createService(NoteService.class);
        request(noteService.getNoteDetail(id), new RequestListener<NoteEntity>() {
            @Override
            public void onSuccess(NoteEntity entity) {
                listener.onResult(HttpResponseCode.success, "", entity);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }

    /**
     * Asks the server for a note's type as an integer. -1 is the fallback for both a null payload
     * and a failure, and on failure the server message is replaced by an empty string.
     */
    public void getNoteType(String noteId, INoteType listener) {
        NoteService noteService = createService(NoteService.class);
        request(noteService.getNoteType(noteId), new RequestListener<Integer>() {
            @Override
            public void onSuccess(Integer i) {
                listener.onResult(HttpResponseCode.success, "", i == null ? -1 : i);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, "", -1);
            }
        });
    }

    /**
     * Same body shape as getNoteList, but with empty searchKey, labelId and id, so only the page
     * and creator narrow the query. It goes to the myself endpoint.
     */
    public void getMyNoteList(int currentPage, INoteList listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentPage", currentPage);
        jsonObject.addProperty("pageSize", 12);

        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("searchKey", "");
        paramsObject.addProperty("creator", Token.getUid());
        paramsObject.addProperty("labelId", "");
        paramsObject.addProperty("id", "");
        jsonObject.add("obj", paramsObject);

        NoteService noteService = createService(NoteService.class);
        request(noteService.getMyNoteList(jsonObject), new RequestListener<NoteService.NoteListEntity>() {
            @Override
            public void onSuccess(NoteService.NoteListEntity entity) {
                if (entity == null)
                    listener.onResult(HttpResponseCode.success, "", Collections.<NoteEntity>emptyList());
                else
                    listener.onResult(HttpResponseCode.success, "", entity.list);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, Collections.<NoteEntity>emptyList());
            }
        });
    }

    /**
     * Identical body to getMyNoteList; only the endpoint (myshare) differs, so the server decides
     * which notes are returned.
     */
    public void getMyShareNoteList(int currentPage, INoteList listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentPage", currentPage);
        jsonObject.addProperty("pageSize", 12);

        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("searchKey", "");
        paramsObject.addProperty("creator", Token.getUid());
        paramsObject.addProperty("labelId", "");
        paramsObject.addProperty("id", "");
        jsonObject.add("obj", paramsObject);

        NoteService noteService = createService(NoteService.class);
        request(noteService.getMyShareNoteList(jsonObject), new RequestListener<NoteService.NoteListEntity>() {
            @Override
            public void onSuccess(NoteService.NoteListEntity entity) {
                if (entity == null)
                    listener.onResult(HttpResponseCode.success, "", Collections.<NoteEntity>emptyList());
                else
                    listener.onResult(HttpResponseCode.success, "", entity.list);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, Collections.<NoteEntity>emptyList());
            }
        });
    }

    public void noteUnreadNum(IUnreadNum listener) {
        NoteService noteService = createService(NoteService.class);
        request(noteService.noteUnReadNum(), new RequestListener<Integer>() {
            @Override
            public void onSuccess(Integer num) {
                // A null count becomes 0, and failure also reports 0, so the listener always gets
                // a usable number.
                int unNum = (num == null) ? 0 : num;
                listener.onResult(HttpResponseCode.success, "", unNum);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, 0);
            }
        });
    }

    /**
     * Deletes by id placed in the URL path. The reply body is ignored.
     */
    public void deleteNote(String noteId, IcommonListener listener) {
        NoteService noteService = createService(NoteService.class);
        request(noteService.deleteNote(noteId), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                listener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }

    /**
     * Calls the noteshare delete endpoint for the given id. No URL comes back, because the reply
     * body is discarded and only the code and message are passed on.
     */
    public void noteDetailShareUrl(String noteId, IcommonListener listener) {
        NoteService noteService = createService(NoteService.class);
        request(noteService.noteDetailShareUrl(noteId), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                listener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }

    /**
     * Saves the permission setting: allFlag and the labels string go as-is in the body. The
     * server's stored setting comes back to the listener, or null on failure.
     */
    public void saveNoteSetting(int allFlag, String labels, INoteSetting listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("allFlag", allFlag);
        jsonObject.addProperty("labels", labels);
        NoteService noteService = createService(NoteService.class);
        request(noteService.noteSetting(jsonObject), new RequestListener<NoteSetting>() {
            @Override
            public void onSuccess(NoteSetting noteSetting) {
                listener.onResult(HttpResponseCode.success, "", noteSetting);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }

    /**
     * Reads the stored setting with no parameters. The listener gets null on failure.
     */
    public void getNoteSetting(INoteSetting listener) {
        NoteService noteService = createService(NoteService.class);
        request(noteService.getNoteSetting(), new RequestListener<NoteSetting>() {
            @Override
            public void onSuccess(NoteSetting noteSetting) {
                listener.onResult(HttpResponseCode.success, "", noteSetting);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }

    /**
     * Takes id before type, but NoteService.noteSetTop takes type first, so the arguments are
     * swapped when building the call. Both go as query parameters.
     */
    public void topNote(String id, int type, IcommonListener listener) {
        NoteService noteService = createService(NoteService.class);
        request(noteService.noteSetTop(type, id), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                listener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }

    /**
     * Same argument swap as topNote, aimed at the star endpoint.
     */
    public void starNote(String id, int type, IcommonListener listener) {
        NoteService noteService = createService(NoteService.class);
        request(noteService.noteSetStar(type, id), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                listener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }

    /**
     * Searches the user's notes by searchKey, optionally limited by star state. Unlike
     * getNoteList, it sends no labelId or id.
     */
    public void noteSearchList(int currentPage, String searchKey, int starSing, INoteSearchListener listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentPage", currentPage);
        jsonObject.addProperty("pageSize", 12);

        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("searchKey", searchKey);
        paramsObject.addProperty("creator", Token.getUid());
        // Zero means no star filter: starSing 1 adds starSign:1 to obj, while 0 omits the key
        // entirely.
        if (starSing != 0) {
            paramsObject.addProperty("starSign", starSing);
        }

        jsonObject.add("obj", paramsObject);

        NoteService noteService = createService(NoteService.class);
        request(noteService.noteSearchList(jsonObject), new RequestListener<NoteService.SearchNoteEntity>() {
            @Override
            public void onSuccess(NoteService.SearchNoteEntity entity) {
                // Handles partial payloads. No entity gives 0 rows, null labels and an empty list.
                // An entity without pageQuery still passes its labelList, with 0 rows and an empty
                // list.
                if (entity == null || entity.pageQuery == null)
                    listener.onResult(HttpResponseCode.success, "", 0, entity == null ? null : entity.labelList, Collections.<NoteEntity>emptyList());
                else
                    listener.onResult(HttpResponseCode.success, "", entity.pageQuery.totalRow, entity.labelList, entity.pageQuery.list);
            }

            @Override
            public void onFail(int code, String msg) {
                // Unlike the success path, failure passes null for both lists.
                listener.onResult(code, msg, 0, null, null);
            }
        });

    }

    /**
     * Builds the content for sharing the note as a webpage, with no network call. The text is the
     * note content with HTML tags removed by StringUtils.delHTMLTag, and both links point at the
     * note on the web client.
     */
    public ShareContentEntity getNoteShare(NoteEntity entity, Context context) {

        String noteText = StringUtils.delHTMLTag(entity.content);
        // The note id travels as a query inside the hash fragment, appended to the web base from
        // NetAddress.
        String webUrl = NetAddress.getWebUrl("#/notes?noteId=" + entity.id);

        // The app logo is decoded on every call but attached only when the note has no images.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_app_logo);

        ShareContentEntity shareContent = new ShareContentEntity();
        // Text over 110 characters is cut to its first 100. For example, 111 characters yields
        // 100, while 110 or fewer, say 105, is kept whole.
        if (noteText.length() > 110) {
            shareContent.content = noteText.substring(0, 100);
        } else {
            shareContent.content = noteText;
        }

        // An empty or null title falls back to the app name.
        shareContent.title = TextUtils.isEmpty(entity.title) ? context.getString(R.string.app_name) : entity.title;
        shareContent.shareType = Platform.SHARE_WEBPAGE;
        shareContent.titleUrl = webUrl;
        shareContent.url = webUrl;
        // Both image fields start empty, so a note with no images shares the logo bitmap instead
        // of an image URL.
        shareContent.imageUrl = "";
        shareContent.imgPath = "";
        if (!TextUtils.isEmpty(entity.imgs)) {
            // imgs may hold several names joined by commas, and only the first is used. For
            // example, "a.png,b.png" shares the URL of a.png.
            if (entity.imgs.contains(",")) {
                shareContent.imageUrl = NetAddress.getImageUrl(entity.imgs.split(",")[0]);
            } else {
                shareContent.imageUrl = NetAddress.getImageUrl(entity.imgs);
            }
        } else {
            shareContent.imageData = bitmap;
        }
        return shareContent;
    }

    /**
     * Callback for single-note results; entity is null on failure.
     */
    public interface IAddNote {
        void onResult(int code, String errorMsg, NoteEntity entity);
    }

    /**
     * Callback for list results; on failure data is an empty list.
     */
    public interface INoteList {
        void onResult(int code, String errorMsg, List<NoteEntity> data);
    }

    /**
     * Callback for getNoteType; type is -1 for a null payload or on failure.
     */
    public interface INoteType {
        void onResult(int code, String errorMsg, int type);
    }

    /**
     * Callback for the unread count, which is 0 on failure or for a null payload.
     */
    public interface IUnreadNum {
        void onResult(int code, String errorMsg, int num);
    }

    /**
     * Callback for both reading and saving settings; noteSetting is null on failure.
     */
    public interface INoteSetting {
        void onResult(int code, String errorMsg, NoteSetting noteSetting);
    }

    /**
     * Callback for search; on failure totalRow is 0 and both lists are null.
     */
    public interface INoteSearchListener {
        void onResult(int code, String errorMsg, int totalRow, List<LabelEntity> labels, List<NoteEntity> entity);
    }

}
