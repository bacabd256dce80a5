/*
 * Shows one post in detail. On start it reads the post id and some flags from the launching
 * intent, asks ExpoModel for the post, and fills the header, text, images, forwarded item and
 * bottom bar from the returned ExpoItemEntity. A CommonFragment placed in the page shows the
 * replies and likes. The loaded entity is the shared state: the like, collect, follow, join, reply
 * and share handlers read it, change its flags and counters in place once the server reports
 * success, repaint the affected views and post EventBus messages so other screens can follow. Most
 * actions first send logged-out users to the login screen.
 */
package com.draretix.cocospace.expo.dynamic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.CircleDetailActivity;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.common.CommonFragment;
import com.draretix.cocospace.constant.AccountType;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.CreatePosterActivity;
import com.draretix.cocospace.expo.ExpoDataUtils;
import com.draretix.cocospace.expo.ExpoForwardActivity;
import com.draretix.cocospace.expo.ImgViewManager;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.glide.ImageWatcherImageLoader;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.limaoim.manager.DranoNorSendMsgUtils;
import com.draretix.cocospace.limaoim.msgmodel.ExpoMsgModel;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.search.alltype.SearchActivity;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.utils.ViewUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.DropAnim;
import com.draretix.cocospace.view.ReplyView;
import com.draretix.cocospace.view.ShareContentEntity;
import com.draretix.cocospace.view.ShareItemType;
import com.draretix.cocospace.view.imagewatcher.ImageWatcherHelper;
import com.draretix.cocospace.webview.WebviewActivity;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.textutillib.RichTextBuilder;
import com.shuyu.textutillib.RichTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

//动态详情页;
public class DynamicDetailActivity extends CocoBaseActivity implements View.OnClickListener, DynamicContract.DynamicView {
    /**
     * Like icon in the bottom bar; setExpoData and praise both pick its checked or plain image
     * from expoItemEntity.likeFalg.
     */
    @BindView(R.id.praiseIv1)
    ImageView praiseIv1;
    /**
     * Like count; both writers leave it as an empty string when likeNum is zero or less, and use
     * the accent colour while the post is liked.
     */
    @BindView(R.id.praiseCountTv1)
    TextView praiseCountTv1;
    /**
     * Shows expoItemEntity.commentNum; setExpoData, replayDialog and deleteReply each rewrite it
     * and hide it when the count is zero or less.
     */
    @BindView(R.id.replayTv)
    TextView replyCountTv1;
    /**
     * Reply input panel; replayDialog opens it with the post id, the forwarded post id (or an
     * empty string) and the reply target id.
     */
    @BindView(R.id.emoji_panel_view)
    ReplyView emoji_panel_view;
    /**
     * Not bound by ButterKnife: created in initView, given arguments and attached in initData,
     * then fed header data and like counts by setExpoData and praise.
     */
    CommonFragment commonFragment;
    @BindView(R.id.replyCountLayout)
    View readCountLayout;
    @BindView(R.id.readCountTv)  //阅读数
    TextView readCountTv;
    /**
     * Made visible by setExpoData when it runs without a loaded entity, while scrollview is
     * hidden.
     */
    @BindView(R.id.noNetWorkLayout)  //无网络状态
            View noNetWorkLayout;

    /**
     * Collection icon; it shows the collected image when collectionFlag is 1 and the plain image
     * otherwise.
     */
    @BindView(R.id.collectionIv)  //收藏按钮
            ImageView collectionIv;
    /**
     * Collection count; hidden when collectionNum is zero or less, and accent-coloured while the
     * post is collected.
     */
    @BindView(R.id.collectionCountTv) //收藏文字个数
            TextView collectionCountTv;

    @BindView(R.id.replay_bottom_layout)  //底部点赞评论
            View replay_bottom_layout;

    @BindView(R.id.avatarIv)  //头像
            RoundedImageView avatarIv;
    @BindView(R.id.nameTv)  //名称
            TextView nameTv;
    /**
     * Visible only for circle posts the user has not joined (joinFlag == 0); hidden after a
     * successful join request.
     */
    @BindView(R.id.joinBtn)  //加入按钮
            Button joinBtn;
    /**
     * Used only for circle posts, where it shows the member count through the circle_members
     * format; hidden otherwise.
     */
    @BindView(R.id.descTv)  //成员数
            TextView descTv;

