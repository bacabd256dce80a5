/*
 * Shows one note's detail page and the actions on it. The note id comes in as an intent extra.
 * initData then asks CommonPresent for the praise state and the praise list, and asks NoteModel
 * for the note body. resetData fills the rich text, image strip, share avatars and reply bar from
 * the loaded NoteEntity. A CommonFragment placed in fragmentLayout lists the comments; its reply
 * requests come back through replayDialog, and new replies are appended to it. The title-bar icon
 * and shareLayout open one share dialog whose position codes start server calls or other screens,
 * and some of those screens report back through onActivityResult by request code.
 */
package com.draretix.cocospace.notes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.draretix.cocospace.expo.ImgViewManager;
import com.draretix.cocospace.expo.article.AddArticleActivity;
import com.draretix.cocospace.expo.dynamic.DynamicReplayEntity;
import com.draretix.cocospace.expo.dynamic.PublishDynamic1Activity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.glide.ImageWatcherImageLoader;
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
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.ReplyView;
import com.draretix.cocospace.view.ShareContentEntity;
import com.draretix.cocospace.view.ShareNoteDialogView;
import com.draretix.cocospace.view.imagewatcher.ImageWatcherHelper;
import com.shuyu.textutillib.RichTextView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoteImgDetailActivity extends CocoBaseActivity implements View.OnClickListener, CommonContract.CommonView {
    @BindView(R.id.richTextView)
    RichTextView richTextView;
    @BindView(R.id.imgLayout)
    LinearLayout imgLayout;
    @BindView(R.id.orginalReadCountTv)
    TextView orginalReadCountTv;
    @BindView(R.id.gxLayout)
    View gxLayout;
    @BindView(R.id.avatarIv1)
    ImageView avatarIv1;
    @BindView(R.id.avatarIv2)
    ImageView avatarIv2;
    @BindView(R.id.avatarIv3)
    ImageView avatarIv3;
    @BindView(R.id.shareCountTv)
    TextView shareCountTv;
    @BindView(R.id.shareLayout)
    View shareLayout;
    @BindView(R.id.praiseIv1)
    ImageView praiseIv1;
    @BindView(R.id.praiseCountTv1)
    TextView praiseCountTv1;
    @BindView(R.id.emoji_panel_view)
    ReplyView emoji_panel_view;
    @BindView(R.id.fragmentLayout)
    FrameLayout fragmentLayout;
    @BindView(R.id.topView)
    LinearLayout topView;
    @BindView(R.id.replay_bottom_layout)
    View replay_bottom_layout;

    /**
     * Starts from the server's answer in setIsPraise, and praiseResult flips it after each praise
     * request returns, so the icon follows the last known state.
     */
    private boolean isPraise = false;
    private String noteId;
    /**
     * When true, initData hides the reply bar, read count, comment list and title-bar action,
     * leaving a read-only view.
     */
    private boolean singleShow;
    /**
     * Stays null until getNoteDetail returns a body. Most click paths return early while it is
     * null, so they do nothing before the first successful load.
     */
    private NoteEntity noteEntity;
    /**
     * The base class hands over the title-bar icon only through getRightIvResourceId, so it is
     * kept here for resetData to show when canEdit is 1.
     */
    private ImageView rightIv;
    CommonFragment commonFragment;
    private CommonPresent commonPresent;
    private ImageWatcherHelper imageWatcherHelper;

    @Override
    protected int getRightIvResourceId(ImageView rightIv) {
        // Storing the view is the only way later code can reach it, because this callback is where
        // the base class passes it.
        this.rightIv = rightIv;
        return R.mipmap.icon_more_gray;
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // The share dialog reads noteEntity fields directly, so the menu stays inert until the
        // detail has loaded.
        if (noteEntity == null) return;
        showShareDialog();
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.note);
    }

    @Override
    protected void initPresenter() {
        commonPresent = new CommonPresent(this);
    }


    @Override
    protected void initView() {
        // If noteId is missing or empty, initData skips every request and the fragment, and the
        // page stays blank.
        noteId = getIntent().getStringExtra("noteId");
        singleShow = getIntent().getBooleanExtra("singleShow", false);
        commonFragment = new CommonFragment();

        imageWatcherHelper = ImageWatcherHelper.with(this, new ImageWatcherImageLoader())
                .setOnPictureLongPressListener((imageView, url, position) -> {
                    CocoDialogUtils.getInstance().showChatImgDialog(this, url, type -> {
                        if (type == 1) {
                            GlideUtil.getInstance().downloadImg(NoteImgDetailActivity.this, url);
                        } else if (type == 0) {
                            Intent intent = new Intent(NoteImgDetailActivity.this, ChooseChatActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }

                    });
                });
    }

    @Override
    protected void initListener() {
        // Only showReplyDialog does anything. A comment row asking to reply opens the emoji panel
        // with that row's hint and parent id, and deleteReply is left empty.
        commonFragment.addICommonListener(new CommonFragment.ICommonListener() {
            @Override
            public void showReplyDialog(String hint, String parentId) {
                replayDialog(hint, parentId);
            }

            @Override
            public void deleteReply() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_note_img_detail_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        // The praise state, praise list, comment fragment and note body are all loaded
        // independently. The praise calls do not wait for the note, so their callbacks can arrive
        // before noteEntity is set.
        if (!TextUtils.isEmpty(noteId)) {
            commonPresent.isPraise(noteId);
            commonPresent.praiseList(noteId);
            Bundle bundle = new Bundle();
            // The fragment is told to show no header and not to scroll on its own, so the page
            // scrolls as one piece. Comments are fetched under the note id as parent.
            bundle.putBoolean("addHeader", false);
            bundle.putBoolean("isCanScroll", false);
            bundle.putString("parentId", noteId);
            commonFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout, commonFragment).commit();
            getData();
        }

        // This runs even when noteId is empty. The bottom margin is cleared because the reply bar
        // it made room for is hidden, and the cast needs topView's parent to be a FrameLayout.
        if (singleShow) {
            hideTitleRightView();
            replay_bottom_layout.setVisibility(View.GONE);
            orginalReadCountTv.setVisibility(View.GONE);
            fragmentLayout.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            topView.setLayoutParams(layoutParams);
        }
    }


    private void showShareDialog() {
        // The share content is built from the loaded noteEntity by NoteModel.getNoteShare. Each
        // position number below picks one menu action.
        CocoDialogUtils.getInstance().showShareNoteDialog(this, true, noteEntity, NoteModel.getInstance().getNoteShare(noteEntity, this), new ShareNoteDialogView.IShareAppListener() {
            @Override
            public void onAppClick(int position, ShareContentEntity shareContentEntity) {
                if (position == 1) {
                    // Pinning and starring both pass isShare with the id. On success an updateNote
                    // event with no payload is posted for other screens to refresh; on failure the
                    // server message is shown.
                    NoteModel.getInstance().topNote(noteEntity.id, noteEntity.isShare, (code, msg) -> {
                        if (code == HttpResponseCode.success) {
                            EventBus.getDefault().post(new MessageEvent(EventMsgIds.updateNote, null));
                        } else {
                            showToast(msg);
                        }
                    });

                } else if (position == 2) {
                    NoteModel.getInstance().starNote(noteEntity.id, noteEntity.isShare, (code, msg) -> {
                        if (code == HttpResponseCode.success) {
                            EventBus.getDefault().post(new MessageEvent(EventMsgIds.updateNote, null));
                        } else {
                            showToast(msg);
                        }
                    });

                } else if (position == 3) {//标签
                    // Pairs label ids with label names for the label editor. With a single name,
                    // labelIds is used whole as that one id. Otherwise the comma list is split and
                    // matched by index, so ids "a,b" with names [x, y] give (a,x) and (b,y). With
                    // no names and no ids, the list stays empty.
                    List<LabelEntity> labelList = new ArrayList<>();
                    if (noteEntity.labelsToList.size() == 1) {
                        LabelEntity bean = new LabelEntity();
                        bean.id = noteEntity.labelIds;
                        bean.label = noteEntity.labelsToList.get(0);
                        labelList.add(bean);
                    } else if (!TextUtils.isEmpty(noteEntity.labelIds)) {
                        String ids[] = noteEntity.labelIds.split(",");
                        int len = noteEntity.labelsToList.size();
                        for (int i = 0; i < len; i++) {
                            LabelEntity bean = new LabelEntity();
                            bean.id = (ids[i]);
                            bean.label = noteEntity.labelsToList.get(i);
                            labelList.add(bean);
                        }
                    }

                    Intent intent = new Intent(NoteImgDetailActivity.this, AddLabelActivity.class);
                    // The cast holds because labelList is created as an ArrayList. Request code
                    // 105 brings the edited labels back to onActivityResult.
                    intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) labelList);
                    NoteImgDetailActivity.this.startActivityForResult(intent, 105);
                } else if (position == 4) {//编辑内容
                    Intent intent;
                    // Type 0 opens the article editor and every other type opens the dynamic
                    // publisher. pushType 4 with request code 106 marks an edit, and a RESULT_OK
                    // reply reloads the note.
                    if (noteEntity.type == 0) {
                        intent = new Intent(NoteImgDetailActivity.this, AddArticleActivity.class);
                    } else {
                        intent = new Intent(NoteImgDetailActivity.this, PublishDynamic1Activity.class);
                    }
                    intent.putExtra("pushType", 4);
                    intent.putExtra("noteId", noteId);
                    NoteImgDetailActivity.this.startActivityForResult(intent, 106);

                } else if (position == 5) {//删除
                    showDialog(getString(R.string.delete_note_desc), result -> {
                        if (result == 1) {
                            // A note with a shareId is removed through the shareId call, and
                            // otherwise it is deleted by its own id. The event is sticky so
                            // screens that subscribe later still receive it. The page closes only
                            // on success, and failures are silent.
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
                } else if (position == 6) {//转发
                    Intent intent = new Intent(NoteImgDetailActivity.this, ChooseUserActivity.class);
                    intent.putExtra("showMe", false);
                    // showMe false hides the current user from the picker. The users it returns
                    // reach onActivityResult under code 103.
                    NoteImgDetailActivity.this.startActivityForResult(intent, 103);
                } else if (position == 7) {
                    Intent intent;
                    if (noteEntity.type == 0) {
                        intent = new Intent(NoteImgDetailActivity.this, AddArticleActivity.class);
                    } else {
                        intent = new Intent(NoteImgDetailActivity.this, PublishDynamic1Activity.class);
                    }
                    // This uses the same editor choice as editing, but with pushType 3 and
                    // startActivity, so nothing comes back and the page is not reloaded.
                    intent.putExtra("pushType", 3);
                    intent.putExtra("noteId", noteId);
                    NoteImgDetailActivity.this.startActivity(intent);
                } else if (position == 8) {
                    // Builds a chat card for the note. HTML tags are removed from the content, and
                    // only the first image of the comma list is used, so "u1,u2" gives "u1" and an
                    // empty imgs gives "".
                    NoteMsgModel noteMsgModel = new NoteMsgModel();
                    noteMsgModel.title = noteEntity.title;
                    noteMsgModel.content = StringUtils.delHTMLTag(noteEntity.content);
                    noteMsgModel.noteId = noteEntity.id;
                    String img = "";
                    if (!TextUtils.isEmpty(noteEntity.imgs)) {
                        if (noteEntity.imgs.contains(",")) {
                            List<String> imgList = Arrays.asList(noteEntity.imgs.split(","));
                            img = imgList.get(0);
                        } else {
                            img = noteEntity.imgs;
                        }
                    }

                    noteMsgModel.img = img;
                    // The avatar and name come from creatorInfo, which is read without a null
                    // check.
                    noteMsgModel.avatar = (noteEntity.creatorInfo.headPortraitUrl);
                    noteMsgModel.name = noteEntity.creatorInfo.nickName;
                    noteMsgModel.noteType = noteEntity.type;

                    Intent intent = new Intent(NoteImgDetailActivity.this, ChooseChatActivity.class);
                    intent.putExtra("isSend", true);
                    intent.putExtra("message", noteMsgModel);
                    NoteImgDetailActivity.this.startActivityForResult(intent, 104);


                }
            }
        });

    }

    private void replayDialog(String hint, String parentId) {
        if (noteEntity == null) return;
        // The note id goes in as the target and parentId fills both parent slots. An empty
        // parentId, as sent from replayTv, means a top-level comment. Only a non-null reply is
        // added to the fragment, which updates the list without a reload.
        emoji_panel_view.showEmojiPanel(hint, false, noteEntity.id, "", parentId, parentId, entity -> {
            if (entity != null) {
                commonFragment.addReplyEntity(entity);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every click on this page needs a logged-in user. Without one, the click opens the login
        // screen and is not handled.
        if (!Token.isLogin()) {
            ActivityUtils.startActivity(LoginByVerifActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.praiseLayout:
                praise();
                break;
            case R.id.detailTv:
            case R.id.orginalReadCountTv:
                // Both the detail text and the original read count open the reader list. It is
                // built from shareList and skipped when that list is null.
                if (noteEntity == null || noteEntity.shareList == null) return;
                Intent intent = new Intent(this, NoteReadUserListActivity.class);
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) noteEntity.shareList);
                startActivity(intent);
                break;

            case R.id.replayTv:
                replayDialog(getString(R.string.comment), "");
                break;
            case R.id.shareLayout:
                if (noteEntity == null) return;
                showShareDialog();
                break;
        }
    }


    private void praise() {
        if (noteEntity == null) return;
        commonPresent.praise(noteEntity.id, 1);
    }


    @Override
    public void exit() {

    }

    @Override
    public void setCommonList(List<CommentEntity> entityList) {

    }

    @Override
    public void setIsPraise(boolean isPraise) {
        // Only updates the flag and the icon. The praise count comes separately from
        // setPraiseList.
        this.isPraise = isPraise;
        if (isPraise) {
            praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise_check);
        } else {
            praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise);
        }
    }

    @Override
    public void setPraiseList(List<BasicUserInfo> data) {
        // A null list shows 0 and returns before the comment fragment is given a count, so the
        // fragment keeps its previous number.
        if (data == null) {
            praiseCountTv1.setText("0");
            return;
        }
        praiseCountTv1.setText("" + data.size());

        commonFragment.setPraiseCount(data.size());
    }


    @Override
    public void praiseResult() {
        // The new state is inferred by flipping the old one, not read from the server. praise()
        // only runs once noteEntity is set, which makes the id lookup below safe to reach. The
        // praise list is then fetched again so the count changes too.
        isPraise = !isPraise;
        if (isPraise) {
            praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise_check);
        } else {
            praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise);

        }
        commonPresent.praiseList(noteEntity.id);
    }

    @Override
    public void commonResult(DynamicReplayEntity replayEntity) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }


    private void getData() {
        NoteModel.getInstance().getNoteDetail(noteId, (responseCode, message, noteDetailEntity) -> {
            // A failed request is not a deleted note: only its message is shown. A success without
            // a body (a deleted note) leaves noteEntity null and the deleted-note dialog appears.
            if (responseCode != HttpResponseCode.success) {
                showToast(message);
                return;
            }
            // A null body keeps whatever noteEntity already held, so on a reload the previous note
            // is drawn again.
            if (noteDetailEntity != null) {
                noteEntity = noteDetailEntity;
            }
            resetData();
        });
    }

    private void resetData() {
        if (noteEntity != null) {
            Log.e("重新设置详情：", "--->");
            // Emoji are sized at 23dp converted to pixels for this screen before the HTML content
            // is set.
            richTextView.setEmojiSize(WindowUtil.getInstance().dip2px(this, 23));
            richTextView.setEmojiVerticalAlignment(2);
            richTextView.setRichText(noteEntity.content);

            // The original read count appears only on a shared copy (isShare 1) with a count above
            // zero. MessageFormat puts the number into the string resource, for example 12 for a
            // count of 12.
            if (noteEntity.isShare == 1 && noteEntity.orginalReadCount > 0) {
                orginalReadCountTv.setVisibility(View.VISIBLE);
                orginalReadCountTv.setText(MessageFormat.format(getString(R.string.read_count), noteEntity.orginalReadCount));

            } else {
                orginalReadCountTv.setVisibility(View.GONE);

            }

            // The shared-with row appears only to the note's creator, compared without regard to
            // case, and only when at least one user is listed. The first avatar always shows; the
            // second and third appear only when the list has more than one or two entries.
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

            // Notes with canEdit 1 show the title-bar action. Any other value hides shareLayout
            // but leaves the title icon as the base class set it.
            if (noteEntity.canEdit == 1) {
                rightIv.setVisibility(View.VISIBLE);
            } else {
                shareLayout.setVisibility(View.GONE);
            }

            // imgs is a comma-separated url list, so "a,b" becomes two entries and a value without
            // a comma becomes one. Old views are cleared first, so a reload after an edit does not
            // stack image strips.
            if (TextUtils.isEmpty(noteEntity.imgs)) {
                imgLayout.setVisibility(View.GONE);
            } else {
                imgLayout.removeAllViews();
                imgLayout.setVisibility(View.VISIBLE);

                List<String> imgList = new ArrayList<>();
                if (noteEntity.imgs.contains(",")) {
                    imgList = Arrays.asList(noteEntity.imgs.split(","));
                } else {
                    imgList.add(noteEntity.imgs);
                }
                imgLayout.addView(ImgViewManager.getInstance().getImgLayout(imageWatcherHelper, this, imgList, true));

            }

            // The reply bar shows for shared copies, or for notes by other users when not in
            // single view. Otherwise it hides the comments and the bar and clears topView's bottom
            // margin, as singleShow does.
            if (noteEntity.isShare == 1 || (!noteEntity.creator.equalsIgnoreCase(Token.getUid()) && !singleShow)) {
                replay_bottom_layout.setVisibility(View.VISIBLE);
            } else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topView.getLayoutParams();
                layoutParams.bottomMargin = 0;
                topView.setLayoutParams(layoutParams);
                fragmentLayout.setVisibility(View.GONE);
                replay_bottom_layout.setVisibility(View.GONE);
            }

        } else {

            // A load that leaves noteEntity null is taken as a deleted note. Any button on this
            // non-cancelable dialog posts a sticky deleteNote for noteId and closes the page.
            CocoDialogUtils.getInstance().showDialog(this, getString(R.string.the_note_deleted),
                    false, new CocoDialogUtils.IClickListener() {
                        @Override
                        public void onClick(int result) {
                            EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.deleteNote, noteId));
                            finish();
                        }

                    });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 106 comes from the editor opened with pushType 4, so the note is fetched again to
        // show the edits.
        if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            Log.e("重新获取详情：", "--->");
            getData();

        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            // Code 103 carries the users picked for forwarding. An empty selection stops here;
            // otherwise the note and users go to ConfirmForwardActivity.
            List<Parcelable> users = data.getParcelableArrayListExtra("list");
            if (users == null || users.size() <= 0) return;
            Intent intent = new Intent(this, ConfirmForwardActivity.class);
            intent.putExtra("noteEntity", noteEntity);
            intent.putParcelableArrayListExtra("list", (ArrayList<Parcelable>) users);
            startActivity(intent);
        } else if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            // Code 105 returns the edited labels. Their ids are joined with commas, so ids 3 and 7
            // give "3,7", and an empty or null list gives "".
            List<LabelEntity> labelList = data.getParcelableArrayListExtra("list");
            String labelIds = "";
            if (labelList != null && labelList.size() > 0) {
                int len = labelList.size();
                for (int i = 0; i < len; i++) {
                    if (TextUtils.isEmpty(labelIds)) {
                        labelIds = labelList.get(i).id;
                    } else {
                        labelIds += "," + labelList.get(i).id;
                    }
                }
            }

            // The note is saved again with its current type, content, title and images and only
            // the label ids changed. On success it is reloaded; on failure nothing is shown.
            NoteModel.getInstance().saveNote(noteEntity.type, noteEntity.content, noteEntity.title, noteId,
                    labelIds, noteEntity.imgs, new NoteModel.IAddNote() {
                        @Override
                        public void onResult(int code, String message, NoteEntity noteEntity) {
                            if (code == HttpResponseCode.success) {
                                getData();
                            }
                        }
                    });

        }
    }


}
