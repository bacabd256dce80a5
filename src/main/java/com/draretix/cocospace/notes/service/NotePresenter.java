/*
 * Connects the notes view to NoteModel: each presenter call forwards its arguments to the shared
 * model instance, and when the callback arrives it passes the result to the matching view method.
 * The view is held only through a weak reference, so a pending request does not keep a closed
 * screen alive, and a late result is dropped once the view has been collected. Failures show a
 * toast with the server message. Starring and pinning are the exception: they refresh the view
 * whatever the outcome.
 */
package com.draretix.cocospace.notes.service;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;

public class NotePresenter implements NoteConstact.NotePresenter {
    /**
     * Read afresh inside each callback, because the view may be gone by the time the reply
     * arrives.
     */
    private final WeakReference<NoteConstact.NoteView> weakReference;

    public NotePresenter(NoteConstact.NoteView noteView) {
        this.weakReference = new WeakReference<>(noteView);
    }

    @Override
    public void addNote(int type, String id, String title, String content, String labels, String imgs) {
        // Reorders the arguments to match saveNote, which takes content before title.
        NoteModel.getInstance().saveNote(type, content, title, id, labels, imgs, (code, errorMsg, entity) -> {
            // Only a success code reaches the view. Any other code shows the message as a toast,
            // whether or not the view still exists.
            if (code == HttpResponseCode.success) {
                NoteConstact.NoteView noteView = weakReference.get();
                if (noteView != null) noteView.addNote(entity);
            } else {
                CocoToastUtils.getInstance().showToastNormal(errorMsg);
            }
        });
    }

    @Override
    public void getNotesList(int currentPage, String searchKey, String labelId, String id) {
        NoteModel.getInstance().getNoteList(currentPage, searchKey, labelId, id, (code, errorMsg, data) -> {
            if (code == HttpResponseCode.success) {
                NoteConstact.NoteView noteView = weakReference.get();
                if (noteView != null) noteView.setNoteList(data);
            } else {
                CocoToastUtils.getInstance().showToastNormal(errorMsg);
            }
        });
    }

    @Override
    public void deleteNote(String id) {
        // On success the view gets the id passed in here, captured by the lambda, not anything
        // taken from the reply.
        NoteModel.getInstance().deleteNote(id, (code, errorMsg) -> {
            if (code == HttpResponseCode.success) {
                NoteConstact.NoteView noteView = weakReference.get();
                if (noteView != null) noteView.deleteNote(id);
            } else {
                CocoToastUtils.getInstance().showToastNormal(errorMsg);
            }
        });
    }

    @Override
    public void getMyNoteList(int currentPage) {
        NoteModel.getInstance().getMyNoteList(currentPage, (code, errorMsg, data) -> {
            if (code == HttpResponseCode.success) {
                NoteConstact.NoteView noteView = weakReference.get();
                if (noteView != null) noteView.setMyNoteList(data);
            } else {
                CocoToastUtils.getInstance().showToastNormal(errorMsg);
            }
        });
    }

    @Override
    public void getMyShareList(int currentPage) {
        NoteModel.getInstance().getMyShareNoteList(currentPage, (code, errorMsg, data) -> {
            if (code == HttpResponseCode.success) {
                NoteConstact.NoteView noteView = weakReference.get();
                if (noteView != null) noteView.setMyShareNoteList(data);
            } else {
                CocoToastUtils.getInstance().showToastNormal(errorMsg);
            }
        });
    }

    @Override
    public void getUnreadNum() {
        NoteModel.getInstance().noteUnreadNum((code, errorMsg, num) -> {
            if (code == HttpResponseCode.success) {
                NoteConstact.NoteView noteView = weakReference.get();
                if (noteView != null) noteView.setUnreadNum(num);
            } else {
                CocoToastUtils.getInstance().showToastNormal(errorMsg);
            }
        });
    }

    @Override
    public void getNoteSetting() {
        NoteModel.getInstance().getNoteSetting((code, errorMsg, noteSetting) -> {
            if (code == HttpResponseCode.success) {
                NoteConstact.NoteView noteView = weakReference.get();
                if (noteView != null) noteView.setNoteSetting(noteSetting);
            } else {
                CocoToastUtils.getInstance().showToastNormal(errorMsg);
            }
        });
    }

    @Override
    public void saveNoteSetting(int allFlag, String labels) {
        // A saved setting goes through the same setNoteSetting as a fetched one, so the view shows
        // what the server stored.
        NoteModel.getInstance().saveNoteSetting(allFlag, labels, (code, errorMsg, noteSetting) -> {
            if (code == HttpResponseCode.success) {
                NoteConstact.NoteView noteView = weakReference.get();
                if (noteView != null) noteView.setNoteSetting(noteSetting);
            } else {
                CocoToastUtils.getInstance().showToastNormal(errorMsg);
            }
        });
    }

    @Override
    public void starNote(int starSing, String id) {
        // The model takes id first, so the arguments are swapped. The view is refreshed on any
        // result code, and failures show no toast.
        NoteModel.getInstance().starNote(id, starSing, (code, errorMsg) -> {
            NoteConstact.NoteView noteView = weakReference.get();
            if (noteView != null) noteView.refresh();
        });
    }

    @Override
    public void topNote(int top, String id) {
        // Same pattern as starNote: the arguments are swapped and the view refreshes whatever the
        // code.
        NoteModel.getInstance().topNote(id, top, (code, errorMsg) -> {
            NoteConstact.NoteView noteView = weakReference.get();
            if (noteView != null) noteView.refresh();
        });
    }

    @Override
    public void noteSearchList(int currentPage, String searchString, int starSing) {
        // On success the view gets total rows, labels and the page of notes. For partial payloads
        // these may be 0, null and an empty list.
        NoteModel.getInstance().noteSearchList(currentPage, searchString, starSing, (code, errorMsg, totalRow, labels, entity) -> {
            if (code == HttpResponseCode.success) {
                NoteConstact.NoteView noteView = weakReference.get();
                if (noteView != null) noteView.setSearchNoteList(totalRow, labels, entity);
            } else {
                CocoToastUtils.getInstance().showToastNormal(errorMsg);
            }
        });
    }

    /**
     * Nothing to set up; requests start only when one of the methods above is called.
     */
    @Override
    public void init() {

    }
}
