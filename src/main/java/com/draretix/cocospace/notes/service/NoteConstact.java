/*
 * Groups the two contracts of the notes screen: the presenter side, whose methods each start one
 * server request, and the view side, whose methods receive the results. A presenter holds a view
 * and calls the matching view method once a request succeeds, so most presenter methods here have
 * a paired setter below.
 */
package com.draretix.cocospace.notes.service;

import com.draretix.cocospace.base.CocoBasePrsenter;
import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.notes.NoteEntity;
import com.draretix.cocospace.notes.NoteSetting;
import com.draretix.cocospace.notes.lable.LabelEntity;

import java.util.List;

public class NoteConstact {

    public interface NotePresenter extends CocoBasePrsenter {
        void addNote(int type, String id, String title, String content, String labels, String imgs);

        void getNotesList(int currentPage, String searchKey, String labelId, String id);

        void deleteNote(String id);

        void getMyNoteList(int currentPage);

        void getMyShareList(int currentPage);

        void getUnreadNum();

        void getNoteSetting();

        void saveNoteSetting(int allFlag, String labels);

        void starNote(int starSign, String id);

        void topNote(int top, String id);

        /**
         * A nonzero starSing adds a star filter to the search, while zero leaves the filter out.
         */
        void noteSearchList(int currentPage, String searchString, int starSing);
    }

    public interface NoteView extends CocoBaseView<NotePresenter> {
        void addNote(NoteEntity entity);

        void deleteNote(String id);

        void setNoteList(List<NoteEntity> data);

        void setMyNoteList(List<NoteEntity> data);

        void setMyShareNoteList(List<NoteEntity> data);

        void setUnreadNum(int unReadNum);

        void setNoteSetting(NoteSetting noteSetting);

        /**
         * Receives one page of search results together with the server's total row count and the
         * label list sent with it.
         */
        void setSearchNoteList(int totalRow, List<LabelEntity> labelList, List<NoteEntity> list);
    }
}
