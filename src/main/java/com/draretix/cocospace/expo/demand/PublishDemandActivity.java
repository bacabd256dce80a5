/*
 * Collects a demand post (text up to 500 characters, up to 9 images, tags and one service type)
 * and submits it as a JSON release request. Images arrive through request code 888 into paths, and
 * the grid adapter is built on that same list. Tags and service types arrive through request codes
 * 101 and 100 into tagList and selectedList. Pressing the right title button validates the text
 * and drops the trailing empty grid entry. When images exist, it compresses and uploads each one,
 * then posts the request once every upload URL is back; otherwise it posts directly through
 * publishDemand(null). On success it dismisses the loading popup, posts refreshExpoList on the
 * EventBus and finishes.
 */
package com.draretix.cocospace.expo.demand;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.draretix.cocospace.R;
import com.draretix.cocospace.album.GridImgAdapter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.bean.FileUrlEntity;
import com.draretix.cocospace.dictionaries.ChooseServiceTypeActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.glide.XpopuImgLoader;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.api.CocoApi;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.draretix.cocospace.request.ReleaseRequest;
import com.draretix.cocospace.tag.ChooseTagActivity;
import com.draretix.cocospace.tag.TagEntity;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.UploadImgUitls;
import com.draretix.cocospace.view.FullyGridLayoutManager;
import com.lxj.xpopup.XPopup;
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
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * The three pickers and the submit flow share the state in paths, tagList and selectedList, so
 * each result handler also refreshes the views that depend on it, such as viewLine and
 * chooseImgIv.
 */
public class PublishDemandActivity extends CocoBaseActivity implements View.OnClickListener {

    @BindView(R.id.viewLine)
    View viewLine;

