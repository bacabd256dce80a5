/*
 * Lets the user create a product, or edit one passed in through the intent, with a name, a
 * description of up to 500 characters, service types and up to nine images in a draggable grid.
 * The grid is backed by the paths list. While fewer than nine images are present, that list ends
 * with an empty string that acts as the add-image cell, and picking, deleting and restoring images
 * all keep that cell in place. On submit, local images are compressed and uploaded, their returned
 * URLs are appended to the list of already-hosted URLs, and the product is then posted to the add
 * or edit endpoint. Service types come back from a chooser screen under request code 100, are kept
 * in selectedServiceList and are sent as comma-joined codes.
 */
package com.draretix.cocospace.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.browse.bean.AddProductBean;
import com.draretix.cocospace.activity.browse.service.BrowseProductFragmentSerivce;
import com.draretix.cocospace.album.GridImgAdapter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.bean.FileUrlEntity;
import com.draretix.cocospace.dictionaries.ChooseServiceTypeActivity;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.glide.XpopuImgLoader;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.RetrofitManager;
import com.draretix.cocospace.net.api.CocoApi;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.net.rx.BaseObserver;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.draretix.cocospace.request.ProductAddRequest;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.view.FullyGridLayoutManager;
import com.lxj.xpopup.XPopup;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddProductActivity  extends CocoBaseActivity  implements View.OnClickListener {
    /**
     * Intent extra keys: FROM_KEY holds a mode string, FROM_EDIT as its value switches the screen
     * into edit mode, and VALUE_DATA carries the product to edit.
     */
    public static final String FROM_KEY = "form";
    public static final String FROM_EDIT = "edit";
    public static final String VALUE_DATA = "edit_data";

    EditText nameEt;
    TextView typeTv;
    RecyclerView recyclerView;
    EditText contentEt;
    TextView sizeTv;

    GridImgAdapter gridImgAdapter;
    /**
     * Backing list of the image grid: image paths or URLs, plus a trailing empty string for the
     * add-image cell while fewer than nine images are present. It is reassigned to the adapter's
     * data after a delete.
     */
    private List<String> paths;
    /**
     * Chosen service types. The list is sent to the chooser as the preselection, replaced by its
     * result, and joined into the request codes.
     */
    private List<DictionariesEntity> selectedServiceList = new ArrayList<DictionariesEntity>();

    /**
     * Intent extra "from". When an add with uploaded images succeeds, 0 returns RESULT_OK to the
     * caller, and any other value opens the enterprise detail page instead.
     */
    private int from;
    private String enterpriseId;

    private TextView titleTv;
    private String mFrom;
    /**
     * Product being edited, or null when adding; when present, its id is set on the request.
     */
    private ProductEntity productEntity;

    @Override
    protected void setTitle(TextView titleTv) {
        this.titleTv=titleTv;
        titleTv.setText(R.string.add_product);
    }
    @Override
    protected void initPresenter(){}
    @Override
    protected void initView() {
        FullyGridLayoutManager layoutManager=new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The grid starts with only the empty add-image cell.
        paths=new ArrayList<>();
        paths.add("");
        gridImgAdapter=new GridImgAdapter(paths);
        gridImgAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        gridImgAdapter.setNotDoAnimationCount(1);
        gridImgAdapter.isFirstOnly(false);
        recyclerView.setAdapter(gridImgAdapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_product_layout;
    }


    @Override
    protected void initListener() {
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(gridImgAdapter) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // isUnable is false only when the grid is full, with nine entries and the last one
                // a real image. Otherwise the last cell is the add-image cell, which may neither
                // be dragged nor used as a drop target, so it stays at the end.
                boolean isUnable = (gridImgAdapter.getData().size() == 9 &&
                                    !TextUtils.isEmpty(gridImgAdapter.getData().get(8))) ? false : true;
                if (isUnable && ((source.getLayoutPosition() == gridImgAdapter.getData().size() - 1 ||
                    target.getLayoutPosition() == gridImgAdapter.getData().size() - 1))) {
                    return false;
                }
                return super.onMove(recyclerView, source, target);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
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
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Caps the description at 500 characters. A 520-character paste is cut to its
                // first 500, which are written back (re-entering this watcher with 500
                // characters), and the cursor moves to the end, so the counter shows 500/500.
                if(content.length()>500){
                    content=content.substring(0, 500);
                    contentEt.setText(content);
                    contentEt.setSelection(content.length());
                }
                sizeTv.setText(content.length()+"/500");
            }
        });

        gridImgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String itemStr=adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.imageView:
                    // The empty add-image cell. The picker limit is 10 minus the current size, and
                    // that size includes the empty cell, so 3 images plus the cell (size 4) allow
                    // 6 more picks, reaching nine.
                    if(TextUtils.isEmpty(itemStr)){  //如果当前位置为空 可以添加图片
                        LubanUtils.getInstance().chooseImg(AddProductActivity.this,10-gridImgAdapter.getData().size());
                    }
                    else{
                        // Only non-empty paths go to the viewer. The position still indexes the
                        // grid correctly because the empty cell is always last.
                        List<String> images=new ArrayList<>();
                        for(int i=0;i<paths.size();i++){
                            if(!TextUtils.isEmpty(paths.get(i))){
                                images.add(paths.get(i));
                            }
                        }
                        List<Object> resImagesList=new ArrayList<>();
                        for(int i=0;i<images.size();i++){
                            resImagesList.add(images.get(i));
                        }
                        new XPopup.Builder(AddProductActivity.this)
                                .asImageViewer((ImageView) view, position, resImagesList, (popupView, p) -> {
                                    // Keeps the viewer's transition anchored to the grid cell of
                                    // the image now shown.
                                    View srcImageView = recyclerView.getChildAt(p).findViewById(R.id.imageView);
                                    popupView.updateSrcView((ImageView) srcImageView);
                                }, new XpopuImgLoader(AddProductActivity.this))
                                .show();
                    }
                    break;
                case R.id.deleteIv:
                    // If there is room after a removal and the last cell is a real image, the
                    // add-image cell is appended again. For example, deleting one of nine full
                    // cells leaves eight images, and an empty cell becomes the ninth.
                    gridImgAdapter.remove(position);
                    paths=gridImgAdapter.getData();
                    if(paths.size()<9&&
                            !TextUtils.isEmpty(paths.get(paths.size()-1))){
                        paths.add("");
                        gridImgAdapter.setNewData(paths);
                    }
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Mode extras are read first, because edit mode also needs titleTv, which was set in
        // setTitle.
        from = getIntent().getIntExtra("from", 0);
        enterpriseId = getIntent().getStringExtra("enterpriseId");
        mFrom=getIntent().getStringExtra(FROM_KEY);
        if(TextUtils.equals(mFrom, FROM_EDIT)){
            titleTv.setText(R.string.edit_product);
            productEntity=getIntent().getParcelableExtra(VALUE_DATA);
            if(productEntity!=null){
                nameEt.setText(productEntity.name);
                if(!TextUtils.isEmpty(productEntity.proviterTypes)&&!TextUtils.isEmpty(productEntity.proviterTypeNames)){
                    // Codes and names are split on commas and paired by index, so the i-th code
                    // gets the i-th name.
                    if(productEntity.proviterTypes.contains(",")){
                        String[] codes=productEntity.proviterTypes.split(",");
                        String[] proviterTypeNames =productEntity.proviterTypeNames.split(",");
                        for(int i=0,len=codes.length;i<len;i++){
                            DictionariesEntity item=new DictionariesEntity();
                            item.code=codes[i];
                            item.val=proviterTypeNames[i];
                            selectedServiceList.add(item);
                        }
                    }
                    else{
                        DictionariesEntity item=new DictionariesEntity();
                        item.code=productEntity.proviterTypes;
                        item.val=productEntity.proviterTypeNames;
                        selectedServiceList.add(item);
                    }
                }
                typeTv.setText(productEntity.proviterTypeNames);
                String content=productEntity.commen;
                contentEt.setText(content);
                sizeTv.setText(String.format(Locale.getDefault(),"%d/500",content.length()));

                List<String> imgsList=productEntity.imgs;
                // Stored image keys are turned into full URLs through NetAddress. saveProduct
                // later treats these http entries as already hosted rather than as files to
                // upload.
                paths.clear();
                for(String url:imgsList){
                    paths.add(NetAddress.getImageUrl(url));
                }
                // Appends the add-image cell when there are no images, or when there are fewer
                // than nine and the last is a real image; with nine images no cell is added.
                if(paths.isEmpty()||(paths.size()<9&&
                        !TextUtils.isEmpty(paths.get(paths.size()-1)))){
                    paths.add("");
                    gridImgAdapter.setNewData(paths);
                }
            }
        }

    }

    @Override
    protected void backListener(int type) {
        super.backListener(type);
        SoftKeyboardUtil.hideSoftKeyboard(AddProductActivity.this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through backListener so the keyboard is also hidden, and
        // consumes the event.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            backListener(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.chooseTypeLayout:
                SoftKeyboardUtil.hideSoftKeyboard(AddProductActivity.this);
                Bundle bundle=new Bundle();
                // Opens the chooser in multi-choice mode for the "proviter" type with the current
                // choices preselected; its result arrives in onActivityResult under request code
                // 100.
                bundle.putString("type","proviter");
                bundle.putBoolean("singleChoose",false);
                bundle.putParcelableArrayList("selectedList",(ArrayList< ? extends Parcelable>) selectedServiceList);
                ActivityUtils.startActivityForResult(bundle,AddProductActivity.this,
                        ChooseServiceTypeActivity.class,100);
                break;
            case R.id.submitBtn:
                // Checks run in order: name, description, an image (a size of 1 means only the
                // add-image cell is present), service type, then length limits. Each failure shows
                // a toast and stops.
                if(StringUtils.isEditTextsEmpty(nameEt)){
                    showToast(R.string.input_product_name);
                    return;
                }
                if(StringUtils.isEditTextsEmpty(contentEt)){
                    showToast(R.string.input_product_desc);
                    return;
                }
                if(paths==null||paths.size()==1){
                    showToast(R.string.choose_img);
                    return;
                }
                if(selectedServiceList==null||selectedServiceList.size()==0){
                    showToast(R.string.choose_product_type);
                    return;
                }
                String content=contentEt.getText().toString();
                if(nameEt.getText().toString().length()>500){
                    showToast(R.string.name_to_long);
                    return;
                }
                if(content.length()>500){
                    showToast(R.string.desc_to_long);
                }
                else{
                    // The loading popup is dismissed by the success and failure callbacks of each
                    // request route.
                    loadingPopup.show();
                    saveProduct();
                }
                break;
        }
    }

    /**
     * 保存产品
     */
    private void saveProduct() {

        // Upload observables, one per compressed file, added inside the compression callback.
        ArrayList<Observable<FileUrlEntity>> files = new ArrayList<>();

        final List<String> uploadList=new ArrayList<>();
        final List<String> existList=new ArrayList<>();
        // In edit mode, entries starting with http or HTTP are already hosted and kept as URLs,
        // and other non-empty entries are local files to upload. When adding, every non-empty
        // entry is uploaded. The empty add-image cell is always skipped.
        for(int i = 0; i< paths.size(); i++){
            if(TextUtils.equals(mFrom, FROM_EDIT)&&(
                    paths.get(i).startsWith("http")||paths.get(i).startsWith("HTTP"))){
                existList.add(paths.get(i));
            }
            else if(!TextUtils.isEmpty(paths.get(i))){
                uploadList.add(paths.get(i));
            }
        }

        // Joins type codes with commas; for example, codes A and B give "A,B".
        String codes="";
        for(int i=0,len= selectedServiceList.size();i<len;i++){
            if(TextUtils.isEmpty(codes)){
                codes= selectedServiceList.get(i).code;
            }
            else{
                codes+=","+ selectedServiceList.get(i).code;
            }
        }
        // existList is passed as the request's image list. The upload routes later append the
        // returned URLs to this same list object.
        ProductAddRequest productAddRequest = new ProductAddRequest(
                enterpriseId,
                Token.getUid(),
                nameEt.getText().toString(),
                contentEt.getText().toString(),
                codes,
                existList
        );
        if(productEntity!=null){
            productAddRequest.setId(productEntity.id);
        }

        // There are four routes: edit or add, each with or without new images. Only the routes
        // with new images compress and upload before posting.
        if(TextUtils.equals(mFrom, FROM_EDIT)){
            if (!uploadList.isEmpty()) {
            //上传产品图片
                LubanUtils.getInstance().compressImg(this, uploadList, compressedFiles -> {
                    for (int i = 0, count = compressedFiles.size(); i < count; i++) {
                        File file = compressedFiles.get(i);
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", compressedFiles.get(i).getName(), requestFile);
                        files.add(RetrofitManager.builder().uploadFile(body));
                    }
                    uploadImgAndEditProduct(files, productAddRequest,existList);
                });
            }
            else{
                editProduct(productAddRequest);
            }
        }
        else{
            if (!uploadList.isEmpty()) {
                //先上传产品图片
                ArrayList<ProductAddRequest> list = new ArrayList<>();
                list.add(productAddRequest);

                LubanUtils.getInstance().compressImg(this, uploadList, compressedFiles -> {
                    for (int i = 0, count = compressedFiles.size(); i < count; i++) {
                        File file = compressedFiles.get(i);
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", compressedFiles.get(i).getName(), requestFile);
                        files.add(RetrofitManager.builder().uploadFile(body));
                    }
                    addProduct(files, list,existList);
                });
            } else {
                ArrayList<ProductAddRequest> list = new ArrayList<>();
                list.add(productAddRequest);
                addProduct(list);
            }
        }
    }
    private void addProduct(ArrayList<Observable<FileUrlEntity>> files,
                            List<ProductAddRequest> list,List<String> existList) {
        // zip waits for every upload and emits once with all the results. Each FileUrlEntity's
        // data is appended to existList in upload order, and flatMap then posts the request list
        // as JSON.
        Observable.zip(files, o -> {
            for (int i = 0; i < o.length; i++) {
                existList.add(((FileUrlEntity) o[i]).data);
            }
            return o[0];
        }).flatMap(o -> {
                    String param = JSON.toJSONString(list);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
            CocoApi cocoApi = CocoApi.Factory.createService("", "");
                    return cocoApi.addProduct(requestBody);

                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<AddProductBean>>>() {

                    @Override
                    protected void onSuccess(BaseResponse<List<AddProductBean>> response) {
                        loadingPopup.dismiss();
                            showToast(R.string.success);
                        //跳转企业详情
                        //通知之前页面刷新数据 列表
                        if(from==0){
                            setResult(Activity.RESULT_OK);
                        }
                        else{
                            Intent intent = new Intent(AddProductActivity.this, ExpoDetailActivity.class);
                            intent.putExtra("enterpriseId", enterpriseId);
                            startActivity(intent);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        loadingPopup.dismiss();
                        CocoToastUtils.getInstance().showToastNormal(msg);
                    }
                });
    }

    /**
     * 编辑产品
     */
            private void editProduct(ProductAddRequest productAddRequest) {
        // Edit without new images: passes the request object straight to the service interface,
        // and its image list holds only hosted URLs.
        BaseModel baseModel = new BaseModel();
        Observable<BaseResponse<Object>> observable = baseModel.createService(BrowseProductFragmentSerivce.class).editProduct(productAddRequest);
        baseModel.request(observable, new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                loadingPopup.dismiss();
                CocoToastUtils.getInstance().showToastNormal("编辑成功");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                loadingPopup.dismiss();
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    /**
     * 添加产品
     */
    private void addProduct(List<ProductAddRequest> addProductList) {
        // Add without new images: sends the request inside a one-element list.
        BaseModel baseModel = new BaseModel();
        Observable<BaseResponse<Object>> observable = baseModel.createService(BrowseProductFragmentSerivce.class).addProduct(addProductList);
        baseModel.request(observable, new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                loadingPopup.dismiss();
                showToast(R.string.success);
                //通知之前页面刷新数据 列表
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                loadingPopup.dismiss();
                showToast(msg);
            }
        });
    }
    /**
     * 上传图片并编辑产品
     */
    private void uploadImgAndEditProduct(ArrayList<Observable<FileUrlEntity>> files, ProductAddRequest productAddRequest,
                                         List<String> existImgs) {
        // Uses the same upload-then-post sequence as the add route, but posts the single request
        // object to the edit endpoint.
        Observable.zip(files, o -> {
            for (Object i : o) {
                existImgs.add(((FileUrlEntity) i).data);
            }
            return o[0];
        }).flatMap(o -> {
                    String param = JSON.toJSONString(productAddRequest);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
                    CocoApi cocoApi = CocoApi.Factory.createService("", "");
                    return cocoApi.editProduct(requestBody);
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AddProductBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<AddProductBean> response) {
                        loadingPopup.dismiss();
                        CocoToastUtils.getInstance().showToastNormal("编辑成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        loadingPopup.dismiss();
                        CocoToastUtils.getInstance().showToastNormal(msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LubanUtils.getInstance();
        String typeNames="";
        // 888: 图片选择返回
        if (requestCode == LubanUtils.getInstance().REQUEST_CODE
                && resultCode == RESULT_OK) {
            List<String> list = Matisse.obtainPathResult(data);
            if(list==null||list.size()==0){
                return;
            }
            paths.remove(paths.size()-1);
            paths.addAll(list);
            if(paths.size()<9){
                paths.add("");
            }
            gridImgAdapter.setNewData(paths);

        }
        else if(requestCode==100&&data!=null){
            // Replaces the selection with the chooser's list. The label shows at most the first
            // three names and appends "..." when there are more, for example "A,B,C..." for four.
            selectedServiceList=data.getParcelableArrayListExtra("selectedList");
            if(selectedServiceList!=null&&selectedServiceList.size()>0){
                for(int i=0,len=Math.min(3, selectedServiceList.size());i<len;i++){
                    if(TextUtils.isEmpty(typeNames)){
                        typeNames= selectedServiceList.get(i).val;
                    }
                    else{
                        typeNames+=","+ selectedServiceList.get(i).val;
                    }
                }
                if(selectedServiceList.size()>3){
                    typeNames+="...";
                }
            }
            // A null or empty result clears the label.
            typeTv.setText(typeNames);
        }
    }
}
