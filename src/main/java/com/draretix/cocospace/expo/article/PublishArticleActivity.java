/*
 * Hosts a WebView rich text editor for writing an article, with a formatting toolbar, image and
 * link insertion, and a next-step button that opens ArticleSettingActivity with the draft. The
 * WebView loads a bundled HTML page and exposes MRichEditorCallback to its script, while
 * RichEditorAction sends commands into the page. Picked images are compressed, and each is
 * uploaded with its own ImageUploadListener, whose URLs collect in imgList. On next step the HTML
 * is fetched, and it is passed on with the title, the URLs still present in it, and the pushFlag,
 * ouid and circleId read from the starting intent. A KeyboardHeightProvider, observed only between
 * onResume and onPause, triggers a synthetic space-and-delete key press whenever a nonzero
 * keyboard height is reported.
 */
package com.draretix.cocospace.expo.article;

import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.browse.presenter.CommonPresenter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.notes.lable.LabelEntity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.KeyboardHeightObserver;
import com.draretix.cocospace.utils.KeyboardHeightProvider;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.richeditlib.ActionType;
import com.draretix.richeditlib.RichEditorAction;
import com.draretix.richeditlib.RichEditorCallback;
import com.draretix.richeditlib.ui.ActionImageView;
import com.draretix.richeditlib.utils.PopupWindowUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishArticleActivity extends CocoBaseActivity implements KeyboardHeightObserver {
    WebView mWebView;

    EditText titleEt;

    LinearLayout llActionBarContainer;

    RichEditorAction mRichEditorAction;

    /* Action popup */
    private View mViewColor;
    private RichEditorCallback mRichEditorCallback;
    TextView titleTv;
    private List<LabelEntity> list = new ArrayList();
    private int pushFlag;
    private String ouid;
    private String circleId;
    /**
     * Every image URL uploaded in this session, appended by ImageUploadListener; entries stay even
     * if the image is later removed from the editor, which is why onGetHtml filters them against
     * the HTML.
     */
    List<String> imgList = new ArrayList();

    /**
     * Set in initPresenter; being weak it does not keep a finished activity alive, so readers must
     * check get() for null.
     */
    public static WeakReference<PublishArticleActivity> publishArticleActivity;

    @Override
    protected void setTitle(TextView mTitle) {
        mTitle.setText(R.string.article);
    }

    @Override
    protected void initPresenter() {
        publishArticleActivity = new WeakReference<>(this);
    }

    @Override
    protected String getRightTvText(TextView mRightTv) {
        mRightTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        return getString(R.string.next_step);
    }

    @Override
    protected void backListener(int type) {
        SoftKeyboardUtil.hideSoftKeyboard(this);
        super.backListener(type);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through backListener so the soft keyboard is hidden first; returning true
            // consumes the event instead of passing it to the default handling.
            backListener(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void rightLayoutClick() {
        // The HTML is not returned here; it is delivered to onGetHtmlListener, where the next-step
        // flow continues.
        mRichEditorAction.refreshHtml(mRichEditorCallback, onGetHtmlListener);
    }

    /* 获取HTML回调接口 */
    private RichEditorCallback.OnGetHtmlListener onGetHtmlListener = new RichEditorCallback.OnGetHtmlListener() {
        @Override
        public void onGetHtml(String html) {
            // Both an empty string and a single empty paragraph, compared case-insensitively,
            // count as no content and only show a toast.
            if (!TextUtils.isEmpty(html) && !html.equalsIgnoreCase("<p><br></p>")) {
                String tags = "";
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    // Joins label ids with commas, so ids 3 then 7 give "3,7".
                    for (int i = 0; i < size; i++) {
                        if (TextUtils.isEmpty(tags)) {
                            tags = list.get(i).id;
                        } else {
                            tags = tags + "," + list.get(i).id;
                        }
                    }
                }
                // Keeps only uploaded URLs that still occur as substrings of the HTML; with
                // imgList [a, b] and only b in the page, the list passed on is [b].
                ArrayList<String> noUploadList = new ArrayList<>();
                if (!imgList.isEmpty()) {
                    int size = imgList.size();
                    for (int i = 0;i < size;i++){
                        if (html.contains(imgList.get(i))){
                            noUploadList.add(imgList.get(i));
                        }
                    }
                }
                String title = titleEt.getText().toString();
                // A true result from checkEditInput ends the flow without opening the settings
                // screen.
                if (checkEditInput(titleEt, getString(R.string.input_title))) {
                    return;
                }
                // Title and content come from the field and the fetched HTML; ouid, pushFlag and
                // circleId are passed through unchanged from initData.
                Intent intent = new Intent(PublishArticleActivity.this, ArticleSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("content", html);
                bundle.putString("ouid", ouid);
                bundle.putInt("pushFlag", pushFlag);
                bundle.putString("circleId", circleId);
                bundle.putStringArrayList("imgList", noUploadList);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                showToast(R.string.input_content);
            }

        }
    };

    @Override
    protected void initView() {
        // The color layout is inflated once here and reused each time onClickTextColor shows it.
        mViewColor = View.inflate(this, R.layout.item_popup_color, null);
        // init webView
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            // Only bundled asset pages load inside this WebView; other links are ignored and never
            // open another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith("file:///android_asset/")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new CustomWebChromeClient());

        // JavaScript must be on for the editor page and the MRichEditor bridge to work; DOM
        // storage is enabled for the page as well.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mRichEditorCallback = new MRichEditorCallback();
        // Registered before loadUrl so the interface is present in the page that is about to load.
        mWebView.addJavascriptInterface(mRichEditorCallback, "MRichEditor");
        mWebView.loadUrl("file:///android_asset/richEditor.html");

        // Wraps the same WebView; toolbar buttons, undo and redo, colors, links and images all
        // send their commands through it.
        mRichEditorAction = new RichEditorAction(mWebView);

        keyboardHeightProvider = new KeyboardHeightProvider(this);
        // keyboardHeightProvider is assigned right away because onResume, onPause and onDestroy
        // use it, while start is posted so it runs once the container is attached.
        findViewById(R.id.fl_container).post(() -> keyboardHeightProvider.start());
    }

    @Override
    protected void initListener() {
        // Buttons are 40dp square with 9dp padding, converted for the screen density; at density
        // 2.0 that is 80px and 18px, truncated by the int cast.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        int pd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics());
        // Types and icons are paired by index, so mActionTypeList and mActionTypeIconList must
        // keep the same order and length; both have 25 entries.
        int sizeType = mActionTypeList.size();
        for (int i = 0; i < sizeType; i++) {
            ActionImageView customActionView = new ActionImageView(this);
            customActionView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            customActionView.setPadding(pd, pd, pd, pd);
            customActionView.setActionType(mActionTypeList.get(i));
            // The action type doubles as the view tag so MRichEditorCallback can find this button
            // with findViewWithTag.
            customActionView.setTag(mActionTypeList.get(i));
            customActionView.setActivatedColor(R.color.colorAccent);
            customActionView.setDeactivatedColor(R.color.color515151);
            customActionView.setRichEditorAction(mRichEditorAction);
            customActionView.setBackgroundResource(R.drawable.btn_colored_material);
            customActionView.setImageResource(mActionTypeIconList.get(i));
            // Copied into an effectively final local so the click lambda can capture the loop
            // index.
            int finalI = i;
            // The command is sent before the activated state is toggled; the value passed on is
            // the string form of the negated new state.
            customActionView.setOnClickListener(v -> {
                customActionView.command();
                customActionView.setActivated(!customActionView.isActivated());
                customActionView.notifyFontStyleChange(mActionTypeList.get(finalI), !customActionView.isActivated() + "");
            });
            llActionBarContainer.addView(customActionView);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Each extra is read only when present, so a missing one leaves pushFlag at 0 and ouid or
        // circleId null.
        if (getIntent().hasExtra("pushFlag")) {
            pushFlag = getIntent().getIntExtra("pushFlag", 0);
        }
        if (getIntent().hasExtra("ouid")) {
            ouid = getIntent().getStringExtra("ouid");
        }
        if (getIntent().hasExtra("circleId")) {
            circleId = getIntent().getStringExtra("circleId");
        }
    }

    private boolean isPublish = true;
    /**
     * Toolbar order; entry i is drawn with icon i of mActionTypeIconList.
     */
    private List<ActionType> mActionTypeList = Arrays.asList(
            ActionType.ORDERED,
            ActionType.UNORDERED,
            ActionType.BOLD,
            ActionType.ITALIC,
            ActionType.UNDERLINE,
            ActionType.STRIKETHROUGH,
            ActionType.SUBSCRIPT,
            ActionType.SUPERSCRIPT,
            ActionType.NORMAL,
            ActionType.H1,
            ActionType.H2,
            ActionType.H3,
            ActionType.H4,
            ActionType.H5,
            ActionType.H6,
            ActionType.INDENT,
            ActionType.OUTDENT,
            ActionType.JUSTIFY_LEFT,
            ActionType.JUSTIFY_CENTER,
            ActionType.JUSTIFY_RIGHT,
            ActionType.JUSTIFY_FULL,
            ActionType.LINE,
            ActionType.UNCHECKED,
            ActionType.CHECKED,
            ActionType.BLOCK_QUOTE
    );
    private List<Integer> mActionTypeIconList = Arrays.asList(
            R.mipmap.ic_format_list_numbered,
            R.mipmap.ic_format_list_bulleted,
            R.mipmap.ic_format_bold,
            R.mipmap.ic_format_italic,
            R.mipmap.ic_format_underlined,
            R.mipmap.ic_format_strikethrough,
            R.mipmap.ic_format_subscript,
            R.mipmap.ic_format_superscript,
            R.mipmap.ic_format_para,
            R.mipmap.ic_format_h1,
            R.mipmap.ic_format_h2,
            R.mipmap.ic_format_h3,
            R.mipmap.ic_format_h4,
            R.mipmap.ic_format_h5,
            R.mipmap.ic_format_h6,
            R.mipmap.ic_format_indent_increase,
            R.mipmap.ic_format_indent_decrease,
            R.mipmap.ic_format_align_left,
            R.mipmap.ic_format_align_center,
            R.mipmap.ic_format_align_right,
            R.mipmap.ic_format_align_justify,
            R.mipmap.ic_line,
            R.mipmap.icon_note_uncheck,
            R.mipmap.icon_note_checked,
            R.mipmap.ic_format_quote
    );

    /* 单击对应的图片按钮后回调方法 */
    class MRichEditorCallback extends RichEditorCallback {
        @Override
        public void notifyFontStyleChange(ActionType at, String value) {
            // Finds the toolbar button by the ActionType tag set in initListener; when no button
            // has that tag the lookup is null and the change is ignored.
            ActionImageView actionImageView = llActionBarContainer.findViewWithTag(at);
            if (actionImageView != null) {
                actionImageView.notifyFontStyleChange(at, value);
            }
        }
    }

    void onClickUndo() {
        mRichEditorAction.undo();
    }

    @Override
    public void showNetErrorView() {

    }

    void onClickRedo() {
        mRichEditorAction.redo();
    }

    void onClickTextColor() {
        // Anchored to the text-color button; the chosen swatch is handled by itemsOnClick.
        PopupWindowUtil.showPopupWindow(PublishArticleActivity.this, mViewColor, findViewById(R.id.iv_action_txt_color), 1, itemsOnClick);
    }

    void onClickHighlight() {
        // Highlight always applies red as the background color, with no picker.
        mRichEditorAction.backColor("red");
    }

    void onClickLineHeight() {
        mRichEditorAction.lineHeight(20);
    }

    void onClickInsertImage() {
        SoftKeyboardUtil.hideSoftKeyboard(this);
        // The picked paths come back through onActivityResult under LubanUtils' REQUEST_CODE.
        LubanUtils.getInstance().chooseImg(this, 9);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code with RESULT_OK is handled; cancelled picks and other
        // requests stop after super.
        if (requestCode == LubanUtils.getInstance().REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && paths.size() != 0) {
                // The loading popup stays up until an upload listener or an empty compression
                // result dismisses it.
                loadingPopup.show();
                LubanUtils.getInstance().compressImg(PublishArticleActivity.this, paths, new LubanUtils.OnCompressFinishListen() {
                    @Override
                    public void onResult(List<File> file) {
                        // Each compressed file gets its own presenter and an ImageUploadListener
                        // holding its index and the whole list, which the listener compares to
                        // decide whether to hide the popup.
                        if (file != null && file.size() > 0) {
                            int size = file.size();
                            for (int i = 0; i < size; i++) {
                                CommonPresenter commonPresenter = new CommonPresenter();
                                commonPresenter.uploadFile(new File(file.get(i).getAbsolutePath()), new ImageUploadListener(PublishArticleActivity.this, i, file));

                            }
                        } else {
                            // A null or empty compression result starts no upload, so the popup is
                            // hidden here.
                            loadingPopup.dismiss();
                        }
                    }
                });
            }
        }

    }

    void onClickInsertTable() {
    }

    void onClickInsertLink() {
        KeyboardUtils.hideSoftInput(this);
        CocoDialogUtils.getInstance().showInputLinkDialog(this, (href, title) -> {
            if (!href.startsWith("http") && !href.startsWith("HTTP")) {
                href = "http://" + href;
            }
            mRichEditorAction.createLink(title, href);
            mRichEditorAction.focus();
        });
    }


    /**
     * Maps each color swatch id in mViewColor to a text color and closes the shared popup; any
     * other id does nothing and leaves the popup open.
     */
    private View.OnClickListener itemsOnClick = v -> {
        switch (v.getId()) {
            case R.id.ly_red:
                mRichEditorAction.foreColor("red");
                PopupWindowUtil.popupWindow.dismiss();
                break;
            case R.id.ly_blue:
                mRichEditorAction.foreColor("#7D7DFF");
                PopupWindowUtil.popupWindow.dismiss();
                break;
            case R.id.ly_orange:
                mRichEditorAction.foreColor("#FC8B57");
                PopupWindowUtil.popupWindow.dismiss();
                break;
            case R.id.ly_black:
                mRichEditorAction.foreColor("#000000");
                PopupWindowUtil.popupWindow.dismiss();
                break;
            case R.id.ly_white:
                mRichEditorAction.foreColor("#ffffff");
                PopupWindowUtil.popupWindow.dismiss();
                break;
            case R.id.ly_yellow:
                mRichEditorAction.foreColor("yellow");
                PopupWindowUtil.popupWindow.dismiss();
                break;
            case R.id.ly_violet:
                mRichEditorAction.foreColor("#A38CC4");
                PopupWindowUtil.popupWindow.dismiss();
                break;
            default:
                break;
        }
    };

    private class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress 100 marks the page as loaded, and the soft keyboard is shown at that point.
            if (newProgress == 100) {
                KeyboardUtils.showSoftInput(PublishArticleActivity.this);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_publish_article_layout;
    }

    private KeyboardHeightProvider keyboardHeightProvider;

    @Override
    public void onResume() {
        super.onResume();

        // The observer is attached only while resumed and cleared on pause, so keyboard changes in
        // the background do not trigger key injection.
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
        // Closes the provider created and started in initView.
        keyboardHeightProvider.close();
    }

    /**
     * @param height         is the height of the keyboard in pixels
     * @param keyboardOrient is the orientation of the device when the keyboard is opened
     */
    @Override
    public void onKeyboardHeightChanged(int height, int keyboardOrient) {
        // A height of 0 means no keyboard and is ignored; any other height triggers the
        // space-and-delete.
        if (height != 0) {
            performInputSpaceAndDel();
        }
    }

    private void performInputSpaceAndDel() {
        new Thread(new Runnable() {//耗时操作放入子线程操作
            @Override
            public void run() {
                try {
                    // Waits 100 ms first; Instrumentation's sync key methods refuse to run on the
                    // main thread, so this work has to stay on the background thread.
                    Thread.sleep(100);
                    Instrumentation mInst = new Instrumentation();
                    //输入（读法）空格
                    mInst.sendKeyDownUpSync(KeyEvent.KEYCODE_SPACE);
                    mInst.sendKeyDownUpSync(KeyEvent.KEYCODE_DEL);//删除刚输入的空格
                } catch (InterruptedException e) {
                    // An interrupt during the sleep skips both key events.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
