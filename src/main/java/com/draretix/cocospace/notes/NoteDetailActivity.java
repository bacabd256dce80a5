/*
 * Shows one note, fetched by id, as HTML in a WebView, along with its title, read count,
 * shared-user avatars, praise state and a hosted comment fragment. Actions such as pin, star,
 * labels, edit, delete and forward are offered through a share dialog. initView reads the noteId
 * and singleShow extras and calls getData; getData fetches the note through NoteModel, and
 * resetData then renders it. initData asks CommonPresent for the praise state and praise list,
 * which come back through setIsPraise and setPraiseList. Child screens report back through
 * onActivityResult, keyed by request codes, and several of those paths refetch the note. Changes
 * reach other screens as EventBus updateNote or deleteNote messages, some of them sticky.
 */
package com.draretix.cocospace.notes;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.common.CommentEntity;
import com.draretix.cocospace.common.CommonContract;
import com.draretix.cocospace.common.CommonFragment;
import com.draretix.cocospace.common.CommonPresent;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.article.AddArticleActivity;
import com.draretix.cocospace.expo.dynamic.DynamicReplayEntity;
import com.draretix.cocospace.expo.dynamic.PublishDynamic1Activity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.limaoim.msgmodel.NoteMsgModel;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.maillist.ChooseUserActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.notes.lable.AddLabelActivity;
import com.draretix.cocospace.notes.lable.LabelEntity;
import com.draretix.cocospace.notes.read.NoteReadUserListActivity;
import com.draretix.cocospace.notes.service.NoteModel;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.ShowPicRelation;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.ViewUtils;
import com.draretix.cocospace.view.ReplyView;
import com.draretix.cocospace.view.ShareContentEntity;
import com.draretix.cocospace.view.ShareNoteDialogView;
import com.draretix.cocospace.webview.WebviewActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

