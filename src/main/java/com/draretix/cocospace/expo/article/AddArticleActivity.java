/*
 * Hosts a WebView-based rich-text editor with a title field and a bottom formatting panel for
 * composing an article, a note or a description. Intent extras choose the mode: pushType decides
 * whether finished content goes to ArticleSettingActivity or is saved as a note, and isBack
 * returns the HTML to the caller instead. The editor page loads from assets, and RichEditorAction
 * drives it, while MRichEditorCallback, exposed to JavaScript as MRichEditor, reports style state
 * back. Pressing the right title button asks the page for its HTML, and onGetHtmlListener
 * validates it and routes it. Keyboard height is measured once, cached in SharedPreferences and
 * reused to size the panel so it can stand in for the keyboard.
 */
package com.draretix.cocospace.expo.article;

import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.browse.presenter.CommonPresenter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.notes.NoteEntity;
import com.draretix.cocospace.notes.service.NoteModel;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.KeyboardHeightObserver;
import com.draretix.cocospace.utils.KeyboardHeightProvider;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SharedPreferencesUtil;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.view.KeyboardOnGlobalChangeListener;
import com.draretix.richeditlib.ActionType;
import com.draretix.richeditlib.RichEditorAction;
import com.draretix.richeditlib.RichEditorCallback;
import com.draretix.richeditlib.ui.ActionImageView;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @class describe 添加文章
 **/

