/*
 * Lets the user compose a post or a note with text, up to nine grid images, tags, an optional
 * circle and emoji, then uploads any local images and sends everything. Setup reads intent extras
 * in initView and initData, and listeners wire the grid, emoji panel and editor. Picker results
 * come back through onActivityResult. Tapping the send icon runs rightLayoutClick, which
 * compresses and uploads local images in parallel and then hands the final URL list to pushALl.
 * pushALl chooses between publish and a note save based on pushType. The paths list is shared by
 * the grid adapter, the picker result handler and the send path, and an empty string in it marks
 * the add-image tile.
 */
package com.draretix.cocospace.expo.dynamic;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.draretix.cocospace.R;
import com.draretix.cocospace.album.GridImgAdapter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.CircleDetailEntity;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.circle.MyCircleActivity;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.glide.XpopuImgLoader;
import com.draretix.cocospace.limaoim.emoji.SpanStringUtils;
import com.draretix.cocospace.limaoim.fragment.EmojiFragment;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.api.CocoApi;
import com.draretix.cocospace.notes.NoteEntity;
import com.draretix.cocospace.notes.service.NoteModel;
import com.draretix.cocospace.request.ReleaseRequest;
import com.draretix.cocospace.tag.ChooseTagActivity;
import com.draretix.cocospace.tag.TagEntity;
import com.draretix.cocospace.utils.ButtonUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.KeyboardHeightObserver;
import com.draretix.cocospace.utils.KeyboardHeightProvider;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SharedPreferencesUtil;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.UploadImgUitls;
import com.draretix.cocospace.view.FullyGridLayoutManager;
import com.draretix.cocospace.view.KeyboardOnGlobalChangeListener;
import com.lxj.xpopup.XPopup;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 发表动态
 */
public class PublishDynamic1Activity extends CocoBaseActivity implements KeyboardHeightObserver, View.OnClickListener  {
    RecyclerView recyclerView;
    GridImgAdapter gridImgAdapter;
    /**
     * Backing list of the image grid; an empty string is the trailing add tile, kept only while
     * there are fewer than nine real entries.
     */
    private List<String> paths = new ArrayList<>();
    private int pushType;//    推送类型（-1.纯文字，1.动态，2.图文笔记）
    /**
     * Read from the intent and passed unchanged as the first argument of ReleaseRequest.
     */
    private int pushFlag;
    /**
     * Limit in display units, where the input filter lets in up to maxLength*2 weight (ASCII 1,
     * other chars 2); initData lowers it to 140 for text-only posts.
     */
    private int maxLength = 500;//最大输入长度
    EditText contentEt;
    TextView countTv;
    LinearLayout selectedTaglayout;
    View chooseLableLayout,chooseCircleLayout;
    View circleLayout;
    ImageView circleIv;
    TextView circleNameTv;
    ImageView closeIv;
    CheckBox checkBox;
    ImageView emojiIv;
    FrameLayout emojiLayout;

    private KeyboardHeightProvider keyboardHeightProvider;
    private String ouid;
    /**
     * Set only when editing an existing note; passed to saveNote so the server updates that note.
     */
    private String noteId;
    /**
     * Nonempty means the post is bound to a circle; closeIv clears it, and picking a circle or
     * loading circle detail sets it.
     */
    private String circleId;
    /**
     * Fetched note being edited; its labelIds are reused on save because the label chooser is
     * hidden for notes.
     */
    private NoteEntity noteEntity;
    /**
     * Tags picked in ChooseTagActivity; their ids are joined with commas in publish, and the chips
     * in selectedTaglayout are rebuilt from this list.
     */
    private List<TagEntity> tagList;
    private TextView titleTv;
    @Override
    protected int getLayoutId() {
        return R.layout.act_publish_dynamic_layout;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        this.titleTv = titleTv;
        titleTv.setText(R.string.publish_img_and_text);
    }

