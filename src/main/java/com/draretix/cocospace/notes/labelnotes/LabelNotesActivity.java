/*
 * Shows the notes that carry one label. The label passed in the intent supplies the screen title,
 * and a CommonNoteFragment given that label's id does the listing. The NoteView callbacks are all
 * left empty, so this activity keeps no note state of its own.
 */
package com.draretix.cocospace.notes.labelnotes;

import android.os.Bundle;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.notes.NoteEntity;
import com.draretix.cocospace.notes.NoteSetting;
import com.draretix.cocospace.notes.fragment.CommonNoteFragment;
import com.draretix.cocospace.notes.lable.LabelEntity;
import com.draretix.cocospace.notes.service.NoteConstact;

import java.util.List;

public class LabelNotesActivity extends CocoBaseActivity implements NoteConstact.NoteView {

    @Override
    protected void setTitle(TextView titleTv) {
        // Kept so that initData can set the title once the label has been read from the intent.
        this.titleTv = titleTv;
    }

    private TextView titleTv;

    LabelEntity labelEntity;

    @Override
    protected void initView() {
        // Null when the extra is absent; initData then leaves both the title and the note
        // container empty.
        labelEntity = (LabelEntity) getIntent().getParcelableExtra("labelEntity");
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_label_notes_layout;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        super.initData();
        if (labelEntity != null) {
            titleTv.setText(labelEntity.label);
            CommonNoteFragment commonNoteFragment = new CommonNoteFragment();
            Bundle bundle = new Bundle();
            // The fragment receives type 1 together with the label's labelId field, not its id
            // field.
            bundle.putInt("type", 1);
            bundle.putString("labelId", labelEntity.labelId);
            commonNoteFragment.setArguments(bundle);
            // The fragment is tagged with its class name; one already restored into the container
            // is kept rather than a second instance added.
            if (getSupportFragmentManager().findFragmentByTag(CommonNoteFragment.class.getName()) == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.noteLayout, commonNoteFragment, CommonNoteFragment.class.getName()).commit();
            }
        }
    }

    /**
     * Note data reaches this screen only through the fragment, so this and the following view
     * callbacks do nothing.
     */
    @Override
    public void setNoteList(List<NoteEntity> noteList) {

    }

    @Override
    public void setUnreadNum(int unreadNum) {

    }

    @Override
    public void addNote(NoteEntity noteEntity) {

    }

    @Override
    public void deleteNote(String noteId) {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void setMyShareNoteList(List<NoteEntity> noteEntityList) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void setMyNoteList(List<NoteEntity> noteEntityList) {

    }

    @Override
    public void setNoteSetting(NoteSetting noteSetting) {

    }

    @Override
    public void setSearchNoteList(int anInt, List<LabelEntity> labelList, List<NoteEntity> dataList) {

    }

    @Override
    public void exit() {

    }

    @Override
    public void hideLoading() {

    }
}
