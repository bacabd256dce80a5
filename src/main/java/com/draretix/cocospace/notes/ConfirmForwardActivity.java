/*
 * Confirms sharing a note with chosen users. `initView` reads both intent extras, fills the note
 * preview and adds one row per user to `userLayout`. `rightBtnClick` joins those same users' ids
 * and calls `NoteModel.shareNote`, showing a loading popup until the callback. The `users` list is
 * filled once in `initView` and read only by the right button.
 */
package com.draretix.cocospace.notes;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.maillist.search.UserEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.notes.service.NoteModel;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.WindowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认分享笔记: shows the note ("noteEntity") and the users picked in ChooseUserActivity ("list");
 * the right button shares the note with them (tools/notes/noteshare/share) and closes the screen.
 */
public class ConfirmForwardActivity extends CocoBaseActivity {

    private NoteEntity noteEntity;
    /**
     * Filled only from the "list" extra; entries of any other Parcelable type are skipped.
     */
    private final List<UserEntity> users = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_forward;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.forward);
    }

    @Override
    protected String getRightBtnText(Button rightBtn) {
        rightBtn.setText(R.string.qyxy_ok);
        return getString(R.string.qyxy_ok);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Null when the extra is missing. The preview then stays empty and the right button does
        // nothing.
        noteEntity = getIntent().getParcelableExtra("noteEntity");
        // Null when the extra is absent, in which case no user rows are shown.
        List<Parcelable> list = getIntent().getParcelableArrayListExtra("list");
        if (list != null) {
            for (Parcelable p : list) {
                if (p instanceof UserEntity) users.add((UserEntity) p);
            }
        }
        TextView noteTitleTv = findViewById(R.id.noteTitleTv);
        TextView noteContentTv = findViewById(R.id.noteContentTv);
        if (noteEntity != null) {
            noteTitleTv.setText(TextUtils.isEmpty(noteEntity.title) ? getString(R.string.no_title) : noteEntity.title);
            // Tags are stripped so the preview shows plain text; null content is treated as "".
            noteContentTv.setText(StringUtils.delHTMLTag(noteEntity.content == null ? "" : noteEntity.content));
        }
        LinearLayout userLayout = findViewById(R.id.userLayout);
        for (UserEntity user : users) {
            userLayout.addView(getUserView(user));
        }
    }

    /**
     * One row per receiver: avatar and the name shown elsewhere for that user.
     */
    private View getUserView(UserEntity user) {
        // Avatar size and padding are given in dp and converted to pixels for this screen.
        int size = WindowUtil.getInstance().dip2px(this, 40);
        int pad = WindowUtil.getInstance().dip2px(this, 8);
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        ImageView avatarIv = new ImageView(this);
        row.addView(avatarIv, new LinearLayout.LayoutParams(size, size));
        GlideUtil.getInstance().showUserAvatar(this, NetAddress.getImageUrl(user.headPortraitUrl), avatarIv);
        TextView nameTv = new TextView(this);
        nameTv.setPadding(pad, 0, 0, 0);
        nameTv.setText(StringUtils.getShowOneName(user.name, user.nickName, user.remark));
        row.addView(nameTv);
        return row;
    }

    @Override
    protected void initListener() {

    }

    /**
     * uids go as "id,id"; on success the screen closes, on failure the server message is shown.
     */
    @Override
    protected void rightBtnClick() {
        StringBuilder uids = new StringBuilder();
        for (UserEntity user : users) {
            // `id` is preferred, `uid` is the fallback, and users with neither are skipped.
            // Example: {id "7"}, {id "", uid "9"} and {neither} give "7,9".
            String uid = TextUtils.isEmpty(user.id) ? user.uid : user.id;
            if (TextUtils.isEmpty(uid)) continue;
            if (uids.length() > 0) uids.append(",");
            uids.append(uid);
        }
        // Nothing to send means a silent return, before the loading popup is shown.
        if (noteEntity == null || uids.length() == 0) return;
        loadingPopup.show();
        NoteModel.getInstance().shareNote(noteEntity.id, uids.toString(), (code, msg) -> {
            // The popup is dismissed on both outcomes.
            loadingPopup.dismiss();
            if (code == HttpResponseCode.success) {
                showToast(R.string.success);
                // The screen closes only on success; on failure it stays open so the user can try
                // again.
                finish();
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }
}