    @BindView(R.id.timeTv)  //时间
            TextView timeTv;
    /**
     * Shown only for posts outside a circle that do not belong to the current user; its text,
     * colour and background follow expoItemEntity.attention.
     */
    @BindView(R.id.followBtn)  //关注按钮
            Button followBtn;
    /**
     * setExpoData fills it in three passes: plain text, RichTextBuilder styling, then clickable
     * links.
     */
    @BindView(R.id.contentTv)  //内容
            RichTextView contentTv;
    /**
     * Cleared and rebuilt each time setExpoData runs with images, so a reload does not stack old
     * pictures.
     */
    @BindView(R.id.imgLayout)  //图片布局
            LinearLayout imgLayout;

    @BindView(R.id.tagLayout)  //标签布局
            LinearLayout tagLayout;
    @BindView(R.id.appbarLayout)  //AppBar
            AppBarLayout appbarLayout;

    @BindView(R.id.forwardLayout)  //转发布局
            LinearLayout forwardLayout;

    @BindView(R.id.bottomLayout)  //底部布局
            View bottomLayout;
    /**
     * Publisher row, shown only for circle posts; the header then shows the circle, so this row
     * names the actual author.
     */
    @BindView(R.id.bottomPublishLayout)  //底部布局
            View bottomPublishLayout;

    /**
     * Holds the whole post view; setExpoData shows it once data is set and hides it when there is
     * no entity.
     */
    @BindView(R.id.scrollview)  //scrollView
            CoordinatorLayout scrollview;
    /**
     * Author avatar in the publisher row: 4dp corners for enterprise authors and 20dp for personal
     * ones.
     */
    @BindView(R.id.publishAvatarIv)  //发布头像
            RoundedImageView publishAvatarIv;
    @BindView(R.id.publishNameTv)  //发布名称
            TextView publishNameTv;
    /**
     * Created in initPresenter with this activity as its view, so its callbacks, such as exit(),
     * come back here.
     */
    private DynamicPresenter dynamicPresenter;

    /**
     * Post id from the "parentId" extra. It is used to fetch the detail and the like list, and it
     * is passed to CommonFragment. It stays null when the extra is absent.
     */
    private String parentId;
    /**
     * Null until getExpoDetail succeeds. After that, every handler reads and changes this one
     * object, so the views and the broadcast counts come from it.
     */
    private ExpoItemEntity expoItemEntity;

    /**
     * From the "showDeleteBtn" extra; used only in the choice between deleting as a circle admin
     * and a plain delete.
     */
    private boolean showDeleteBtn;

    private ImageWatcherHelper imageWatcherHelper; //图片查看器

    /**
     * From the "isShowInput" extra; its only effect here is collapsing the app bar at the end of
     * setExpoData.
     */
    private boolean isShowInput;//是否直接弹出键盘

    @Override
    protected int getLayoutId() {
        return R.layout.act_dynamic_detail_layout;
    }


