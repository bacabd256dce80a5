/*
 * Edits a grid of up to nine images and saves them for the use chosen by the "type" extra. Types 1
 * and 2 load the current set from the server and save it back with addEnterprisePhoto or
 * addHonorPhoto; type 3 only returns the chosen list to the caller. The list paths feeds
 * GridImgAdapter, and a trailing empty entry, present while fewer than nine images are shown, is
 * the add slot that opens the image chooser. The places that rebuild the list append this slot
 * again when it is under nine. Picked local files sit beside http URLs until saveBtn, where
 * onClick uploads the local ones through uploadImg and then hands everything to pushALl.
 */
package com.draretix.cocospace.expo.img;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.draretix.cocospace.R;
import com.draretix.cocospace.album.GridImgAdapter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.glide.ImageWatcherImageLoader;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.UploadImgUitls;
import com.draretix.cocospace.view.FullyGridLayoutManager;
import com.draretix.cocospace.view.imagewatcher.ImageWatcherHelper;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class AddImgActvitiy extends CocoBaseActivity implements View.OnClickListener {
    RecyclerView recyclerView;

    private TextView titleTv;

    /**
     * Enterprise id from the "ouid" extra, sent with every load and save request.
     */
    private String ouid;
    private GridImgAdapter gridImgAdapter;
    private ImageWatcherHelper imageWatcherHelper;
    /**
     * Read from the "type" extra with 1 as default; it picks the title, the initial fetch and the
     * save target.
     */
    private int type;
    //    企业相册,1
//    荣誉资质,2
//    企业主图,3

    @Override
    protected void setTitle(TextView titleTv) {
        // Kept so initData can change the title by type; initData relies on this having run first.
        this.titleTv = titleTv;
        titleTv.setText(R.string.enterprise_album);
    }

    @Override
    protected void initView() {
        ouid = getIntent().getStringExtra("ouid");
        type = getIntent().getIntExtra("type", 1);
        imageWatcherHelper = ImageWatcherHelper.with(this, new ImageWatcherImageLoader());

        // Starts from the intent's "list" converted to full URLs. Type 3 keeps it; types 1 and 2
        // show it until a non-empty server result replaces it.
        paths = new ArrayList<>();
        List<String> list = getIntent().getStringArrayListExtra("list");
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                paths.add(NetAddress.getImageUrl(list.get(i)));
            }
        }



        // Nine images leave no add slot, which caps the grid at nine. Example: 4 URLs become 5
        // entries, the last one empty.
        if (paths.size() < 9) {
            paths.add("");
        }


        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        gridImgAdapter = new GridImgAdapter(paths);

        gridImgAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        gridImgAdapter.setNotDoAnimationCount(1);
        gridImgAdapter.isFirstOnly(false);

        recyclerView.setAdapter(gridImgAdapter);
        // Type 3 sends no request and keeps the list from the intent.
        if (type == 1) {
            getImgList();
        } else if (type == 2) {
            getHonorPhoto();
        }
    }


    @Override
    protected void initListener() {


        //拖拽
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(gridImgAdapter) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // bolHave9Pic is true only when there are nine entries and the ninth is a real
                // image, so there is no add slot. bolTargetHaveAdd is true when either end of the
                // move is the last position. The move is refused when the last cell is the add
                // slot and the drag touches it, so the slot stays last. Example: with 5 images
                // plus the slot, dragging an image onto position 5 returns false.
                boolean bolHave9Pic = gridImgAdapter.getData().size() == 9 && (!TextUtils.isEmpty(gridImgAdapter.getData().get(8)) && !TextUtils.equals(gridImgAdapter.getData().get(8), "-1"));
                boolean bolTargetHaveAdd = source.getLayoutPosition() == gridImgAdapter.getData().size() - 1 || target.getLayoutPosition() == gridImgAdapter.getData().size() - 1;

                return !(!bolHave9Pic && bolTargetHaveAdd) && super.onMove(recyclerView, source, target);

            }
        };
        // ItemTouchHelper handles the gestures; enableDragItem limits dragging to imageView, and
        // its true flag starts a drag on long press.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // 开启拖拽
        gridImgAdapter.enableDragItem(itemTouchHelper, R.id.imageView, true);
        gridImgAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {


            }
        });


        // Taps on imageView and deleteIv arrive here with the adapter position, and path is the
        // entry at that position.
        gridImgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String path = adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.imageView:
                    // An empty path is the add slot. The loop counts filled entries so the chooser
                    // allows only the remaining places. Example: 4 images plus the slot give count
                    // 4, so chooseImg gets 5.
                    if (TextUtils.isEmpty(path)) {
                        int count = 0;

                        int size = gridImgAdapter.getData().size();
                        for (int i = 0; i < size; i++) {
                            if (!TextUtils.isEmpty(gridImgAdapter.getData().get(i)) || TextUtils.equals(gridImgAdapter.getData().get(i), "-1")) {
                                count++;
                            }
                        }

                        SoftKeyboardUtil.hideSoftKeyboard(this);
                        // finalCount copies count because the delayed lambda can capture only
                        // effectively final locals; the chooser opens 200 ms after the keyboard is
                        // hidden.
                        int finalCount = count;
                        new Handler().postDelayed(() -> {
                            LubanUtils.getInstance().chooseImg(this, 9 - finalCount);
                        }, 200);


                    } else if (!path.equals("-1")) {
                        // 查看大图
                        List<String> datas = new ArrayList<>();
                        // The preview list holds every real image in grid order and skips the add
                        // slot and "-1" entries.
                        int size = gridImgAdapter.getData().size();
                        for (int i = 0; i < size; i++) {
                            if (!TextUtils.isEmpty(gridImgAdapter.getData().get(i)) && !TextUtils.equals(gridImgAdapter.getData().get(i), "-1")) {
                                datas.add(gridImgAdapter.getData().get(i));
                            }
                        }
                        // Maps a grid position to the ImageView of the child at that index for
                        // each real image, leaving out positions whose child is null; the watcher
                        // gets the tapped view, these thumbnails and the URLs.
                        SparseArray<ImageView> sparseArray = new SparseArray<>();
                        for (int i = 0; i < gridImgAdapter.getData().size(); i++) {
                            if (!TextUtils.isEmpty(gridImgAdapter.getData().get(i)) && !gridImgAdapter.getData().get(i).equals("-1")) {
                                View view1 = recyclerView.getChildAt(i);
                                if (view1 != null) {
                                    sparseArray.put(i, view1.findViewById(R.id.imageView));
                                }
                            }
                        }
                        SoftKeyboardUtil.hideSoftKeyboard(this);
                        imageWatcherHelper.show((ImageView) view, sparseArray, datas);
                    }
                    break;

                // When paths has 8 entries after the removal and the last one is not empty, the
                // grid had been full with no add slot, so the slot is appended again. Example: 9
                // images, delete one, 8 images plus the slot.
                case R.id.deleteIv:
                    gridImgAdapter.remove(position);
                    if (paths.size() == 8) {
                        if (!TextUtils.isEmpty(gridImgAdapter.getItem(gridImgAdapter.getItemCount() - 1))) {
                            gridImgAdapter.addData("");
                        }
                    }
                    // paths is pointed at the adapter's data so the picker result builds on the
                    // list after the delete.
                    paths = gridImgAdapter.getData();
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
//        1企业相册,2荣誉资质,3企业主图
        if (type == 1) {
            titleTv.setText(R.string.enterprise_album);
        } else if (type == 2) {
            titleTv.setText(R.string.honorary_qualification);
        } else if (type == 3) {
            titleTv.setText(R.string.add_value_main_img);
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_expo_img_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveBtn:
                // Non-empty entries are split by a case-insensitive "HTTP" prefix: anything else
                // is a local file that still needs uploading. The add slot is skipped because it
                // is empty.
                List<String> imgPaths = new ArrayList<>();
                List<String> urlPaths = new ArrayList<>();
                for (int i = 0; i < gridImgAdapter.getData().size(); i++) {
                    if (!TextUtils.isEmpty(gridImgAdapter.getItem(i))) {
                        if (!gridImgAdapter.getItem(i).toUpperCase().startsWith("HTTP")) {
                            imgPaths.add(gridImgAdapter.getItem(i));
                        } else {
                            urlPaths.add(gridImgAdapter.getItem(i));
                        }
                    }
                }
                // With no image at all, only a toast is shown and no request is made.
                if (imgPaths.size() == 0 && urlPaths.size() == 0) {
                    showToast(R.string.choose_img);
                } else {
                    loadingPopup.show();
                    // If any local file exists, uploadImg does the whole save and merges the
                    // existing URLs itself; otherwise the URLs go straight to pushALl.
                    if (imgPaths.size() != 0) {
                        uploadImg(imgPaths);
                    } else {
                        pushALl(urlPaths);
                    }
                }
                break;
        }
    }


    private List<String> paths;

    /**
     * Compresses the local files, then uploads each one with its index. res is filled by index, so
     * new URLs keep selection order whatever order the uploads finish in, while temp only counts
     * completions. When the count reaches list.size(), the save list is built from the existing
     * entries starting with lowercase "http" first, then the new uploads, and passed to pushALl. A
     * null path from an upload dismisses the loading popup and adds nothing.
     */
    public void uploadImg(List<String> list) {
        LubanUtils.getInstance().compressImg(this,list,realPaths -> {
            String[] res = new String[realPaths.size()];
            List<String> temp = new ArrayList<>();
            for (int j = 0; j < realPaths.size(); j++) {
                UploadImgUitls.uploadFile(realPaths.get(j), j, (index, path) -> {
                    if (path == null) {
                        loadingPopup.dismiss();
                        return;
                    }
                    res[index] = path;
                    temp.add(path);
                    if (temp.size() == list.size()) {
                        List<String> finalList = new ArrayList<>();

                        //获取原数据中网络图片
                        int size = gridImgAdapter.getData().size();
                        for (int i = 0; i < size; i++) {
                            // requireNonNull throws only for a null item; the empty add slot is
                            // not null and simply does not match.
                            if (Objects.requireNonNull(gridImgAdapter.getItem(i)).startsWith("http")) {
                                finalList.add(gridImgAdapter.getItem(i));
                            }
                        }
                        //网络地址图片
                        finalList.addAll(Arrays.asList(res));
                        pushALl(finalList);
                    }
                });
            }
        });
    }

    private void pushALl(List<String> list) {
        if (type == 1) {
            // For type 1, each path loses the fixed media domain prefix and gets a 1-based seq
            // parameter, joined with & when a query is already present. Example: "a/b.jpg" at
            // index 0 becomes "a/b.jpg?seq=1", and "c.jpg?w=1" at index 2 becomes
            // "c.jpg?w=1&seq=3".
            List<String> temList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String temPath = list.get(i);
                //去除域名前缀
                temPath = temPath.replace("http://media-bucket.example/", "");
                int seq =  i+1;
                if(temPath.contains("?")){
                    temPath = temPath+"&seq="+seq;
                }else {
                    temPath = temPath+"?seq="+seq;
                }
                temList.add(temPath);
            }
            // Success dismisses the popup, posts refreshEnterprise, returns RESULT_OK and closes
            // the screen. Failure dismisses the popup, shows the server message and leaves the
            // screen open.
            ExpoModel.getInstance().addEnterprisePhoto(ouid, temList, (code, msg) -> {
                if (code == HttpResponseCode.success) {
                    loadingPopup.dismiss();
                    EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshEnterprise, null));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    loadingPopup.dismiss();
                    CocoToastUtils.getInstance().showToastNormal(msg);
                }
            });
        } else if (type == 2) {
            // Type 2 sends the list unchanged, with no prefix stripping or seq parameters.
            ExpoModel.getInstance().addHonorPhoto(ouid, list, (code, msg) -> {
                if (code == HttpResponseCode.success) {
                    loadingPopup.dismiss();
                    EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshEnterprise, null));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    loadingPopup.dismiss();
                    CocoToastUtils.getInstance().showToastNormal(msg);
                }
            });
        } else if (type == 3) {
            // Type 3 sends no request and returns the list to the caller under "list". The cast
            // holds for the lists onClick and uploadImg build, which are ArrayLists.
            Intent intent = new Intent();
            intent.putStringArrayListExtra("list", (ArrayList<String>) list);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to the chooser's request code with RESULT_OK; a null selection changes
        // nothing.
        if (requestCode == LubanUtils.getInstance().REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> selected = Matisse.obtainPathResult(data);
            if (selected == null) {
                return;
            }

            // Keeps the current real images in order, appends the picks, and re-adds the add slot
            // if under nine. Example: 3 images plus the slot and 2 picks give 5 images plus the
            // slot. paths is cleared and refilled in place, not replaced.
            List<String> list = new ArrayList<>();
            int size = paths.size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(paths.get(i)) && !TextUtils.equals(paths.get(i), "-1")) {
                    list.add(paths.get(i));
                }
            }

            list.addAll(selected);
            if (list.size() < 9) {
                list.add("");
            }
            paths.clear();
            paths.addAll(list);
            gridImgAdapter.setNewData(paths);
        }
    }


    /**
     * Loads the type 1 album and turns each stored path into a full URL. A null or empty result
     * keeps the list built from the intent; a failure only shows a toast.
     */
    private void getImgList() {
        ExpoModel.getInstance().getEnterprisePhoto(ouid, (code, msg, path) -> {
            if (code == HttpResponseCode.success) {
                if (path != null && path.size() > 0) {
                    List<String> list = new ArrayList<>();
                    int size = path.size();
                    for (int i = 0; i < size; i++) {
                        list.add(NetAddress.getImageUrl(path.get(i)));
                    }
                    if (list.size() < 9) {
                        list.add("");
                    }

                    paths = list;
                    gridImgAdapter.setNewData(paths);
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }


    /**
     * Does the same as getImgList for the type 2 honor photos, replacing paths with a new list
     * before handing it to the adapter.
     */
    private void getHonorPhoto() {
        ExpoModel.getInstance().getHonorPhoto(ouid, (code, msg, path) -> {
            if (code == HttpResponseCode.success) {
                if (path != null && path.size() > 0) {
                    List<String> list = new ArrayList<>();
                    int size = path.size();
                    for (int i = 0; i < size; i++) {
                        list.add(NetAddress.getImageUrl(path.get(i)));
                    }
                    if (list.size() < 9) {
                        list.add("");
                    }

                    paths = list;
                    gridImgAdapter.setNewData(paths);
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }
}