public class AddArticleActivity extends CocoBaseActivity implements View.OnClickListener, KeyboardHeightObserver {
    /**
     * Static weak handle to the live instance, set in initPresenter, so other screens can reach it
     * without keeping it alive.
     */
    public static WeakReference<AddArticleActivity> publishArticleActivity;
    EditText titleEt;
    WebView mWebView;
    RichEditorAction mRichEditorAction;
    ActionImageView boldIv, italicIv, underLinView;
    View bottomView, viewLine;
    ArticleNormalToolsFrag toolsFrag;
    /**
     * Note loaded from the server when noteId is given; while it is null, a fully loaded page
     * triggers the detail request, and pushNote uses its id and labels to update rather than
     * create.
     */
    private NoteEntity noteEntity;
    /**
     * Full image URLs that may appear in the editor HTML, from the loaded note or from uploads;
     * onGetHtmlListener keeps only those still present in the HTML.
     */
    List<String> imgList = new ArrayList<>();
    private String circleId, ouid, noteId;
    private int pushType, pushFlag;
    private TextView rightTv;
    public boolean isBack;
    String content;
    /**
     * isKeyboardShowing is updated from the keyboard observer and lets the font button hide the
     * keyboard before showing the panel.
     */
    private boolean isKeyboardShowing, isBold, isItalic, isUnderLine;
    private RichEditorCallback mRichEditorCallback;
    private String selectedColor;

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_article_layout;
    }

    private TextView titleTv;

    @Override
    protected void setTitle(TextView titleTv) {
        // The reference is kept because initData changes this title per mode, so this must run
        // before initData.
        this.titleTv = titleTv;
        titleTv.setText(R.string.article);
    }

    @Override
    protected void initPresenter() {

        // Only records the weak self-reference; this screen has no presenter of its own.
        publishArticleActivity = new WeakReference<>(this);
    }

    @Override
    protected int getRightIvLeftResourceId(ImageView rightIvLeft) {
        return R.mipmap.icon_rich_redo;
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        // Captured for initData, which relabels the button as next step or save depending on the
        // mode.
        this.rightTv = rightTv;
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        return getString(R.string.complete);
    }

    @Override
    protected int getRightIvLeftResourceId1(ImageView rightIvLeft1) {
        return R.mipmap.icon_rich_undo;
    }

    @Override
    protected void rightLeftLayoutClick() {
        super.rightLeftLayoutClick();

        // The left icon of the right pair redoes the last editor action; the icon resource above
        // matches.
        mRichEditorAction.redo();

    }

    @Override
    protected void rightLeftLayoutClick1() {
        super.rightLeftLayoutClick1();
        // The second left icon undoes through the editor's own history, not the title field's.
        mRichEditorAction.undo();

    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();

        // Asks the page for its current HTML; the result arrives asynchronously in
        // onGetHtmlListener, which does all validation and routing.
        mRichEditorAction.refreshHtml(mRichEditorCallback, onGetHtmlListener);
    }

    @Override
    protected void initView() {
        edit();
    }

    @Override
    protected void backListener(int ivLeftResoureId) {
        super.backListener(ivLeftResoureId);
        // The keyboard is hidden before finishing so it does not stay over the previous screen.
        SoftKeyboardUtil.hideSoftKeyboard(this);
        finish();
    }

    @Override
    protected void initListener() {
        // Applies the weighted 200-unit length limit to the title.
        titleEt.setFilters(new InputFilter[]{filter});
    }

    @Override
    protected void initData() {
        super.initData();
        // Each extra is read only when present, so fields keep their defaults otherwise; pushType
        // defaults to 1, the article flow.
        if (getIntent().hasExtra("pushFlag")) {
            pushFlag = getIntent().getIntExtra("pushFlag", 0);
        }
        if (getIntent().hasExtra("ouid")) {
            ouid = getIntent().getStringExtra("ouid");
        }
        if (getIntent().hasExtra("circleId")) {
            circleId = getIntent().getStringExtra("circleId");
        }
        if (getIntent().hasExtra("noteId")) {
            noteId = getIntent().getStringExtra("noteId");
        }
        pushType = getIntent().getIntExtra("pushType", 1);

        // Types 1 and 3 are article flows that continue to a settings screen, and every other type
        // is a note flow that saves directly in onGetHtmlListener.
        if (pushType != 1 && pushType != 3) {
            titleTv.setText(R.string.add_note_article);
        } else {
            rightTv.setText(R.string.next_step);
            titleTv.setText(R.string.article);
        }
        // When editing an existing note, the title passed in the intent is shown at once, before
        // the note detail request may overwrite it.
        if (!TextUtils.isEmpty(noteId)) {
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                titleEt.setText(title);
                titleEt.setSelection(title.length());
            }
        }

        isBack = getIntent().getBooleanExtra("isBack", false);
        // Description mode: only the body is edited, so the title field and its divider are hidden
        // and the finished HTML is returned through setResult.
        if (isBack) {
            content = getIntent().getStringExtra("content");
            titleTv.setText(R.string.add_value_describe);
            rightTv.setText(R.string.app_save);
            titleEt.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
    }

    private KeyboardHeightProvider keyboardHeightProvider;

    /**
     * Parallel lists: index 0, 1 and 2 map an action type to its icon and to boldIv, italicIv and
     * underLinView in the loop in edit.
     */
    private List<ActionType> mActionTypeList = Arrays.asList(ActionType.BOLD, ActionType.ITALIC, ActionType.UNDERLINE);
    private List<Integer> mActionTypeIconList = Arrays.asList(R.mipmap.icon_rich_bold, R.mipmap.icon_rich_italic, R.mipmap.icon_rich_underlined);

    private void edit() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is consumed by returning true; only bundled asset URLs are
                // loaded again in this view, so links in the content never leave the editor.
                if (url != null && url.startsWith("file:///android_asset/")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new CustomWebChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mRichEditorCallback = new MRichEditorCallback();
        // The JavaScript bridge is registered before loadUrl so the editor page sees the
        // MRichEditor object when it loads.
        mWebView.addJavascriptInterface(mRichEditorCallback, "MRichEditor");
        mWebView.loadUrl("file:///android_asset/richEditor.html");
        mRichEditorAction = new RichEditorAction(mWebView);
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        // start keyboard height detection once the layout is attached
        findViewById(R.id.fl_container).post(new Runnable() {
            public void run() {
                keyboardHeightProvider.start();
            }
        });
        // A zero value means the height was never measured, so a layout listener measures it,
        // sizes the panel and caches it; otherwise the cached size is applied and the panel starts
        // hidden.
        int keyboardHeight = SharedPreferencesUtil.getInstance().getInt("keyboardHeight");
        if (keyboardHeight == 0) {
            getWindow().getDecorView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener(getWindow().getDecorView(), new KeyboardOnGlobalChangeListener.ISoftKeyBoardStatus() {
                        @Override
                        public void onStatus(int type) {
                        }

                        @Override
                        public void onKeyboardHeight(int keyboardHeight) {
                            ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
                            layoutParams.height = keyboardHeight;
                            bottomView.setLayoutParams(layoutParams);
                            SharedPreferencesUtil.getInstance().putInt("keyboardHeight", keyboardHeight);
                        }
                    }));
        } else {
            ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
            layoutParams.height = keyboardHeight;//自定义底部导航高度
            bottomView.setLayoutParams(layoutParams);
            bottomView.setVisibility(View.GONE);
        }


        toolsFrag = new ArticleNormalToolsFrag();
        // The formatting fragment fills the bottomView container; its callbacks below forward to
        // RichEditorAction.
        getSupportFragmentManager().beginTransaction().replace(R.id.bottomView, toolsFrag, ArticleNormalToolsFrag.class.getName()).commit();
        toolsFrag.setLisenter(new ArticleNormalToolsFrag.ISetBack() {
            @Override
            public void onSetFontSize(int size) {
                mRichEditorAction.fontSize(size);
            }

            @Override
            public void foreColor(String color) {
                // The chosen color is remembered so onKeyboardHeightChanged can apply it again
                // each time the keyboard moves.
                selectedColor = color;
                mRichEditorAction.foreColor(color);
            }

            @Override
            public void onBold(boolean isChecked) {
                // The editor toggles the style itself; the checked flag only mirrors the panel's
                // checkbox.
                mRichEditorAction.bold();
                isBold = isChecked;
            }

            @Override
            public void onItalic(boolean isChecked) {
                mRichEditorAction.italic();
                isItalic = isChecked;
            }

            @Override
            public void onUnderLine(boolean isChecked) {
                mRichEditorAction.underline();
                isUnderLine = isChecked;
            }

            @Override
            public void bulleted() {
                mRichEditorAction.insertUnorderedList();
            }

            @Override
            public void num() {
                mRichEditorAction.insertOrderedList();
            }

            @Override
            public void left() {
                // The panel's left and right buttons map to indent and outdent.
                mRichEditorAction.indent();
            }

            @Override
            public void right() {
                mRichEditorAction.outdent();
            }
        });
        int length = mActionTypeList.size();
        for (int i = 0; i < length; i++) {
            ActionImageView imageView;
            if (i == 0) {
                imageView = boldIv;
            } else if (i == 1) {
                imageView = italicIv;
            } else {
                imageView = underLinView;
            }
            // The action view is wired to RichEditorAction so it can run its own command and
            // follow style changes.
            imageView.setActionType(mActionTypeList.get(i));
            imageView.setTag(mActionTypeList.get(i));
            imageView.setActivatedColor(R.color.colorAccent);
            imageView.setDeactivatedColor(R.color.color515151);
            imageView.setRichEditorAction(mRichEditorAction);
            imageView.setBackgroundResource(R.drawable.btn_colored_material);
            imageView.setImageResource(mActionTypeIconList.get(i));
            ActionImageView actionView = imageView;
            int index = i;
            // A click runs the command, flips the activated look, then reports the negation of the
            // new flag as a string, which is the state before the click.
            imageView.setOnClickListener(view1 -> {
                actionView.command();
                actionView.setActivated(!actionView.isActivated());
                actionView.notifyFontStyleChange(mActionTypeList.get(index), "" + !actionView.isActivated());
            });
        }
    }

    /**
     * Counts ASCII as 1 unit and other chars as 2 against a limit of 200. Example: dest holds 199
     * ASCII chars and the user types "ab"; after 'a' the total is 200 and the loop goes on, after
     * 'b' it is 201 and the loop stops with i = 2, so only "a" is kept. Typing one non-ASCII char
     * instead gives 201 at i = 1, so nothing is inserted.
     */
    private InputFilter filter = (source, sourceStart, sourceEnd, dest, destStart, destEnd) -> {
        int destCount = 0; // 已输入内容的长度（非ASCII字符计2）
        int i = 0;
        while (destCount <= 200 && i < dest.length()) {
            char ch = dest.charAt(i++);  // 循环遍历已输入内容字符，累计已输入长度
            // i was already advanced, so this skips dest chars at indexes destStart to destEnd -
            // 1, which the new input replaces and must not be counted.
            if (i > destStart && i <= destEnd) continue;
            if (ch < 128) {
                destCount++; // ASCII
            } else {
                destCount += 2; // 其它字符
            }
        }
        // The dest loop stops as soon as the count passes 200, so i - 1 is the index of the char
        // that crossed the limit.
        if (destCount > 200) {
            return dest.subSequence(0, i - 1); // destCount > maxLength，dest已到达或超过最大限制，返回dest的0到i - 1位置字符
        }

        int sourceCount = 0; // 将要输入内容的长度
        i = 0;
        while (destCount + sourceCount <= 200 && i < source.length()) {
            char ch = source.charAt(i++); // 循环遍历要输入内容字符，累计将要输入的长度
            if (ch < 128) {
                sourceCount++;
            } else {
                sourceCount += 2;
            }
        }
        if (destCount + sourceCount > 200) {
            return source.subSequence(0, i - 1); // destCount + sourceCount > maxLength，将要输入内容超过最大限制，需要进行截取
        }
        return source.subSequence(0, i);
    };

    /**
     * Waits for the editor page to finish loading before any content is inserted into it.
     */
    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Runs only at full progress and only while no note is loaded, so once the detail
            // arrives later reloads do not fetch it again.
            if (newProgress == 100 && noteEntity == null) {
                if (!TextUtils.isEmpty(noteId)) {
                    NoteModel.getInstance().getNoteDetail(noteId, (code, msg, entity) -> {
                        if (code == HttpResponseCode.success) {
                            List<String> imgList = new ArrayList<>();
                            // The note's imgs field is comma-separated relative paths; "a,b" gives
                            // two full URLs, and a value without a comma gives one.
                            if (entity.imgs.contains(",")) {
                                String[] ss = entity.imgs.split(",");
                                for (String s : ss) {
                                    imgList.add(NetAddress.getImageUrl(s));
                                }
                            } else {
                                imgList.add(NetAddress.getImageUrl(entity.imgs));
                            }
                            AddArticleActivity.this.imgList = imgList;
                            noteEntity = entity;
                            if (!TextUtils.isEmpty(entity.title)) {
                                titleEt.setText(entity.title);
                                titleEt.setSelection(entity.title.length());
                            }
                            // Inserts the saved HTML into the editor only after the page has
                            // loaded, which the progress check above ensures.
                            mRichEditorAction.insertHtml(entity.content);
                        }
                    });
                }
                mWebView.performClick();
                if (isBack && !TextUtils.isEmpty(content)) {
                    mRichEditorAction.insertHtml(content);
                    // Cleared after insertion so a later full-progress event does not insert the
                    // description a second time.
                    content = null;
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    private RichEditorCallback.OnGetHtmlListener onGetHtmlListener = html -> {
        String html2 = html;
        // The title check is skipped in description mode because the title field is hidden there;
        // when checkEditInput returns true the submit stops.
        if (!isBack && checkEditInput(titleEt, this.getString(R.string.input_title))) {
            return;
        }
        // Tag-stripped text with spaces removed must be non-empty, so HTML holding only markup or
        // spaces is rejected with a toast.
        String noHtml = StringUtils.deleteHtml(html);
        noHtml = noHtml.replaceAll(" ", "");
        Log.e("输入的内容：", noHtml + "|");
        Log.e("输入的内容：", html2);
        if (TextUtils.isEmpty(html) || TextUtils.isEmpty(noHtml)) {
            showToast(R.string.input_content);
            return;
        }
        String imgStr = "";
        // Builds a comma-joined list of the images still in the body. Example: imgList [a, b, c]
        // with only a and c in the HTML gives "a,c"; images deleted in the editor are dropped.
        if (!imgList.isEmpty()) {
            for (int i = 0, n = imgList.size(); i < n; i++) {
                if (html.contains(imgList.get(i))) {
                    if (TextUtils.isEmpty(imgStr)) {
                        imgStr = imgList.get(i);
                    } else {
                        imgStr += "," + imgList.get(i);
                    }
                }
            }
        }
        if (isBack) {
            Intent intent = new Intent();
            intent.putExtra("content", html2);
            setResult(RESULT_OK, intent);
            finish();
        } else if (pushType == 2 || pushType == 4) {
            pushNote(html, imgStr);
        } else {
            pushArticle(html);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fontIv:
                // Toggles between the formatting panel and the keyboard: an open panel gives way
                // to the keyboard, otherwise the keyboard is hidden and the panel takes its place.
                if (bottomView.getVisibility() == View.VISIBLE) {
                    bottomView.setVisibility(View.GONE);
                    KeyboardUtils.showSoftInput(this);
                } else {
                    if (isKeyboardShowing) {
                        KeyboardUtils.hideSoftInput(this);
                    }
                    bottomView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.checkboxIv:
                mRichEditorAction.setUnChecked();
                break;
            case R.id.quoteIv:
                mRichEditorAction.formatBlockquote();
                break;
            case R.id.lineIv:
                mRichEditorAction.insertHorizontalRule();
                break;
            case R.id.chooseImgIv:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                // The picker opens 150 ms after the keyboard is hidden, and at most 9 images can
                // be chosen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LubanUtils.getInstance().chooseImg(AddArticleActivity.this, 9);
                    }
                }, 150);
                break;
            case R.id.addressIv:
                KeyboardUtils.hideSoftInput(this);
                CocoDialogUtils.getInstance().showInputLinkDialog(this, (content, link) -> {
                    if (!content.startsWith("http") && !content.startsWith("HTTP")) {//超链接内没http直接拼接上
                        content = "http://" + content;
                    }
                    mRichEditorAction.createLink(link, content);
                    mRichEditorAction.focus();
                });
                break;
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // The chosen color is applied again on every keyboard change so new text keeps it.
        if (!TextUtils.isEmpty(selectedColor)) {
            mRichEditorAction.foreColor(selectedColor);
        }
        isKeyboardShowing = (height > 0);
        // While the keyboard is up, the panel is kept INVISIBLE at keyboard height, so it reserves
        // the same space and can replace the keyboard without the layout jumping; the cached
        // height wins over the reported one.
        if (height != 0) {
            bottomView.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
            int keyboardHeight = SharedPreferencesUtil.getInstance().getInt("keyboardHeight");
            if (keyboardHeight != 0) {
                layoutParams.height = keyboardHeight;//自定义底部导航高度
            } else {
                layoutParams.height = height;
            }
            bottomView.setLayoutParams(layoutParams);
            performInputSpaceAndDel();
            // Style buttons are reset when the page reports the style off at the caret.
            if (!mRichEditorCallback.isBold()) {
                boldIv.resetStatus();
            }
            if (!mRichEditorCallback.isUnderLine()) {
                underLinView.resetStatus();
            }
            if (!mRichEditorCallback.isItalic()) {
                italicIv.resetStatus();
            }
        } else {
            // When the keyboard closes, the reserved space is dropped unless the panel was opened
            // on purpose.
            if (bottomView.getVisibility() != View.VISIBLE) {
                bottomView.setVisibility(View.GONE);
            }
        }
    }

    private void performInputSpaceAndDel() {
        // The key injection runs on a separate thread because the synchronous send waits for each
        // event to be handled; a space then a delete leave the text unchanged.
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
    public void onResume() {
        super.onResume();
        // The observer is attached only while resumed; keyboardHeightProvider must already exist,
        // which edit in initView ensures.
        keyboardHeightProvider.setKeyboardHeightObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        keyboardHeightProvider.setKeyboardHeightObserver(null);
        // An INVISIBLE panel only reserves keyboard space, so it is collapsed when leaving the
        // screen.
        if (bottomView.getVisibility() == View.INVISIBLE) {
            bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        keyboardHeightProvider.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the image picker request are handled, and an empty selection returns
        // before the loading popup is shown.
        if (requestCode == LubanUtils.getInstance().REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            if (mSelected == null || mSelected.size() == 0) {
                return;
            }
            loadingPopup.show();
            LubanUtils.getInstance().compressImg(this, mSelected, compressedFiles -> {
                if (compressedFiles != null && compressedFiles.size() > 0) {
                    // Each compressed file is uploaded separately; on success its full URL is
                    // added to imgList and inserted into the editor.
                    for (int i = 0, n = compressedFiles.size(); i < n; i++) {
                        final int index = i;
                        new CommonPresenter().uploadFile(new File(compressedFiles.get(i).getAbsolutePath()), new RequestListener<String>() {
                            @Override
                            public void onSuccess(String data) {
                                // The popup is dismissed in the success callback whose index is
                                // the last file position, or on any failure.
                                if (index == compressedFiles.size() - 1) {
                                    loadingPopup.dismiss();
                                }
                                imgList.add(NetAddress.getImageUrl(data));
                                mRichEditorAction.insertImageUrl(NetAddress.getImageUrl(data));
                                underLinView.resetStatus();
                                italicIv.resetStatus();
                                boldIv.resetStatus();
                            }

                            @Override
                            public void onFail(int code, String errorMessage) {
                                loadingPopup.dismiss();
                                CocoToastUtils.getInstance().showToastNormal(errorMessage);
                            }
                        });
                    }

                } else {
                    loadingPopup.dismiss();
                }
            });
        }
    }

    private void pushArticle(String html) {
        String title = titleEt.getText().toString();
        Intent intent = new Intent(this, ArticleSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", html);
        bundle.putString("ouid", ouid);
        bundle.putString("circleId", circleId);
        bundle.putInt("pushFlag", pushFlag);
        // The cast holds because imgList is only ever assigned ArrayList instances.
        bundle.putStringArrayList("imgList", (ArrayList<String>) imgList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void pushNote(String html, String imgStr) {
        // An empty id asks the server to create a new note; a loaded note's id and labels update
        // it instead.
        String noteId = noteEntity != null ? noteEntity.id : "";
        String title = titleEt.getText().toString();
        if (TextUtils.isEmpty(title)) {
            String txt = StringUtils.delHTMLTag(html);
            if (TextUtils.isEmpty(txt)) {
                title = "";
            } else {
                // Without a title, the first 20 chars of the tag-stripped body are used; a 35-char
                // body gives its first 20 chars, and an 8-char body is used whole.
                title = txt.substring(0, Math.min(20, txt.length()));
            }
        }

        NoteModel.getInstance().saveNote(0,
                html,
                title,
                noteId,
                noteEntity != null ? noteEntity.labelIds : "",
                imgStr,
                (code, msg, entity) -> {
                    if (code == HttpResponseCode.success) {
                        // A sticky updateNote event is posted so list screens created later still
                        // receive it before this screen finishes with RESULT_OK.
                        EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.updateNote, null));
                        SoftKeyboardUtil.hideSoftKeyboard(this);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Registered as the MRichEditor JavaScript bridge and queried for bold, italic and underline
     * state; style change notifications are ignored here.
     */
    class MRichEditorCallback extends RichEditorCallback {

        @Override
        public void notifyFontStyleChange(ActionType type, String status) {
        }

    }
}
