/*
 * Lets the user finish an article before publishing it: write a short description with emoji, pick
 * tags, a cover image and an optional circle, then preview it or send it. The launching intent
 * supplies title, content, ouid, circleId, pushFlag and the image list in initView, and these go
 * unchanged into both the preview bundle and the release request. Tag, circle and cover choices
 * come back through onActivityResult and update tagList, circleId and mainUrl, which
 * rightLayoutClick serializes to JSON and posts. A keyboard height kept in shared preferences
 * sizes the emoji panel so it can take the keyboard's place.
 */
package com.draretix.cocospace.expo.article;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.circle.MyCircleActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.emoji.SpanStringUtils;
import com.draretix.cocospace.limaoim.fragment.EmojiFragment;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.api.CocoApi;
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
import com.draretix.cocospace.utils.UploadImgUitls;
import com.draretix.cocospace.view.KeyboardOnGlobalChangeListener;
import com.zhihu.matisse.Matisse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own keyboard-height observer, so onKeyboardHeightChanged fires while resumed, and as
 * the click listener that the view binding wires to several layout views.
 */
public class ArticleSettingActivity extends CocoBaseActivity implements KeyboardHeightObserver,View.OnClickListener{
    @BindView(R.id.contentEt)
    EditText contentEt;
    @BindView(R.id.circleNameTv)
    TextView circleNameTv;
    @BindView(R.id.circleIv)
    ImageView circleIv;
    @BindView(R.id.closeIv)
    ImageView closeIv;
    @BindView(R.id.circleLayout)
    View circleLayout;
    @BindView(R.id.chooseCircleLayout)
    View chooseCircleLayout;
    @BindView(R.id.selectedTaglayout)
    LinearLayout selectedTaglayout;
    @BindView(R.id.coverIv)
    ImageView coverIv;
    @BindView(R.id.emojiIv)
    ImageView emojiIv;
    @BindView(R.id.emojiLayout)
    FrameLayout emojiLayout;
    @BindView(R.id.changeCoverLayout)
    View changeCoverLayout;
    @BindView(R.id.tipTv1)
    TextView tipTv1;
    @BindView(R.id.tipTv2)
    TextView tipTv2;
    @BindView(R.id.checkBox)
    CheckBox checkBox;


    /**
     * Created in initView and started only after the container is laid out. The observer is
     * attached in onResume, detached in onPause, and the provider is closed in onDestroy.
     */
    private KeyboardHeightProvider keyboardHeightProvider;
    /**
     * initView replaces this list with the intent's list, which may be null; rightLayoutClick
     * swaps a null back to an empty list before building the request, while the preview receives
     * whatever is held.
     */
    private ArrayList<String>imgList=new ArrayList<>();
    /**
     * Server-side cover path, set either by the getMainUrl response or by a finished upload; it is
     * sent raw, and NetAddress.getImageUrl is applied only for display.
     */
    private String mainUrl;
    /**
     * Set in initPresenter and held weakly, so other screens can reach this instance without
     * keeping it alive after it is destroyed.
     */
    public static WeakReference<ArticleSettingActivity>articleSettingActivity;
    private int pushFlag;
    private String title;
    private String content;
    private String ouid;
    /**
     * Null or empty means no circle is chosen; the checkbox-driven displayFlag only applies when
     * it is set, and tapping closeIv resets it to an empty string.
     */
    private String circleId;
    /**
     * Stays null until the tag screen returns a list; it is also passed back into that screen so
     * the current selection is shown.
     */
    private List<TagEntity>tagList;

    @Override
    protected int getLayoutId() {
        return R.layout.act_article_setting_layout;
    }

    @Override
    protected int getRightIvLeftResourceId(ImageView rightIvLeft) {
        return R.mipmap.icon_preview;
    }

    @Override
    protected int getRightIvResourceId(ImageView rightIv) {
        return R.mipmap.icon_title_send;
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(R.string.des_cover);
    }

