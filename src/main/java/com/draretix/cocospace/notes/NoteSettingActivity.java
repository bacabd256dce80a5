/*
 * Shows the note permission settings as one switch and a label row. On start it asks NotePresenter
 * for the current setting, and the presenter replies through setNoteSetting. That reply sets the
 * switch and shows the label row only when allFlag is not 1. Turning the switch saves flag 1 or 0
 * with an empty label string and hides or shows the row to match. Tapping the row opens
 * AddLabelActivity in settings mode, and a successful return reloads the setting. The other
 * NoteView callbacks are left empty because this screen uses only the setting.
 */
package com.draretix.cocospace.notes;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.notes.lable.AddLabelActivity;
import com.draretix.cocospace.notes.lable.LabelEntity;
import com.draretix.cocospace.notes.service.NoteConstact;
import com.draretix.cocospace.notes.service.NotePresenter;
import com.draretix.cocospace.view.SwitchView;

import java.util.List;

public class NoteSettingActivity extends CocoBaseActivity
        implements View.OnClickListener, NoteConstact.NoteView {
    @BindView(R.id.switchViewEdit)
    SwitchView switchView;
    //设置标签的布局，添加，删除标签
    @BindView(R.id.lableLayout)
    LinearLayout lableLayout;
    //p层，请求
    private NotePresenter notePresenter;
    @Override
    protected void setTitle(TextView mTitleView) {
        mTitleView.setText(R.string.permission_settings);
    }

    @Override
    protected void initPresenter() {
        // initView and the switch listener both call notePresenter, so it has to be set before
        // they run.
        notePresenter = new NotePresenter(this);
    }
    @Override
    protected void initView() {
      // The reply arrives through setNoteSetting, which updates the switch and the row.
      notePresenter.getNoteSetting();
    }

    @Override
    protected void initListener() {
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // Flag 1 hides the label row, the same rule setNoteSetting applies when allFlag is
                // 1.
                notePresenter.saveNoteSetting(1,"");
                lableLayout.setVisibility(View.GONE);

            }

            @Override
            public void toggleToOff(SwitchView view) {
                lableLayout.setVisibility(View.VISIBLE);
                // Flag 0 shows the row so labels can be chosen, and it sends an empty label
                // string.
                notePresenter.saveNoteSetting(0,"");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_note_setting_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lableLayout:
                Intent intent = new Intent(this,AddLabelActivity.class);
                intent.putExtra("isSetting",true);
                // Request code 100 is the one onActivityResult checks before reloading.
                startActivityForResult(intent,100);
                break;
        }
    }

    @Override
    public void setNoteList(List<NoteEntity> entityList) {

    }

    @Override
    public void setMyNoteList(List<NoteEntity> entityList) {

    }

    @Override
    public void setMyShareNoteList(List<NoteEntity> entityList) {

    }

    @Override
    public void setSearchNoteList(int i, List<LabelEntity> labelEntities, List<NoteEntity> noteEntities) {

    }

    @Override
    public void addNote(NoteEntity entity) {

    }

    @Override
    public void deleteNote(String noteId) {

    }

    @Override
    public void setNoteSetting(NoteSetting noteSetting) {
        // A null setting leaves the switch and the label row as they were.
        if (noteSetting!=null){
            switchView.setOpened(noteSetting.allFlag==1);
            if (noteSetting.allFlag==1){
                lableLayout.setVisibility(View.GONE);
            }else {
                lableLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setUnreadNum(int i) {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void exit() {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the label screen triggers a reload, so a cancelled pick leaves
        // the shown state unchanged.
        if (requestCode==100&&resultCode==RESULT_OK){
            notePresenter.getNoteSetting();
        }
    }
}