    @Override
    protected int getRightIvResourceId(ImageView rightIv) {
        return R.mipmap.icon_title_send;
    }


    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // pushType is read here with default 0, and initData reads it again with default 1.
        pushFlag = getIntent().getIntExtra("pushFlag",0);
        pushType = getIntent().getIntExtra("pushType", 0);
        if (this.getIntent().hasExtra("ouid")){
            ouid = this.getIntent().getStringExtra("ouid");
        }
        if (this.getIntent().hasExtra("circleId")){
            circleId = this.getIntent().getStringExtra("circleId");
        }
        // The display checkbox is offered only when the screen was opened for a specific circle;
        // publish reads it only while circleId is nonempty.
        if (!TextUtils.isEmpty(circleId)){
            checkBox.setVisibility(View.VISIBLE);
        }else {
            checkBox.setVisibility(View.GONE);
        }
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        // Starting the provider is posted to the container so it runs after the view is attached
        // and laid out.
        findViewById(R.id.fl_container).post(() -> keyboardHeightProvider.start());
        SoftKeyboardUtil.showSoftKeyboard(this,contentEt);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,3, GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        paths = new ArrayList<>();
        // Start with only the add tile so an empty grid still shows something to tap.
        paths.add("");
        gridImgAdapter = new GridImgAdapter(paths);
        gridImgAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps the first item, the add tile, from running the alpha-in animation.
        gridImgAdapter.setNotDoAnimationCount(1);
        gridImgAdapter.isFirstOnly(false);
        recyclerView.setAdapter(gridImgAdapter);
        // The footer hosts the selected-tag chips; getFooterView also assigns selectedTaglayout,
        // which the tag result handler needs.
        gridImgAdapter.addFooterView(getFooterView());

