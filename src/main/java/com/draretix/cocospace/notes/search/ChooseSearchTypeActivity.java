/*
 * Searches notes by key in one of two types. `type` holds the selected type (2 all, 3 starred) and
 * `shownType` the type the current fragment was built for. A search runs on the keyboard's search
 * action or on tapping a type. It either passes the new key to the fragment already shown or
 * replaces that fragment with one built for the new type.
 */
package com.draretix.cocospace.notes.search;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.notes.fragment.CommonNoteFragment;
import com.draretix.cocospace.utils.SoftKeyboardUtil;

/**
 * 笔记搜索: a search box and the search type (all notes / starred notes). The results are shown by
 * a CommonNoteFragment: type 2 searches all notes, type 3 only the starred ones (starSign 1).
 */
public class ChooseSearchTypeActivity extends CocoBaseActivity {

    private EditText searchEt;
    private TextView allTypeTv;
    private TextView starTypeTv;
    private CommonNoteFragment noteFragment;
    /**
     * Starts on all notes; `initView` highlights this choice.
     */
    private int type = 2;
    /**
     * Stays 0 until the first fragment is shown, so the first search always creates one.
     */
    private int shownType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_search_type;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.search);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        searchEt = findViewById(R.id.searchEt);
        allTypeTv = findViewById(R.id.allTypeTv);
        starTypeTv = findViewById(R.id.starTypeTv);
        allTypeTv.setText(R.string.all);
        starTypeTv.setText(R.string.starred_notes);
        showType();
    }

    @Override
    protected void initListener() {
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            // Other editor actions return false so their default handling still runs.
            return false;
        });
        // Tapping a type searches at once; tapping the current type again reuses its fragment.
        allTypeTv.setOnClickListener(v -> chooseType(2));
        starTypeTv.setOnClickListener(v -> chooseType(3));
    }

    private void chooseType(int type) {
        this.type = type;
        showType();
        search();
    }

    private void showType() {
        // The selected type is drawn in colorAccent, the other in color313131.
        allTypeTv.setTextColor(ContextCompat.getColor(this, type == 2 ? R.color.colorAccent : R.color.color313131));
        starTypeTv.setTextColor(ContextCompat.getColor(this, type == 3 ? R.color.colorAccent : R.color.color313131));
    }

    /**
     * The same type, once its fragment has its views, only searches again with the new key;
     * otherwise a new fragment is shown.
     */
    private void search() {
        // The key is trimmed; an empty key is still searched.
        String key = searchEt.getText().toString().trim();
        SoftKeyboardUtil.hideSoftKeyboard(this);
        // `getView()` is null until the fragment has created its views. A search made before then
        // builds a fresh fragment.
        if (noteFragment != null && shownType == type && noteFragment.getView() != null) {
            noteFragment.setSearchKey(key);
            return;
        }
        noteFragment = new CommonNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("searchKey", key);
        if (type == 3) {
            // Only the starred search passes the star filter.
            bundle.putInt("starSign", 1);
        }
        noteFragment.setArguments(bundle);
        shownType = type;
        // `replace` removes the previous fragment from `noteLayout`. `commit` runs later, so an
        // immediate second search still finds `getView()` null and builds another fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.noteLayout, noteFragment).commit();
    }
}
