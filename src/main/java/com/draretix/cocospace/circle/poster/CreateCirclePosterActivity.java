/*
 * Lets the user pick a square poster background and type a caption, then publishes the result as
 * one image. initPresenter reads the circle id, and initView loads the background choices,
 * preselecting the first. A list tap or the picker result replaces selectedImage. Tapping complete
 * renders an offscreen layout to a bitmap, saves it, uploads the file and posts a release request.
 * The loading popup stays up along that whole chain and is dismissed at whichever step fails or
 * when publishing succeeds.
 */
package com.draretix.cocospace.circle.poster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.api.CocoApi;
import com.draretix.cocospace.request.ReleaseRequest;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.ImageUtils;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.UploadImgUitls;
import com.draretix.cocospace.utils.ViewUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class CreateCirclePosterActivity extends CocoBaseActivity implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.selecteIv)
    ImageView selecteIv;
    @BindView(R.id.contentEt)
    EditText contentEt;

    private ChoosePosterAdapter adapter;
    /**
     * Comes from the "id" extra; when it is empty, publish sets displayFlag to 1 instead of a
     * circle id.
     */
    private String circleId;
    /**
     * Holds either a URL-style value from the background list or a local file path from the
     * picker. rightLayoutClick tells them apart by an "http" prefix, and an empty value blocks
     * publishing.
     */
    private String selectedImage;

    @Override
    protected void setTitle(TextView vTitle) {
        vTitle.setText(R.string.create_circle_poster);
    }

    @Override
    protected String getRightTvText(TextView tvRight) {
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        return getString(R.string.complete);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_create_poster_layout;
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // Publishing does nothing until an image is selected, for example when the background list
        // came back empty and the picker was never used.
        if (TextUtils.isEmpty(selectedImage)) {
            return;
        }
        SoftKeyboardUtil.hideSoftKeyboard(this);
        loadingPopup.show();
        loadingPopup.setTitle(getString(R.string.uploading_imgs));
        // Inflated without a parent, so this view is never put on screen; it exists only to be
        // drawn into a bitmap.
        View view = LayoutInflater.from(this).inflate(R.layout.create_circle_poster_layout, null);
        // Screen width is used for both sides of the square poster; a 1080 px wide screen gives a
        // 1080 by 1080 bitmap.
        final int height = WindowUtil.getInstance().getScreenWidth();
        final ImageView tempSelecteIv = view.findViewById(R.id.selecteIv);
        TextView contentTv = view.findViewById(R.id.contentTv);
        contentTv.setText(contentEt.getText().toString());
        View contentLayout = view.findViewById(R.id.contentLayout);
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.height = height;
        if (selectedImage.startsWith("http")) {
            // Remote images are downloaded first, and rendering waits for the callback so the
            // bitmap contains the image.
            ImageUtils.getInstance().downloadImg(NetAddress.getImageUrl(selectedImage), new ImageUtils.IDownloadImgListener() {
                @Override
                public void onResult(Bitmap bitmap) {
                    tempSelecteIv.setImageBitmap(bitmap);
                    createBitmap(view, height);
                }
            });
        } else {
            // Local picker paths are decoded synchronously, so rendering can follow at once.
            Bitmap bitmap = BitmapFactory.decodeFile(selectedImage);
            tempSelecteIv.setImageBitmap(bitmap);
            createBitmap(view, height);
        }
    }

    /**
     * Renders the view at height by height, saves it, uploads the saved file and passes the
     * returned URL to publish. An empty saved path or a null URL dismisses the loading popup and
     * stops the chain.
     */
    private void createBitmap(View view, int height) {
        Bitmap imgBitmap = ViewUtils.getInstance().viewSaveToBitmap(view, height, height);
        ImageUtils.getInstance().saveBitmap(this, imgBitmap, false, newPath -> {
            if (!TextUtils.isEmpty(newPath)) {
                // Uploads at index 0, and the callback's null url marks a failed upload.
                UploadImgUitls.uploadFile(new File(newPath), 0, (index, url) -> {
                    if (url == null) {
                        loadingPopup.dismiss();
                        return;
                    }
                    loadingPopup.setTitle(getString(R.string.being_released));
                    List<String> imgs = new ArrayList<>();
                    imgs.add(url);
                    publish(imgs);
                });
            } else {
                loadingPopup.dismiss();
            }
        });
    }

    @Override
    protected void initPresenter() {
        circleId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initView() {
        ViewGroup.LayoutParams layoutParams = selecteIv.getLayoutParams();
        // Keeps the preview close to square: screen width minus 30 dp, so at a density of 3 a 1080
        // px screen gives 1080 - 90 = 990 px.
        layoutParams.height = WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(this, 30);
        adapter = new ChoosePosterAdapter(new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is attached, because its callback fills that adapter.
        getImgs();
    }

    @Override
    protected void initListener() {
        // A tap on a background replaces any earlier choice, including a picked local image.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            String item = adapter.getItem(position);
            if (item != null) {
                selectedImage = NetAddress.getImageUrl(item);
                GlideUtil.getInstance().showImg(this, NetAddress.getImageUrl(selectedImage), selecteIv);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chooseImgIv) {
            // Asks the picker for a single image; the result comes back in onActivityResult.
            LubanUtils.getInstance().chooseImg(this, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 888 is the request code used by LubanUtils when picking images
        if (requestCode == LubanUtils.getInstance().REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && paths.size() != 0) {
                // Only the first returned path is used, matching the single-image request.
                selectedImage = paths.get(0);
                GlideUtil.getInstance().showUserAvatar(this, selectedImage, selecteIv);
            }
        }
    }

    private void publish(List<String> imgs) {
        loadingPopup.setTitle(getString(R.string.being_released));
        // The request carries the uploaded URL as its only image.
        ReleaseRequest request = new ReleaseRequest(0, "", 8, "", imgs);
        if (!TextUtils.isEmpty(circleId)) {
            request.circleId = circleId;
        } else {
            request.displayFlag = 1;
        }
        // Every poster release sends state 2, whether or not a circle id is present.
        request.state = 2;
        String json = JSON.toJSONString(request);
        // The request is sent as a UTF-8 JSON body built by fastjson from the request's fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        BaseModel baseModel = new BaseModel();
        baseModel.request(baseModel.createService(CocoApi.class).releaseDynamic(body), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                loadingPopup.dismiss();
                showToast(R.string.success);
                // The result is set before finish so the calling screen receives RESULT_OK.
                setResult(RESULT_OK);
                // Posted as sticky, so a subscriber that registers after this screen closes still
                // receives the refresh event.
                EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.refreshExpoList, null));
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the screen stays open with the caption and selection kept, so the
                // user can tap complete again.
                loadingPopup.dismiss();
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    /**
     * Loads the backgrounds and preselects the first, so selectedImage is set when at least one URL
     * arrives.
     */
    public void getImgs() {
        CircleModel.getInstance().getPosterBg((code, msg, urls) -> {
            // The list is replaced with the result before the selection check.
            adapter.setNewData(urls);
            if (urls != null && !urls.isEmpty()) {
                selectedImage = NetAddress.getImageUrl(urls.get(0));
                GlideUtil.getInstance().showImg(this, NetAddress.getImageUrl(selectedImage), selecteIv);
            }
        });
    }
}