    @Override
    protected String getTitleBackText() {
        return getString(R.string.continue_edit);
    }
    /**
     * Opens the preview with the same values the send path uses, so the preview matches what would
     * be posted.
     */
    @Override
    protected void rightLeftLayoutClick() {
        super.rightLeftLayoutClick();
        SoftKeyboardUtil.hideSoftKeyboard(this);
        String tags="";
        if (tagList!=null&&tagList.size()>0){
            int size=tagList.size();
            for (int i=0;i<size;i++){
                // The first id is written without a leading comma, so ids "3" and "7" give "3,7",
                // and an empty or null tag list gives "".
                if (TextUtils.isEmpty(tags)){
                    tags=tagList.get(i).id;
                }else {
                    tags=tags+","+tagList.get(i).id;
                }
            }
        }
        Intent intent=new Intent(this,ArticlePreviewActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("desc",contentEt.getText().toString());
        bundle.putString("title",title);
        bundle.putString("content",content);
        bundle.putString("tagIds",tags);
        bundle.putString("ouid",ouid);
        bundle.putInt("pushFlag",pushFlag);
        // With no circle the flag is forced to 1; with a circle it is 1 when the checkbox is
        // ticked and 0 otherwise.
        bundle.putInt("displayFlag",TextUtils.isEmpty(circleId)?1:(checkBox.isChecked()?1:0));
        bundle.putString("circleId",circleId);
        bundle.putStringArrayList("imgList",imgList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        articleSettingActivity=new WeakReference<>(this);
    }

    @Override
    protected void initView() {
        pushFlag=getIntent().getIntExtra("pushFlag",0);
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        //to layout after all views were added.
        findViewById(R.id.fl_container).post(() -> {keyboardHeightProvider.start();
        });
        SoftKeyboardUtil.showSoftKeyboard(this,contentEt);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        ouid=getIntent().getStringExtra("ouid");
        circleId=getIntent().getStringExtra("circleId");
        // This can overwrite the initial empty list with null when the extra is absent.
        imgList=getIntent().getStringArrayListExtra("imgList");
        if (!(TextUtils.isEmpty(circleId))){
            checkBox.setVisibility(View.VISIBLE);
        }else {
            checkBox.setVisibility(View.GONE);
        }
        // A stored height of 0 counts as unknown, so a layout listener measures the keyboard;
        // otherwise the saved value sizes the emoji panel at once.
        int keyboardHeight=SharedPreferencesUtil.getInstance().getInt("keyboardHeight");
        if (keyboardHeight==0){
            // Only the height callback matters here: it resizes the emoji panel and saves the
            // height, so later launches take the else branch.
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener(getWindow().getDecorView(), new KeyboardOnGlobalChangeListener.ISoftKeyBoardStatus() {
                @Override
                public void onStatus(int isOpen) {
                }

                @Override
                public void onKeyboardHeight(int keyboardHeight) {
                    ViewGroup.LayoutParams layoutParams = emojiLayout.getLayoutParams();
                    layoutParams.height = keyboardHeight;
                    emojiLayout.setLayoutParams(layoutParams);
                    SharedPreferencesUtil.getInstance().putInt("keyboardHeight",keyboardHeight);
                }
            }));
        }else {
            ViewGroup.LayoutParams layoutParams = emojiLayout.getLayoutParams();
            layoutParams.height = keyboardHeight;
            emojiLayout.setLayoutParams(layoutParams);
        }
        // The tip appears on only one launch, because the flag is cleared at once; tipTv2 is then
        // revealed by the first touch in dispatchTouchEvent.
        if (SharedPreferencesUtil.getInstance().getBoolean("showTip")){
            tipTv1.setVisibility(View.VISIBLE);
            SharedPreferencesUtil.getInstance().putBoolean("showTip",false);
        }else {
            tipTv1.setVisibility(View.GONE);
            tipTv2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        EmojiFragment emojiFragment=new EmojiFragment();
        // An empty emoji string stands for the delete key, so a DEL key-down event is sent to the
        // text field instead of inserting anything.
        emojiFragment.setOnEmojiClick(emoji -> {
            if (TextUtils.isEmpty(emoji)){
                //删除表情
                contentEt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }else {
                // The emoji is inserted at the cursor with a leading space, and the text is
                // re-rendered with emoji spans. With the cursor at 4 and an emoji string of length
                // 7, the cursor ends at 4+7+1=12, just after the inserted text.
                int index = contentEt.getSelectionStart();
                StringBuilder stringBuilder = new StringBuilder(Objects.requireNonNull(contentEt.getText()).toString());
                stringBuilder.insert(index," "+ emoji);
                contentEt.setText(SpanStringUtils.getEmotionContent(1,ArticleSettingActivity.this,contentEt,stringBuilder.toString()));
                contentEt.setSelection(index+emoji.length()+1);
            }
        });
        // The fragment is placed in emojiLayout, which stays hidden until the emoji button toggles
        // it.
        getSupportFragmentManager().beginTransaction().replace(R.id.emojiLayout,emojiFragment).commit();
        // Tapping the text field switches from the emoji panel back to the keyboard and resets the
        // emoji icon.
        contentEt.setOnClickListener(v -> {
            emojiLayout.setVisibility(View.GONE);
            emojiIv.setImageResource(R.mipmap.icon_publish_emoji);
            SoftKeyboardUtil.showSoftKeyboard(this,contentEt);
        });
        //查询封面图片
        ExpoModel expoModel=ExpoModel.getInstance();
        // Loads a default cover; a failed or empty response leaves mainUrl null and coverIv
        // unchanged.
        expoModel.getMainUrl((code, message, object) -> {
            if (code==HttpResponseCode.success){
                if (!TextUtils.isEmpty(object)){
                    mainUrl=object;
                    GlideUtil.getInstance().showImg(NetAddress.getImageUrl(mainUrl),coverIv);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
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

    /**
     * A height of 0 is ignored, so the key injection runs only when a keyboard of some height is
     * reported.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        if (height!=0)
            performInputSpaceAndDel();
    }

    /**
     * 执行空格操作
     */
    private void performInputSpaceAndDel() {
        // Runs off the main thread because Instrumentation's synchronous key methods refuse the
        // main thread. After a 100 ms wait it types a space and then deletes it, so the text ends
        // unchanged.
        new Thread(() -> {
            try {
                Thread.sleep(100);
                Instrumentation inst = new Instrumentation();
                inst.sendKeyDownUpSync(KeyEvent.KEYCODE_SPACE);
                inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DEL);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }) .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the tag screen: the chips are rebuilt from the returned list, and
        // each chip keeps its index for removal.
        if (requestCode==100&&resultCode== Activity.RESULT_OK){
            tagList=data.getParcelableArrayListExtra("list");
            selectedTaglayout.removeAllViews();
            if (tagList!=null&&tagList.size()>0){
                int size=tagList.size();
                for (int i=0;i<size;i++){
                    selectedTaglayout.addView(getItemView(tagList.get(i).name,i));
                }
            }
        }else if (requestCode==LubanUtils.getInstance().REQUEST_CODE){
            if (resultCode == RESULT_OK && data != null) {
                List<String> list= Matisse.obtainPathResult(data);
                if (list != null && list.size() > 0) {
                    loadingPopup.setTitle(getString(R.string.uploading));
                    loadingPopup.show();
                    LubanUtils.getInstance().compressImg(this,list, list1 -> {
                        if (list1!=null&&list1.size()>0){
                            UploadImgUitls.uploadFile(list1.get(0), 1, (code, path) -> {
                                loadingPopup.dismiss();
                                if (!TextUtils.isEmpty(path)){
                                    mainUrl=path;
                                    GlideUtil.getInstance().showImg(NetAddress.getImageUrl(path),coverIv);
                                }
                            });
                        }else {
                            loadingPopup.dismiss();
                        }
                    });
                }
            }
        }else if (requestCode==200&&resultCode==Activity.RESULT_OK){
            circleLayout.setVisibility(View.VISIBLE);
            CircleEntity entity=data.getParcelableExtra("entity");
            if (entity!=null){
                circleLayout.setVisibility(View.VISIBLE);
                circleId=entity.id;
                checkBox.setVisibility(View.VISIBLE);
                circleNameTv.setText(entity.name);
                GlideUtil.getInstance().showImg(this,NetAddress.getImageUrl(entity.logoImg),circleIv);
            }
        }
    }

    /**
     * Inflates a tag chip. Tapping it removes the tag at the captured position and rebuilds every
     * chip, so each new chip holds its current index: with tags A,B,C, tapping B (1) leaves A,C
     * rebuilt at indexes 0 and 1.
     */
    private View getItemView(String name, int postion) {
        View view= LayoutInflater.from(this).inflate(R.layout.item_tag_layout,null);
        TextView nameTv=view.findViewById(R.id.nameTv);
        nameTv.setText(name);
        nameTv.setOnClickListener(view1 -> {
            tagList.remove(postion);
            selectedTaglayout.removeAllViews();
            int size=tagList.size();
            for (int j=0;j<size;j++){
                selectedTaglayout.addView(getItemView(tagList.get(j).name,j));
            }
        });
        return view;
    }

    /**
     * Dispatches by view id; the view binding routes clicks here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.chooseLableLayout){
            //选择标签
            Intent intent=new Intent(this, ChooseTagActivity.class);
            intent.putExtra("type",1);
            // The cast passes tagList through as is, including null before any tags are chosen.
            intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) tagList);
            startActivityForResult(intent,100);
        }else if (v.getId()==R.id.changeCoverLayout){
            //更换封面
            LubanUtils.getInstance().chooseImg(this,1);
        }else if (v.getId()==R.id.chooseEmojiLayout){
            //选择表情
            if (emojiLayout.getVisibility()== View.VISIBLE){
                emojiLayout.setVisibility(View.GONE);
                emojiIv.setImageResource(R.mipmap.icon_publish_emoji);
                SoftKeyboardUtil.showSoftKeyboard(this,contentEt);
            }else {
                emojiIv.setImageResource(R.mipmap.icon_emoji_selected);
                SoftKeyboardUtil.hideSoftKeyboard(this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emojiLayout.setVisibility(View.VISIBLE);
                    }
                },100);
            }
        }else if (v.getId()==R.id.chooseCircleLayout){
            //选择兴趣圈
            Intent intent=new Intent(this, MyCircleActivity.class);
            intent.putExtra("isChoose",true);
            startActivityForResult(intent,200);
        }else if (v.getId()==R.id.closeIv){
            //清除选择的兴趣圈
            circleLayout.setVisibility(View.GONE);
            circleId="";
        }

    }

    /**
     * Sends the article. ButtonUtils.isFastDoubleClick filters rapid repeat taps on the send
     * button, and the tags are joined exactly as in the preview path.
     */
    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        if (!ButtonUtils.isFastDoubleClick(R.id.titleRightLayout)){
            String tags="";
            if (tagList!=null&&tagList.size()>0){
                int size=tagList.size();
                for (int i=0;i<size;i++){
                    if (TextUtils.isEmpty(tags)){
                        tags=tagList.get(i).id;
                    }else {
                        tags=tags+","+tagList.get(i).id;
                    }
                }
            }
            SoftKeyboardUtil.hideSoftKeyboard(this);
            if (imgList==null)
                imgList=new ArrayList<>();
            // The fixed 5 and state 2 are sent as written; ouid and circleId are set only when
            // non-empty, so they are otherwise left at their default.
            ReleaseRequest releaseRequest=new ReleaseRequest(pushFlag,title,content, 5,contentEt.getText().toString(),tags,imgList);
            releaseRequest.state=2;
            releaseRequest.mainUrl=mainUrl;
            if (!TextUtils.isEmpty(ouid)){
                releaseRequest.ouid=ouid;
            }
            if (!TextUtils.isEmpty(circleId)){
                releaseRequest.circleId=circleId;
                releaseRequest.displayFlag=checkBox.isChecked()?1:0;
            }else {
                releaseRequest.displayFlag=1;
            }
            // The request is serialized with fastjson and sent as a UTF-8 JSON body.
            String json= JSON.toJSONString(releaseRequest);
            loadingPopup.show();
            RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            BaseModel baseModel=new BaseModel();
            CocoApi api=baseModel.createService(CocoApi.class);
            baseModel.request(api.releaseDynamic(body), new RequestListener<Object>() {
                @Override
                public void onSuccess(Object response) {
                    loadingPopup.dismiss();
                    showToast(R.string.success);
                    setResult(RESULT_OK);
                    EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.refreshExpoList,null));
                    if (PublishArticleActivity.publishArticleActivity!=null&&PublishArticleActivity.publishArticleActivity.get()!=null)
                        PublishArticleActivity.publishArticleActivity.get().finish();
                    if (AddArticleActivity.publishArticleActivity!=null&&AddArticleActivity.publishArticleActivity.get()!=null)
                        AddArticleActivity.publishArticleActivity.get().finish();
                    finish();
                }

                @Override
                public void onFail(int state, String resultMsg) {
                    loadingPopup.dismiss();
                    CocoToastUtils.getInstance().showToastNormal(resultMsg);
                }
            });
        }
    }

    /**
     * On each ACTION_DOWN, a visible tipTv1 is swapped for tipTv2, and a later press hides tipTv2;
     * the event is always passed on, so touches still reach the views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            if (tipTv1.getVisibility() == View.VISIBLE) {
                tipTv2.setVisibility(View.VISIBLE);
                tipTv1.setVisibility(View.GONE);
            } else {
                tipTv2.setVisibility(View.GONE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
