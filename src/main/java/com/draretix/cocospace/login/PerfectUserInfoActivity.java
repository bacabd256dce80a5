/*
 * Collects a new user's nickname, gender, avatar and age bracket, sends them as one profile edit,
 * then opens the main tab screen. Age options come from the dictionary service and are shown in a
 * three-column grid, where one item at a time is marked selected. Picking an avatar compresses the
 * chosen image and uploads it, and the returned URL is stored in mImageUrl. checkStatus styles the
 * start button as active only when a nickname and an uploaded avatar URL both exist, and onClick
 * refuses to submit under the same condition.
 */
package com.draretix.cocospace.login;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.activity.browse.presenter.CommonPresenter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.dictionaries.service.DictionariesModel;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.user.service.UserModel;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.view.FullyGridLayoutManager;
import com.google.gson.JsonObject;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PerfectUserInfoActivity extends CocoBaseActivity implements View.OnClickListener {


    RecyclerView recyclerView;
    EditText nameEt;
    ImageView maleIv;
    ImageView avatarIv;
    TextView maleTv;
    TextView femaleTv;
    ImageView femaleIv;
    Button startBtn;

    private ChooseAgeAdapter ageAdapter;
    /**
     * Holds the server URL of the uploaded avatar. It is null until an upload finishes, and while
     * it is null submission is blocked.
     */
    String mImageUrl;
    /**
     * The gender sent to the server is 1 when the male option is chosen and 0 for female. It
     * starts at 1.
     */
    private int sex = 1;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // The adapter starts empty and is filled later by the dictionary request in initListener.
        ageAdapter = new ChooseAgeAdapter(new ArrayList<DictionariesEntity>());
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(ageAdapter);
    }

    @Override
    protected void initListener() {
        // filter is assigned by its field initializer when the activity is constructed, so it is
        // already set when this runs.
        nameEt.setFilters(new InputFilter[]{filter});
        DictionariesModel.getInstance().getServiceTypes("age", (code, message, entities) -> {
            if (code == HttpResponseCode.success) {
                // The second returned age entry is preselected, so a default age bracket is sent
                // if the user never taps one.
                entities.get(1).selected = true;
                ageAdapter.setNewData(entities);
            } else {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
        // Keeps a single selection: it clears the first selected item it finds, then marks the
        // tapped one. Tapping the item that is already selected clears it and marks it again, so
        // it stays selected.
        ageAdapter.setOnItemClickListener((adapter, view, position) -> {
            DictionariesEntity entity = adapter.getItem(position);
            int size = ageAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                if (ageAdapter.getData().get(i).selected) {
                    ageAdapter.getData().get(i).selected = false;
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
            if (entity != null) {
                entity.selected = true;
            }
            adapter.notifyItemChanged(position);
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 60 pixels above every grid cell, including the cells in the first row.
                outRect.top = 60;
            }
        });

        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Restyles the start button after each edit so its look follows whether a nickname
                // is present.
                checkStatus();
            }
        });
    }

    // Limits the nickname to 40 units, where a non-ASCII character counts as 2.
    private InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        int token = 40;
        int keep = 0;
        int i;
        // Counts the existing text, leaving out any range the edit is about to replace.
        for (i = 0; keep <= token && i < dest.length(); i++) {
            if (i >= dstart && i < dend) {
                continue;
            }
            if (dest.charAt(i) < 128) {
                keep += 1;
            } else {
                keep += 2;
            }
        }
        if (keep > token) {
            return dest.subSequence(0, i - 1);
        }

        // Returning a subsequence of source makes Android insert that text instead of what was
        // typed. Example: with 39 ASCII characters already present and "ab" typed, 'a' brings keep
        // to 40 and 'b' to 41. The loop stops with i = 2 and returns "a", so only one character is
        // inserted.
        for (i = 0; keep <= token && i < source.length(); i++) {
            if (source.charAt(i) < 128) {
                keep += 1;
            } else {
                keep += 2;
            }
        }
        if (keep > token) {
            return source.subSequence(0, i - 1);
        }
        // When everything fits, i equals source.length() and the whole input is inserted
        // unchanged.
        return source.subSequence(0, i);
    };

    @Override
    protected int getLayoutId() {
        return R.layout.act_perfect_user_info_layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Skip closes the screen without saving anything.
            case R.id.skipTv:
                finish();
                break;
            case R.id.avatarIv:
                // Opens the image picker for a single image, and the result comes back through
                // onActivityResult.
                LubanUtils.getInstance().chooseImg(this, 1);
                break;
            case R.id.maleLayout:
                sex = 1;
                femaleIv.setImageResource(R.mipmap.icon_check_normal);
                maleIv.setImageResource(R.mipmap.icon_check_selected);
                maleTv.setTextColor(ContextCompat.getColor(this, R.color.color313131));
                femaleTv.setTextColor(ContextCompat.getColor(this, R.color.color999));
                break;
            case R.id.femaleLayout:
                sex = 0;
                femaleIv.setImageResource(R.mipmap.icon_check_selected);
                maleIv.setImageResource(R.mipmap.icon_check_normal);
                maleTv.setTextColor(ContextCompat.getColor(this, R.color.color999));
                femaleTv.setTextColor(ContextCompat.getColor(this, R.color.color313131));
                break;
            case R.id.startBtn:
                // Ignores the tap without any message until an avatar has been uploaded and a
                // nickname typed. This matches the active look that checkStatus sets.
                if (TextUtils.isEmpty(mImageUrl) || TextUtils.isEmpty(nameEt.getText().toString())) {
                    return;
                }
                int size = ageAdapter.getData().size();
                String ageBracket = "";
                // Takes the code of the selected age entry. The loop does not stop early, so if
                // several entries were marked the last one wins; if none is marked, an empty
                // string is sent.
                for (int i = 0; i < size; i++) {
                    if (ageAdapter.getData().get(i).selected) {
                        ageBracket = ageAdapter.getData().get(i).code;
                    }
                }
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("ageBracket", ageBracket);
                jsonObject.addProperty("gender", sex);
                jsonObject.addProperty("headPortraitUrl", mImageUrl);
                jsonObject.addProperty("nickName", nameEt.getText().toString());
                // The popup is dismissed only on failure. On success it stays up because the
                // screen finishes right afterwards.
                loadingPopup.show();
                UserModel.getInstance().editUserInfo(jsonObject, (code, message) -> {
                    if (code == HttpResponseCode.success) {
                        // Sets the static MyApplication.refreshMyInfo flag so that code which
                        // reads it can tell the profile was edited.
                        MyApplication.refreshMyInfo = true;
                        startActivity(new Intent(this, TabActivity.class));
                        finish();
                    } else {
                        loadingPopup.dismiss();
                        CocoToastUtils.getInstance().showToastNormal(message);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 888 is the image picker's request code
        if (requestCode == LubanUtils.getInstance().REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> imgList = Matisse.obtainPathResult(data);
            if (imgList == null || imgList.size() == 0) {
                return;
            }
            // Only the first returned path is used.
            String url = imgList.get(0);
            GlideUtil.getInstance().showUserAvatar(this, url, avatarIv);
            // Clearing the old URL and calling checkStatus greys the start button while the new
            // image is still uploading. This way the previous URL cannot be submitted alongside
            // the new preview.
            mImageUrl = null;
            checkStatus();
            loadingPopup.show();
            List<String> photoList = new ArrayList<>();
            photoList.add(url);
            // The image is compressed first, and the first compressed file is uploaded. A null or
            // empty result only hides the loading popup and leaves mImageUrl null.
            LubanUtils.getInstance().compressImg(this, photoList, files -> {
                if (files != null && files.size() > 0) {
                    CommonPresenter commonPresenter = new CommonPresenter();
                    commonPresenter.uploadFile(new File(files.get(0).getAbsolutePath()), new RequestListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            loadingPopup.dismiss();
                            // The string in the upload response becomes the avatar URL, which is
                            // later sent as headPortraitUrl.
                            mImageUrl = data;
                            checkStatus();
                        }

                        @Override
                        public void onFail(int rspCode, String rspMsg) {
                            // On failure mImageUrl stays null, so the user has to pick an image
                            // again before submitting.
                            loadingPopup.dismiss();
                            CocoToastUtils.getInstance().showToastNormal(rspMsg);
                        }
                    });
                } else {
                    loadingPopup.dismiss();
                }
            });
        }
    }

    /**
     * Only changes the button's look: grey background and grey text, or the normal button
     * background with white text. It never enables or disables the button, which is why onClick
     * repeats the same check.
     */
    final void checkStatus() {
        if (TextUtils.isEmpty(nameEt.getText().toString())||TextUtils.isEmpty(mImageUrl)) {
            startBtn.setBackgroundResource(R.drawable.bg_f1f1f1_22);
            startBtn.setTextColor(ContextCompat.getColor(this, R.color.color999));
        } else {
            startBtn.setBackgroundResource(R.drawable.button_bg_normal_radian);
            startBtn.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    @Override
    protected void setTitle(TextView titleTv) {

    }
}
