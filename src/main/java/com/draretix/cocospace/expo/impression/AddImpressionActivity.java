/*
 * Lets the user build a set of impression tags for the item named by the ouid intent extra, then
 * submit or delete them through ImpressionModel. On start it loads hot tags and already-added
 * tags, and marks every added tag as selected. The same response supplies the type code that later
 * add and delete calls send back. Tapping a hot tag moves it into the added list as selected, and
 * tapping an added tag toggles its selection. A dialog adds typed text as a new tag unless either
 * list already holds the same text, ignoring case. A successful add or delete posts
 * refreshEnterprise on EventBus and closes the screen.
 */
package com.draretix.cocospace.expo.impression;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.impression.service.ImpressionModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.widget.flowtaglayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 添加印象
 */
public class AddImpressionActivity extends CocoBaseActivity implements View.OnClickListener {

    @BindView(R.id.addedTagFl)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.hotTagFl)
    TagFlowLayout hotTagFl;

    private AddedTagAdapter addedTagAdapter;
    private HotTagAdapter hotTagAdapter;

    /**
     * Type code taken from the impression list response and echoed in addImpression and
     * deleteImpression; it stays 0 until getImpressions succeeds.
     */
    private int type;

    private String ouid;

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_impression_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.add_impression);
    }

    @Override
    protected void initView() {
        // Read here because getImpressionList, called at the end of this method, sends it with the
        // request.
        ouid = getIntent().getStringExtra("ouid");

        hotTagAdapter = new HotTagAdapter(this, new ArrayList<ImpressionEntity>());
        hotTagFl.setAdapter(hotTagAdapter);

        addedTagAdapter = new AddedTagAdapter(this, new ArrayList<ImpressionEntity>());
        tagFlowLayout.setAdapter(addedTagAdapter);

        getImpressionList();
    }

    @Override
    protected void initListener() {
        // Flips check between 1 and 0 on every added tag whose text equals the tapped one, so tags
        // with the same text toggle together, then hands the same list back to redraw the chips.
        addedTagAdapter.setIClick(impressionEntity -> {
            List<ImpressionEntity> list = addedTagAdapter.getmTagDatas();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (impressionEntity.val.equals(list.get(i).val))
                    list.get(i).check = list.get(i).check == 1 ? 0 : 1;
            }
            addedTagAdapter.setmTagDatas(list);
        });

        // Moves a hot tag into the added list already selected, then removes the first hot tag
        // with the same id so it cannot be picked twice; the same entity object now lives only in
        // the added list.
        hotTagAdapter.setIClick(impressionEntity -> {
            impressionEntity.check = 1;
            List<ImpressionEntity> list = addedTagAdapter.getmTagDatas();
            list.add(impressionEntity);
            addedTagAdapter.setmTagDatas(list);

            List<ImpressionEntity> mList = hotTagAdapter.getmTagDatas();
            int size = mList.size();
            for (int i = 0; i < size; i++) {
                if (mList.get(i).id.equals(impressionEntity.id)) {
                    mList.remove(i);
                    break;
                }
            }
            hotTagAdapter.setmTagDatas(mList);
        });
    }

    @OnClick({R.id.deleteTv, R.id.sureBtn, R.id.addedTagLayout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addedTagLayout:
                // Only result 1 from the input dialog is acted on; any other result leaves both
                // lists untouched.
                CocoDialogUtils.getInstance().showCustomInputDialog(this, 20, getString(R.string.add_impression), this.getString(R.string.add_impression), "", (result, val) -> {
                    if (result == 1) {
                        // Input made only of spaces is ignored; tabs and other whitespace are not
                        // stripped, and accepted text keeps its spaces.
                        if (TextUtils.isEmpty(val.replaceAll(" ", ""))) {
                            return;
                        }
                        boolean isAdd = true;

                        // Text matching any added tag ignoring case is refused, e.g. typing
                        // 'Friendly' when 'friendly' is already there.
                        List<ImpressionEntity> list = addedTagAdapter.getmTagDatas();
                        if (list != null && list.size() > 0) {
                            int size = list.size();
                            for (int i = 0; i < size; i++) {
                                if (list.get(i).val.equalsIgnoreCase(val)) {
                                    isAdd = false;
                                    break;
                                }
                            }
                        }

                        // Hot tags are checked too, so text matching a suggestion is refused and a
                        // toast is shown instead of adding a second copy.
                        List<ImpressionEntity> mList = hotTagAdapter.getmTagDatas();
                        if (mList != null && mList.size() > 0) {
                            int size = mList.size();
                            for (int i = 0; i < size; i++) {
                                if (mList.get(i).val.equalsIgnoreCase(val)) {
                                    isAdd = false;
                                    break;
                                }
                            }
                        }

                        if (isAdd) {
                            if (list == null)
                                list = new ArrayList<>();
                            // Typed tags have no id and check 0, so they render unselected until
                            // tapped.
                            ImpressionEntity impressionEntity = new ImpressionEntity();
                            impressionEntity.val = val;
                            list.add(impressionEntity);

                            addedTagAdapter.setmTagDatas(list);
                        } else {
                            showToast(R.string.impression_exists);
                        }
                    }
                });
                break;
            case R.id.deleteTv:
                // Deletion needs confirmation (result 1) before the server call; on failure the
                // server message is shown and the screen stays open.
                showDialog(getString(R.string.delete_dialog), result -> {
                    if (result == 1)
                        ImpressionModel.getInstance().deleteImpression(ouid, type, (code, msg) -> {
                            if (code == HttpResponseCode.success) {
                                EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshEnterprise, null));
                                finish();
                            } else {
                                showToast(msg);
                            }
                        });
                });
                break;
            case R.id.sureBtn:
                // At least one added tag is required; the whole list is sent, including tags
                // toggled back to check 0, each with its current check value.
                List<ImpressionEntity> list = addedTagAdapter.getmTagDatas();
                if (list == null || list.size() == 0) {
                    showToast(R.string.please_add_impression);
                    return;
                }
                ImpressionModel.getInstance().addImpression(ouid, type, list, (code, msg) -> {
                    if (code == HttpResponseCode.success) {
                        EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshEnterprise, null));
                        // RESULT_OK reports a successful add to the caller; the delete path
                        // finishes without setting a result.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(msg);
                    }
                });
                break;
        }
    }

    private void getImpressionList() {
        // A failed response changes nothing, leaving both lists empty and type at 0.
        ImpressionModel.getInstance().getImpressions(ouid, (code, msg, hotList, addedList, type1) -> {
            if (code == HttpResponseCode.success) {
                this.type = type1;

                hotTagAdapter.setmTagDatas(hotList);

                // Tags the item already has arrive selected, so AddedTagAdapter draws them with
                // the accent style.
                if (addedList != null && addedList.size() > 0) {
                    int size = addedList.size();
                    for (int i = 0; i < size; i++) {
                        addedList.get(i).check = 1;
                    }
                }
                addedTagAdapter.setmTagDatas(addedList);
            }
        });
    }
}
