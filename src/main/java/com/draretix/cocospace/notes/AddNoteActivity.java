/*
 * Runs a note editor: a title field, a label flow layout and a WebView that loads a local
 * rich-text HTML page, with a bottom bar of formatting buttons. When started with a "noteEntity"
 * extra, it fills the title, image list and labels from that note, and it inserts the note's HTML
 * once the page reports full progress. Saving goes through refreshHtml, which hands the editor's
 * HTML to onGetHtmlListener. That listener builds comma-joined label ids and image URLs and calls
 * notePresenter.addNote, whose result returns to addNote. The label picker and the image picker
 * report back through onActivityResult, and isExit decides whether a save of an existing note also
 * closes the screen.
 */
package com.draretix.cocospace.notes;

import android.app.Instrumentation;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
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
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.notes.lable.AddLabelActivity;
import com.draretix.cocospace.notes.lable.AllLabelAdapter;
import com.draretix.cocospace.notes.lable.LabelEntity;
import com.draretix.cocospace.notes.service.NoteConstact;
import com.draretix.cocospace.notes.service.NoteModel;
import com.draretix.cocospace.notes.service.NotePresenter;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.KeyboardHeightObserver;
import com.draretix.cocospace.utils.KeyboardHeightProvider;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.widget.flowtaglayout.TagFlowLayout;
import com.draretix.richeditlib.ActionType;
import com.draretix.richeditlib.RichEditorAction;
import com.draretix.richeditlib.RichEditorCallback;
import com.draretix.richeditlib.ui.ActionImageView;
import com.draretix.richeditlib.utils.PopupWindowUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 添加笔记
 */
