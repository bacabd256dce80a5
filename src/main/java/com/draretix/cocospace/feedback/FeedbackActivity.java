/*
 * Feedback screen that collects up to 200 characters of text and a set of images, then submits
 * them. Images sit in a three-column draggable grid backed by paths. While fewer than nine images
 * are chosen, paths ends with an empty-string placeholder that acts as the add button; the delete
 * handler, the picker result and restorePlaceholder all keep that rule. On submit the placeholder
 * is removed and the images are compressed, each uploaded as its own multipart request. The
 * returned URLs are collected, then a JSON body with the text and URLs is posted; without images
 * the body is posted directly. Success closes the screen, and failure puts the placeholder back.
 */
package com.draretix.cocospace.feedback;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.draretix.cocospace.R;
import com.draretix.cocospace.album.GridImgAdapter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.bean.FileUrlEntity;
import com.draretix.cocospace.feedback.service.FeedbackService;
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
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @decription:反馈
 */
public class FeedbackActivity extends CocoBaseActivity implements View.OnClickListener {
    /**
     * Assigned by FeedbackActivity_ViewBinding and cleared again by its unbind.
     */
    TextView countTv;
    EditText contentEt;
    RecyclerView recyclerView;

    GridImgAdapter gridImgAdapter;

    /**
     * Grid contents. An empty string at the end marks the add cell, shown while fewer than nine
     * images are chosen.
     */
    private List<String> paths;


    @Override
    protected int getLayoutId() {
        return R.layout.act_feedback_layout;
    }

    @Override
    protected void initPresenter() {


    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(R.string.feedback);
    }

