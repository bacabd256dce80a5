/*
 * Lists the user's notes in two pager tabs and keeps the shared tab's unread count in its title.
 * `initView` creates one NoteFragment per tab and wires the pager and the indicator. `initData`
 * asks the server for the unread count. `showUnreadNum` writes that count into the second tab
 * title. A note saved from one of the editors opened here reloads the first tab and switches to
 * it.
 */
package com.draretix.cocospace.notes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.adapter.MyPagerAdapter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.article.AddArticleActivity;
import com.draretix.cocospace.expo.dynamic.PublishDynamic1Activity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.notes.fragment.NoteFragment;
import com.draretix.cocospace.notes.lable.LabelListActivity;
import com.draretix.cocospace.notes.service.NoteModel;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.view.manager.CommonNavigatorManager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 我的笔记: two NoteFragment tabs, my notes ("type" 1) and notes shared with me ("type" 2), the
 * shared tab showing the unread count. publishIv writes a new note (article, images or rich text), addTypeIv opens labels and
 * note settings. Views are bound by MyNotesListActivity_ViewBinding.
 */
public class MyNotesListActivity extends CocoBaseActivity {
    /**
     * Marks results from the note editors, so only those reload the list.
     */
    private static final int REQUEST_ADD_NOTE = 100;

    ImageView publishIv;
    MagicIndicator magic_indicator;
    ViewPager viewPager;

    /**
     * Index 0 holds type 1 and index 1 holds type 2; `onActivityResult` relies on index 0 being my
     * notes.
     */
    private final ArrayList<NoteFragment> fragments = new ArrayList<>();
    private String[] titles;
    /**
     * `updateNum` never takes it below 0.
     */
    private int unreadNum;

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_notes_list_layout;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        // The titles follow the fragment order; `titles[1]` is the base text of the unread title.
        titles = new String[]{getString(R.string.note), getString(R.string.shared)};
        for (int type = 1; type <= 2; type++) {
            NoteFragment fragment = new NoteFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // `showUnreadNum` reads the title views from the navigator set up here.
        CommonNavigatorManager.getInstance().initNavigator(this, titles, viewPager, true, magic_indicator);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    protected void setTitle(TextView tvTitle) {
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.publishIv:
                // The position in this array chooses the editor: 0 article, 1 images, 2 rich text.
                String[] types = {getString(R.string.add_note_article), getString(R.string.add_note_img), getString(R.string.add_note_rich)};
                CocoDialogUtils.getInstance().showScreenDialog(this, v, types, (int[]) null, (position, name) -> {
                    // pushType 2 makes either editor save a note: text (article) or images; AddNoteActivity
                    // writes a rich-text note with labels.
                    Intent intent = new Intent(this, position == 0 ? AddArticleActivity.class : position == 1 ? PublishDynamic1Activity.class : AddNoteActivity.class);
                    intent.putExtra("pushType", 2);
                    // Started for a result so a saved note reloads the first tab.
                    startActivityForResult(intent, REQUEST_ADD_NOTE);
                });
                break;
            case R.id.addTypeIv:
                String[] items = {getString(R.string.label), getString(R.string.setting)};
                // Position 0 opens labels; any other position opens note settings.
                CocoDialogUtils.getInstance().showScreenDialog(this, v, items, (int[]) null, (position, name) ->
                        startActivity(new Intent(this, position == 0 ? LabelListActivity.class : NoteSettingActivity.class)));
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the unread count of the shared tab (after a note was deleted or shared).
     */
    public void refresh() {
        // On failure the title keeps its previous count.
        NoteModel.getInstance().noteUnreadNum((code, errorMsg, num) -> {
            if (code == HttpResponseCode.success) {
                unreadNum = num;
                showUnreadNum();
            }
        });
    }

    /**
     * An unread shared note was opened: one fewer unread, here and on the home badge.
     */
    public void updateNum() {
        // Example: 3 becomes 2, and the title reads titles[1] + "(2)"; at 1 it becomes 0 and the
        // title shows no count.
        unreadNum = Math.max(0, unreadNum - 1);
        showUnreadNum();
        // Posted even when the count was already 0.
        EventBus.getDefault().post(new MessageEvent(EventMsgIds.deleteNoteMsgCount, null));
    }

    private void showUnreadNum() {
        // The navigator may not be a CommonNavigator, and then the title is left alone.
        if (!(magic_indicator.getNavigator() instanceof CommonNavigator)) {
            return;
        }
        // Page 1 is the shared tab.
        Object title = ((CommonNavigator) magic_indicator.getNavigator()).getPagerTitleView(1);
        if (title instanceof TextView) {
            ((TextView) title).setText(unreadNum > 0 ? titles[1] + "(" + unreadNum + ")" : titles[1]);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor returns another result code and doesn't reload the list.
        if (requestCode == REQUEST_ADD_NOTE && resultCode == RESULT_OK) {
            fragments.get(0).refresh();
            // Switches to my notes so the new note is in view.
            viewPager.setCurrentItem(0);
        }
    }
}