    @BindView(R.id.selectedTaglayout)
    LinearLayout selectedTaglayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.contentEt)
    EditText contentEt;

    @BindView(R.id.sizeTv)
    TextView sizeTv;

    @BindView(R.id.typeTv)
    TextView typeTv;

    /**
     * Created in initView over paths, so initView must run before initListener, which attaches
     * drag, click and child-click handling to it.
     */
    GridImgAdapter gridImgAdapter;

    /**
     * Local image paths shown in the grid. An empty string in this list stands for the add tile:
     * clicking it opens the picker instead of the previewer.
     */
    private List<String> paths;

    @Override
    protected int getLayoutId() {
        return R.layout.act_publish_demand_layout;
    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText("发布需求");
    }

    /**
     * Colours the right title text with the accent colour and returns its label.
     */
    @Override
    protected String getRightTvText(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        return getString(R.string.qyxy_ok);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected boolean isMonitorSystemBack() {
        return true;
    }

    /**
     * Steps run in order: reject empty text, strip a trailing empty entry so it is not compressed
     * or counted, then show loading and hide the keyboard before any network work starts.
     */
    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        if(StringUtils.isEditTextsEmpty(contentEt)) {
            CocoToastUtils.getInstance().showToastNormal("请输入需求内容！");
            return;
        }
        // Only the last entry is checked, so an empty entry elsewhere in the list would stay in
        // place.
        if(paths.size()>0){
            if(TextUtils.isEmpty(paths.get(paths.size()-1))){
                paths.remove(paths.size()-1);
            }
        }
        loadingPopup.show();
        SoftKeyboardUtil.hideSoftKeyboard(this);
        // With no images left after the strip, the request is sent with an empty image list.
        if(paths==null||paths.size()==0){
            publishDemand(null);
        }else{
            // Compression hands back a list of compressed file paths, and each file is uploaded
            // with its index so results can be put back in grid order.
            LubanUtils.getInstance().compressImg(this, paths, new LubanUtils.OnCompressListener() {
                @Override
                public void success(List<String> list) {
                    // imgs is indexed by upload position and imgList1 only counts arrivals, so
                    // uploads may finish in any order. For example, if index 2 returns before
                    // index 0, imgs still ends up ordered 0, 1, 2.
                    String[] imgs = new String[list.size()];
                    List<String> imgList1 = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        UploadImgUitls.uploadFile(new File(list.get(i)), i, new UploadImgUitls.IUploadImgResult() {
                            @Override
                            public void onResult(int pos, String imgUrl) {
                                // A null URL means the upload failed. The popup is dismissed, and
                                // this result is never counted, so the request below is not sent.
                                if (imgUrl == null) {
                                    loadingPopup.dismiss();
                                    return;
                                }
                                imgs[pos] = imgUrl;
                                imgList1.add(imgUrl);
                                // The request is built only when the number of returned URLs
                                // matches the image count. For example, 3 images need 3 callbacks
                                // before the request goes out.
                                if(imgList1.size()==paths.size()){
                                    // Tag ids are joined with commas in list order. For example,
                                    // ids 5 and 9 give "5,9", and no tags give "".
                                    String tagIds = "";
                                    if(tagList!=null&&tagList.size()>0){
                                        for (int j = 0,size = tagList.size(); j < size; j++) {
                                            if(TextUtils.isEmpty(tagIds)){
                                                tagIds = tagList.get(j).id;
                                            }else{
                                                tagIds = tagIds + "," + tagList.get(j).id;
                                            }
                                        }
                                    }

                                    // Service type codes are joined with commas the same way; a
                                    // null selectedList gives an empty string.
                                    String proviter = "";
                                    for (int k = 0; selectedList != null && k < selectedList.size(); k++) {
                                        proviter = TextUtils.isEmpty(proviter) ? selectedList.get(k).code : proviter + "," + selectedList.get(k).code;
                                    }
                                    // The arguments match those used in publishDemand, except the
                                    // image list here comes from imgs in upload index order.
                                    ReleaseRequest request = new ReleaseRequest(0,contentEt.getText().toString(),2,proviter,tagIds, Arrays.asList(imgs));
                                    request.state = 2;
                                    String json = JSON.toJSONString(request);
                                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                                    BaseModel baseModel = new BaseModel();
                                    baseModel.request(baseModel.createService(CocoApi.class).releaseDynamic(requestBody), new RequestListener<Object>() {
                                        @Override
                                        public void onSuccess(Object object) {
                                            loadingPopup.dismiss();
                                            CocoToastUtils.getInstance().showToastNormal("发布成功");
                                            setResult(RESULT_OK);
                                            // A sticky post lets a subscriber that registers later
                                            // still receive the refresh.
                                            EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.refreshExpoList,null));
                                            finish();
                                        }

                                        @Override
                                        public void onFail(int errCode, String msg) {
                                            loadingPopup.dismiss();
                                            CocoToastUtils.getInstance().showToastNormal(msg);
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Lays the grid out three columns wide and gives the adapter the paths list itself, so later
     * changes to paths show up once the adapter is notified.
     */
    @Override
    protected void initView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        paths = new ArrayList<>();
        gridImgAdapter = new GridImgAdapter(paths);

        gridImgAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The first item is excluded from the alpha load animation, and isFirstOnly(false) replays
        // the animation whenever items come back into view.
        gridImgAdapter.setNotDoAnimationCount(1);
        gridImgAdapter.isFirstOnly(false);
        recyclerView.setAdapter(gridImgAdapter);
    }

    /**
     * Tags picked in ChooseTagActivity. It is null until the first result, and each chip built by
     * getItemView removes its entry by index.
     */
    private List<TagEntity> tagList;

    @Override
    protected void initListener() {
        // The overridden onMove only delegates to super and exists as a place to hook reordering.
        // The helper must be attached to the RecyclerView before enableDragItem receives it.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(gridImgAdapter) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                return super.onMove(recyclerView, source, target);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        //设置某个item是否可拖拽
        gridImgAdapter.enableDragItem(itemTouchHelper, R.id.imageView, true);
        // All three drag callbacks are empty, so reordering is left entirely to the adapter.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Text beyond 500 characters is cut and the cursor moved to the end. setText fires
            // this watcher again, but the text is then exactly 500, so it stops. For example,
            // pasting 520 characters leaves 500 and shows "500/500".
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (content.length() > 500) {
                    content = content.substring(0, 500);
                    contentEt.setText(content);
                    contentEt.setSelection(content.length());
                }

                sizeTv.setText(content.length() + "/500");
            }
        });

        // Handles the delete badge and the image tile, and the item path is read before the switch
        // so both branches use it.
        gridImgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String path = adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.deleteIv: {
                    gridImgAdapter.remove(position);
                    // The divider shows only when there is at least one tag and at least one
                    // image; the same rule is applied in onActivityResult.
                    viewLine.setVisibility(tagList != null && tagList.size() > 0 && paths.size() > 0 ? View.VISIBLE : View.GONE);
                    // After a removal the count is below the 9-image limit, so the add button
                    // comes back.
                    if (paths.size() < 9) {
                        findViewById(R.id.chooseImgIv).setVisibility(View.VISIBLE);
                    }
                }
                break;
                case R.id.imageView: {
                    if (TextUtils.isEmpty(path)) {
                        // The +1 allows for the empty add tile counted in the adapter data. For
                        // example, 4 images plus the tile give 9 - 5 + 1 = 5 more picks.
                        LubanUtils.getInstance().chooseImg(PublishDemandActivity.this, 9 - gridImgAdapter.getData().size()+1);
                    } else {
                        //预览
                        List<String> all = new ArrayList<>();
                        // The preview shows only real images, so empty entries are skipped.
                        for (int i = 0,size = paths.size(); i < size; i++) {
                            if(!TextUtils.isEmpty(paths.get(i))){
                                all.add(paths.get(i));
                            }
                        }

                        List<Object> mSelectList = new ArrayList<>(all);
                        // The viewer starts at the tapped position. Its callback points the
                        // closing animation at the imageView of the RecyclerView child with the
                        // same index as the image now shown.
                        new XPopup.Builder(this)
                                .asImageViewer((ImageView) view, position, mSelectList, (popupView, position1) -> {
                                    //ItemView的位置
                                    View itemView = recyclerView.getChildAt(position1);
                                    //ItemView的ID
                                    int viewId = R.id.imageView;
                                    //刷新view
                                    popupView.updateSrcView((ImageView) itemView.findViewById(viewId));
                                }, new XpopuImgLoader(PublishDemandActivity.this))
                                .isShowSaveButton(false)
                                .show();
                    }
                }
                break;
            }
        });

    }

    /**
     * Click target for the views bound in PublishDemandActivity_ViewBinding; each picker gets the
     * current selection so it can show it preselected.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chooseTypeLayout:
                Bundle data = new Bundle();
                data.putString("type", "proviter");
                data.putBoolean("singleChoose", true);
                // The cast assumes selectedList is an ArrayList or null, which holds for the list
                // read back from the intent in onActivityResult.
                data.putParcelableArrayList("selectedList", (ArrayList<? extends Parcelable>) selectedList);
                ActivityUtils.startActivityForResult(data, this, ChooseServiceTypeActivity.class, 100);
                break;
            case R.id.chooseTagIv:
                Intent intent = new Intent(PublishDemandActivity.this, ChooseTagActivity.class);
                intent.putExtra("type", 2);
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) tagList);
                startActivityForResult(intent, 101);
                break;
            case R.id.chooseImgIv:
                // This button has no placeholder to allow for. For example, 6 images allow 9 - 6 =
                // 3 more picks.
                LubanUtils.getInstance().chooseImg(PublishDemandActivity.this, 9 - gridImgAdapter.getData().size());
                break;
        }
    }

    /**
     * Service types chosen in ChooseServiceTypeActivity. Their val fields fill typeTv, and their
     * code fields are sent in the request.
     */
    private List<DictionariesEntity> selectedList;

    /**
     * Each request code updates one part of the shared state and then refreshes the views that
     * depend on it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matisse result: cancelled or empty results leave the grid unchanged.
            case 888:
                if (resultCode != RESULT_OK) {
                    return;
                }
                List<String> mSelectList = Matisse.obtainPathResult(data);
                if (mSelectList == null) {
                    return;
                }

                // New picks are appended after the existing entries.
                paths.addAll(mSelectList);

                // At 9 or more images the add button is hidden.
                if (paths.size() >= 9) {
                    findViewById(R.id.chooseImgIv).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.chooseImgIv).setVisibility(View.VISIBLE);
                }
                gridImgAdapter.setNewData(paths);
                viewLine.setVisibility(tagList != null && tagList.size() > 0 && paths.size() > 0 ? View.VISIBLE : View.GONE);
                break;
            // The result code is not checked here; any returned data replaces the selection, and
            // typeTv shows its val fields joined with commas, such as "A,B" for two entries.
            case 100:
                if (data != null) {
                    selectedList = data.getParcelableArrayListExtra("selectedList");
                    String type = "";
                    if (selectedList != null && selectedList.size() != 0) {
                        for (int i = 0, size = selectedList.size(); i < size; i++) {
                            if (TextUtils.isEmpty(type)) {
                                type = selectedList.get(i).val;
                            } else {
                                type = type + "," + selectedList.get(i).val;
                            }
                        }
                    }
                    typeTv.setText(type);
                }

                break;
            // A successful tag result replaces tagList and rebuilds every chip, so chip indices
            // match list positions again.
            case 101:
                if (resultCode == RESULT_OK) {
                    tagList = data.getParcelableArrayListExtra("list");
                    selectedTaglayout.removeAllViews();
                    if(tagList!=null&&tagList.size()>0){
                        for (int i = 0,size = tagList.size(); i < size; i++) {
                            selectedTaglayout.addView(getItemView(tagList.get(i).name,i));
                        }

                        if(paths.size()>0){
                            viewLine.setVisibility(View.VISIBLE);
                        }else{
                            viewLine.setVisibility(View.GONE);
                        }
                    }else{
                        viewLine.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Each chip keeps its list index in pos. Clicking one removes that entry and rebuilds all
     * chips, which renumbers them. For example, removing index 0 of [a, b, c] rebuilds b and c as
     * indices 0 and 1.
     */
    private View getItemView(String name,int pos){
        View view = LayoutInflater.from(this).inflate(R.layout.item_tag_layout,null);
        TextView nameTv = view.findViewById(R.id.nameTv);
        nameTv.setText(name);
        nameTv.setOnClickListener(v -> {
            tagList.remove(pos);
            selectedTaglayout.removeAllViews();
            // The divider is hidden only when no tags remain; otherwise its visibility is left as
            // it was.
            if(tagList.size()==0){
                viewLine.setVisibility(View.GONE);
            }
            for (int i = 0,size = tagList.size(); i < size; i++) {
                selectedTaglayout.addView(getItemView(tagList.get(i).name,i));
            }
        });
        return view;
    }

    /**
     * 发布需求
     */
    public void publishDemand(ArrayList<Observable<FileUrlEntity>> observableList) {

        // With a null list, it sends the request at once with an empty image list and, on success,
        // posts a non-sticky refresh event and sets RESULT_OK. Otherwise it waits for every upload
        // observable before sending.
        List<String> imgList = new ArrayList<>();
        if(observableList==null){
            // A local copy is read once here, while selectedList is read directly from the field.
            List<TagEntity> tagList0 = this.tagList;
            String tagIds = "";
            if(tagList0!=null&&tagList0.size()>0){
                for (int j = 0,size = tagList0.size(); j < size; j++) {
                    if(TextUtils.isEmpty(tagIds)){
                        tagIds = tagList0.get(j).id;
                    }else{
                        tagIds = tagIds + "," + tagList0.get(j).id;
                    }
                }
            }

            String type = "";
            if (selectedList != null) {
                for (int i = 0,size = selectedList.size(); i < size; i++) {
                    if(TextUtils.isEmpty(type)){
                        type = selectedList.get(i).code;
                    }else{
                        type = type + "," + selectedList.get(i).code;
                    }
                }
            }

            // Built with the same fixed arguments as the upload path; only the image list differs.
            ReleaseRequest request = new ReleaseRequest(0,contentEt.getText().toString(),2,type,tagIds,imgList);
            request.state = 2;
            String json = JSON.toJSONString(request);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            BaseModel baseModel = new BaseModel();
            baseModel.request(baseModel.createService(CocoApi.class).releaseDynamic(requestBody), new RequestListener<Object>() {
                @Override
                public void onSuccess(Object object) {
                    loadingPopup.dismiss();
                    CocoToastUtils.getInstance().showToastNormal("发布成功");
                    setResult(RESULT_OK);
                    EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshExpoList,null));
                    finish();
                }

                @Override
                public void onFail(int errCode, String msg) {
                    loadingPopup.dismiss();
                    CocoToastUtils.getInstance().showToastNormal(msg);
                }
            });
            return;
        }

        // zip waits until every upload observable has emitted once and passes their results in
        // list order. An empty list completes without emitting, so no request is sent.
        Observable.zip(observableList,
            new Function<Object[], FileUrlEntity>() {
                @Override
                public FileUrlEntity apply(Object[] fileUrlEntities) throws Exception {
                    for (int i = 0; i < fileUrlEntities.length; i++) {
                        imgList.add(((FileUrlEntity) fileUrlEntities[i]).data);
                    }
                    // The first entity only triggers flatMap; the URLs have already been collected
                    // into imgList above.
                    return (FileUrlEntity) fileUrlEntities[0];

                }
            }).flatMap(new Function<FileUrlEntity, ObservableSource<BaseResponse<Object>>>() {
                @Override
                public ObservableSource<BaseResponse<Object>> apply(FileUrlEntity entity) throws Exception {
                    String tagIds = "";
                    if(tagList!=null&&tagList.size()>0){
                        for (int j = 0,size = tagList.size(); j < size; j++) {
                            if(TextUtils.isEmpty(tagIds)){
                                tagIds = tagList.get(j).id;
                            }else{
                                tagIds = tagIds + "," + tagList.get(j).id;
                            }
                        }
                    }

                    String type = "";
                    if (selectedList != null) {
                        for (int i = 0,size = selectedList.size(); i < size; i++) {
                            if(TextUtils.isEmpty(type)){
                                type = selectedList.get(i).code;
                            }else{
                                type = type + "," + selectedList.get(i).code;
                            }
                        }
                    }

                    ReleaseRequest request = new ReleaseRequest(0,contentEt.getText().toString(),2,type,tagIds,imgList);
                    request.state = 2;
                    String json = JSON.toJSONString(request);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                    // This path builds its service through CocoApi.Factory, while the null-list
                    // path uses BaseModel and its RequestListener callbacks.
                    return CocoApi.Factory.createService("", "").releaseDynamic(requestBody);
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BaseResponse<Object>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }
                @Override
                public void onNext(BaseResponse<Object> response) {
                    // A response that does not report success is sent to onError by hand, so both
                    // kinds of failure show the same toast.
                    if (!response.isSuccess()) {
                        onError(new Exception(response.getMsg()));
                        return;
                    }
                    loadingPopup.dismiss();
                    // Compressed temp files are deleted only after a successful post.
                    LubanUtils.getInstance().deleteTempFile();
                    EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.refreshExpoList,null));
                    finish();
                }
                @Override
                public void onError(Throwable e) {
                    CocoToastUtils.getInstance().showToastNormal("发布失败：");
                    loadingPopup.dismiss();
                }
                @Override
                public void onComplete() {
                }
            });
    }
}