        int keyboardHeight = SharedPreferencesUtil.getInstance().getInt("keyboardHeight");
        // A stored height of 0 means the keyboard has never been measured, so a global layout
        // listener measures it once, sizes the emoji panel to it and caches it for later visits.
        if (keyboardHeight == 0) {
            getWindow().getDecorView().getViewTreeObserver().
                    addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener(getWindow().getDecorView(), new KeyboardOnGlobalChangeListener.ISoftKeyBoardStatus() {
                        @Override
                        public void onKeyboardHeight(int height) {
                            ViewGroup.LayoutParams layoutParams = emojiLayout.getLayoutParams();
                            layoutParams.height = height;
                            emojiLayout.setLayoutParams(layoutParams);
                            SharedPreferencesUtil.getInstance().putInt("keyboardHeight", height);
                        }

                        @Override
                        public void onStatus(int state) {
                        }
                    }));
        } else {
            ViewGroup.LayoutParams layoutParams = emojiLayout.getLayoutParams();
            layoutParams.height = keyboardHeight;
            emojiLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void backListener(int titleRightViewId) {
        super.backListener(titleRightViewId);
        SoftKeyboardUtil.hideSoftKeyboard(this);
        // Finishing is delayed 200 ms so the keyboard can close first.
        new Handler().postDelayed(this::finish,200);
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
                // Halved with rounding up, so an odd count of 7 becomes 8 and then 4, shown as
                // "4/500".
                int length = StringUtils.length(s.toString());
                if (length % 2 != 0){
                    length = length + 1;
                }
                length = length /2;
                countTv.setText(length+"/"+maxLength);
            }
        });
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(gridImgAdapter)  {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Refuses a drag if the source is the add tile or "-1", or if the target is such a
                // tile inside the data range; positions past the data, such as the footer, skip
                // the target check.
                if (TextUtils.isEmpty(gridImgAdapter.getData().get(source.getLayoutPosition())) || TextUtils.equals(gridImgAdapter.getData()
                        .get(source.getLayoutPosition()), "-1") ||  (target.getLayoutPosition() < gridImgAdapter.getData().size() && TextUtils.isEmpty(gridImgAdapter.getData()
                        .get(target.getLayoutPosition()))) || (target.getLayoutPosition() < gridImgAdapter.getData().size() && TextUtils.equals(gridImgAdapter.getData()
                        .get(target.getLayoutPosition()), "-1"))){
                    return false;
                }
                return super.onMove(recyclerView, source, target);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        gridImgAdapter.enableDragItem(itemTouchHelper,R.id.imageView,true);
        gridImgAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {

            }
        });
        gridImgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String uri = adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.deleteIv:
                    // After a delete the add tile is restored if missing; for example, deleting
                    // one of nine images leaves eight, the last is not empty, so "" is appended to
                    // make nine entries.
                    gridImgAdapter.remove(position);
                    paths = gridImgAdapter.getData();
                    if (paths.size() < 9) {
                        if (!TextUtils.isEmpty(paths.get(paths.size() - 1))) {
                            gridImgAdapter.addData("");
                        }
                        paths = gridImgAdapter.getData();
                    }
                    break;
                case R.id.imageView:
                    // An empty entry is the add tile: with four images plus the tile the size is
                    // 5, so leftSize = 9 - 5 + 1 = 5 more can be picked.
                    if (TextUtils.isEmpty(uri)) {
                        int leftSize = 9 - gridImgAdapter.getData().size() + 1;
                        LubanUtils.getInstance().chooseImg(this, leftSize);
                    } else {
                        // Only real images go to the viewer, and the grid position is passed as
                        // the start index; the add tile is always last, so positions of images
                        // match.
                        List<String> imgs = new ArrayList<>();
                        int imgsLength = paths.size();
                        for (int i = 0; i < imgsLength; i++) {
                            if (!TextUtils.isEmpty(paths.get(i))) {
                                imgs.add(paths.get(i));
                            }
                        }
                        List<Object> dataList = new ArrayList<>(imgs);
                        new XPopup.Builder(this).
                                asImageViewer((ImageView) view, position, dataList, (popupView, position1) -> {
                                    // As the viewer pages, its source view is pointed at the grid
                                    // cell for the new index so the close animation returns to the
                                    // right thumbnail.
                                    RecyclerView.ViewHolder holder1 = recyclerView.getChildViewHolder(recyclerView.getChildAt(position1));
                                    ImageView imageView1 = holder1.itemView.findViewById(R.id.imageView);
                                    popupView.updateSrcView(imageView1);
                                }, new XpopuImgLoader(PublishDynamic1Activity.this))
                                .isShowSaveButton(false)
                                .show();
                    }
                    break;
            }
        });

        EmojiFragment fragment = new EmojiFragment();
        fragment.setOnEmojiClick((content) -> {
            // An empty emoji payload is the delete key, so a DEL key event is sent to the editor
            // to remove the char before the cursor.
            if (TextUtils.isEmpty(content)){
                contentEt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent
                        .KEYCODE_DEL));
            }else {
                int start = contentEt.getSelectionStart();
                StringBuilder s = new StringBuilder(Objects.requireNonNull(contentEt.getText())
                        .toString());
                // The emoji code is inserted with a leading space at the cursor, and the whole
                // text is re-rendered so codes become image spans.
                s.insert(start, " " + content);
                contentEt.setText(SpanStringUtils.getEmotionContent(1, PublishDynamic1Activity.this, contentEt, s.toString()));
                // Cursor goes past the inserted space and code: start 3 and a 4-char code put it
                // at 8, clamped to the text length.
                contentEt.setSelection(Math.min(start + content.length() + 1, contentEt.getText().length()));
            }
        });
        getSupportFragmentManager().beginTransaction().
                replace(R.id.emojiLayout,fragment).
                commit();

        // Tapping the editor closes the emoji panel, resets its icon and brings back the keyboard,
        // so the two never show at once.
        contentEt.setOnClickListener(v -> {
            emojiLayout.setVisibility(View.GONE);
            emojiIv.setImageResource(R.mipmap.icon_publish_emoji);
            SoftKeyboardUtil.showSoftKeyboard(PublishDynamic1Activity.this, contentEt);
        });

    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // Double taps are ignored so one post is not sent twice.
        if (!ButtonUtils.isFastDoubleClick(R.id.titleRightLayout)) {
            List<String> noCompressList = new ArrayList<>();
            if (gridImgAdapter.getData().size() > 0) {
                int length = gridImgAdapter.getData().size();
                for (int i = 0; i < length; i++) {
                    // Local files to upload are the entries that are not the add tile, not "-1"
                    // and not starting with "http"; entries starting with "http" are treated as
                    // already uploaded.
                    if (!TextUtils.isEmpty(gridImgAdapter.getData().get(i)) && !TextUtils.equals(gridImgAdapter.getData().get(i), "-1") && !gridImgAdapter.getData().get(i).startsWith("http")) {
                        noCompressList.add(gridImgAdapter.getData().get(i));
                    }
                }
            }
            // With no local image and an empty editor nothing is sent, but a post made only of
            // already uploaded images still goes on.
            if (noCompressList.size() == 0 && StringUtils.isEditTextsEmpty(contentEt)) {
                return;
            }
            SoftKeyboardUtil.hideSoftKeyboard(this);
            loadingPopup.show();
            if (noCompressList.size() > 0) {
                loadingPopup.setTitle(getString(R.string.uploading_imgs));
                LubanUtils.getInstance().compressImg(this, noCompressList, (result) -> {
                    // Uploads run in parallel; each callback writes its URL at its own index in
                    // strings, so the order matches result even if uploads finish out of order.
                    String[] strings = new String[result.size()];
                    List<String> reImgUrlList = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++) {
                        UploadImgUitls.uploadFile(result.get(i), i,(index, imgUrl) -> {
                            // A null URL means that upload failed: the loader closes and that
                            // callback stops, so the completion count never reaches the target and
                            // nothing is sent.
                            if (imgUrl == null) {
                                loadingPopup.dismiss();
                                return;
                            }
                            strings[index] = imgUrl;
                            reImgUrlList.add(imgUrl);
                            // Publishing waits until the number of returned URLs equals the number
                            // of local images.
                            if (reImgUrlList.size() == noCompressList.size()) {
                                List<String> imgs = new ArrayList<>();
                                int length = gridImgAdapter.getData().size();
                                for (int j = 0; j < length; j++) {
                                    // The final list has remote images first, each with a fixed
                                    // prefix removed, followed by new uploads in upload order.
                                    if (Objects.requireNonNull(gridImgAdapter.getItem(j)).startsWith("http")) {
                                        imgs.add(Objects.requireNonNull(gridImgAdapter.getItem(j)).replaceAll("http://media-store.example/", ""));
                                    }
                                }
                                imgs.addAll(Arrays.asList(strings));
                                pushALl(imgs);
                            }
                        });
                    }
                });
            } else {
                List<String> strings = new ArrayList<>();
                int length = gridImgAdapter.getData().size();
                for (int i = 0; i < length; i++) {
                    if (!TextUtils.isEmpty(gridImgAdapter.getItem(i)) && gridImgAdapter.getItem(i).startsWith("http")) {
                        strings.add(Objects.requireNonNull(gridImgAdapter.getItem(i)).replaceAll("http://media-store.example/", ""));
                    }
                }
                // With no new uploads only the remote images, with the same prefix removed, are
                // sent.
                pushALl(strings);
            }
        }
    }
    /**
     * Routes the final image list: types 1, 3 and -1 go to publish, and all other types are saved
     * as a note with the images joined by commas.
     */
    private void pushALl(List<String> list) {
        loadingPopup.setTitle(getString(R.string.being_released));
        if (pushType == 1 || pushType == 3 || pushType == -1){
            publish(list);
        }else {
            String imgUrl = "";
            // Empty entries are skipped during joining, so ["a", "", "b"] gives "a,b".
            if (list != null && list.size() > 0) {
                int length = list.size();
                for (int i = 0; i < length; i++) {
                    if (!TextUtils.isEmpty(list.get(i))) {
                        if (TextUtils.isEmpty(imgUrl)) {
                            imgUrl = list.get(i);
                        } else {
                            imgUrl = imgUrl + ","+ list.get(i);
                        }
                    }
                }
            }
            NoteModel.getInstance().saveNote(1,contentEt.getText().toString(),"",noteId,noteEntity != null?noteEntity.labelIds:"",imgUrl, new NoteModel.IAddNote() {
                @Override
                public void onResult(int code, String msg, NoteEntity entity) {
                    // On success a sticky update event is posted so note screens that subscribe
                    // later still receive it, and RESULT_OK is returned to the caller.
                    if (code == HttpResponseCode.success){
                        EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.updateNote,null));
                        SoftKeyboardUtil.hideSoftKeyboard(PublishDynamic1Activity.this);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        loadingPopup.dismiss();
                        CocoToastUtils.getInstance().showToastNormal(msg);
                    }
                }
            });
        }
    }

    /**
     * Builds a ReleaseRequest from the text, the joined tag ids and the image list, serializes it
     * with fastjson and sends it as a JSON body through the API service.
     */
    private void publish(List<String> imgUrlList){
        loadingPopup.setTitle(getString(R.string.being_released));
        String labelIds = "";
        // Tag ids are joined with commas in list order, so tags with ids 4 and 9 give "4,9".
        if (tagList!=null && tagList.size()>0){
            int size = tagList.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.isEmpty(labelIds)){
                    labelIds = tagList.get(i).id;
                }else {
                    labelIds = labelIds + ","+ tagList.get(i).id;
                }
            }
        }
        // The third argument is 6 for text-only posts (pushType -1) and 1 otherwise.
        ReleaseRequest releaseRequest = new ReleaseRequest(pushFlag,contentEt.getText().toString(),pushType == -1?6:1,labelIds,imgUrlList);
        if (!TextUtils.isEmpty(ouid)){
            releaseRequest.ouid = ouid;
        }
        // displayFlag follows the checkbox only when a circle is set; without a circle it is
        // always 1.
        if (!TextUtils.isEmpty(circleId)){
            releaseRequest.circleId = circleId;
            releaseRequest.displayFlag = checkBox.isChecked() ? 1 : 0;
        }else {
            releaseRequest.displayFlag = 1;
        }
        releaseRequest.state = 2;
        String json = JSON.toJSONString(releaseRequest);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        BaseModel model = new BaseModel();
        CocoApi service = model.createService(CocoApi.class);
        model.request(service.releaseDynamic(body), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object entity) {
                loadingPopup.dismiss();
                showToast(R.string.success);
                setResult(RESULT_OK);
                // A sticky refresh event lets the list screen reload after this activity finishes.
                EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.refreshExpoList,null));
                finish();
            }
            @Override
            public void onFail(int errCode, String errMsg) {
                loadingPopup.dismiss();
                CocoToastUtils.getInstance().showToastNormal(errMsg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is attached only while resumed, so keyboard callbacks stop in the
        // background; onDestroy closes the provider that initView started.
        keyboardHeightProvider.setKeyboardHeightObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        keyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        keyboardHeightProvider.close();
    }

    //软键盘弹出时模拟输入一个空格再删除
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // Only a shown keyboard (nonzero height) triggers the simulated keystrokes; hiding it does
        // nothing.
        if (height != 0) {
            performInputSpaceAndDel();
        }
    }
    /**
     * Runs on a worker thread because Instrumentation's synchronous key injection cannot be called
     * from the main thread; the 100 ms sleep gives the keyboard time to appear.
     */
    private void performInputSpaceAndDel() {
        new Thread(() -> {
            try {
                Thread.sleep(100);
                Instrumentation inst = new Instrumentation();
                inst.sendKeyDownUpSync(KeyEvent.KEYCODE_SPACE);
                inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DEL);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LubanUtils.getInstance();
        // Picked images are merged after the existing real images, and the add tile is appended
        // only below nine; three existing plus four picked gives seven, plus the tile, eight
        // entries.
        if (requestCode == LubanUtils.getInstance().REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> strings = Matisse.obtainPathResult(data);
            if (strings == null) {
                return;
            }
            List<String> imgs = new ArrayList<>();
            int imgsLength = paths.size();
            for (int i = 0; i < imgsLength; i++) {
                if (!TextUtils.isEmpty(paths.get(i))) {
                    imgs.add(paths.get(i));
                }
            }
            imgs.addAll(strings);
            if (imgs.size() < 9) {
                imgs.add("");
            }
            // paths is cleared and refilled in place before setNewData, so the field and the
            // adapter's data stay in sync.
            paths.clear();
            paths.addAll(imgs);
            gridImgAdapter.setNewData(paths);
        }else if (requestCode == 100 && resultCode == RESULT_OK){
            // Tag chips are rebuilt from the returned list; each chip gets its index so a tap can
            // remove that tag.
            tagList = data.getParcelableArrayListExtra("list");
            selectedTaglayout.removeAllViews();
            if (tagList!=null && tagList.size()>0){
                int size = tagList.size();
                for (int i = 0; i < size; i++) {
                    View itemView = getItemView(tagList.get(i).name,i);
                    selectedTaglayout.addView(itemView);
                }
            }
        }else if (requestCode == 200 && resultCode == RESULT_OK){
            circleLayout.setVisibility(View.VISIBLE);
            // The circle layout is shown, and when an entity is returned its id replaces circleId
            // and its name and logo fill the header.
            CircleEntity entity = data.getParcelableExtra("entity");
            if (entity != null){
                circleLayout.setVisibility(View.VISIBLE);
                circleId = entity.id;
                circleNameTv.setText(entity.name);
                GlideUtil.getInstance().showImg(this, NetAddress.getImageUrl(entity.logoImg),circleIv);
            }
        }
    }

    /**
     * Inflated without a parent; it must run before any tag result arrives, because that handler
     * writes into selectedTaglayout.
     */
    private View getFooterView(){
        View footerView = LayoutInflater.from(this).inflate(R.layout.expo_publish_footer_layout,null);
        selectedTaglayout = footerView.findViewById(R.id.selectedTaglayout);
        return footerView;
    }

    private View getItemView(String tagName,int position){
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_tag_layout,null);
        TextView nameTv = itemView.findViewById(R.id.nameTv);
        nameTv.setText(tagName);
        // A tap removes this tag and rebuilds every chip so the indices in the remaining click
        // handlers again match tagList.
        nameTv.setOnClickListener(v -> {
            tagList.remove(position);
            selectedTaglayout.removeAllViews();
            int size = tagList.size();
            for (int i = 0; i < size; i++) {
                View view = getItemView(tagList.get(i).name, i);
                selectedTaglayout.addView(view);
            }
        });
        return itemView;
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chooseLableLayout){
            Intent intent = new Intent(this, ChooseTagActivity.class);
            intent.putExtra("type",1);
            // The current selection is passed along so the chooser can show it; the result returns
            // with request code 100.
            intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) tagList);
            startActivityForResult(intent,100);
        }else if (v.getId() == R.id.chooseEmojiLayout){
            // Toggles the emoji panel; when it opens, the keyboard is hidden first and the panel
            // appears 100 ms later so the two do not show together for a moment.
            if (emojiLayout.getVisibility() == View.VISIBLE){
                emojiLayout.setVisibility(View.GONE);
                emojiIv.setImageResource(R.mipmap.icon_publish_emoji);
                SoftKeyboardUtil.showSoftKeyboard(PublishDynamic1Activity.this, contentEt);
            }else {
                emojiIv.setImageResource(R.mipmap.icon_emoji_selected);
                SoftKeyboardUtil.hideSoftKeyboard(PublishDynamic1Activity.this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emojiLayout.setVisibility(View.VISIBLE);
                    }
                },100);
            }
        }else if (v.getId() == R.id.chooseCircleLayout){
            Intent intent = new Intent(this, MyCircleActivity.class);
            intent.putExtra("isChoose",true);
            startActivityForResult(intent,200);
        }else if (v.getId() == R.id.closeIv){
            circleLayout.setVisibility(View.GONE);
            // Clearing circleId also makes publish send displayFlag 1 and omit the circle.
            circleId = "";
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // In edit mode the note is fetched and its text and images are loaded into the editor and
        // grid.
        if (this.getIntent().hasExtra("noteId")){
            noteId = this.getIntent().getStringExtra("noteId");
            NoteModel.getInstance().getNoteDetail(noteId, new NoteModel.IAddNote() {
                @Override
                public void onResult(int code, String msg, NoteEntity entity) {
                    if (code == HttpResponseCode.success && entity != null){
                        noteEntity = entity;
                        if (!TextUtils.isEmpty(entity.content)) {
                            int start = contentEt.getSelectionStart();
                            StringBuilder s = new StringBuilder(Objects.requireNonNull(contentEt.getText())
                                    .toString());
                            // Saved content is inserted at the cursor and rendered with emoji
                            // spans.
                            s.insert(start, entity.content);
                            contentEt.setText(SpanStringUtils.getEmotionContent(1, PublishDynamic1Activity.this, contentEt, s.toString()));
                        }
                        if (!TextUtils.isEmpty(entity.imgs)){
                            List<String> data = new ArrayList<>();
                            // Stored images are a comma-separated string; each is turned into a
                            // full URL, so at send time they take the already-uploaded path unless
                            // the URL lacks an "http" start.
                            if (entity.imgs.contains(",")){
                                String[] urls = entity.imgs.split(",");
                                for (String url : urls) {
                                    data.add(NetAddress.getImageUrl(url));
                                }
                            }else {
                                data.add(NetAddress.getImageUrl(entity.imgs));
                            }
                            if (data.size() < 9){
                                data.add("");
                            }
                            paths.clear();
                            paths.addAll(data);
                            gridImgAdapter.setNewData(paths);
                        }
                    }
                }
            });
        }

        // When the extra is absent this read gives 1, whereas the read in initView gives 0.
        pushType = getIntent().getIntExtra("pushType", 1);
        // Notes hide the tag chooser because saveNote reuses the loaded note's labels.
        if (pushType == 2){//图文笔记
            chooseLableLayout.setVisibility(View.GONE);
            titleTv.setText(R.string.add_note_img);
            maxLength = 500;
            chooseCircleLayout.setVisibility(View.VISIBLE);
        }else if (pushType == -1){//纯文字
            recyclerView.setVisibility(View.GONE);
            titleTv.setText(R.string.sigle_text);
            maxLength = 140;
            chooseCircleLayout.setVisibility(View.VISIBLE);
        }else if (pushType == 1){//发表动态
            chooseCircleLayout.setVisibility(View.VISIBLE);
            // Plain posts open the image picker right away for up to nine images.
            LubanUtils.getInstance().chooseImg(this, 9);
        }
        // The filter reads maxLength on each edit, so the limit set just above applies.
        contentEt.setFilters(new InputFilter[]{filter});
        // A circle given by the caller is fixed: the close and chooser controls are hidden and its
        // detail is loaded for the header.
        if (!TextUtils.isEmpty(circleId)){
            closeIv.setVisibility(View.GONE);
            chooseCircleLayout.setVisibility(View.GONE);
            CircleModel.getInstance().circleDetail(circleId, new CircleModel.IcircleDetail() {
                @Override
                public void onResult(int code, String msg, CircleDetailEntity entity) {
                    if (entity != null){
                        circleLayout.setVisibility(View.VISIBLE);
                        circleId = entity.id;
                        circleNameTv.setText(entity.name);
                        GlideUtil.getInstance().showImg(PublishDynamic1Activity.this, NetAddress.getImageUrl(entity.logoImg),circleIv);
                    }
                }
            });
        }
    }

    // 按字节长度限制输入：ASCII字符计1，其余计2，上限为maxLength*2
    private InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        // Only the text of dest outside dstart..dend is measured, so selected text that is about to
        // be replaced does not count against the limit.
        int i = 0;
        // Sums the weight of the existing text, stopping early once the limit is passed.
        int index = 0;
        while (i<= maxLength *2 && index<dest.length()){
            char c = dest.charAt(index++);
            if (index > dstart && index <= dend) continue;
            if (c<128){
                i+=1;
            }else {
                i+=2;
            }
        }
        // When the existing text alone is already over the limit, source is never examined.
        if (i>maxLength *2){
            return dest.subSequence(0, index - 1);
        }
        // Adds source chars until the total passes the limit; with a limit of 280, existing weight
        // 279 and source "ab", 'a' brings i to 280 and 'b' to 281, so only "a" is kept.
        int j = 0;
        while (i <= maxLength *2 && j<source.length()){
            char c = source.charAt(j++);
            if (c<128){
                i+=1;
            }else {
                i+=2;
            }
        }
        if (i>maxLength *2){
            // The char that pushed the total past the limit is dropped, which also drops a
            // two-unit char when only one unit is left.
            return source.subSequence(0, j - 1);
        }
        return source.subSequence(0, j);
    };
}