    @Override
    protected void initView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Starts with only the placeholder, so the grid first shows a single add cell.
        paths = new ArrayList<>();
        paths.add("");
        gridImgAdapter = new GridImgAdapter(paths);
        gridImgAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        gridImgAdapter.setNotDoAnimationCount(1);
        gridImgAdapter.isFirstOnly(false);
        recyclerView.setAdapter(gridImgAdapter);
    }

    @Override
    protected void initListener() {
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(gridImgAdapter) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // hasPlaceholder is false only when the grid holds 9 real images and so has no placeholder. In
                // that state any cell may move; otherwise the last cell is the placeholder and can
                // be neither dragged nor a drop target.
                boolean hasPlaceholder = gridImgAdapter.getData().size() == 9 && !TextUtils.isEmpty(gridImgAdapter.getData().get(8)) ? false : true;
                if (hasPlaceholder) {
                    //得到当拖拽的viewHolder的Position
                    int fromPosition = source.getLayoutPosition();
                    //拿到当前拖拽到的item的viewHolder
                    int toPosition = target.getLayoutPosition();
                    if (fromPosition == gridImgAdapter.getData().size() - 1 || toPosition == gridImgAdapter.getData().size() - 1) {
                        return false;
                    }
                }
                return super.onMove(recyclerView, source, target);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Dragging starts from the cell's imageView, and the boolean turns on drag by long press.
        gridImgAdapter.enableDragItem(itemTouchHelper, R.id.imageView, true);
        gridImgAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder1, int i1) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
            }
        });
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Truncates to 200 characters. setText re-enters this watcher, but the second pass
                // sees exactly 200 and only updates the counter, so it does not loop. Pasting 250
                // characters keeps the first 200 and shows 200/200.
                if (s.length() > 200) {
                    s = s.substring(0, 200);
                    contentEt.setText(s);
                    contentEt.setSelection(s.length());
                }
                countTv.setText(s.length() + "/200");
            }
        });
        gridImgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String s = adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.deleteIv: {
                    gridImgAdapter.remove(position);
                    this.paths = gridImgAdapter.getData();
                    // A full grid of nine images has no placeholder, so after a removal one is
                    // appended. Deleting one of nine leaves eight images, the last one non-empty,
                    // and an empty cell is added back. If a placeholder is already last, nothing
                    // is added.
                    if (this.paths.size() < 9) {
                        if (!TextUtils.isEmpty(this.paths.get(this.paths.size() - 1))) {
                            this.paths.add("");
                            gridImgAdapter.setNewData(this.paths);
                        }
                    }
                }
                break;
                case R.id.imageView: {
                    if (TextUtils.isEmpty(s)) {
                        // Requests only the free slots. The size counts the placeholder, so three
                        // images plus the placeholder give 9 - 4 + 1 = 6.
                        LubanUtils.getInstance().chooseImg(this, 9 - gridImgAdapter.getData().size() + 1);
                    } else {
                        // Builds the viewer list without the placeholder. Because the placeholder
                        // sits at the end, a tapped image's position is also its index in this
                        // list.
                        List<String> list = new ArrayList<>();
                        for (int i = 0, len = this.paths.size(); i < len; i++) {
                            if (!TextUtils.isEmpty(this.paths.get(i))) {
                                list.add(this.paths.get(i));
                            }
                        }

                        ArrayList<String> listNew = new ArrayList<>(list);
                        new XPopup.Builder(this).asImageViewer((ImageView) view, position, listNew, new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(@NonNull ImageViewerPopupView popupView, int index) {
                                popupView.updateSrcView((ImageView) recyclerView.getChildAt(index).findViewById(R.id.imageView));
                            }
                        }, new XpopuImgLoader(this)).isShowSaveButton(false).show();
                    }
                }
                break;
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submitBtn) {
            if (StringUtils.isEditTextsEmpty(contentEt)) {
                showToast(R.string.input_content);
                return;
            }

            // Drops the trailing placeholder so that only real images are compressed.
            // restorePlaceholder puts it back if the submission fails.
            if (this.paths.size() > 0) {
                if (TextUtils.isEmpty(this.paths.get(this.paths.size() - 1))) {
                    this.paths.remove(this.paths.size() - 1);
                }
            }

            List<String> list = new ArrayList<>();
            for (int i = 0; i < this.paths.size(); i++) {
                if (!TextUtils.isEmpty(this.paths.get(i))) {
                    list.add(this.paths.get(i));
                }
            }

            loadingPopup.show();
            SoftKeyboardUtil.hideSoftKeyboard(this);
            // Checked after the placeholder removal, so a size of zero means no images were chosen
            // and the JSON is posted straight away.
            if (this.paths.size() > 0) {
                LubanUtils.getInstance().compressImg(this, list, files -> {
                    ArrayList<Observable<FileUrlEntity>> uploadList = new ArrayList<>();
                    for (int i = 0, len = files.size(); i < len; i++) {
                        // Each compressed file is wrapped as a multipart part under the form field
                        // "file" and turned into its own upload call.
                        File file = files.get(i);
                        //表单类型
                        RequestBody imageBody =
                                RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part imagePart =
                                MultipartBody.Part.createFormData("file", file.getName(), imageBody);

                        uploadList.add(RetrofitManager.builder().uploadFile(imagePart));
                    }
                    addFeedBack(uploadList);
                });
            } else {
                addFeedBack(null);
            }
        }
    }

    /**
     * fastjson serializes this into the request body. Its two public fields give the JSON keys
     * content and imgs.
     */
    class FeedBack implements Serializable {
        public String content;
        public List<String> imgs;

        public FeedBack(String content, List<String> imgs) {
            this.content = content;
            this.imgs = imgs;
        }
    }

    /**
     * A null uploadList means there are no images, so the feedback is posted at once with an empty
     * image list through BaseModel.request. Otherwise the uploads are zipped, their URLs gathered
     * into imgs, and the feedback post is chained after them.
     */
    private void addFeedBack(ArrayList<Observable<FileUrlEntity>> uploadList) {
        // Raw list that the zip function fills with each upload's returned URL. The flatMap that
        // builds the body reads it afterwards.
        List imgs = new ArrayList<>();
        //无需上传图片
        if (uploadList == null) {
            String json = JSON.toJSONString(new FeedBack(contentEt.getText().toString(), new ArrayList<>()));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            BaseModel baseModel = new BaseModel();
            baseModel.request(baseModel.createService(FeedbackService.class).addFeedBack(body), new RequestListener<Object>() {


                @Override
                public void onSuccess(Object t) {
                    loadingPopup.dismiss();
                    showToast(R.string.success);
                    finish();
                }

                @Override
                public void onFail(int code, String message) {
                    loadingPopup.dismiss();
                    restorePlaceholder();
                    CocoToastUtils.getInstance().showToastNormal(message);
                }
            });
        } else {
            // zip waits for one result from every upload, so the post starts only after all images
            // are uploaded, and any upload error ends the chain in onError. URLs are added in
            // uploadList order. The returned objs[0] only signals flatMap to continue.
            Observable<Object> zip = Observable.zip(uploadList, objs -> {
                for (int i = 0; i < objs.length; i++) {
                    FileUrlEntity response = (FileUrlEntity) objs[i];
                    imgs.add(response.data);
                }
                return objs[0];
            });
            // The work is subscribed on the io scheduler and the result is delivered to the
            // observer on the main thread, where the popup and toasts are touched.
            zip.flatMap(o -> {
                String json = JSON.toJSONString(new FeedBack(contentEt.getText().toString(), imgs));
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

                BaseModel baseModel = new BaseModel();
                return baseModel.createService(FeedbackService.class)
                        .addFeedBack(body);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse<Object> t) {
                            // A response that reports failure is routed to onError. It gets the
                            // same generic toast, cleanup and placeholder restore as a network
                            // error, and its message is not shown.
                            if (!t.isSuccess()) {
                                onError(new Exception(t.getMsg()));
                                return;
                            }
                            loadingPopup.dismiss();
                            showToast(R.string.success);
                            // Compressed temp files are deleted on success and on error.
                            LubanUtils.getInstance().deleteTempFile();
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast(R.string.error);
                            loadingPopup.dismiss();
                            LubanUtils.getInstance().deleteTempFile();
                            restorePlaceholder();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Undoes the placeholder removal from onClick after a failed submission. With nine images none
     * was removed, so none is added.
     */
    private void restorePlaceholder() {
        if (paths.size() < 9) {
            paths.add("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked images replace the placeholder, and a new placeholder is appended while room
        // remains. Three images plus the placeholder and six picks give nine images and no
        // placeholder. A null result leaves the grid untouched.
        if (requestCode == LubanUtils.getInstance().REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> lists = Matisse.obtainPathResult(data);
            if (lists == null) {
                return;
            }
            // Treats the last entry as the placeholder, since the picker opens only from the empty
            // cell at the end.
            paths.remove(paths.size() - 1);
            paths.addAll(lists);
            if (paths.size() < 9) {
                paths.add("");
            }
            gridImgAdapter.setNewData(paths);
        }
    }

    @Override
    protected void backListener(int type) {
        super.backListener(type);
        SoftKeyboardUtil.hideSoftKeyboard(this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the hardware back key itself and consumes it, so the keyboard is hidden before
        // the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backListener(2);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