public class NoteDetailActivity extends CocoBaseActivity implements View.OnClickListener, CommonContract.CommonView {
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.praiseIv1)
    ImageView praiseIv1;
    @BindView(R.id.praiseCountTv1)
    TextView praiseCountTv1;
    @BindView(R.id.replay_bottom_layout)
    View replay_bottom_layout;
    CommonFragment commonFragment;
    @BindView(R.id.avatarIv1)
    ImageView avatarIv1;
    @BindView(R.id.avatarIv2)
    ImageView avatarIv2;
    @BindView(R.id.avatarIv3)
    ImageView avatarIv3;
    @BindView(R.id.shareCountTv)
    TextView shareCountTv;
    @BindView(R.id.gxLayout)
    View gxLayout;
    @BindView(R.id.shareLayout)
    View shareLayout;
    @BindView(R.id.emoji_panel_view)
    ReplyView emoji_panel_view;
    @BindView(R.id.orginalReadCountTv)
    TextView orginalReadCountTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.fragmentLayout)
    FrameLayout fragmentLayout;
    @BindView(R.id.topView)
    LinearLayout topView;

    /**
     * Latest note returned by the server; null until a fetch succeeds with a non-null entity,
     * which is why click handlers and dialogs check it before use.
     */
    private NoteEntity noteEntity;
    private CommonPresent commonPresent;
    private String noteId;
    /**
     * Set only by a request-102 result; when true, backListener posts a sticky updateNote with the
     * current note before closing.
     */
    private boolean isSetResult = false;
    /**
     * Local copy of the praise state: set from the server in setIsPraise and flipped in
     * praiseResult, so the icon can change without re-asking the server.
     */
    private boolean isPraise = false;
    /**
     * Title-bar right icon captured in getRightIvResourceId; resetData makes it visible only for
     * notes whose canEdit is 1.
     */
    private ImageView rightIv;
    /**
     * When true, the note is shown alone without the title-bar button, comments or read count; set
     * from the singleShow intent extra.
     */
    private boolean singleShow;

    @Override
    public void refresh() {

    }

    @Override
    protected void setTitle(TextView title) {
        title.setText(R.string.note);
    }


    @Override
    protected void initPresenter() {
        commonPresent = new CommonPresent(this);
    }

    /**
     * The base class hands over its right icon view here; keeping the reference lets resetData
     * decide its visibility once the note's canEdit flag is known.
     */
    @Override
    protected int getRightIvResourceId(ImageView rightIv) {
        this.rightIv = rightIv;
        return R.mipmap.icon_more_gray;
    }

    /**
     * The share dialog reads noteEntity throughout, so the tap does nothing until the first
     * successful fetch.
     */
    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        if (noteEntity == null) {
            return;
        }
        showShareDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_note_detail_layout;
    }

    /**
     * The comment fragment is created here because initListener registers a listener on it and
     * initData attaches it with arguments.
     */
    @Override
    protected void initView() {
        commonFragment = new CommonFragment();
        noteId = getIntent().getStringExtra("noteId");
        singleShow = getIntent().getBooleanExtra("singleShow", false);
        getData();
    }

    @Override
    protected void initListener() {
        ViewUtils.getInstance().initWebview(this, mWebview);
        // The fragment asks this screen to open the reply panel, so replies to a comment reuse the
        // same ReplyView as top-level comments, with the comment's id as parent.
        commonFragment.addICommonListener(new CommonFragment.ICommonListener() {
            @Override
            public void deleteReply() {

            }

            @Override
            public void showReplyDialog(String hint, String parentId) {
                replayDialog(hint, parentId);
            }
        });
        // Link taps inside the note never navigate this WebView: the method always returns true,
        // and any non-empty URL opens in WebviewActivity instead.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = "";
                // On SDK levels below 21 the URL stays empty, so the tap is consumed and nothing
                // opens.
                if (Build.VERSION.SDK_INT >= 21) {
                    url = request.getUrl().toString();
                }
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(NoteDetailActivity.this, WebviewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                return true;

            }

            //页面加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                // The image script has to run after each load, because resetData reloads the HTML
                // on every refetch and the old handlers are lost with the page.
                addJs(view);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Praise state, praise list and the comment fragment are all keyed by noteId, so none is
        // requested when the extra is missing; the fragment gets parentId = noteId with addHeader
        // and isCanScroll set to false.
        if (!TextUtils.isEmpty(noteId)) {
            commonPresent.isPraise(noteId);
            commonPresent.praiseList(noteId);
            Bundle bundle = new Bundle();
            bundle.putBoolean("addHeader", false);
            bundle.putBoolean("isCanScroll", false);
            bundle.putString("parentId", noteId);
            commonFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout, commonFragment).commit();
        }
        // Hides the bottom reply bar, read count and comment area, and zeroes topView's bottom
        // margin so the content reaches the bottom; resetData can still show the reply bar again
        // for a forwarded note (isShare == 1).
        if (singleShow) {//单个展示
            hideTitleRightView();
            replay_bottom_layout.setVisibility(View.GONE);
            orginalReadCountTv.setVisibility(View.GONE);
            fragmentLayout.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            topView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 103 comes from ChooseUserActivity, started for share type 6; the chosen list is
        // passed on with the note to ConfirmForwardActivity, and a null or empty list does
        // nothing.
        if (requestCode == 103 && resultCode == RESULT_OK) {//分享名片
            List<Parcelable> list = data.getParcelableArrayListExtra("list");
            if (list != null && list.size() > 0) {
                Intent intent = new Intent(this, ConfirmForwardActivity.class);
                intent.putExtra("noteEntity", noteEntity);
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
                startActivity(intent);
            }
        } else if (requestCode == 102 && resultCode == RESULT_OK) {//修改笔记
            isSetResult = true;
            if (noteEntity != null && !noteEntity.creator.equals(Token.getUid())) {
                EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.updateNote, noteEntity));
                finish();
            } else {
                getData();
            }
        } else if (requestCode == 105 && resultCode == RESULT_OK) {
            List<LabelEntity> labelEntities = data.getParcelableArrayListExtra("list");
            String labelIds = "";
            if (labelEntities != null && labelEntities.size() > 0) {
                int size = labelEntities.size();
                for (int i = 0; i < size; i++) {
                    if (TextUtils.isEmpty(labelIds)) {
                        labelIds = labelEntities.get(i).id;
                    } else {
                        labelIds += "," + labelEntities.get(i).id;
                    }
                }
            }
            NoteModel.getInstance().saveNote(noteEntity.type, noteEntity.content, noteEntity.title, noteId, labelIds, noteEntity.imgs, new NoteModel.IAddNote() {
                @Override
                public void onResult(int code, String msg, NoteEntity entity) {
                    if (code == HttpResponseCode.success) {
                        getData();
                    }
                }
            });
        } else if (requestCode == 106 && resultCode == RESULT_OK) {
            // Request 106 follows the edit screen started from share type 4; the note is reloaded
            // to show the edited content.
            getData();
        }
    }

    /**
     * Shared by the title-bar back action and the hardware back key, so both paths post the same
     * update event before closing.
     */
    @Override
    protected void backListener(int id) {
        if (isSetResult) {
            EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.updateNote, noteEntity));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed through backListener so the pending update event is
        // never skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backListener(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getData() {
        NoteModel.getInstance().getNoteDetail(noteId, (code, msg, entity) -> {
            // A failed request is not a deleted note: only its message is shown.
            if (code != HttpResponseCode.success) {
                showToast(msg);
                return;
            }
            if (entity != null) {
                // A successful response with a null entity keeps any previously loaded note; only
                // when none was ever loaded does resetData show the deleted-note dialog.
                noteEntity = entity;
            }
            resetData();
        });
    }

    /**
     * Renders the whole page from noteEntity and decides which sections are visible; it runs after
     * every successful fetch, so every visibility choice is re-applied each time.
     */
    private void resetData() {
        if (noteEntity != null) {
            // The note's HTML body is wrapped in a full document with a UTF-8 charset, a
            // non-zoomable viewport, and CSS that forces every image to full width with automatic
            // height.
            String html = "<!DOCTYPE HTML html>\n" +
                    "<head><meta charset=\"utf-8\"/>\n" +
                    "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n" +
                    "</head>\n" +
                    "<body>\n" +
                    "<style> \n" +
                    "img{width:100%!important;height:auto!important;margin-top:20px;}\n" +
                    " </style>" + noteEntity.content +
                    "</body></html>";
            // replaceAll takes a regex, but "<blockquote" has no special characters, so every
            // blockquote start tag simply gets an inline left-border style.
            html = html.replaceAll("<blockquote",
                    "<blockquote style=" + "\"margin-left:-2px;border-left:3px solid #bbb;padding: 0px 5px; \n" + "\""); //单独给blockquote标签设置样式
            // Prefixes an inline no-underline style to every start tag beginning with "<a".
            html = html.replaceAll("<a", "<a style=" + "\"text-decoration:none;!important\"");
            // The name "chaychan" must match the object the addJs script calls
            // (window.chaychan.openImg and getImgArray); it is registered before the page loads.
            mWebview.addJavascriptInterface(new ShowPicRelation(this), "chaychan");
            // 加载HTML字符串
            mWebview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            // Editable notes reveal the more button; non-editable ones lose the share layout
            // instead.
            if (noteEntity.canEdit == 1) {
                rightIv.setVisibility(View.VISIBLE);
            } else {
                shareLayout.setVisibility(View.GONE);
            }

            // Title fallback: tags are stripped from the content and at most 20 characters are
            // kept, so 35 characters of text show the first 20, 8 characters show all 8, and no
            // text shows the no_title string.
            if (!TextUtils.isEmpty(noteEntity.title)) {
                titleTv.setText(noteEntity.title);
            } else {
                String content = StringUtils.delHTMLTag(noteEntity.content);
                if (TextUtils.isEmpty(content)) {
                    titleTv.setText(R.string.no_title);
                } else {
                    int length = Math.min(20, content.length());
                    titleTv.setText(content.substring(0, length));
                }
            }
            //是否转发
            if (noteEntity.isShare == 1 && noteEntity.orginalReadCount > 0) {
                orginalReadCountTv.setVisibility(View.VISIBLE);
                orginalReadCountTv.setText(MessageFormat.format(getString(R.string.read_count), noteEntity.orginalReadCount));
            } else {
                orginalReadCountTv.setVisibility(View.GONE);
            }
            //共享人
            if (noteEntity.beShareUsers != null && noteEntity.beShareUsers.size() > 0 && noteEntity.creator.equalsIgnoreCase(Token.getUid())) {
                gxLayout.setVisibility(View.VISIBLE);
                shareCountTv.setText(MessageFormat.format(getString(R.string.total_share_notes), noteEntity.beShareUsers.size()));
                GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(noteEntity.beShareUsers.get(0).headPortraitUrl), avatarIv1);
                if (noteEntity.beShareUsers.size() > 1) {
                    GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(noteEntity.beShareUsers.get(1).headPortraitUrl), avatarIv2);
                    avatarIv2.setVisibility(View.VISIBLE);
                }
                if (noteEntity.beShareUsers.size() > 2) {
                    avatarIv3.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(noteEntity.beShareUsers.get(2).headPortraitUrl), avatarIv3);
                }
            } else {
                gxLayout.setVisibility(View.GONE);
            }
            //是转发的，或者不是自己的且非单独展示，显示底部评论栏；否则隐藏评论
            if (noteEntity.isShare == 1 || (!noteEntity.creator.equalsIgnoreCase(Token.getUid()) && !singleShow)) {
                replay_bottom_layout.setVisibility(View.VISIBLE);
            } else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topView.getLayoutParams();
                layoutParams.bottomMargin = 0;
                topView.setLayoutParams(layoutParams);
                fragmentLayout.setVisibility(View.GONE);
                replay_bottom_layout.setVisibility(View.GONE);
            }
            // The scroll view is revealed only after a note has been rendered, so nothing partial
            // shows before the first successful fetch.
            scrollView.setVisibility(View.VISIBLE);
        } else {
            // With no note to show, the dialog's callback ignores its result, posts a sticky
            // deleteNote with the requested noteId so other screens can drop it, and closes this
            // screen.
            CocoDialogUtils.getInstance().showDialog(NoteDetailActivity.this, getString(R.string.the_note_deleted), false, (int result) -> {
                EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.deleteNote, noteId));
                finish();
            });
        }
    }


    /**
     * Called by CommonPresent with the server's praise state; it picks the checked or unchecked
     * icon and stores the state for later toggling.
     */
    @Override
    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
        if (isPraise) {
            praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise_check);
        } else {
            praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise);
        }
    }

    /**
     * A null list shows "0" and leaves the fragment's praise count untouched; otherwise the list
     * size goes to both the label and the comment fragment.
     */
    @Override
    public void setPraiseList(List<BasicUserInfo> praiseBeens) {
        if (praiseBeens == null) {
            praiseCountTv1.setText("0");
            return;
        }
        praiseCountTv1.setText("" + praiseBeens.size());
        commonFragment.setPraiseCount(praiseBeens.size());
    }

    @Override
    public void setCommonList(List<CommentEntity> list) {

    }

    @Override
    public void commonResult(DynamicReplayEntity entity) {

    }

    @Override
    public void exit() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetErrorView() {

    }

    /**
     * After a successful praise call, the local flag and icon are flipped instead of asking the
     * server again, and the praise list is re-requested to refresh the count.
     */
    @Override
    public void praiseResult() {
        isPraise = !isPraise;
        if (isPraise) {
            praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise_check);
        } else {
            praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise);

        }
        commonPresent.praiseList(noteEntity.id);
    }

    /**
     * Does nothing before the note is loaded, because the request needs noteEntity.id.
     */
    private void praise() {
        if (noteEntity == null) {
            return;
        }
        commonPresent.praise(noteEntity.id, 1);
    }

    @Override
    @OnClick({R.id.replayTv, R.id.praiseLayout, R.id.shareLayout, R.id.detailTv, R.id.orginalReadCountTv})
    public void onClick(View v) {
        // A login check runs before every bound click, so all five actions send a logged-out user
        // to the verification login screen instead.
        if (!Token.isLogin()) {
            ActivityUtils.startActivity(LoginByVerifActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.detailTv:
            case R.id.orginalReadCountTv:
                // Both the detail text and the read-count text open the list of readers, but only
                // when the note carries a shareList.
                if (noteEntity != null && noteEntity.shareList != null) {
                    Intent intent = new Intent(this, NoteReadUserListActivity.class);
                    intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) noteEntity.shareList);
                    startActivity(intent);
                }
                break;
            //共享评论
            case R.id.replayTv:
                // An empty parentId makes this a top-level comment on the note, unlike the
                // fragment's replies, which pass a comment id.
                replayDialog(this.getString(R.string.comment), "");
                break;
            //共享分享
            case R.id.shareLayout:
                if (noteEntity != null) {
                    showShareDialog();
                }
                break;
            //共享喜欢
            case R.id.praiseLayout:
                praise();
                break;
        }
    }

    /**
     * Opens the emoji reply panel for the current note with parentId supplied in two argument
     * positions; each non-null reply it returns is appended to the comment fragment so it appears
     * without a reload.
     */
    private void replayDialog(String hint, String parentId) {
        emoji_panel_view.showEmojiPanel(hint, false, noteEntity.id, "", parentId, parentId, new ReplyView.IReplayListener() {
            @Override
            public void onResult(DynamicReplayEntity replayDataEntity) {
                if (replayDataEntity != null) {
                    commonFragment.addReplyEntity(replayDataEntity);
                }
            }
        });
    }

    /**
     * 弹出分享
     */
    private void showShareDialog() {
        // The dialog is built from the note and the share content from NoteModel.getNoteShare; its
        // callback's type code (1 to 8) selects the action.
        CocoDialogUtils.getInstance().showShareNoteDialog(this, true, noteEntity, NoteModel.getInstance().getNoteShare(noteEntity, this), new ShareNoteDialogView.IShareAppListener() {
            @Override
            public void onAppClick(int type, ShareContentEntity shareEntity) {
                if (type == 1) {
                    // Pin (type 1) and star (type 2) pass isShare along with the id; on success a
                    // non-sticky updateNote with a null payload is posted, and on failure the
                    // server message is shown.
                    NoteModel.getInstance().topNote(noteEntity.id, noteEntity.isShare, (code, msg) -> {
                        if (code == HttpResponseCode.success) {
                            EventBus.getDefault().post(new MessageEvent(EventMsgIds.updateNote, null));
                        } else {
                            showToast(msg);
                        }
                    });
                } else if (type == 2) {
                    NoteModel.getInstance().starNote(noteEntity.id, noteEntity.isShare, (code, msg) -> {
                        if (code == HttpResponseCode.success) {
                            EventBus.getDefault().post(new MessageEvent(EventMsgIds.updateNote, null));
                        } else {
                            showToast(msg);
                        }
                    });
                } else if (type == 3) {//标签
                    List<LabelEntity> list = new ArrayList<>();
                    // Label pairs are rebuilt for AddLabelActivity. With exactly one label name,
                    // the whole labelIds string is used as its id without splitting; otherwise
                    // labelIds is split on commas and paired by index, so "3,8" with names [x, y]
                    // gives (3, x) and (8, y). The split must yield at least as many ids as there
                    // are names.
                    if (noteEntity.labelsToList.size() == 1) {
                        LabelEntity labelEntity = new LabelEntity();
                        labelEntity.id = noteEntity.labelIds;
                        labelEntity.label = noteEntity.labelsToList.get(0);
                        list.add(labelEntity);
                    } else {
                        if (!TextUtils.isEmpty(noteEntity.labelIds)) {
                            String[] labelIds = noteEntity.labelIds.split(",");
                            int size = noteEntity.labelsToList.size();
                            for (int i = 0; i < size; i++) {
                                LabelEntity entity = new LabelEntity();
                                entity.id = labelIds[i];
                                entity.label = noteEntity.labelsToList.get(i);
                                list.add(entity);
                            }
                        }
                    }

                    Intent intent = new Intent(NoteDetailActivity.this, AddLabelActivity.class);
                    intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
                    startActivityForResult(intent, 105);
                } else if (type == 4) {//修改
                    Intent intent;
                    // Notes of type 0 are edited in AddArticleActivity and all others in
                    // PublishDynamic1Activity; pushType 4 with request 106 means the note is
                    // refetched when the editor returns OK.
                    if (noteEntity.type == 0) {
                        intent = new Intent(NoteDetailActivity.this, AddArticleActivity.class);
                    } else {
                        intent = new Intent(NoteDetailActivity.this, PublishDynamic1Activity.class);
                    }
                    intent.putExtra("pushType", 4);
                    intent.putExtra("noteId", noteId);
                    if (noteEntity != null) {
                        intent.putExtra("title", noteEntity.title);
                    }
                    startActivityForResult(intent, 106);
                } else if (type == 5) {//删除
                    // Only a dialog result of 1 deletes. A note with a shareId is removed through
                    // noteDetailShareUrl and reported by shareId; otherwise it is deleted by id.
                    // The screen closes only on success, and a failure leaves it open with no
                    // message.
                    showDialog(getString(R.string.delete_note_desc), (int result) -> {
                        if (result == 1) {
                            if (!TextUtils.isEmpty(noteEntity.shareId)) {
                                NoteModel.getInstance().noteDetailShareUrl(noteEntity.shareId, (code, msg) -> {
                                    if (code == HttpResponseCode.success) {
                                        EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.deleteNote, noteEntity.shareId));
                                        finish();
                                    }
                                });
                            } else {
                                NoteModel.getInstance().deleteNote(noteEntity.id, (code, msg) -> {
                                    if (code == HttpResponseCode.success) {
                                        EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.deleteNote, noteEntity.id));
                                        finish();
                                    }
                                });
                            }
                        }
                    });
                } else if (type == 6) {//名片
                    // Type 6 picks recipients with the showMe extra set to false, and request 103
                    // sends the choice on to ConfirmForwardActivity.
                    Intent intent = new Intent(NoteDetailActivity.this, ChooseUserActivity.class);
                    intent.putExtra("showMe", false);
                    startActivityForResult(intent, 103);
                } else if (type == 7) {//转发笔记
                    // Forwarding opens the same editor choice as editing, with pushType 3; it is
                    // started without a request code, so nothing here reacts to its result.
                    Intent intent;
                    if (noteEntity.type == 0) {
                        intent = new Intent(NoteDetailActivity.this, AddArticleActivity.class);
                    } else {
                        intent = new Intent(NoteDetailActivity.this, PublishDynamic1Activity.class);
                    }
                    intent.putExtra("pushType", 3);
                    intent.putExtra("noteId", noteId);
                    startActivity(intent);
                } else if (type == 8) {//转发人脉
                    // Type 8 builds a chat message card from the note: plain-text content, creator
                    // avatar and nickname, and one image.
                    NoteMsgModel noteMsgModel = new NoteMsgModel();
                    noteMsgModel.title = noteEntity.title;
                    noteMsgModel.content = StringUtils.delHTMLTag(noteEntity.content);
                    noteMsgModel.noteId = noteEntity.id;
                    // Only the first image is sent: "p1.jpg,p2.jpg" gives "p1.jpg", a single entry
                    // gives itself, and an empty imgs gives "".
                    noteMsgModel.img = !TextUtils.isEmpty(noteEntity.imgs) ? (noteEntity.imgs.contains(",") ? Arrays.asList(noteEntity.imgs.split(",")).get(0) : noteEntity.imgs) : "";
                    noteMsgModel.noteType = noteEntity.type;
                    noteMsgModel.avatar = noteEntity.creatorInfo.headPortraitUrl;
                    noteMsgModel.name = noteEntity.creatorInfo.nickName;

                    Intent intent2 = new Intent(NoteDetailActivity.this, ChooseChatActivity.class);
                    intent2.putExtra("isSend", true);
                    intent2.putExtra("message", noteMsgModel);
                    startActivityForResult(intent2, 104);
                }
            }
        });
    }

    /**
     * The injected script collects every image src into one string with a ";" after each entry, so
     * two images give "a;b;", and hands it to getImgArray. It also makes each image call openImg
     * with its own src when tapped.
     */
    private void addJs(WebView view) {
        view.loadUrl(

                "javascript:(function  pic(){" +
                        "var imgList = \"\";" +
                        "var imgs = document.getElementsByTagName(\"img\");" +
                        "for(var i=0;i<imgs.length;i++){" +
                        "var img = imgs[i];" +
                        "imgList = imgList + img.src +\";\";" +
                        "img.onclick = function(){" +
                        "window.chaychan.openImg(this.src);" +
                        "}" +
                        "}" +
                        "window.chaychan.getImgArray(imgList);" +
                        "})()");
    }



}
