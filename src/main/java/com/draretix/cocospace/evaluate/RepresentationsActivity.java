/*
 * Screen for writing an appeal against an evaluation, with up to 200 characters of text and up to
 * nine images, sent with the evaId passed in the launching Intent. Images live in paths, the list
 * behind a three-column grid, where an empty string at the end stands for the add tile while fewer
 * than nine images are held. The delete handler, the picker result and the submit path each keep
 * or strip that trailing entry. On submit, picked images are compressed and each is uploaded as
 * its own request, then the returned urls go into the appeal JSON; with no images the JSON is
 * posted at once with imgs null. Success sets RESULT_OK and closes the screen.
 */
package com.draretix.cocospace.evaluate;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.album.GridImgAdapter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.bean.FileUrlEntity;
import com.draretix.cocospace.glide.XpopuImgLoader;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.RetrofitManager;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.view.FullyGridLayoutManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 *@Description: 诉求申诉页面
 */
public class RepresentationsActivity extends CocoBaseActivity implements View.OnClickListener {

    @BindView(R.id.sizeTv)
    TextView sizeTv;
    @BindView(R.id.contentEt)
    EditText contentEt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backing list of the grid: picked image paths in order, followed by one "" add tile whenever
     * fewer than nine images are held. After a delete it is reassigned to whatever the adapter's
     * getData returns.
     */
    private List<String> paths;
    GridImgAdapter gridImgAdapter;
    /**
     * Evaluation being appealed, read from the "evaId" Intent extra and sent unchanged in both
     * request forms, even when absent and therefore null.
     */
    private String evaId;

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.appeal);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_represent_layout;
    }

    @Override
    protected void initView() {
        evaId = getIntent().getStringExtra("evaId");
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        paths = new ArrayList<>();
        // Start with only the add tile, so an empty grid still offers a slot that opens the
        // picker.
        paths.add("");
        gridImgAdapter = new GridImgAdapter(paths);
        gridImgAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        gridImgAdapter.setNotDoAnimationCount(1);
        gridImgAdapter.isFirstOnly(false);
        recyclerView.setAdapter(gridImgAdapter);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Hard cap of 200 characters. Calling setText re-enters this watcher with the cut
                // text, which then passes the check, and the selection is moved to the end of the
                // kept text. Example: pasting up to 230 characters keeps the first 200 and shows
                // "200/200".
                if (text.length() > 200) {
                    text = text.substring(0, 200);
                    contentEt.setText(text);
                    contentEt.setSelection(text.length());
                }
                sizeTv.setText(text.length() + "/200");
            }
        });
        gridImgAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            String path = adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.deleteIv:
                    gridImgAdapter.remove(position);
                    paths = gridImgAdapter.getData();
                    // After a removal, add the tile back only if the last entry is a real path,
                    // which happens only when the list had been full. Example: nine images and no
                    // tile, delete one, leaves eight images with a path last, so "" is appended.
                    // If a tile is already last, nothing is added.
                    if (paths.size() < 9 && !TextUtils.isEmpty(paths.get(paths.size() - 1))) {
                        paths.add("");
                        gridImgAdapter.setNewData(paths);
                    }
                    break;
                case R.id.imageView:
                    if (TextUtils.isEmpty(path)) {
                        // The size counts the tile, hence the +1. With three images plus the tile
                        // the size is 4, so 9 - 4 + 1 = 6 more may be chosen.
                        LubanUtils.getInstance().chooseImg(this, 9 - gridImgAdapter.getData().size() + 1);
                    } else {
                        List<String> tempImgs = new ArrayList<>();
                        // The viewer gets only real paths. Because the tile is always last, the
                        // tapped grid position is also the image's index in imgs.
                        for (int i = 0, sum = paths.size(); i < sum; i++) {
                            if (!TextUtils.isEmpty(paths.get(i))) {
                                tempImgs.add(paths.get(i));
                            }
                        }
                        final ArrayList<String> imgs = new ArrayList<>(tempImgs);
                        new XPopup.Builder(this).setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onDismiss() {
                            }
                        }).asImageViewer((ImageView) view, position, imgs, (popupView, index) -> {
                            // When the viewer pages to another image, its source view is pointed
                            // at that grid cell so closing animates back there. getChildAt indexes
                            // the RecyclerView's currently attached children.
                            ImageView iv = recyclerView.getChildAt(index).findViewById(R.id.imageView);
                            popupView.updateSrcView(iv);
                        }, new XpopuImgLoader(this))
                                .show();
                    }
                    break;
            }
        }));
    }

    @Override
    protected boolean isMonitorSystemBack() {
        return true;
    }

    /**
     * Bound to the submit button through the view binding. Text is required and images are
     * optional.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitBtn:
                if (StringUtils.isEditTextsEmpty(contentEt)) {
                    showToast(R.string.input_content);
                    return;
                }
                // Drop the trailing placeholder so "" is never compressed or uploaded. imgPaths
                // holds only picked images; the grid list keeps its add tile.
                List<String> imgPaths = new ArrayList<>(paths);
                if (imgPaths.size() > 0 && TextUtils.isEmpty(imgPaths.get(imgPaths.size() - 1))) {
                    imgPaths.remove(imgPaths.size() - 1);
                }
                // The loading dialog stays up until a success or failure callback in publishDemand
                // dismisses it.
                loadingPopup.show();
                SoftKeyboardUtil.hideSoftKeyboard(this);
                if (!imgPaths.isEmpty()) {
                    // Compression runs first, and the callback receives the compressed files. Each
                    // file becomes a separate upload under form field "file" with the file's own
                    // name. The Observables are only built here; the uploads run when
                    // publishDemand subscribes to the zip.
                    LubanUtils.getInstance().compressImg(this, imgPaths, files -> {
                        ArrayList<Observable<FileUrlEntity>> postList = new ArrayList<>();
                        for (int i = 0, size = files.size(); i < size; i++) {
                            File file = files.get(i);
                            //包装file对象
                            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            //设置参数名,文件名称 并包裹成MultipartBody.Part
                            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                            //上传文件
                            postList.add(RetrofitManager.builder().uploadFile(part));
                        }
                        publishDemand(postList);
                    });
                } else {
                    // No images: skip uploads and pass null so only the text is posted.
                    publishDemand(null);
                }
                break;
        }
    }


    /**
     * Posts the appeal with content, evaId and imgs. A null list sends one JSON request through
     * BaseModel with its listener. Otherwise all uploads run first, and the JSON then carries the
     * urls they returned.
     */
    public void publishDemand(ArrayList<Observable<FileUrlEntity>> postList) {
        List<String> frontlocalUri = new ArrayList<>();
        if (postList == null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", contentEt.getText().toString());
            jsonObject.put("evaId", evaId);
            jsonObject.put("imgs", null);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
            BaseModel baseModel = new BaseModel();
            EvaluateService service = baseModel.createService(EvaluateService.class);
            // On failure the server's error message is shown and the screen stays open, so the
            // user can submit again.
            baseModel.request(service.evaluateAppeal(body), new RequestListener<Object>() {

                @Override
                public void onSuccess(Object t) {
                    loadingPopup.dismiss();
                    showToast(R.string.success);
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFail(int code, String errorMsg) {
                    loadingPopup.dismiss();
                    CocoToastUtils.getInstance().showToastNormal(errorMsg);
                }
            });

        } else {
            // zip subscribes to every upload and emits once all have answered, passing results in
            // postList order, so frontlocalUri lists urls in that order. If any upload fails, the
            // chain goes to onError and the appeal is not posted. Returning objects[0] only
            // signals flatMap to continue.
            Observable.zip(postList, new Function<Object[], Object>() {
                @Override
                public Object apply(Object[] objects) throws Exception {
                    for (int i = 0; i < objects.length; i++) {
                        frontlocalUri.add(((FileUrlEntity) objects[i]).data);
                    }
                    return objects[0];
                }
            }).flatMap(new Function<Object, ObservableSource<BaseResponse<Object>>>() {
                @Override
                public ObservableSource<BaseResponse<Object>> apply(@io.reactivex.annotations.NonNull Object o) throws Exception {
                    // This runs after zip has filled frontlocalUri, so the list is complete when
                    // serialized.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("content", contentEt.getText().toString());
                    jsonObject.put("evaId", evaId);
                    jsonObject.put("imgs", frontlocalUri);

                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
                    BaseModel baseModel = new BaseModel();
                    EvaluateService service = baseModel.createService(EvaluateService.class);
                    return service.evaluateAppeal(body);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse<Object> t) {
                            // A reply that arrives but is not successful goes through the same
                            // handler as a network or upload error.
                            if (!t.isSuccess()) {
                                onError(new Exception(t.getMsg()));
                                return;
                            }
                            loadingPopup.dismiss();
                            showToast(R.string.success);
                            // deleteTempFile is called only on this success path.
                            LubanUtils.getInstance().deleteTempFile();
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Every failure here, whether from an upload, the network or the
                            // server, shows the same generic error toast. The server's message is
                            // not shown in this form.
                            showToast(R.string.error);
                            loadingPopup.dismiss();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 888: image chooser request code
        if (requestCode == LubanUtils.getInstance().REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> mSelectPathList = Matisse.obtainPathResult(data);
            // Drops the trailing add tile, which is always last here because the picker opens only
            // from that tile. The picks are then appended, and the tile is restored while fewer
            // than nine images are held. Example: two images plus the tile, with seven picked,
            // gives 2 + 7 = 9 images and no tile.
            paths.remove(paths.size() - 1);
            if (mSelectPathList != null) {
                paths.addAll(mSelectPathList);
            }
            if (paths.size() < 9) {
                paths.add("");
            }
            gridImgAdapter.setNewData(paths);
        }
    }
}
