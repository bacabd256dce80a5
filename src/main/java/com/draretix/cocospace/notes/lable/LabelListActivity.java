/*
 * Shows the user's labels in a list and switches between a browse mode and an edit mode, in which
 * an add row appears and each row's icon opens edit and delete choices. The presenter's
 * myLableListManage call fills the list through setLableList, which also picks the mode, so an
 * empty result opens the add row. In browse mode a row click opens LabelNotesActivity for that
 * label. In edit mode, rename, delete and add call LabelModel directly and patch the adapter in
 * place rather than reloading. The visibility of the add row is the mode flag the click handlers
 * read, and the adapter's edit flag and the right text are set together with it.
 */
package com.draretix.cocospace.notes.lable;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.notes.labelnotes.LabelNotesActivity;
import com.draretix.cocospace.notes.lable.service.LabelConstact;
import com.draretix.cocospace.notes.lable.service.LabelModel;
import com.draretix.cocospace.notes.lable.service.LabelPresenter;
import com.draretix.cocospace.utils.ButtonUtils;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.view.NormalInputDialogView;

import java.util.ArrayList;
import java.util.List;

public class LabelListActivity extends CocoBaseActivity implements LabelConstact.LableView, View.OnClickListener {

    RecyclerView recyclerView;
    EditText nameEt;
    View addLayout;
    Button saveBtn;

    private LabelListAdapter adapter;
    private LabelPresenter presenter;
    private TextView rightTv;