public class AddNoteActivity extends CocoBaseActivity
        implements KeyboardHeightObserver, View.OnClickListener, NoteConstact.NoteView {
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;//标签
    /**
     * Labels shown in flowLayout; the whole list is replaced when the label picker returns, and
     * its ids are joined into labelIds on save.
     */
    private List<LabelEntity> list = new ArrayList<>();
    private AllLabelAdapter allLableAdapter;
    @BindView(R.id.webview)
    WebView mWebView;
    RichEditorAction mRichEditorAction;
    @BindView(R.id.title_et)
    EditText titleEt;
    TextView titleTv;
    @BindView(R.id.llActionBarContainer)
    LinearLayout llActionBarContainer;//底部操作栏
    NoteEntity noteEntity;//数据来源
    /**
     * URLs of the note's existing images plus every image uploaded here; on save, only those still
     * found in the HTML are sent.
     */
    List<String> imgList = new ArrayList<>();//所有的图片集合
    private NotePresenter notePresenter;
    /**
     * Set true only by the confirm button and false after a label-picker result, so addNote closes
     * an existing note's screen only after an explicit confirm.
     */
    private boolean isExit;//是否需要退出

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_note_layout;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        this.titleTv = titleTv;
        this.titleTv.setText("添加笔记");
    }

    @Override
    protected void initPresenter() {
        notePresenter = new NotePresenter(this);
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        return getString(R.string.qyxy_ok);
    }

    @Override
    protected void backListener(int backType) {
        SoftKeyboardUtil.hideSoftKeyboard(this);
        super.backListener(backType);
    }

    /**
     * The back key goes through backListener(2) so the soft keyboard is hidden first; returning
     * true consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backListener(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void rightLayoutClick() {
        // isExit must be set before refreshHtml, because the save result arrives later in addNote
        // and reads it there.
        isExit = true;
        mRichEditorAction.refreshHtml(mRichEditorCallback, onGetHtmlListener);
    }

    @Override
    protected void initView() {
        allLableAdapter = new AllLabelAdapter(this, list);
        flowLayout.setAdapter(allLableAdapter);
        // Inflated once and reused as the content of the text-colour popup on every open.
        mViewColor = View.inflate(this, R.layout.item_popup_color, null);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Every link the page tries to open is handed to an ACTION_VIEW intent, and returning
            // true keeps the WebView from loading it. If no app can handle it, the exception is
            // only printed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

        });
        mWebView.setWebChromeClient(new CustomWebChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mRichEditorCallback = new MRichEditorCallback();
        // Registered before loadUrl, because an added JavaScript interface becomes visible to the
        // page only on the next page load.
        mWebView.addJavascriptInterface(mRichEditorCallback, "MRichEditor");
        mWebView.loadUrl("file:///android_asset/richEditor.html");
        mRichEditorAction = new RichEditorAction(mWebView);
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        // Started through post so the provider begins only after the container has been attached
        // and laid out.
        findViewById(R.id.fl_container).post(() -> keyboardHeightProvider.start());
    }

    /**
     * At progress 100 the editor page is ready, so this is where an existing note's HTML is
     * inserted and the keyboard is shown.
     */
    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                if (noteEntity != null && !TextUtils.isEmpty(noteEntity.content)) {
                    mRichEditorAction.insertHtml(noteEntity.content);
                }
                KeyboardUtils.showSoftInput(AddNoteActivity.this);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    }

    @Override
    protected void initListener() {
        // 40dp buttons with 9dp padding, converted to pixels; on a screen of density 3 that gives
        // 120px and 27px.
        int size = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        int padding = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics());
        // One button per entry in mActionTypeList, using the icon at the same index in
        // mActionTypeIconList. Both lists hold 24 entries and must keep the same order.
        for (int i = 0, len = mActionTypeList.size(); i < len; i++) {
            final ActionImageView imageView = new ActionImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            imageView.setLayoutParams(lp);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setActionType(mActionTypeList.get(i));
            // The ActionType tag lets MRichEditorCallback find this button with findViewWithTag.
            imageView.setTag(mActionTypeList.get(i));
            imageView.setActivatedColor(R.color.colorAccent);
            imageView.setDeactivatedColor(R.color.color515151);
            imageView.setRichEditorAction(mRichEditorAction);
            imageView.setBackgroundResource(R.drawable.btn_colored_material);
            imageView.setImageResource(mActionTypeIconList.get(i));
            final int finalPosition = i;
            // After the toggle, the negation of the new state is passed as a string, which is the
            // state before the click. A button that was off becomes activated and passes "false".
            imageView.setOnClickListener(v -> {
                imageView.command();
                imageView.setActivated(!imageView.isActivated());
                imageView.notifyFontStyleChange(mActionTypeList.get(finalPosition),
                                                !imageView.isActivated() + "");
            });
            llActionBarContainer.addView(imageView);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Edit mode is used only when the extra is present; otherwise the screen creates a new
        // note.
        if (getIntent().hasExtra("noteEntity")) {
            titleTv.setText(R.string.edit_note);
            noteEntity = getIntent().getParcelableExtra("noteEntity");
            if (noteEntity != null) {
                if (!TextUtils.isEmpty(noteEntity.imgs)) {
                    // imgs is a comma-separated URL string, so "a,b" becomes [a, b]. A value
                    // without a comma is added as one entry.
                    if (noteEntity.imgs.indexOf(",") > -1) {
                        List<String> imgs = Arrays.asList(noteEntity.imgs.split(","));
                        // Copied into an ArrayList because Arrays.asList is fixed-size, and later
                        // uploads add to imgList.
                        imgList = new ArrayList<>(imgs);
                    } else {
                        imgList.add(noteEntity.imgs);
                    }
                }
                titleEt.setText(noteEntity.title);
                titleEt.setSelection(noteEntity.title.length());
                // Labels are loaded only when the note's creator equals the current user's uid.
                if (!TextUtils.isEmpty(noteEntity.labelIds) && noteEntity.creator.equals(Token.getUid()) ) {
                    //只有笔记创建者才加载标签
                    if (noteEntity.labelsToList.size() == 1) {
                        LabelEntity entity = new LabelEntity();
                        entity.id = noteEntity.labelIds;
                        entity.label = noteEntity.labelsToList.get(0);
                        list.add(entity);
                    } else {
                        String[] ss = noteEntity.labelIds.split(",");
                        int size = noteEntity.labelsToList.size();
                        for (int i = 0; i < size; i++) {
                            LabelEntity entity = new LabelEntity();
                            entity.id = ss[i];
                            entity.label = noteEntity.labelsToList.get(i);
                            list.add(entity);
                        }
                    }
                    allLableAdapter.setmTagDatas(list);
                }
            }
        }
    }

    @OnClick({R.id.addLableLayout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addLableLayout:
                Intent intent = new Intent(this, AddLabelActivity.class);
                // The current labels go to the picker, and the chosen ones come back under request
                // code 101 with the key "list".
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
                startActivityForResult(intent, 101);
                break;
        }
    }


    /**
     * The field, not the parameter, picks the branch. For an existing note it fetches the note by
     * the parameter's id and posts the first result as a sticky updateNote event, then finishes
     * only if isExit is set. A new note always closes with RESULT_OK.
     */
    @Override
    public void addNote(NoteEntity noteEntity) {
        if (this.noteEntity != null) {
            NoteModel.getInstance()
                    .getNoteList(1, null, null, noteEntity.id, (code, errorMsg, data) -> {
                        if (code == HttpResponseCode.success && data.size() > 0) {
                            EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.updateNote, data.get(0)));
                            if (isExit) {
                                SoftKeyboardUtil.hideSoftKeyboard(this);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
        } else {
            SoftKeyboardUtil.hideSoftKeyboard(this);
            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * The NoteView callbacks from here to hideLoading are left empty on this screen.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void setNoteList(List<NoteEntity> noteEntityList) {

    }

    @Override
    public void setMyNoteList(List<NoteEntity> myNoteList) {

    }

    @Override
    public void setMyShareNoteList(List<NoteEntity> myShareNoteList) {

    }

    @Override
    public void setSearchNoteList(int type, List<LabelEntity> listLabel, List<NoteEntity> listNote) {

    }

    @Override
    public void setUnreadNum(int num) {

    }

    @Override
    public void setNoteSetting(NoteSetting noteSetting) {

    }

    @Override
    public void deleteNote(String id) {

    }

    @Override
    public void exit() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Created in initView and used both as the page's "MRichEditor" interface and as the target of
     * refreshHtml.
     */
    private RichEditorCallback mRichEditorCallback;
    private View mViewColor;

    /*撤销*/
    @OnClick(R.id.iv_action_undo)
    void onClickUndo() {
        mRichEditorAction.undo();
    }

    /*重做*/
    @OnClick(R.id.iv_action_redo)
    void onClickRedo() {
        mRichEditorAction.redo();
    }

    /*设置文字颜色*/
    @OnClick(R.id.iv_action_txt_color)
    void onClickTextColor() {
        PopupWindowUtil
                .showPopupWindow(this, mViewColor, findViewById(R.id.iv_action_txt_color), PopupWindowUtil.SHOW_ABOVE,
                                 itemsOnClick);
    }

    /*背景高亮*/
    @OnClick(R.id.iv_action_bg_color)
    void onClickHighlight() {
        // Highlight always uses red, and the line-height button always applies 20.
        mRichEditorAction.backColor("red");
    }

    /*行高*/
    @OnClick(R.id.iv_action_line_height)
    void onClickLineHeight() {
        mRichEditorAction.lineHeight(20);
    }

    /*插入表格*/
    @OnClick(R.id.iv_insert_table)
    void onClickInsertTable() {
    }

    /*插入图片*/
    @OnClick(R.id.iv_insert_img)
    void onClickInsertImage() {
        SoftKeyboardUtil.hideSoftKeyboard(this);
        // Lets the user pick up to 9 images, which come back in onActivityResult under LubanUtils'
        // REQUEST_CODE.
        LubanUtils.getInstance().chooseImg(this, 9);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LubanUtils.getInstance().REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> realPathList = Matisse.obtainPathResult(data);
            if (realPathList == null || realPathList.size() == 0) {
                return;
            }
            // The loading popup is dismissed when the upload at the last index succeeds, when any
            // upload fails, or when compression returns no files.
            loadingPopup.show();
            LubanUtils.getInstance().compressImg(this, realPathList, files -> {
                if (files != null && files.size() > 0) {
                    // Each compressed file is uploaded on its own. Each success adds its URL to
                    // imgList and inserts it into the editor in the order the callbacks arrive.
                    for (int i = 0, size = files.size() ; i < size ; i++) {
                        final int position = i;
                        CommonPresenter presenter = new CommonPresenter();
                        presenter.uploadFile(new File(files.get(i).getAbsolutePath()), new RequestListener<String>() {
                            @Override
                            public void onSuccess(String data) {
                                if (position == files.size() - 1) {
                                    loadingPopup.dismiss();
                                }
                                imgList.add(NetAddress.getImageUrl(data));
                                mRichEditorAction.insertImageUrl(NetAddress.getImageUrl(data));
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                loadingPopup.dismiss();
                                CocoToastUtils.getInstance().showToastNormal(msg);
                            }
                        });
                    }
                } else {
                    loadingPopup.dismiss();
                }
            });
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // The picker's labels replace list, and their check flags are reset to false before
            // display.
            list = data.getParcelableArrayListExtra("list");
            if (list != null && list.size() > 0) {
                for (int i = 0, size = list.size(); i < size; i++) {
                    list.get(i).check = false;
                }
                // Cleared so this automatic save of an existing note keeps the screen open; a new
                // note is saved only on confirm.
                isExit = false;
                allLableAdapter.setmTagDatas(list);
                if (noteEntity != null) {
                    mRichEditorAction.refreshHtml(mRichEditorCallback, onGetHtmlListener);
                }
            } else {
                // An empty or missing result clears the displayed tags. list keeps the returned
                // value, so a later save sends no label ids.
                allLableAdapter.setmTagDatas(new ArrayList<>());
            }
        }
    }

    @OnClick(R.id.iv_insert_link)
    void onClickInsertLink() {
        KeyboardUtils.hideSoftInput(this);
        CocoDialogUtils.getInstance().showInputLinkDialog(this, (url, name) -> {
            if (!url.startsWith("http") && !url.startsWith("HTTP")) {
                url = "http://" + url;
            }
            // The link is inserted with the dialog's name and url, and focus then returns to the
            // editor.
            mRichEditorAction.createLink(name, url);
            mRichEditorAction.focus();
        });
    }

    /**
     * The order must match mActionTypeIconList, since initListener pairs the two lists by index.
     */
    private List<ActionType> mActionTypeList = Arrays
            .asList(ActionType.ORDERED, ActionType.UNORDERED, ActionType.BOLD,
                    ActionType.ITALIC, ActionType.UNDERLINE, ActionType.STRIKETHROUGH,
                    ActionType.SUBSCRIPT, ActionType.SUPERSCRIPT, ActionType.NORMAL, ActionType.H1,
                    ActionType.H2, ActionType.H3, ActionType.H4, ActionType.H5,
                    ActionType.H6, ActionType.INDENT, ActionType.OUTDENT,
                    ActionType.JUSTIFY_LEFT, ActionType.JUSTIFY_CENTER, ActionType.JUSTIFY_RIGHT,
                    ActionType.JUSTIFY_FULL, ActionType.LINE, ActionType.UNCHECKED,
                    ActionType.CHECKED);

    private List<Integer> mActionTypeIconList = Arrays
            .asList(R.mipmap.ic_format_list_numbered, R.mipmap.ic_format_list_bulleted,
                    R.mipmap.ic_format_bold, R.mipmap.ic_format_italic,
                    R.mipmap.ic_format_underlined, R.mipmap.ic_format_strikethrough,
                    R.mipmap.ic_format_subscript, R.mipmap.ic_format_superscript,
                    R.mipmap.ic_format_para, R.mipmap.ic_format_h1,
                    R.mipmap.ic_format_h2, R.mipmap.ic_format_h3,
                    R.mipmap.ic_format_h4, R.mipmap.ic_format_h5,
                    R.mipmap.ic_format_h6, R.mipmap.ic_format_indent_increase,
                    R.mipmap.ic_format_indent_decrease, R.mipmap.ic_format_align_left,
                    R.mipmap.ic_format_align_center, R.mipmap.ic_format_align_right,
                    R.mipmap.ic_format_align_justify, R.mipmap.ic_line,
                    R.mipmap.icon_note_uncheck, R.mipmap.icon_note_checked);


    /**
     * Called from the page's script when the caret's formatting changes. The button is looked up
     * by its ActionType tag, and types without a toolbar button are ignored.
     */
    class MRichEditorCallback extends RichEditorCallback {

        @Override
        public void notifyFontStyleChange(ActionType actionType, String isSelected) {
            //更新UI
            ActionImageView imageView = llActionBarContainer.findViewWithTag(actionType);
            if (null != imageView) {
                imageView.notifyFontStyleChange(actionType, isSelected);
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // The observer is attached only while resumed. The provider itself is started in initView
        // and closed in onDestroy.
        keyboardHeightProvider.setKeyboardHeightObserver(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // ... and clear the observer
        keyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        keyboardHeightProvider.close();
    }

    private boolean isKeyboardShowing;
    private KeyboardHeightProvider keyboardHeightProvider;

    /**
     * 键盘大小改变
     *
     * @param keyboardHeight 键盘高度
     */
    @Override
    public void onKeyboardHeightChanged(int keyboardHeight, int orientation) {
        // Any nonzero height, whether the keyboard opens or resizes, triggers the space-and-delete
        // sequence.
        isKeyboardShowing = keyboardHeight > 0;
        if (keyboardHeight != 0) {
            performInputSpaceAndDel();
        }
    }

    //模拟输入一个空格再删除
    private void performInputSpaceAndDel() {
        // Runs on a separate thread because sendKeyDownUpSync waits for each event to be handled
        // and cannot be called on the main thread. After 100 ms it sends a space then a delete,
        // which leaves the text unchanged.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(100);
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_SPACE);
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DEL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    private String htmlContent = "";
    /**
     * 富文本编辑器html回调
     */
    private RichEditorCallback.OnGetHtmlListener onGetHtmlListener = html -> {

        // Empty HTML, or the editor's empty paragraph "<p><br></p>" in any letter case, counts as
        // no content and shows a toast instead of saving.
        if (!TextUtils.isEmpty(html) && !html.equalsIgnoreCase("<p><br></p>")) {

            String labelIds = "", title = "", imgUrls = "", noteId = "";
            // Label ids are joined with commas, so labels 3 and 5 give "3,5".
            if (list != null && list.size() > 0) {
                labelIds = "";
                for (int i = 0, size = list.size(); i < size; i++) {
                    if (TextUtils.isEmpty(labelIds)) {
                        labelIds = list.get(i).id;
                    } else {
                        labelIds += "," + list.get(i).id;
                    }
                }
            }
            // Only image URLs still found in the HTML are kept, so images deleted in the editor
            // are not sent. The joined format is the same as for labelIds.
            if (!imgList.isEmpty()) {
                imgUrls = "";
                for (int i = 0, size = imgList.size(); i < size; i++) {
                    if (html.indexOf(imgList.get(i)) > -1) {
                        if (TextUtils.isEmpty(imgUrls)) {
                            imgUrls = imgList.get(i);
                        } else {
                            imgUrls += "," + imgList.get(i);
                        }
                    }
                }
            }

            // noteId stays empty for a new note and carries the existing id when editing.
            if (noteEntity != null) {
                noteId = noteEntity.id;
            }
            title = titleEt.getText().toString();
            // An empty title falls back to the first 20 characters of the tag-stripped text. A
            // 50-character text gives its first 20, an 8-character text gives all 8, and empty
            // text leaves the title empty.
            if (TextUtils.isEmpty(title)) {
                String des = StringUtils.delHTMLTag(html);
                if (!TextUtils.isEmpty(des)) {
                    title = des.substring(0, Math.min(20, des.length()));
                }
            }
            notePresenter.addNote(0, noteId, title, html, labelIds, imgUrls);

        } else {
            showToast(R.string.input_content);
        }
    };
    /**
     * Each colour item sets the selected text's foreground colour, then closes the popup that
     * PopupWindowUtil keeps in its static popupWindow field.
     */
    private View.OnClickListener itemsOnClick = v -> {
        switch (v.getId()) {
            case R.id.ly_yellow:
                mRichEditorAction.foreColor("yellow");
                PopupWindowUtil.popupWindow.dismiss();
                break;
            case R.id.ly_white:
                mRichEditorAction.foreColor("#ffffff");
                PopupWindowUtil.popupWindow.dismiss();
                break;
            case R.id.ly_violet:
                mRichEditorAction.foreColor("#A38CC4");
                PopupWindowUtil.popupWindow.dismiss();
                break;
            case R.id.ly_blue:
                mRichEditorAction.foreColor("#7D7DFF");
                PopupWindowUtil.popupWindow.dismiss();
                break;
            case R.id.ly_red:
                mRichEditorAction.foreColor("red");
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
        }
    };
}