    /**
     * The right-hand icon opens the share sheet through rightLayoutClick.
     */
    @Override
    protected int getRightIvResourceId(ImageView iv) {
        return R.mipmap.icon_more_gray;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.dynamic_content);
    }

    @Override
    protected void initPresenter() {
        // Presenter callbacks such as exit() land in this activity because it is passed as the
        // view.
        dynamicPresenter = new DynamicPresenter(this);
    }


    /**
     * Creates commonFragment, which initListener and initData then use directly.
     */
    @Override
    protected void initView() {
        commonFragment = new CommonFragment();

        // A long press on a picture in the viewer opens an option dialog: position 1 downloads the
        // image, position 0 opens the chat picker with the image url, and other positions do
        // nothing.
        imageWatcherHelper = ImageWatcherHelper.with(this, new ImageWatcherImageLoader())
                .setOnPictureLongPressListener((container, url, position) -> CocoDialogUtils.getInstance().showChatImgDialog(DynamicDetailActivity.this, url, position1 -> {
                    if (position1 == 1) {
                        GlideUtil.getInstance().downloadImg(DynamicDetailActivity.this, url);
                    } else if (position1 == 0) {
                        //分享给;
                        Intent intent = new Intent(DynamicDetailActivity.this, ChooseChatActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }));
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // The share sheet needs the loaded entity, so until the detail arrives the more button
        // does nothing beyond the base class handling.
        if (expoItemEntity != null) {
            showShareDialog();
        }
    }

    /**
     * Single entry for all bound clicks. The login check comes first, so a logged-out user reaches
     * none of the branches. followBtn gets its own listener in initListener.
     */
    @Override
    @OnClick({R.id.collectionLayout, R.id.praiseLayout, R.id.replayTv, R.id.replayLayout, R.id.shareLayout, R.id.bottomPublishLayout, R.id.avatarIv, R.id.joinBtn})
    public void onClick(View v) {
        if (!Token.isLogin()) {
            ActivityUtils.startActivity(LoginByVerifActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.avatarIv://跳转;
                // Avatar target: a circle post opens the circle with circleId; otherwise
                // releaseType 1 opens the personal page with uid, and any other releaseType opens
                // the enterprise page with ouid. For example, an empty circleId with releaseType 0
                // opens ExpoDetailActivity with ouid.
                if (expoItemEntity != null) {
                    if (TextUtils.isEmpty(expoItemEntity.circleId)) {
                        if (expoItemEntity.releaseType == 1) {//个人
                            Intent intent3 = new Intent(this, PersonalDetailActivity.class);
                            intent3.putExtra("uid", expoItemEntity.uid);
                            startActivity(intent3);
                        } else {
                            Intent intent = new Intent(this, ExpoDetailActivity.class);
                            intent.putExtra("enterpriseId", expoItemEntity.ouid);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent2 = new Intent(this, CircleDetailActivity.class);
                        intent2.putExtra("id", expoItemEntity.circleId);
                        startActivity(intent2);
                    }

                }
                break;
            case R.id.joinBtn://加入圈子;
                // Joining applies only to circle posts. Success hides the button, and a failure
                // shows the server message; expoItemEntity.joinFlag is left as it is.
                if (!TextUtils.isEmpty(expoItemEntity.circleId)) {
                    CircleModel.getInstance().joinCircle(expoItemEntity.circleId, (status1, msg1) -> {
                        if (status1 == HttpResponseCode.success) {
                            showToast(R.string.success);
                            joinBtn.setVisibility(View.GONE);
                        } else {
                            showToast(msg1);
                        }
                    });
                }
                break;
            case R.id.bottomPublishLayout:
                // Same personal or enterprise choice as the avatar branch, without the circle
                // case, because this row is shown only for circle posts.
                if (expoItemEntity.releaseType == 1) {//个人
                    Intent intent3 = new Intent(this, PersonalDetailActivity.class);
                    intent3.putExtra("uid", expoItemEntity.uid);
                    startActivity(intent3);
                } else {
                    Intent intent = new Intent(this, ExpoDetailActivity.class);
                    intent.putExtra("enterpriseId", expoItemEntity.ouid);
                    startActivity(intent);
                }
                break;

            case R.id.shareLayout://分享;
                showShareDialog();
                break;

            case R.id.praiseLayout://点赞;
                praise();
                break;
            case R.id.collectionLayout://收藏;
                if (!Token.isLogin()) {
                    ActivityUtils.startActivity(LoginByVerifActivity.class);
                    return;
                }
                if (expoItemEntity == null) {
                    return;
                }

                // The animation starts at once from the current flag, but the flag and count
                // change only on success, so a failed request leaves them as they were. Example:
                // collectionFlag 1 and collectionNum 5 become 0 and 4.
                DropAnim.getInstance().animImageView(collectionIv, expoItemEntity.collectionFlag == 1);
                ExpoModel.getInstance().collect(expoItemEntity.id, (status, msg) -> {
                    if (status == HttpResponseCode.success) {
                        expoItemEntity.collectionFlag = expoItemEntity.collectionFlag == 1 ? 0 : 1;
                        if (expoItemEntity.collectionFlag == 1) {
                            expoItemEntity.collectionNum++;
                        } else {
                            expoItemEntity.collectionNum--;
                        }
                        setCollectStatus();
                    }
                });
                break;

            case R.id.replayTv:
            case R.id.replayLayout:
                // A reply to the post itself, so the reply target id is empty.
                replayDialog(getString(R.string.input_reply_content), "");
                break;
        }

    }


    @Override
    public void refresh() {

    }

    @Override
    public void showNetErrorView() {
        super.showNetErrorView();
    }

    /**
     * After the base retry handling, loads the post again; success repaints through setExpoData.
     */
    @Override
    protected void retryRequest() {
        super.retryRequest();
        getExpoDetail();
    }


    @Override
    protected void rightLeftLayoutClick() {
        super.rightLeftLayoutClick();
        // The left icon in the title bar opens the global search.
        ActivityUtils.startActivity(new Intent(this, SearchActivity.class));
    }

    @Override
    public void setDynamicView(DynamicEntity dynamicEntity) {

    }

    /**
     * Tells other screens which post was deleted through deleteDynamic, then closes. It reads
     * expoItemEntity.id, so it must run after the detail has loaded.
     */
    @Override
    public void exit() {
        EventBus.getDefault().post(new MessageEvent(EventMsgIds.deleteDynamic, expoItemEntity.id));
        finish();
    }

    @Override
    public void setDynamicReplayList(List<DynamicReplayEntity> list) {

    }

    @Override
    public void setDynamicPraiseList(List<PraiseEntity> list) {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    protected int getRightIvLeftResourceId(ImageView iv) {
        return R.mipmap.icon_search_expo_home;
    }


    @Override
    protected void initListener() {
        // Links the reply list to this page: the fragment can open the reply panel for a given
        // reply, and it reports deletions so the counter here stays in step.
        commonFragment.addICommonListener(new CommonFragment.ICommonListener() {
            @Override
            public void showReplyDialog(String text, String replayId) {
                replayDialog(text, replayId);
            }

            @Override
            public void deleteReply() {
                // Example: commentNum 1 drops to 0, the counter is hidden, and refresh_expo_reply
                // carries 0 and the post id.
                expoItemEntity.commentNum--;
                replyCountTv1.setText(String.valueOf(expoItemEntity.commentNum));
                replyCountTv1.setVisibility(expoItemEntity.commentNum > 0 ? View.VISIBLE : View.GONE);
                EventBus.getDefault().post(new MessageEvent("refresh_expo_reply", expoItemEntity.commentNum, expoItemEntity.id));
            }
        });
        followBtn.setOnClickListener(view -> follow());
    }


    /**
     * Follows or unfollows the author. The request uses type 1 with uid for personal posts
     * (releaseType 1), and type 0 with ouid for enterprise posts (releaseType 0). Any other
     * releaseType sends type 0 with an empty target. On success it flips attention and repaints
     * the button.
     */
    private void follow() {
        if (!Token.isLogin()) {
            ActivityUtils.startActivity(LoginByVerifActivity.class);
            return;
        }

        int type = 0;
        String targetId="";
        if (expoItemEntity.releaseType == 1) {//个人
            type = 1;
            targetId= expoItemEntity.uid;
        } else if (expoItemEntity.releaseType == 0) {//企业;
            targetId= expoItemEntity.ouid;
        }

        ExpoModel.getInstance().attentionOrCancle(type,targetId,"", (status, msg, data) -> {
            if (status == HttpResponseCode.success) {
                expoItemEntity.attention = expoItemEntity.attention == 1 ? 0 : 1;
                if (expoItemEntity.attention == 1) {
                    followBtn.setText(R.string.followed);
                    followBtn.setTextColor(getResources().getColor(R.color.color999));
                    followBtn.setBackgroundResource(R.drawable.btn_frg_shape_bg_gray);
                } else {
                    followBtn.setText(R.string.follow);
                    followBtn.setTextColor(getResources().getColor(R.color.color313131));
                    followBtn.setBackgroundResource(R.drawable.btn_frg_shape_bg_black);
                }
                // The broadcast uses its own codes: 2 with ouid for enterprise posts and 1 with
                // uid otherwise. For example, releaseType 0 sends request type 0 but event type 2.
                String id = "";
                int attentionType = 0;
                if (expoItemEntity.releaseType == 0) {//企业
                    id = expoItemEntity.ouid;
                    attentionType = 2;
                } else {
                    id = expoItemEntity.uid;
                    attentionType = 1;
                }
                EventBus.getDefault().post(new MessageEvent("refresh_expo_attention", attentionType, id));
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    /**
     * Toggles the like. The animation runs first from the current likeFalg, while the flag, count,
     * icon and colour change only on success. After that the new count goes to the fragment and
     * the like list is fetched again with parentId. Example: likeFalg 0 and likeNum 0 become 1 and
     * 1, and the count shows "1".
     */
    private void praise() {
        if (!Token.isLogin()) {
            ActivityUtils.startActivity(LoginByVerifActivity.class);
            return;
        }
        DropAnim.getInstance().animImageView(praiseIv1, expoItemEntity.likeFalg == 1);
        ExpoModel.getInstance().praise(expoItemEntity.id, (status, msg) -> {
            if (status == HttpResponseCode.success) {
                expoItemEntity.likeFalg = expoItemEntity.likeFalg == 1 ? 0 : 1;
                if (expoItemEntity.likeFalg == 1) {
                    expoItemEntity.likeNum++;
                    praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise_check);
                    praiseCountTv1.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                } else {
                    expoItemEntity.likeNum--;
                    praiseCountTv1.setTextColor(ContextCompat.getColor(this, R.color.color313131));
                    praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise);
                }
                EventBus.getDefault().post(new MessageEvent("refresh_expo_parise", expoItemEntity.id));
                if (expoItemEntity.likeNum > 0) {
                    praiseCountTv1.setText(String.valueOf(expoItemEntity.likeNum));
                } else {
                    praiseCountTv1.setText("");
                }
                commonFragment.setPraiseCount(expoItemEntity.likeNum);
                dynamicPresenter.getDynamicPraiseList(parentId);
            }
        });
    }

    private void showShareDialog() {
        if (!Token.isLogin()) {
            ActivityUtils.startActivity(LoginByVerifActivity.class);
            return;
        }
        // Copies the outer post's admin value onto the forwarded post, so the share content built
        // from the forwarded post carries it.
        if (expoItemEntity.subDynamic != null) {//带上转发的审核状态
            expoItemEntity.subDynamic.admin = expoItemEntity.admin;
        }

        // When the post forwards another one, the share content and the forward target are the
        // forwarded post. Chat sharing, delete, report, poster and collect act on the outer post.
        ShareContentEntity shareContentEntity = ViewUtils.getInstance().expo2ShareContentEntity(this, expoItemEntity.subDynamic == null ? expoItemEntity : expoItemEntity.subDynamic);
        CocoDialogUtils.getInstance().showShareDialog(this, shareContentEntity, (type, shareContentEntity1) -> {
            if (type == ShareItemType.shareAppFriends) {
                //分享给;
                Intent intent = new Intent(this, ChooseChatActivity.class);
                ExpoMsgModel expoMsgModel = DranoNorSendMsgUtils.getInstance().getExpoMsgModel(expoItemEntity);
                intent.putExtra("isSend", true);
                intent.putExtra("message", expoMsgModel);
                startActivity(intent);
            } else if (type == ShareItemType.shareAppExpo) { //转发;
                Intent intent = new Intent(this, ExpoForwardActivity.class);
                intent.putExtra("expoItemEntity", expoItemEntity.subDynamic == null ? expoItemEntity : expoItemEntity.subDynamic);
                startActivity(intent);
            } else if (type == ShareItemType.shareDelete) {//删除
                showDialog(getString(R.string.delete_dialog), status -> {
                    if (status == 1) {
                        //圈子管理员删除他人的圈子动态;
                        if (!TextUtils.isEmpty(expoItemEntity.circleId) && showDeleteBtn && expoItemEntity.circleAdmin == 1 && !TextUtils.isEmpty(expoItemEntity.creator) && !expoItemEntity.creator.equals(Token.getUid())) {
                            dynamicPresenter.deleteCircleDynamic(expoItemEntity.id, expoItemEntity.circleId);
                        } else {
                            dynamicPresenter.deletedynamic(expoItemEntity.id);
                        }
                    }

                });
            } else if (type == ShareItemType.complaint) {//举报;
                Intent webIntent = new Intent(this, WebviewActivity.class);
                // The report page URL is built from the post id, creator, current uid and type=1,
                // with the values appended as they are.
                webIntent.putExtra("url", NetAddress.getWebUrl("#/report?businessId=" + expoItemEntity.id + "&bUid=" + expoItemEntity.creator + "&uid=" + Token.getUid() + "&type=1"));
                startActivity(webIntent);
            } else if (type == ShareItemType.poster) {//分享海报;
                Intent createPosterIntent = new Intent(this, CreatePosterActivity.class);
                createPosterIntent.putExtra("expoItemEntity", expoItemEntity);
                startActivity(createPosterIntent);
            } else if (type == ShareItemType.collect) {
                //收藏和取消收藏;
                ExpoModel.getInstance().collect(expoItemEntity.id, (status, msg) -> {
                    if (status == HttpResponseCode.success) {
                        expoItemEntity.collectionFlag = expoItemEntity.collectionFlag == 1 ? 0 : 1;
                        if (expoItemEntity.collectionFlag == 1) {
                            expoItemEntity.collectionNum++;
                        } else {
                            expoItemEntity.collectionNum--;
                        }
                        setCollectStatus();
                    }
                });
            }
        });

    }

    /**
     * Opens the reply panel for the post or for one reply. replyId is passed in both reply-target
     * arguments. A non-null result raises commentNum, adds the reply to the fragment list and
     * broadcasts the new count.
     */
    private void replayDialog(String hintText, String replyId) {
        if (!Token.isLogin()) {
            ActivityUtils.startActivity(LoginByVerifActivity.class);
            return;
        }

        // The panel needs the post id and the forwarded post id, so nothing opens before the
        // detail has loaded.
        if (expoItemEntity == null)
            return;
        emoji_panel_view.showEmojiPanel(hintText, true, expoItemEntity.id, expoItemEntity.subDynamic == null ? "" : expoItemEntity.subDynamic.id, replyId, replyId, replyEntity -> {
            if (replyEntity != null) {
                expoItemEntity.commentNum++;
                replyCountTv1.setText(String.valueOf(expoItemEntity.commentNum));
                replyCountTv1.setVisibility(expoItemEntity.commentNum > 0 ? View.VISIBLE : View.GONE);
                commonFragment.addReplyEntity(replyEntity);
                //更新expoFragment
                EventBus.getDefault().post(new MessageEvent("refresh_expo_reply", expoItemEntity.commentNum, expoItemEntity.id));
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();

        // Each extra is read only if present, so the field defaults (false, null, false) stay
        // otherwise.
        if (getIntent().hasExtra("showDeleteBtn")) {
            showDeleteBtn = getIntent().getBooleanExtra("showDeleteBtn", false);
        }

        if (getIntent().hasExtra("parentId")) {
            parentId = getIntent().getStringExtra("parentId");
        }
        if (getIntent().hasExtra("isShowInput")) {
            isShowInput = getIntent().getBooleanExtra("isShowInput", false);
        }
        // The detail request starts before the fragment is attached. The fragment gets the same
        // parentId plus addHeader and isCanScroll, and replaces whatever is in fragmentLayout.
        getExpoDetail();

        Bundle bundle = new Bundle();
        bundle.putString("parentId", parentId);
        bundle.putBoolean("addHeader", true);
        bundle.putBoolean("isCanScroll", true);
        commonFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout, commonFragment).commit();
    }


    /**
     * Loads the post by parentId. Only a success status with non-null data stores the entity and
     * renders it; anything else shows the network error view and keeps any entity from an earlier
     * load.
     */
    private void getExpoDetail() {

        ExpoModel.getInstance().getDynamicDetail(parentId, (status, msg, data) -> {
            if (status == HttpResponseCode.success && data != null) {
                expoItemEntity = data;
                setExpoData();
            } else {
                showNetErrorView();
            }
        });
    }

    /**
     * Paints the whole page from expoItemEntity. The header depends on circleId: without a circle
     * it shows the author and the follow button, and with a circle it shows the circle, the join
     * button, the member count and a separate publisher row.
     */
    private void setExpoData() {
        if (expoItemEntity != null) {
            collectionIv.setImageResource(expoItemEntity.collectionFlag == 1 ? R.mipmap.icon_collected : R.mipmap.icon_collect);
            collectionCountTv.setText(String.valueOf(expoItemEntity.collectionNum));
            collectionCountTv.setVisibility(expoItemEntity.collectionNum > 0 ? View.VISIBLE : View.GONE);
            collectionCountTv.setTextColor(ContextCompat.getColor(this, expoItemEntity.collectionFlag == 1 ? R.color.colorAccent : R.color.color313131));
            if (TextUtils.isEmpty(expoItemEntity.circleId)) {
                if (expoItemEntity.releaseType == 0) {//企业
                    GlideUtil.getInstance().showEnterpriseAvatar(this, NetAddress.getImageUrl(expoItemEntity.logoImg), avatarIv);
                    nameTv.setText(expoItemEntity.enterpriseName);
                    // Enterprise avatars get 4dp corners and personal avatars 20dp; for 3x density
                    // that is 12 and 60 pixels.
                    avatarIv.setCornerRadius(WindowUtil.getInstance().dip2px(this, 4));
                } else if (expoItemEntity.releaseType == 1) {//个人;
                    avatarIv.setCornerRadius(WindowUtil.getInstance().dip2px(this, 20));
                    GlideUtil.getInstance().showUserAvatar(this, NetAddress.getImageUrl(expoItemEntity.headPortraitUrl), avatarIv);
                    nameTv.setText(expoItemEntity.nickName);
                }
                bottomPublishLayout.setVisibility(View.GONE);

                // && binds tighter than ||, so the button hides when the post's ouid matches the
                // user's ouid and the user is an enterprise manager, or when the post's uid equals
                // the current uid ignoring case.
                if (TextUtils.equals(expoItemEntity.ouid, Token.getUserInfoBean1().getOuid()) && Token.getUserInfoBean1().getAccountType() == AccountType.enterpriseManager || !TextUtils.isEmpty(expoItemEntity.uid) && expoItemEntity.uid.equalsIgnoreCase(Token.getUid())) {//自己;
                    followBtn.setVisibility(View.GONE);
                } else {
                    followBtn.setVisibility(View.VISIBLE);
                }

                joinBtn.setVisibility(View.GONE);
                descTv.setVisibility(View.GONE);
            } else {
                followBtn.setVisibility(View.GONE);
                joinBtn.setVisibility(expoItemEntity.joinFlag == 0 ? View.VISIBLE : View.GONE);
                bottomPublishLayout.setVisibility(View.VISIBLE);
                // The circle avatar goes through showImg rather than the avatar loaders used for
                // users and enterprises.
                descTv.setText(String.format(getString(R.string.circle_members), expoItemEntity.circleMemberNum));
                nameTv.setText(expoItemEntity.circleName);
                GlideUtil.getInstance().showImg(this, NetAddress.getImageUrl(expoItemEntity.circleLogoImg), avatarIv);
                //发布者;
                if (expoItemEntity.releaseType == 0) {//企业
                    GlideUtil.getInstance().showEnterpriseAvatar(this, NetAddress.getImageUrl(expoItemEntity.logoImg), publishAvatarIv);
                    publishNameTv.setText(expoItemEntity.enterpriseName);
                    publishAvatarIv.setCornerRadius(WindowUtil.getInstance().dip2px(this, 4));
                } else if (expoItemEntity.releaseType == 1) {//个人;
                    publishAvatarIv.setCornerRadius(WindowUtil.getInstance().dip2px(this, 20));
                    GlideUtil.getInstance().showUserAvatar(this, NetAddress.getImageUrl(expoItemEntity.headPortraitUrl), publishAvatarIv);
                    publishNameTv.setText(expoItemEntity.nickName);
                }
            }
            timeTv.setText(TimeUtils.getInstance().getTimeFormatText(this, expoItemEntity.releaseTime));

            // An empty string rather than "0" keeps the bottom bar clean for posts with no likes.
            if (expoItemEntity.likeNum > 0) {
                praiseCountTv1.setText(String.valueOf(expoItemEntity.likeNum));
            } else {
                praiseCountTv1.setText("");
            }
            if (expoItemEntity.likeFalg == 1) {
                praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise_check);
                praiseCountTv1.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            } else {
                praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise);
                praiseCountTv1.setTextColor(ContextCompat.getColor(this, R.color.color313131));
            }

            if (expoItemEntity.attention == 1) {
                followBtn.setText(R.string.followed);
                followBtn.setTextColor(getResources().getColor(R.color.color999));
                followBtn.setBackgroundResource(R.drawable.btn_frg_shape_bg_gray);
            } else {
                followBtn.setText(R.string.follow);
                followBtn.setTextColor(getResources().getColor(R.color.color313131));
                followBtn.setBackgroundResource(R.drawable.btn_frg_shape_bg_black);
            }

            replyCountTv1.setText(String.valueOf(expoItemEntity.commentNum));
            replyCountTv1.setVisibility(expoItemEntity.commentNum > 0 ? View.VISIBLE : View.GONE);


            // A forward with no text of its own gets placeholder text: forward_article when the
            // forwarded post has type 5, forward_dynamic otherwise. It is written into the entity,
            // so later sharing sees it too.
            if (TextUtils.isEmpty(expoItemEntity.content) && (expoItemEntity.subDynamic != null)) {
                if (expoItemEntity.subDynamic.type == 5) {
                    expoItemEntity.content = getString(R.string.forward_article);
                } else {
                    expoItemEntity.content = getString(R.string.forward_dynamic);
                }
            }

            if (!TextUtils.isEmpty(expoItemEntity.content)) {
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(expoItemEntity.content);

                new RichTextBuilder(this)
                        .setContent(expoItemEntity.content)
                        .setAtColor(Color.RED)
                        .setLinkColor(Color.BLUE)
                        .setTopicColor(Color.YELLOW)
                        .setTextView(contentTv)
                        .setEmojiSize(WindowUtil.getInstance().dip2px(this, 25))
                        .build();

                //设置可点击文章链接
                List<Link> links = StringUtils.getExampleLinks(this, expoItemEntity.content, url -> {
                    Intent intent = new Intent(DynamicDetailActivity.this, WebviewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                });
                // Links are applied only when getExampleLinks returns a non-empty list; a tapped
                // link opens WebviewActivity with that url.
                if (links != null && links.size() > 0) {
                    LinkBuilder.on(contentTv).
                            addLinks(links).
                            build(); // create the clickable links
                }

            } else {
                contentTv.setVisibility(View.GONE);
            }

            if ((expoItemEntity.imgs == null || expoItemEntity.imgs.size() == 0)) {
                imgLayout.setVisibility(View.GONE);
            } else {
                imgLayout.removeAllViews();
                // Type 8 shows only the first image, as a square whose side is screen width minus
                // 30dp. For example, 1080 pixels at 3x density gives 1080 − 90 = 990. Other types
                // use the grid from ImgViewManager.
                if (expoItemEntity.type == 8) {
                    ImageView imageView = new ImageView(this);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(this, 30), WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(this, 30));
                    imageView.setLayoutParams(layoutParams);
                    GlideUtil.getInstance().showImg(this, NetAddress.getImageUrl(expoItemEntity.imgs.get(0)), imageView);
                    imgLayout.addView(imageView);

                    // The viewer gets a one-entry list at index 0, so it opens on this single
                    // image.
                    imageView.setOnClickListener(v -> {
                        SparseArray<ImageView> imageViews = new SparseArray<>();
                        imageViews.append(0, imageView);
                        List<String> urls = new ArrayList<>();
                        urls.add(NetAddress.getImageUrl(expoItemEntity.imgs.get(0)));
                        imageWatcherHelper.show(imageView, imageViews, urls);
                    });
                } else {
                    imgLayout.addView(ImgViewManager.getInstance().getImgLayout(imageWatcherHelper, this, expoItemEntity.imgs, true));
                }

                imgLayout.setVisibility(View.VISIBLE);
            }

            bottomLayout.setVisibility(View.VISIBLE);
            tagLayout.removeAllViews();
            // Visibility depends on readCount, but the text uses displayReadCount, formatted by
            // getShowNum, followed by the read string.
            if (expoItemEntity.readCount > 0) {
                readCountTv.setText(StringUtils.getShowNum(this, expoItemEntity.displayReadCount) + getString(R.string.read));
                readCountTv.setVisibility(View.VISIBLE);
            } else {
                readCountTv.setVisibility(View.GONE);
            }

            forwardLayout.removeAllViews();
            // Forwarded content: type 5 is an article on the forward background colour, and types
            // 1 and 8 are posts on white. Any other type leaves the layout visible but empty after
            // the clear.
            if (expoItemEntity.subDynamic != null) {//转发的内容;
                forwardLayout.setVisibility(View.VISIBLE);
                if (expoItemEntity.subDynamic.type == 5) {//转发的是文章;
                    forwardLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.expo_forward_bg));
                    forwardLayout.addView(ExpoDataUtils.getInstance().getForwardArticleLayout(this, expoItemEntity.subDynamic));
                } else if ((expoItemEntity.subDynamic.type == 1 || expoItemEntity.subDynamic.type == 8)) {//转发的是动态;
                    forwardLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                    forwardLayout.addView(ExpoDataUtils.getInstance().getForwardDynamicLayout(this, imageWatcherHelper, R.color.expo_forward_bg, expoItemEntity.subDynamic));
                }

            } else {
                forwardLayout.setVisibility(View.GONE);
            }
            replay_bottom_layout.setVisibility(View.VISIBLE);
            // Passes hotDynamic as the fragment header and syncs the like count shown there.
            commonFragment.setHeaderData(expoItemEntity.hotDynamic);
            commonFragment.setPraiseCount(expoItemEntity.likeNum);
            scrollview.setVisibility(View.VISIBLE);

        } else {
            // getExpoDetail calls this method only after storing non-null data, so this branch is
            // reached only if the entity is null at that point.
            noNetWorkLayout.setVisibility(View.VISIBLE);
            scrollview.setVisibility(View.GONE);
        }

        // Runs for both branches, so a launch asking for direct input always starts with the app
        // bar collapsed.
        if (isShowInput) {
            appbarLayout.setExpanded(false);
        }
    }


    /**
     * Called by both collect paths after the flag and count have changed. It repaints the
     * collection icon, count and colour, rewrites the reply count text, and posts
     * refresh_collect_status with the new flag and the post id.
     */
    private void setCollectStatus() {
        //评论
        replyCountTv1.setText(String.valueOf(expoItemEntity.commentNum));

        collectionIv.setImageResource(expoItemEntity.collectionFlag == 1 ? R.mipmap.icon_collected : R.mipmap.icon_collect);
        collectionCountTv.setText(String.valueOf(expoItemEntity.collectionNum));
        collectionCountTv.setVisibility(expoItemEntity.collectionNum > 0 ? View.VISIBLE : View.GONE);
        collectionCountTv.setTextColor(ContextCompat.getColor(this, expoItemEntity.collectionFlag == 1 ? R.color.colorAccent : R.color.color313131));
        EventBus.getDefault().post(new MessageEvent("refresh_collect_status", expoItemEntity.collectionFlag, expoItemEntity.id));
    }
}