    @Override
    protected int getLayoutId() {
        return R.layout.act_label_list_layout;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.label);
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        // The view is kept so that rightLayoutClick and setLableList can change its text later.
        this.rightTv = rightTv;
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        return getString(R.string.edit);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        Intent intent = new Intent(this, AddLabelActivity.class);
        // A visible add row means edit mode, so this click leaves edit mode; otherwise it enters
        // edit mode and turns the right text into the confirm label.
        if (addLayout.getVisibility() == View.VISIBLE) {
            adapter.setEdit(false);
            addLayout.setVisibility(View.GONE);
            rightTv.setText(R.string.edit);
        } else {
            adapter.setEdit(true);
            addLayout.setVisibility(View.VISIBLE);
            rightTv.setText(R.string.qyxy_ok);
            SoftKeyboardUtil.hideSoftKeyboard(this);
        }
    }

    @Override
    protected void initPresenter() {
        // initView calls presenter, so it must be set before initView runs.
        presenter = new LabelPresenter(this);
    }

    @Override
    protected void initView() {
        adapter = new LabelListAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
        // The list arrives asynchronously through setLableList, which replaces the empty list the
        // adapter starts with and sets the mode.
        presenter.myLableListManage();
        // filter is an instance field, so it is already built here even though it is declared
        // below.
        nameEt.setFilters(new InputFilter[] { filter });
    }

    @Override
    protected void initListener() {
        // Row taps open a label's notes only in browse mode.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            LabelEntity entity = adapter1.getData().get(position);
            if (entity != null && addLayout.getVisibility() == View.GONE) {  //只有在非编辑状态下点击进入
                Intent intent = new Intent(this, LabelNotesActivity.class);
                intent.putExtra("labelEntity", entity);
                startActivity(intent);
            }
        });

        // Child clicks come from rightIv, which the adapter registers in convert; they act only in
        // edit mode, where that icon shows the more menu.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            LabelEntity entity = adapter1.getData().get(position);
            if (entity != null && addLayout.getVisibility() == View.VISIBLE) {
                CocoDialogUtils.getInstance().showScreenDialog(this, view, new String[] { getString(R.string.edit_label), getString(R.string.delete_label) }, new int[] { R.mipmap.icon_screen_edit, R.mipmap.icon_screen_delete }, new CocoDialogUtils.IScreen() {
                    @Override
                    public void onClick(int pos, String key) {
                        SoftKeyboardUtil.hideSoftKeyboard(LabelListActivity.this);
                        // Choice 0 is the first entry, edit; any other choice is delete.
                        if (pos == 0) {
                            CocoDialogUtils.getInstance().showCustomInputDialog(LabelListActivity.this, 20, getString(R.string.edit_label), getString(R.string.input_label_name), entity.label, new NormalInputDialogView.IInputListener() {
                                @Override
                                public void onResult(int type, String result) {
                                    if (type == 1 && !TextUtils.isEmpty(result)) {
                                        // This passes the label's existing id, where the add
                                        // button passes an empty string.
                                        LabelModel.getInstance().saveLable(result, entity.labelId, (result1, msg, entity1) -> {
                                            if (result1 == HttpResponseCode.success) {
                                                // The local name changes only after the server
                                                // reports success, and only the clicked row is
                                                // redrawn.
                                                entity.label = result;
                                                adapter.notifyItemChanged(position);
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            // Deletion goes ahead only when the confirm dialog reports 1.
                            showDialog(getString(R.string.delete_label_confirm), result -> {
                                if (result == 1) {
                                    LabelModel.getInstance().deleteLabel(entity.labelId, (result1, msg) -> {
                                        if (result1 == HttpResponseCode.success) {
                                            // Removes the row where the entity is now, since rows
                                            // may have shifted since it was clicked.
                                            int index = adapter.getData().indexOf(entity);
                                            if (index >= 0) {
                                                adapter.remove(index);
                                            }
                                        } else {
                                            showToast(msg);
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setLableList(List<LabelEntity> lableList) {
        // A null or empty list opens the add row so a first label can be entered. The adapter's
        // edit state and the right text follow the add row.
        if (lableList == null || lableList.size() == 0) {
            adapter.setEdit(true);
            addLayout.setVisibility(View.VISIBLE);
            rightTv.setText(R.string.qyxy_ok);
        } else {
            adapter.setEdit(false);
            addLayout.setVisibility(View.GONE);
            rightTv.setText(R.string.edit);
        }
        adapter.setNewData(lableList);
    }

    @Override
    public void saveLabel(LabelEntity entity) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request 100 reloads the whole list from the server.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            presenter.myLableListManage();
        }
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
    public void onClick(View v) {
        // saveBtn is the only view whose clicks the view binding routes here.
        if (v.getId() == R.id.saveBtn) {
            if (!checkEditInput(nameEt, getString(R.string.input_label_name))) {
                // The save runs only when checkEditInput returns false and
                // ButtonUtils.isFastDoubleClick does not flag the click, so a quick second tap
                // sends no second request.
                if (!ButtonUtils.isFastDoubleClick(R.id.saveBtn)) {
                    // The empty id marks a new label, unlike the rename path, which sends the
                    // label's id.
                    LabelModel.getInstance().saveLable(nameEt.getText().toString(), "", (code, msg, entity) -> {
                        if (code == HttpResponseCode.success) {
                            // A new label may carry its id in id rather than labelId; copying it
                            // lets the later rename and delete, which read labelId, work on this
                            // row.
                            if (!TextUtils.isEmpty(entity.id)) {
                                entity.labelId = entity.id;
                            }
                            nameEt.setText("");
                            // The new label goes to the top and the list scrolls there, with no
                            // reload.
                            adapter.addData(0, entity);
                            recyclerView.scrollToPosition(0);
                        }
                    });
                }
            }
        }
    }

    // Limits the name to 20 width units: ASCII counts 1, other characters count 2
    private InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        int srcLen = 0;
        int sub = 0;
        int i = 0;
        int j = 0;
        // This counts the existing text, leaving out any selected part the input is about to
        // replace (dstart to dend).
        while (srcLen <= 20 && i < dest.length()) {
            char c = dest.charAt(i++);
            if (i > dstart && i <= dend) continue;
            if (c < 128) {
                srcLen = srcLen + 1;
            } else {
                srcLen = srcLen + 2;
            }
        }
        if (srcLen > 20) {
            sub = i - 1;
            return dest.subSequence(0, sub);
        }
        // Incoming characters are counted on top of the kept text until the total passes 20.
        while (srcLen <= 20 && j < source.length()) {
            char c = source.charAt(j++);
            if (c < 128) {
                srcLen = srcLen + 1;
            } else {
                srcLen = srcLen + 2;
            }
        }
        // The character that crossed 20 is dropped. Example: with 18 units of ASCII kept, typing
        // two non-ASCII characters gives 20 and then 22, so j is 2 and sub becomes 1, and only the
        // first one is kept. Typing "xyz" gives 19, 20 and 21, so only "xy" is kept.
        if (srcLen > 20) {
            sub = j - 1;
        } else {
            sub = j;
        }
        // The returned text replaces the typed input.
        return source.subSequence(0, sub);
    };
}
