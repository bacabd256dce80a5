/*
 * First step of creating or editing a circle: the user picks and uploads an avatar and enters a
 * name and description. The title bar's Next button then hands these to PerfectCircleInfoActivity.
 * When an entity extra is present, its logo, name and synopsis prefill the form and the title
 * switches to update_circle. The static updateCircleActivity field exposes the live instance so
 * PerfectCircleInfoActivity can finish this screen with RESULT_OK once the save completes.
 */
package com.draretix.cocospace.circle;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.browse.presenter.CommonPresenter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.service.CircleContact;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpdateCircleActivity extends CocoBaseActivity implements View.OnClickListener, CircleContact.CircleView {

    /**
     * Set in initPresenter and cleared in onDestroy only while it still points at this instance,
     * so an older instance being destroyed never clears a newer one.
     */
    public static UpdateCircleActivity updateCircleActivity;

    @BindView(R.id.avatarIv)
    ImageView avatarIv;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.contentEt)
    EditText contentEt;

    /**
     * Holds the string returned by the upload, or the entity's logoImg when editing; it stays
     * empty while only a local preview is shown, which keeps Next blocked.
     */
    String mImageUrl;


    private TextView titleTv;
    private CircleEntity entity;

    @Override
    protected void setTitle(TextView titleTv) {
        this.titleTv = titleTv;
        titleTv.setText(R.string.create_circle);
    }

    @Override
    protected void initPresenter() {
        updateCircleActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateCircleActivity == this) {
            updateCircleActivity = null;
        }
    }

    @Override
    protected void initView() {
        nameEt.setFilters(new InputFilter[]{filter});
        // The entity read here is what initData uses to choose between create and edit.
        if (getIntent().hasExtra("entity")) {
            entity = getIntent().getParcelableExtra("entity");
        }
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        return getString(R.string.next);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        String name = nameEt.getText().toString();
        String content = contentEt.getText().toString();
        // Checks run in the order avatar, name, description, and the first failure shows its toast
        // and stops; with both avatar and name empty, only upload_avatar is reported.
        if (TextUtils.isEmpty(mImageUrl)) {
            showToast(R.string.upload_avatar);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.input_circle_name);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.input_circle_desc);
            return;
        }
        SoftKeyboardUtil.hideSoftKeyboard(this);
        Intent intent = new Intent(this, PerfectCircleInfoActivity.class);
        intent.putExtra("name", nameEt.getText().toString());
        intent.putExtra("content", contentEt.getText().toString());
        intent.putExtra("avatar", mImageUrl);
        // A null id tells PerfectCircleInfoActivity that a new circle is being created.
        intent.putExtra("id", entity == null ? null :entity.id);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_update_circle_layout;
    }


    //use this to limit the count of input (ASCII counts 1, other chars count 2, max 20)
    private InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        // dest is the current text and dstart..dend the part being replaced. The first loop weighs
        // the kept characters of dest, skipping that range, and the second adds source characters
        // until the total passes 20, dropping the one that crossed. Example: with 18 ASCII
        // characters present, typing 中文 gives 20 then 22, so only 中 is accepted.
        int dindex = 0;
        int count = 0;
        int max = 20;
        while (count <= max && dindex < dest.length()) {
            char mark = dest.charAt(dindex++);
            if (dindex > dstart && dindex <= dend) {
                continue;
            }
            if (mark < 128) {
                count = count + 1;
            } else {
                count = count + 2;
            }
        }
        // When the kept text alone is over 20, the returned value is a prefix of dest ending
        // before the character that crossed the limit.
        if (count > max) {
            return dest.subSequence(0, dindex - 1);
        }
        int sindex = 0;
        while (count <= max && sindex < source.length()) {
            char mark = source.charAt(sindex++);
            if (mark < 128) {
                count = count + 1;
            } else {
                count = count + 2;
            }
        }
        // sindex has already moved past the character that pushed the total over 20, so stepping
        // back excludes it.
        if (count > max) {
            sindex--;
        }
        return source.subSequence(0, sindex);
    };


    @Override
    protected void initData() {
        super.initData();
        // In edit mode the existing logo counts as already uploaded, and the cursor is placed at
        // the end of the prefilled name.
        if (entity != null) {
            titleTv.setText(R.string.update_circle);
            mImageUrl = entity.logoImg;
            GlideUtil.getInstance().showImg(this, NetAddress.getImageUrl(mImageUrl), avatarIv);
            nameEt.setText(entity.name);
            nameEt.setSelection(nameEt.getText().toString().length());
            contentEt.setText(entity.synopsis);
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.avatarIv)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatarIv:
                LubanUtils.getInstance().chooseImg(this, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected path is used: it is previewed at once, compressed, and the first
        // compressed file is uploaded. The loading popup is dismissed on upload success, on
        // failure, or when compression yields no files.
        if (requestCode == LubanUtils.getInstance().REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                List<String> mSelected = Matisse.obtainPathResult(data);
                if (mSelected != null && mSelected.size() != 0) {
                    String path = mSelected.get(0);
                    //show image
                    GlideUtil.getInstance().showUserAvatar(this, path, avatarIv);
                    loadingPopup.show();
                    List<String> photos = new ArrayList<>();
                    photos.add(path);
                    LubanUtils.getInstance().compressImg(this, photos, files -> {
                        if (files != null && files.size() > 0) {
                            new CommonPresenter().uploadFile(new File(files.get(0).getAbsolutePath()), new RequestListener<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    loadingPopup.dismiss();
                                    // From here on Next accepts the avatar.
                                    mImageUrl = data;
                                }

                                @Override
                                public void onFail(int code, String message) {
                                    loadingPopup.dismiss();
                                    CocoToastUtils.getInstance().showToastNormal(message);
                                }
                            });
                        } else {
                            loadingPopup.dismiss();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void setCircleList(List<CircleEntity> list, int totalCount) {

    }

    @Override
    public void setCircleDetail(CircleDetailEntity entity) {

    }

    /**
     * Opens detail only when no entity was passed in (a new circle) and the response carries an
     * id.
     */
    @Override
    public void onCreateCircle(CircleEntity entity) {
        SoftKeyboardUtil.hideSoftKeyboard(this);
        //has create complete
        if (this.entity == null && entity != null && !TextUtils.isEmpty(entity.id)) {
            Intent intent = new Intent(this, CircleDetailActivity.class);
            intent.putExtra("id", entity.id);
            startActivity(intent);
        }
        setResult(RESULT_OK);
        EventBus.getDefault().post(new MessageEvent("join_or_quit_circle", null));
        finish();
    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void hideLoading() {

    }
}
