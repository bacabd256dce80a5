/*
 * Declares the notes HTTP endpoints for Retrofit. Each method maps to a path relative to the base
 * URL, taking either a Gson JsonObject body for POST or path and query parameters for GET. Every
 * call returns an RxJava Observable of BaseResponse wrapping the payload type, and NoteModel
 * passes each one to its inherited request method. The nested classes describe the payload shapes
 * of the list and search replies.
 */
package com.draretix.cocospace.notes.service;

import com.draretix.cocospace.net.rx.BaseResponse;
import com.draretix.cocospace.notes.NoteEntity;
import com.draretix.cocospace.notes.NoteSetting;
import com.draretix.cocospace.notes.lable.LabelEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths carry no leading slash, so Retrofit resolves them against the path of the base URL.
 */
public interface NoteService {

    //保存笔记
    @POST("tools/notes/cloudnotes/save")
    Observable<BaseResponse<NoteEntity>> saveNote(@Body JsonObject jsonObject);

    //分享笔记
    @POST("tools/notes/noteshare/share")
    Observable<BaseResponse<Object>> shareNote(@Body JsonObject jsonObject);

    //笔记列表
    @POST("tools/notes/cloudnotes/pageListSearch")
    Observable<BaseResponse<NoteListEntity>> getNoteList(@Body JsonObject jsonObject);

    //详情
    @GET("tools/notes/cloudnotes/find/{id}")
    Observable<BaseResponse<NoteEntity>> getNoteDetail(@Path("id") String noteId);

    //笔记类型
    @GET("tools/notes/cloudnotes/getType")
    Observable<BaseResponse<Integer>> getNoteType(@Query("id") String noteId);

    //自己的笔记
    @POST("tools/notes/cloudnotes/myself")
    Observable<BaseResponse<NoteListEntity>> getMyNoteList(@Body JsonObject jsonObject);

    //共享笔记列表
    @POST("tools/notes/cloudnotes/myshare")
    Observable<BaseResponse<NoteListEntity>> getMyShareNoteList(@Body JsonObject jsonObject);

    //未读共享笔记数量
    @GET("tools/notes/cloudnotes/unReadShare")
    Observable<BaseResponse<Integer>> noteUnReadNum();

    //删除笔记
    @GET("tools/notes/cloudnotes/delete/{id}")
    Observable<BaseResponse<Object>> deleteNote(@Path("id") String noteId);

    //删除笔记分享url
    @GET("tools/notes/noteshare/delete/{id}")
    Observable<BaseResponse<Object>> noteDetailShareUrl(@Path("id") String noteDetailId);

    //保存笔记设置
    @POST("tools/notes/nodepermistionsettings/save")
    Observable<BaseResponse<NoteSetting>> noteSetting(@Body JsonObject jsonObject);

    //获得笔记设置
    @GET("tools/notes/nodepermistionsettings/mySetting")
    Observable<BaseResponse<NoteSetting>> getNoteSetting();

    //置顶
    @GET("tools/notes/cloudnotes/setTop")
    Observable<BaseResponse<Object>> noteSetTop(@Query("type") int type, @Query("id") String id);

    //星标
    @GET("tools/notes/cloudnotes/setStarSign")
    Observable<BaseResponse<Object>> noteSetStar(@Query("type") int type, @Query("id") String id);

    //搜索笔记列表
    @POST("tools/notes/cloudnotes/searchList")
    Observable<BaseResponse<SearchNoteEntity>> noteSearchList(@Body JsonObject jsonObject);

    /**
     * Payload of the three plain list endpoints. Gson fills list from the reply's list field, and
     * NoteModel reads it directly because the field is package-private.
     */
    class NoteListEntity {
        List<NoteEntity> list;
    }

    /**
     * Payload of searchList: one page of notes nested under pageQuery, plus a label list sent
     * alongside.
     */
    class SearchNoteEntity {
        PageQuery pageQuery;
        List<LabelEntity> labelList;
    }

    /**
     * Paging wrapper inside SearchNoteEntity.
     */
    class PageQuery {
        /**
         * Stays 0 when the reply omits it, because Gson leaves absent primitive fields at their
         * default.
         */
        int totalRow;
        List<NoteEntity> list;
    }
}
