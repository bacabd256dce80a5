/*
 * Lets the user pick labels for a note or for the note setting, and type a new one. The upper flow
 * layout holds the chosen labels followed by one input entry of type 1, which the code keeps last.
 * The lower layout lists all labels, with check marking those already chosen. Taps in either list
 * move labels between the two and keep check in step. The complete button saves typed text as a
 * new label through the presenter, whose saveLabel callback then finishes. Otherwise it returns
 * the chosen list to the caller, or in setting mode stores the chosen ids through NoteModel.
 */
package com.draretix.cocospace.notes.lable;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.notes.lable.service.LabelConstact;
import com.draretix.cocospace.notes.lable.service.LabelPresenter;
import com.draretix.cocospace.notes.service.NoteModel;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.widget.flowtaglayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class AddLabelActivity extends CocoBaseActivity implements LabelConstact.LableView {

    @Override
    protected void setTitle(TextView titleTv) {
        this.titleTv = titleTv;
        this.titleTv.setText(R.string.add_lalbe);
    }

    private TextView titleTv;

    TextView topTv;
    TextView allLabelTv;
    TagFlowLayout flowLayout;
    TagFlowLayout allFlowLayout;

    /**
     * True when the activity is started with isSetting. The title changes, the top text shows, the
     * stored setting seeds the chosen list, and completion saves ids instead of returning a list.
     */
    private boolean isSetting = false;

    private LabelAdapter lableAdapter;
    private AllLabelAdapter allLableAdapter;

    private LabelPresenter lablePresenter;
    /**
     * True when the activity is started with isAdd. The full label list is then never loaded, and
     * the complete button accepts only typed text.
     */
    private boolean isAdd;

    @Override
    protected void initPresenter() {
        lablePresenter = new LabelPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_lable_layout;
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        return getString(R.string.complete);
    }

    @Override
    protected void rightLayoutClick() {
        // The complete button stays hidden until saveLabel, or a path that stays on this screen,
        // shows it again.
        hideTitleRightView();
        // The last item is the input entry; its label holds whatever the user typed, kept current
        // by LabelAdapter's text watcher.
        LabelEntity edit = lableAdapter.getItem(lableAdapter.getCount() - 1);
        // In add mode only typed text counts; with nothing typed the button comes back and the
        // screen stays open.
        if (isAdd) {
            if (edit != null && !TextUtils.isEmpty(edit.label)) {
                lablePresenter.saveLable(edit.label, "");
            } else {
                showTitleRightView();
            }
        } else if (edit != null && !TextUtils.isEmpty(edit.label)) {
            lablePresenter.saveLable(edit.label, "");
        } else {
            // Nothing was typed, so the input entry is dropped before the chosen labels are used.
            List<LabelEntity> resultList = lableAdapter.getmTagDatas();
            if (isSetting) {
                // In setting mode the input entry is removed only when a chosen label precedes it.
                // Left in place, it has no id, so saveSetting collects no ids and shows the button
                // again.
                if (resultList != null && resultList.size() > 1) {
                    resultList.remove(resultList.size() - 1);
                }
                if (resultList.size() > 0) {
                    saveSetting(resultList);
                }
            } else {
                // Outside setting mode the result is the chosen list without the input entry,
                // possibly empty, sent back as the list extra with RESULT_OK.
                if (resultList != null && resultList.size() > 1) {
                    resultList.remove(resultList.size() - 1);
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("list", (ArrayList<LabelEntity>) resultList);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (resultList != null && resultList.size() >= 1) {
                        resultList.remove(resultList.size() - 1);
                    }
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("list", (ArrayList<LabelEntity>) resultList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void initView() {
        if (getIntent().hasExtra("isSetting")) {
            isSetting = getIntent().getBooleanExtra("isSetting", false);
        }
        if (isSetting) {
            topTv.setVisibility(View.VISIBLE);
        }
        if (getIntent().hasExtra("isAdd")) {
            isAdd = getIntent().getBooleanExtra("isAdd", false);
        }
        List<LabelEntity> list = getIntent().getParcelableArrayListExtra("list");
        if (list == null) {
            list = new ArrayList<>();
        }
        // The caller's chosen labels seed the upper list, and this input entry is appended so that
        // it sits last.
        LabelEntity labelEntity = new LabelEntity();
        labelEntity.type = 1;
        list.add(labelEntity);

        // Both adapters are created here, so initListener, which registers their click handlers,
        // depends on this having run first.
        lableAdapter = new LabelAdapter(this, list);
        flowLayout.setAdapter(lableAdapter);

        // Starts empty; setLableList fills it once the presenter returns the full label list.
        allLableAdapter = new AllLabelAdapter(this, new ArrayList<>());
        allFlowLayout.setAdapter(allLableAdapter);

    }

    @Override
    protected void initListener() {
        // A tap on a tag in the full list toggles that label in the chosen list. A match by id
        // removes it; otherwise the label is inserted at the front.
        allLableAdapter.setIClick(allLabelEntity -> {
            // The current input entry, read before the list changes.
            LabelEntity editEntity = lableAdapter.getItem(lableAdapter.getCount() - 1);
            List<LabelEntity> labelEntities = lableAdapter.getmTagDatas();
            if (labelEntities == null) {
                labelEntities = new ArrayList<>();
            }
            int size = labelEntities.size();
            // This local flag, not the field, records whether the tap adds or removes.
            boolean isAdd = true;
            for (int i = 0; i < size; i++) {
                // The input entry has no id, so this match never removes it.
                if (labelEntities.get(i) != null && !TextUtils.isEmpty(labelEntities.get(i).id) && labelEntities.get(i).id.equalsIgnoreCase(allLabelEntity.id)) {
                    labelEntities.remove(i);
                    isAdd = false;
                    break;
                }
            }
            if (isAdd) {
                allLabelEntity.selectedType = 0;
                // Inserting at index 0 keeps the input entry last, and selectedType 0 draws the
                // new tag plain, without its close icon.
                labelEntities.add(0, allLabelEntity);
            }
            List<LabelEntity> allLabelEntities = allLableAdapter.getmTagDatas();
            if (allLabelEntities != null && allLabelEntities.size() > 0) {
                int size1 = allLabelEntities.size();
                for (int i = 0; i < size1; i++) {
                    // The matching tag's check follows the outcome: highlighted after an add,
                    // plain after a removal.
                    if (allLabelEntity.id.equalsIgnoreCase(allLabelEntities.get(i).id)) {
                        allLabelEntities.get(i).check = isAdd;
                        break;
                    }
                }
                allLableAdapter.setmTagDatas(allLabelEntities);
            }
            // After either an add or a removal the last element is still the input entry, so the
            // typed text stays with it.
            labelEntities.get(labelEntities.size() - 1).label = editEntity.label;
            lableAdapter.setmTagDatas(labelEntities);
        });
        // Removing a chosen label takes two taps. For example, tapping a plain tag once sets
        // selectedType 1, which LabelAdapter draws highlighted with a close icon. Tapping it again
        // removes it from the chosen list and clears check on the same label in the full list.
        lableAdapter.setIClick(labelEntity -> {
            // The input entry is ignored here; LabelAdapter attaches this click only to the other
            // entries anyway.
            if (labelEntity.type != 1) {
                if (labelEntity.selectedType == 1) {
                    List<LabelEntity> allLabelEntities = allLableAdapter.getmTagDatas();
                    if (allLabelEntities != null && allLabelEntities.size() > 0) {
                        int size2 = allLabelEntities.size();
                        for (int j = 0; j < size2; j++) {
                            if (labelEntity.id.equalsIgnoreCase(allLabelEntities.get(j).id)) {
                                allLabelEntities.get(j).check = false;
                                break;
                            }
                        }
                        allLableAdapter.setmTagDatas(allLabelEntities);
                    }
                }
                List<LabelEntity> list1 = lableAdapter.getmTagDatas();
                int size = list1.size();
                for (int i = 0; i < size; i++) {
                    if (list1.get(i).id.equalsIgnoreCase(labelEntity.id)) {
                        if (labelEntity.selectedType == 1) {//锁选择删除
                            list1.remove(i);
                        } else {
                            list1.get(i).selectedType = 1;
                        }
                        break;
                    }
                }
                lableAdapter.setmTagDatas(list1);
            }
        });
    }

    @Override
    protected void initData() {
        // In add mode the full list is never requested, so its heading is hidden instead.
        if (!isAdd) {
            lablePresenter.getLableList();
        } else {
            allLabelTv.setVisibility(View.GONE);
        }
        if (isSetting) {
            titleTv.setText(R.string.choose_lable);
        }
    }

    @Override
    public void setLableList(List<LabelEntity> labelEntityList) {
        // Called with the full label list from the presenter; a null list leaves the lower layout
        // empty.
        if (labelEntityList == null) {
            return;
        }
        // Labels the caller already chose are checked in the full list by a case-insensitive id
        // match; the input entry is skipped by its type.
        List<LabelEntity> list = lableAdapter.getmTagDatas();
        if (list != null && list.size() > 0 && labelEntityList.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                int allSize = labelEntityList.size();
                for (int i1 = 0; i1 < allSize; i1++) {
                    if (list.get(i).type != 1 && list.get(i).id.equalsIgnoreCase(labelEntityList.get(i1).id)) {
                        labelEntityList.get(i1).check = true;
                    }
                }
            }
        }
        if (isSetting) {
            // In setting mode the stored note setting decides the chosen list. Its ids are looked
            // up in the full list in the setting's order, and a new input entry is appended.
            // Example: setting ids [b, a] against the full list [a, b, c] give chosen [b, a,
            // input], with a and b checked.
            NoteModel.getInstance().getNoteSetting((errorcode, msg, data) -> {
                if (errorcode == HttpResponseCode.success && data != null && data.labelIds != null && data.labelIds.size() > 0) {
                    List<LabelEntity> settingList = new ArrayList<>();
                    for (int settingIndex = 0; settingIndex < data.labelIds.size(); settingIndex++) {
                        int cou = labelEntityList.size();
                        for (int i = 0; i < cou; i++) {
                            if (data.labelIds.get(settingIndex).equalsIgnoreCase(labelEntityList.get(i).id)) {
                                labelEntityList.get(i).check = true;
                                settingList.add(labelEntityList.get(i));
                            }
                        }
                    }
                    LabelEntity labelEntity = new LabelEntity();
                    labelEntity.type = 1;
                    settingList.add(labelEntity);
                    lableAdapter.setmTagDatas(settingList);
                    allLableAdapter.setmTagDatas(labelEntityList);

                } else {
                    // On failure or an empty setting, the chosen list stays as the caller passed
                    // it, and only the full list is set.
                    allLableAdapter.setmTagDatas(labelEntityList);
                }
            });
        } else {
            allLableAdapter.setmTagDatas(labelEntityList);
        }

    }

    /**
     * Receives the label the presenter saved. It replaces the trailing input entry, so the new
     * label ends up last and the result holds no input entry.
     */
    @Override
    public void saveLabel(LabelEntity labelEntity) {
        showTitleRightView();
        List<LabelEntity> labelEntityList = lableAdapter.getmTagDatas();
        if (labelEntityList != null && labelEntityList.size() > 0) {
            labelEntityList.remove(labelEntityList.size() - 1);
            labelEntityList.add(labelEntity);
        }
        if (isSetting) {
            saveSetting(labelEntityList);
        } else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("list", (ArrayList<LabelEntity>) labelEntityList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Joins the ids with commas, so ids a, b and c give "a,b,c". An empty or null id drops out
     * only while nothing has been collected yet. The joined string is then saved through NoteModel
     * with 0 as the first argument.
     */
    private void saveSetting(List<LabelEntity> resultList) {
        String labelIds = "";
        int count = resultList.size();
        for (int i = 0; i < count; i++) {
            if (TextUtils.isEmpty(labelIds)) {
                labelIds = resultList.get(i).id;
            } else {
                labelIds += "," + resultList.get(i).id;
            }
        }
        if (!TextUtils.isEmpty(labelIds)) {
            NoteModel.getInstance().saveNoteSetting(0, labelIds, (errorcode, msg, data) -> {
                if (errorcode == HttpResponseCode.success) {
                    // On success the result is RESULT_OK with no list, and the keyboard is hidden
                    // before the screen closes.
                    setResult(RESULT_OK);
                    SoftKeyboardUtil.hideSoftKeyboard(this);
                    finish();
                } else {
                    // On failure the server message is shown and the button comes back so the user
                    // can retry.
                    showToast(msg);
                    showTitleRightView();
                }
            });
        } else {
            // With no ids to save, the screen stays open and the button comes back.
            showTitleRightView();
        }
    }

    /**
     * The remaining LableView callbacks are not used by this screen.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {
    }
}
