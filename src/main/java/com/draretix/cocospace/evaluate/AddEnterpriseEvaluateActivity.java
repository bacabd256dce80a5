/*
 * Lets the user write a review of one enterprise with a service rating, a product rating, up to
 * 200 characters of text and up to nine images, then submits it. The image grid and the `paths`
 * list share one convention: an empty string as the last entry is the "add" cell, present only
 * while fewer than nine images are chosen. Picking, deleting and dragging images all keep that
 * rule. On submit the add cell is stripped, and the remaining images are compressed and uploaded
 * in parallel. Their returned URLs are then posted with the review; with no images the review is
 * posted directly.
 */
package com.draretix.cocospace.evaluate;

import android.app.Activity;
import android.content.Intent;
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
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.glide.XpopuImgLoader;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.RetrofitManager;
import com.draretix.cocospace.net.api.CocoApi;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.draretix.cocospace.request.AddEvaluationRequest;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.view.FullyGridLayoutManager;
import com.draretix.cocospace.widget.RatingBar;
import com.lxj.xpopup.XPopup;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class AddEnterpriseEvaluateActivity extends CocoBaseActivity implements View.OnClickListener {


    TextView countTv;
    RecyclerView recyclerView;
    TextView product_num_tv;
    RatingBar ratingBarProduct;
    TextView attitudeTv;
    RatingBar ratingBarService;
    TextView scoreTv;
    EditText contentEt;


    /**
     * Shows `paths` as a three-column grid; its data is the list that delete, drag and picker
     * results change.
     */
    GridImgAdapter gridImgAdapter;
    /**
     * Image paths in display order plus a trailing empty add cell while there are fewer than nine
     * images. After a delete it is reassigned to the adapter's data so both refer to the list
     * being shown.
     */
    private List<String> paths;
    private String mEnterpriseId;
    /**
     * Both start at 5 to match the `setStar(5)` calls in `initListener`. These fields, not the
     * text views, are what gets submitted.
     */
    private float serviceScore = 5, productScore = 5;

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_enterprise_evaluate_layout;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.comment);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Sent twice in the request, as the second and last constructor arguments. Is null when
        // the extra is absent.
        mEnterpriseId = getIntent().getStringExtra("mEnterpriseId");

        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        paths = new ArrayList<>();
        // Starts with only the add cell, so the first tap on the grid opens the picker.
        paths.add("");
        gridImgAdapter = new GridImgAdapter(paths);
        gridImgAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        gridImgAdapter.setNotDoAnimationCount(1);
        gridImgAdapter.isFirstOnly(false);
        recyclerView.setAdapter(gridImgAdapter);
    }

    @Override
    protected void initListener() {
        // 拖拽
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(gridImgAdapter) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // isFull is true only when the grid holds 9 real images and no "add" cell. Otherwise
                // moves from or onto the last cell are refused, so the "add" cell stays last.
                boolean isFull = gridImgAdapter.getData().size() == 9 && !TextUtils.isEmpty(gridImgAdapter.getData().get(8));
                // 未满时最后一格是加号，不参与拖拽
                if (!isFull && (source.getLayoutPosition() == gridImgAdapter.getData().size() - 1 || target.getLayoutPosition() == gridImgAdapter.getData().size() - 1)) {
                    return false;
                }
                // Reached when both cells are movable, either because the grid is full of real
                // images or because neither cell is the trailing add cell.
                return super.onMove(recyclerView, source, target);
            }
        };
        // 开启拖拽
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);

        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Drag is started from the `imageView` child of each cell, the same view whose click opens
        // the picker or viewer.
        gridImgAdapter.enableDragItem(itemTouchHelper, R.id.imageView, true);
        gridImgAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int positions) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int positions) {
            }
        });

        //监听内容变化数量
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String content = editable.toString();
                int length = content.length();
                // Cuts input down to 200 characters; pasting 250 leaves the first 200 and shows
                // "200/200". The `setText` call fires this watcher again, but the text is then
                // exactly 200 long, so it does not loop.
                if (length > 200) {
                    content = content.substring(0, 200);
                    contentEt.setText(content);
                    // Without this the cursor would jump to the start after `setText`.
                    contentEt.setSelection(content.length());
                }

                countTv.setText(content.length() + "/200");
            }
        });

        //设置初始
        ratingBarService.setStar(5);
        // Updates the service label and field, then recomputes the combined score shown in
        // `scoreTv` from the new value and the product bar's current star. Example: service 4 with
        // product 5 gives 4 + 5 = 9 passed to `StringUtils.div` with 2.0.
        ratingBarService.setOnRatingChangeListener(value -> {
            attitudeTv.setText("" + value);

            serviceScore = value;

            // If `StringUtils` throws, only the stack trace is printed and `scoreTv` keeps its
            // previous text; `serviceScore` has already been updated.
            try {
                scoreTv.setText("" + StringUtils.div(StringUtils.add(Double.valueOf("" + value), Double.valueOf(ratingBarProduct.getStar())), 2.0, 2));

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        });
        ratingBarProduct.setStar(5);
        // Mirror of the service listener: stores `productScore` and recomputes `scoreTv` using the
        // service bar's current star.
        ratingBarProduct.setOnRatingChangeListener(value -> {
            product_num_tv.setText("" + value);
            productScore = value;

            try {
                scoreTv.setText("" + StringUtils.div(StringUtils.add(Double.valueOf("" + value), Double.valueOf(ratingBarService.getStar())), 2.0, 2));

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });

        gridImgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // An empty `path` means the tapped cell is the add cell.
            String path = adapter.getData().get(position);

            switch (view.getId()) {
                case R.id.deleteIv:
                    gridImgAdapter.remove(position);
                    // Keeps `paths` pointing at the list the adapter now holds, so the submit and
                    // picker code see the removal.
                    paths = gridImgAdapter.getData();
                    // Restores the add cell only when it was missing. Deleting from a full grid of
                    // nine images leaves eight real images, so `""` is appended to give nine cells
                    // again. If the last entry is already empty, nothing is added.
                    if (paths.size() < 9 && !TextUtils.isEmpty(paths.get(paths.size() - 1))) {
                        paths.add("");
                        gridImgAdapter.setNewData(paths);
                    }

                    break;

                case R.id.imageView:
                    if (TextUtils.isEmpty(path)) {
                        // The data size counts the add cell, so the remaining allowance is 9 minus
                        // real images. Example: 3 images plus the add cell give size 4, so 9 - 4 +
                        // 1 = 6 more may be picked.
                        LubanUtils.getInstance().chooseImg(this, 9 - gridImgAdapter.getData().size() + 1);
                    } else {
                        // Collects only the real images for the viewer. Because the add cell is
                        // always last, a real image's adapter position equals its index in this
                        // list.
                        List<String> tempList = new ArrayList<>();
                        for (int i = 0, size = paths.size(); i < size; i++) {
                            if (!TextUtils.isEmpty(paths.get(i))) {
                                tempList.add(paths.get(i));
                            }
                        }
                        List<Object> list = new ArrayList<>();
                        for (int i = 0; i < tempList.size(); i++) {
                            list.add(tempList.get(i));
                        }

                        new XPopup.Builder(this)
                                .asImageViewer((ImageView) view, position, list, (popupView, position1) -> {
                                    // As the viewer pages, looks up the grid cell at the viewer's
                                    // current index so the popup's source view follows it.
                                    ImageView iv = recyclerView.getChildAt(position1).findViewById(R.id.imageView);
                                    popupView.updateSrcView(iv);
                                }, new XpopuImgLoader(this))
                                .isShowSaveButton(false)
                                .show();
                    }
                    break;
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submitBtn:
                // Empty text blocks submission before any loading popup or upload starts.
                if (StringUtils.isEditTextsEmpty(contentEt)) {
                    showToast(R.string.input_content);
                    return;
                }

                // 去掉最后的空数据
                List<String> imgPaths = new ArrayList<>(paths);
                if (imgPaths.size() > 0 && TextUtils.isEmpty(imgPaths.get(imgPaths.size() - 1))) {
                    imgPaths.remove(imgPaths.size() - 1);
                }

                loadingPopup.show();
                SoftKeyboardUtil.hideSoftKeyboard(this);

                // The "add" cell has already been stripped, so imgPaths holds only real images.
                if (imgPaths.size() > 0) {
                    // Compression runs first; each compressed file becomes one multipart part
                    // named "file", and one upload observable is built per file. No upload is
                    // started at this point.
                    LubanUtils.getInstance().compressImg(AddEnterpriseEvaluateActivity.this, imgPaths, list -> {
                        ArrayList<Observable<FileUrlEntity>> observableList = new ArrayList<>();

                        for (int i = 0, size1 = list.size(); i < size1; i++) {
                            File file = list.get(i);
                            RequestBody requestFile =
                                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            MultipartBody.Part body =
                                    MultipartBody.Part.createFormData("file", file.getName(), requestFile);

                            //加一条上传
                            observableList.add(RetrofitManager.builder().uploadFile(body));
                        }

                        // Hands the whole list over so all uploads start together when the zip is
                        // subscribed.
                        addEnterpriseEvaluate(observableList);
                    });

                } else {
                    // `null`, not an empty list, selects the no-image branch of
                    // `addEnterpriseEvaluate`.
                    addEnterpriseEvaluate(null);
                }
                break;
        }
    }

    /**
     * 抽取上传公共方法
     */
    private void addEnterpriseEvaluate(ArrayList<Observable<FileUrlEntity>> observableList) {
        //最终上传的数据
        List<String> imageUrls = new ArrayList<>();

        // No-image path: posts the review at once through `BaseModel` with an empty `imageUrls`
        // list.
        if (observableList == null) {//无图
            // Uses `serviceScore` and `productScore` as last set by the rating bars. Both are 5 if
            // the user never touched them.
            AddEvaluationRequest request = new AddEvaluationRequest(
                    Token.getUserInfoBean1().getUid(),
                    mEnterpriseId,
                    contentEt.getText().toString(),
                    serviceScore, productScore,
                    imageUrls,
                    mEnterpriseId);

            String json = JSON.toJSONString(request);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            //提交评价
            BaseModel baseModel = new BaseModel();
            baseModel.request(baseModel.createService(CocoApi.class).addEvalueate(body),
                    new RequestListener<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            // On success the popup is closed, a toast is shown, `RESULT_OK` is set
                            // and a `refreshMyEnterprise` event is posted before the screen
                            // closes.
                            loadingPopup.dismiss();

                            showToast(R.string.success);
                            setResult(Activity.RESULT_OK);

                            EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshMyEnterprise, null));
                            finish();
                        }

                        @Override
                        public void onFail(int code, String message) {
                            // The server's message is shown, and the screen stays open so the user
                            // can retry.
                            loadingPopup.dismiss();
                            CocoToastUtils.getInstance().showToastNormal(message);
                        }
                    });
        } else {//有图
            // 一次调用发起所有上传请求，并通过zip进行合并
            Observable.zip(observableList,
                    // 收集所有上传结果中的图片地址
                    objects -> {
                        // `zip` passes results in the order of `observableList`, so URLs are added
                        // in the same order as the images in the grid. If any upload fails, the
                        // zip errors and the review is never posted.
                        for (int i = 0; i < objects.length; i++) {
                            imageUrls.add(((FileUrlEntity) objects[i]).data);
                        }

                        // flatMap ignores this value; the URLs travel through imageUrls.
                        return objects[0];
                    })
                    .flatMap(o -> {
                        //提交所有的评论
                        AddEvaluationRequest request = new AddEvaluationRequest(
                                Token.getUserInfoBean1().getUid(),
                                mEnterpriseId,
                                contentEt.getText().toString(),
                                serviceScore, productScore,
                                imageUrls,
                                mEnterpriseId);

                        String json = JSON.toJSONString(request);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                        // Runs only after every upload has succeeded, with `imageUrls` already
                        // filled by the zip function.
                        return CocoApi.Factory.createService("", "").addEvalueate(body);
                    })
                    .subscribeOn(Schedulers.io()) //设置被订阅的线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse<Object> checkUserInfo) {
                            // A response that arrives but reports failure is routed to `onError`,
                            // so it shows the same generic error toast as a network failure.
                            if (!checkUserInfo.isSuccess()) {
                                onError(new Exception(checkUserInfo.getMsg()));
                                return;
                            }
                            loadingPopup.dismiss();
                            // Compressed temporary files are removed only on this success branch.
                            LubanUtils.getInstance().deleteTempFile();
                            setResult(Activity.RESULT_OK);

                            EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshMyEnterprise, null));
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The popup is dismissed here for both transport errors and rejected
                            // responses, leaving the form as it was for another try.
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
    protected void backListener(int from) {
        // Hides the keyboard before closing, so it does not stay up over the previous screen.
        super.backListener(from);
        SoftKeyboardUtil.hideSoftKeyboard(AddEnterpriseEvaluateActivity.this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is consumed here and closes the screen through `backListener` with
                // 2 as the source value.
                backListener(2);
                return true;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the image picker's result; a cancelled pick leaves `paths` untouched.
        if (requestCode == LubanUtils.getInstance().REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> tempPath = Matisse.obtainPathResult(data);

            //去掉最后加号
            paths.remove(paths.size() - 1);

            //添加选中的本地图片
            if (tempPath != null) {
                // Example: two images plus the add cell, then picking seven, gives two images,
                // then nine images after this line, and no add cell is re-added. The picker's
                // limit from `chooseImg` keeps the total at most nine.
                paths.addAll(tempPath);
            }

            //再添加加号
            if (paths.size() < 9) {
                paths.add("");
            }
            // Pushes the rebuilt list to the grid so the new images and the add cell appear.
            gridImgAdapter.setNewData(paths);
        }
    }
}
