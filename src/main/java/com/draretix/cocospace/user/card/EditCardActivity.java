/*
 * Edits the user's card. initData pre-fills the form, the stored avatar URL and the coordinates
 * from a "cardEntity" Parcelable extra. The address icon opens MapLocationActivity, and the avatar
 * opens an image picker whose pick is compressed and uploaded to get a new avatar URL. Typing in
 * the address field drops any coordinates, while a map result sets both the text and the
 * coordinates. Saving through the title's right text validates every field and then calls
 * UserPresenter.editCard; the presenter answers with hideLoading or exit, and exit returns
 * RESULT_OK to the caller.
 */
package com.draretix.cocospace.user.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.browse.presenter.CommonPresenter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.calendar.MapLocationActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.user.PersonalInfoEntity;
import com.draretix.cocospace.user.UserDetailEntity;
import com.draretix.cocospace.user.UserInfoEntity;
import com.draretix.cocospace.user.service.UserContract;
import com.draretix.cocospace.user.service.UserPresenter;
import com.draretix.cocospace.user.views.ViewsEntity;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.LubanUtils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditCardActivity extends CocoBaseActivity implements View.OnClickListener, UserContract.UserView {
    ImageView avatarIv, addressIv;
    EditText nameEt, emailEt, telPhoneEt, enterpraiseNameEt, positionEt, addressEt;
    /**
     * Server path of the avatar sent on save, taken from the card or from an upload result. A
     * newly picked image counts only once its upload succeeds, so saving before then sends the
     * previous path.
     */
    String mImageUrl;
    private UserPresenter userPresenter;
    /**
     * Longitude and latitude are both 0 when there is no map point. They are set together by a map
     * pick or the card, and cleared together when the address is typed by hand.
     */
    private double longitude;
    /**
     * When false, the next address text change keeps the coordinates. It is set false just before
     * a map result writes the field, and the watcher sets it back to true.
     */
    private boolean isUpdate = true;
    private double latitude;
    private String addressDetail;

    @Override
    protected void setTitle(TextView v) {
        v.setText(R.string.edit_card);
    }


    @Override
    protected String getRightTvText(TextView v) {
        v.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        return getString(R.string.complete);
    }

    @Override
    protected void initPresenter() {
        userPresenter = new UserPresenter(this);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // A true result from checkEditInput stops the save. The checks run in order (name,
        // enterprise, position, phone, email), so the first failing field ends them.
        if (checkEditInput(nameEt, getString(R.string.input_name))) {
            return;
        }
        if (checkEditInput(enterpraiseNameEt, getString(R.string.input_enterprise_name))) {
            return;
        }
        if (checkEditInput(positionEt, getString(R.string.input_position))) {
            return;
        }
        if (checkEditInput(telPhoneEt, getString(R.string.phone_num))) {
            return;
        }
        if (checkEditInput(emailEt, getString(R.string.input_email))) {
            return;
        }

        // Address and avatar URL must be non-empty. The email then only needs to contain "@", so
        // "a@b" passes and "ab.com" fails.
        if (TextUtils.isEmpty(addressEt.getText().toString())) {
            showToast(R.string.choose_address);
            return;
        }
        if (TextUtils.isEmpty(mImageUrl)) {
            showToast(R.string.upload_avatar);
            return;
        }
        String email = emailEt.getText().toString();
        if (!TextUtils.isEmpty(email) && !email.contains("@")) {
            showToast(R.string.email_error);
            return;
        }


        // The popup is dismissed by hideLoading. Coordinates of 0 are sent when the address was
        // typed rather than picked on the map.
        loadingPopup.show();
        userPresenter.editCard(addressEt.getText().toString(), emailEt.getText().toString(), enterpraiseNameEt.getText().toString(), mImageUrl, latitude, longitude, nameEt.getText().toString(), positionEt.getText().toString(), telPhoneEt.getText().toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_edit_card_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra leaves the form blank, with no avatar URL and 0 coordinates, so an
        // avatar and an address must be set before a save can pass validation.
        CardEntity cardEntity = getIntent().getParcelableExtra("cardEntity");
        if (cardEntity != null) {
            GlideUtil.getInstance().showUserAvatar(this, NetAddress.getImageUrl(cardEntity.headPortraitUrl), avatarIv);
            nameEt.setText(cardEntity.nickName);
            enterpraiseNameEt.setText(cardEntity.enterpriseName);
            positionEt.setText(cardEntity.position);
            telPhoneEt.setText(cardEntity.telphone);
            emailEt.setText(cardEntity.email);
            addressEt.setText(cardEntity.address);
            latitude = cardEntity.latitude;
            longitude = cardEntity.longitude;
            mImageUrl = cardEntity.headPortraitUrl;
            addressDetail = cardEntity.address;
            if (!TextUtils.isEmpty(cardEntity.nickName)) {
                nameEt.setSelection(cardEntity.nickName.length());
            }
            // The selected icon shows only when both coordinates are positive; a card with a
            // negative latitude or longitude keeps the normal icon.
            if (cardEntity.latitude > 0 && cardEntity.longitude > 0) {
                addressIv.setImageResource(R.mipmap.icon_address_selected);
            }
        }
    }

    @Override
    protected void initListener() {
        addressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change that does not come from a map result, such as typing, marks the
                // address as unlocated: the icon is reset and both coordinates become 0.
                if (isUpdate) {
                    addressIv.setImageResource(R.mipmap.icon_address_normal);
                    addressDetail = addressEt.getText().toString();
                    latitude = 0;
                    longitude = 0;
                }
                // Reset after every change, so the map-result skip applies to exactly one change.
                isUpdate = true;
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.addressIv:
                // 102 is the request code that onActivityResult matches for the map result.
                ActivityUtils.startActivityForResult(new Bundle(), this, MapLocationActivity.class, 102);
                break;
            case R.id.avatarIv:
                // Asks the picker for one image; the result arrives under LubanUtils'
                // REQUEST_CODE.
                LubanUtils.getInstance().chooseImg(this, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102 && resultCode == RESULT_OK) {
            longitude = data.getDoubleExtra("longitude", 0);
            latitude = data.getDoubleExtra("latitude", 0);
            // Set before setText so the watcher keeps the coordinates just read; missing
            // coordinate extras default to 0. setSelection needs the addressDetail extra to be
            // present.
            isUpdate = false;
            addressDetail = data.getStringExtra("addressDetail");
            addressEt.setText(addressDetail);
            addressIv.setImageResource(R.mipmap.icon_address_selected);
            addressEt.setSelection(addressDetail.length());
            // Returning here means a map result is never also checked as an image result.
            return;
        }
        // 888: image picker request code
        if (requestCode == LubanUtils.getInstance().REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            // Only the first path is used; an empty result changes nothing.
            if (mSelected == null || mSelected.size() == 0) return;
            String path = mSelected.get(0);
            // The local file is previewed at once, before compression and upload finish.
            GlideUtil.getInstance().showUserAvatar(this, path, avatarIv);
            loadingPopup.show();
            List<String> strings = new ArrayList<>();
            strings.add(path);
            // The image is compressed first, then the first compressed file is uploaded. The
            // loading popup is dismissed on upload success, on upload failure, and when
            // compression returns nothing.
            LubanUtils.getInstance().compressImg(this, strings, compressImageEntities -> {
                if (compressImageEntities != null && compressImageEntities.size() > 0) {
                    CommonPresenter commonPresenter = new CommonPresenter();
                    commonPresenter.uploadFile(new File(compressImageEntities.get(0).getAbsolutePath()), new RequestListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            loadingPopup.dismiss();
                            mImageUrl = data;
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            loadingPopup.dismiss();
                            CocoToastUtils.getInstance().showToastNormal(msg);
                        }
                    });
                } else {
                    loadingPopup.dismiss();
                }
            });

        }
    }

    /**
     * Only exit and hideLoading do anything on this screen; the other view callbacks are left
     * empty.
     */
    @Override
    public void setViewsList(List<ViewsEntity> list) {

    }

    @Override
    public void setUserBasicInfo(UserInfoEntity user) {

    }

    @Override
    public void setPersonalInfo(PersonalInfoEntity personalInfoEntity) {

    }

    @Override
    public void setUserCard(CardEntity cardEntity) {

    }

    @Override
    public void setUserDetailInfo(UserDetailEntity userDetailEntity) {

    }

    @Override
    public void exit() {
        // RESULT_OK tells the caller that the card was saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void hideLoading() {
        loadingPopup.dismiss();
    }

    @Override
    public void showNetErrorView() {

    }
}
