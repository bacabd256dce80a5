/*
 * Binds a mixed feed list in which each ExpoUIEntity's item type selects one of the layouts
 * registered in initData, and convert fills that layout's views. Plain and forwarded posts (types
 * 1 and 6) go through setExpoItemData, while article, text and poster rows (5, 9, 10) repeat the
 * same count bar and header logic inline. Clicks on ids passed to addOnClickListener go to the
 * host's child-click listener. Share and more icons are handled here instead: share goes to
 * IShareAppListener after a login check, and more opens a bottom sheet for unlike or report. The
 * fields searchKey, showCircle, showCircleAdmin and showBottomView apply to every row, but only
 * setSearchKey rebinds the list when changed.
 */
package com.draretix.cocospace.expo;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.entity.ExpoEnterprise;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.entity.ExpoRecommendEntiy;
import com.draretix.cocospace.expo.entity.ExpoUIEntity;
import com.draretix.cocospace.expo.entity.ExpoUser;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.BottomDialogEntity;
import com.draretix.cocospace.view.imagewatcher.ImageWatcherHelper;
import com.draretix.cocospace.webview.WebviewActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.textutillib.RichTextBuilder;
import com.shuyu.textutillib.RichTextView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpoUIAdapter extends BaseMultiItemQuickAdapter<ExpoUIEntity, BaseViewHolder> {
    /**
     * Kept for the whole adapter and passed to the image grid, to forwarded dynamic cards and to
     * the poster preview so tapped images can be viewed full screen.
     */
    private ImageWatcherHelper imageWatcherHelper;
    /**
     * When non-empty, setExpoItemData colors matches in the content and publisher name with
     * colorAccent; null or empty turns highlighting off.
     */
    private String              searchKey;//关键字高亮
    /**
     * Read only while binding, so a change shows on rows bound afterwards; it gates circleAdaminTv
     * together with the entity's circleAdminFlag == 1.
     */
    private boolean showCircleAdmin = true;//是否显示管理员标签，默认显示
    /**
     * When false, posts that carry a circleId are still shown with the publisher header instead of
     * the circle header.
     */
    private boolean showCircle      = true;//是否显示圈子，默认显示
    /**
     * Passed straight to setGone for bottomLayout, so true shows the count bar and false removes
     * it, in rows of types 1, 5, 6, 9 and 10.
     */
    private boolean showBottomView;
    private IFollowListener     iFollowListener;
    /**
     * May be null; share taps by a logged-in user then do nothing.
     */
    private IShareAppListener   ishareApp;

    /**
     * Shows the bottom count bar on every post row.
     */
    public ExpoUIAdapter(ImageWatcherHelper imageWatcherHelper, List<ExpoUIEntity> data) {
        super(data);
        initData(imageWatcherHelper);
        // Assigned after initData, which does not read this flag.
        showBottomView = true;
    }

    /**
     * Lets a caller hide the bottom count bar, for example in a list where the bar is not wanted.
     */
    public ExpoUIAdapter(ImageWatcherHelper imageWatcherHelper, List<ExpoUIEntity> data, boolean showBottomView) {
        super(data);
        initData(imageWatcherHelper);
        this.showBottomView = showBottomView;
    }

    /**
     * Maps each item type to its layout; types 2 and 3 share one layout, as do -2 and 8, so the
     * binding code tells them apart by hiding or restyling views. An entity's getItemType must
     * return one of these keys for a layout to be found.
     */
    private void initData(ImageWatcherHelper imageWatcherHelper) {
        addItemType(0, R.layout.no_data_layout);//没有数据布局
        addItemType(-1, R.layout.frag_expo_header);//头布局
        addItemType(-2, R.layout.item_expo_recommend_layout);//通用的推荐布局
        addItemType(1, R.layout.item_expo_dynamic_layout);//动态
        addItemType(2, R.layout.item_expo_company_layout);//用户
        addItemType(3, R.layout.item_expo_company_layout);//企业
        addItemType(4, R.layout.item_expo_advert_layout);//广告
        addItemType(5, R.layout.item_expo_article_layout);//文章
        addItemType(6, R.layout.item_expo_forward_layout);//转发
        addItemType(7, R.layout.item_expo_activity_layout);//活动
        addItemType(8, R.layout.item_expo_recommend_layout);//企业-推荐
        addItemType(9, R.layout.item_expo_single_text_layout);//纯文本
        addItemType(10, R.layout.item_expo_poster_layout);//海报
        this.imageWatcherHelper = imageWatcherHelper;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ExpoUIEntity item) {
        switch (item.getItemType()) {
            case 0://空数据
                // Fixed empty-state text and icon; the entity carries no data for this row.
                helper.setText(R.id.noDataTv, R.string.no_dynamic);
                helper.setImageResource(R.id.noDataIv, R.mipmap.icon_no_dynamic);
                break;
            case -1://头布局
                // The four header entry areas are only registered here; what they open is decided
                // by the host's child-click listener.
                helper.addOnClickListener(R.id.workLayout,
                                          R.id.actLayout,
                                          R.id.zfqfLayout,
                                          R.id.dprlLayout);
                break;
            case 1://动态
                setExpoItemData(helper, item.expoItemEntity, item);
                break;
            case 2://用户
                // User card. The fields of item.expoUser are read directly, so expoUser must be
                // set for type 2 entities.
                ExpoUser user = item.expoUser;
                // setGone(id, true) makes the name visible; the enterprise branch below hides
                // enterpriseNameTv in the same layout instead.
                helper.setGone(R.id.userNameTv, true);
                helper.setText(R.id.userNameTv, user.name);
                helper.setText(R.id.enterpraiseNameTv, user.enterpriseName);
                // The count is appended after the localized label, for example the label followed
                // by 12 when attentionnum is 12.
                helper.setText(R.id.followCountTv, mContext.getString(R.string.follow_count) + user.attentionnum);
                RoundedImageView avatorIv = helper.getView(R.id.avatarIv);
                GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(user.headPortraitUrl), avatorIv);

                helper.setBackgroundRes(R.id.followBtn, user.attention == 1 ? R.drawable.btn_frg_shape_bg_black:R.drawable.btn_frg_shape_bg_gray);//背景
                // Shown only when the card's uid differs from the logged-in uid, so the current
                // user never sees a follow button on their own card. user.uid must be non-null
                // because equals is called on it.
                helper.setGone(R.id.followBtn, !user.uid.equals(Token.getUid()));//是否隐藏关注按钮（本人不允许关注，也不让展示）
                // attention == 1 means followed: gray background, the followed text and color999;
                // any other value gives the black background, the follow text and color313131.
                helper.setBackgroundRes(R.id.followBtn, user.attention == 1 ? R.drawable.btn_frg_shape_bg_gray:R.drawable.btn_frg_shape_bg_black);//背景
                helper.setText(R.id.followBtn, user.attention == 1 ? mContext.getString(R.string.followed):mContext.getString(R.string.follow));//已关注
                helper.setTextColor(R.id.followBtn, ContextCompat.getColor(mContext,
                                                                           user.attention == 1 ? R.color.color999:R.color.color313131));//字体颜色

                // Both taps go to the host's child-click listener, which is expected to open the
                // profile or toggle the follow.
                helper.addOnClickListener(R.id.contentLayout, R.id.followBtn);
                // Picks a divider from the next entry in getData at adapter position + 1. If that
                // entry is another user or enterprise card, viewLine is shown; otherwise, or for
                // the last row, viewLine1 is shown. For example, with data types [2, 2, 1] the
                // first card gets viewLine and the second gets viewLine1.
                if (helper.getAdapterPosition() + 1 < getData().size()) {
                    if (getData().get(helper.getAdapterPosition() + 1).itemType != 2 && getData().get(helper.getAdapterPosition() + 1).itemType != 3) {
                        helper.setGone(R.id.viewLine, false);
                        helper.setGone(R.id.viewLine1, true);
                    } else {
                        helper.setGone(R.id.viewLine, true);
                        helper.setGone(R.id.viewLine1, false);
                    }
                } else {
                    helper.setGone(R.id.viewLine1, true);
                    helper.setGone(R.id.viewLine, false);
                }
                break;
            case 3://企业
                // Enterprise card, reusing the user card layout; item.enterprise must be set for
                // type 3 entities.
                ExpoEnterprise enterprise = item.enterprise;
                RoundedImageView imageView = helper.getView(R.id.avatarIv);
                // Logos get 3dp corners. The radius is reset on every bind because the same view
                // may have been given another radius before.
                imageView.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 3));
                helper.setText(R.id.userNameTv, enterprise.name);
                // Enterprises have no separate company line, so that text view is removed from
                // layout.
                helper.setGone(R.id.enterpraiseNameTv, false);
                helper.setText(R.id.followCountTv, mContext.getString(R.string.follow_count) + enterprise.attentionNum);
                GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(enterprise.logoImg), imageView);
                // Same followed and unfollowed styling rule as the user card, keyed on
                // enterprise.attention == 1.
                helper.setBackgroundRes(R.id.followBtn, enterprise.attention == 1 ? R.drawable.btn_frg_shape_bg_gray:R.drawable.btn_frg_shape_bg_black);//背景
                helper.setText(R.id.followBtn, enterprise.attention == 1 ? mContext.getString(R.string.followed):mContext.getString(R.string.follow));//已关注
                helper.setTextColor(R.id.followBtn, ContextCompat.getColor(mContext,
                                                                           enterprise.attention == 1 ? R.color.color999:R.color.color313131));//字体颜色
                helper.addOnClickListener(R.id.contentLayout, R.id.followBtn);
                // Same divider rule as the user card: viewLine between consecutive user or
                // enterprise cards, viewLine1 after the last one or at the list end.
                if (helper.getAdapterPosition() + 1 < getData().size()) {
                    if (getData().get(helper.getAdapterPosition() + 1).itemType != 2 && getData().get(helper.getAdapterPosition() + 1).itemType != 3) {
                        helper.setGone(R.id.viewLine, false);
                        helper.setGone(R.id.viewLine1, true);
                    } else {
                        helper.setGone(R.id.viewLine, true);
                        helper.setGone(R.id.viewLine1, false);
                    }
                } else {
                    helper.setGone(R.id.viewLine1, true);
                    helper.setGone(R.id.viewLine, false);
                }
                break;
            case 4://广告
                // Advert card: title, content and main image, followed by a publisher line chosen
                // by whether the advert carries a uid.
                ExpoItemEntity expoAdvert = item.expoItemEntity;
                RoundedImageView adverLogo = helper.getView(R.id.avatarIv);
                helper.setText(R.id.contentTv, expoAdvert.content);
                helper.setText(R.id.titleTv, expoAdvert.title);
                GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(expoAdvert.mainUrl), (ImageView) helper.getView(R.id.mainIv));
                // A non-empty uid marks a user publisher: nickname, 18dp rounded corners and the
                // user avatar. An empty or null uid falls back to the enterprise name, 3dp corners
                // and the enterprise logo.
                if (!TextUtils.isEmpty(expoAdvert.uid)) {
                    helper.setText(R.id.nameTv, expoAdvert.nickName);
                    adverLogo.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 18));
                    GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(expoAdvert.headPortraitUrl), (ImageView) helper.getView(R.id.avatarIv));
                } else {
                    helper.setText(R.id.nameTv, expoAdvert.enterpriseName);
                    adverLogo.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 3));
                    GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(expoAdvert.logoImg), (ImageView) helper.getView(R.id.avatarIv));
                }
                // The whole card is one click target; its action is left to the host.
                helper.addOnClickListener(R.id.contentLayout);
                break;
            case 5://文章
                // Article row. The bottom bar follows showBottomView, and the link label shows
                // only when the entity type is 9.
                helper.setGone(R.id.bottomLayout, showBottomView);
                ExpoItemEntity expoArticle = item.expoItemEntity;
                helper.setGone(R.id.otherLinkTv, expoArticle.type == 9);
                helper.setText(R.id.titleTv, expoArticle.title);
                // Builds the preview text in priority order: a non-empty synopsis wins, then the
                // HTML-stripped content, then the published_article string formatted with the
                // title.
                String articContent = "";
                if(!TextUtils.isEmpty(expoArticle.content)){
                    // Closing paragraph and break tags are turned into newlines before delHTMLTag
                    // strips the remaining tags, so paragraph breaks survive. For example,
                    // "<p>A</p><p>B</p>" becomes "A\nB\n" before the final strip.
                    articContent = expoArticle.content.replaceAll("</p>","\n");
                    articContent = articContent.replaceAll("</br>","\n");
                    articContent = articContent.replaceAll("<p>","");
                    articContent = StringUtils.delHTMLTag(articContent);
                }
                // The synopsis replaces any text derived from content, even when that text is
                // non-empty.
                if(!TextUtils.isEmpty(expoArticle.synopsis)){
                    articContent = expoArticle.synopsis;
                }
                // Reached when both content and synopsis are empty or null, or when stripping left
                // nothing.
                if(TextUtils.isEmpty(articContent)){
                    articContent = MessageFormat.format(mContext.getString(R.string.published_article), expoArticle.title);
                }
                // Renders emoji and rich spans into contentTv with 23dp emoji and vertical
                // alignment mode 2, the same settings used by the plain text row.
                new RichTextBuilder(mContext)
                        .setContent(articContent)
                        .setTextView((TextView) helper.getView(R.id.contentTv))
                        .setVerticalAlignment(2)
                        .setEmojiSize(WindowUtil.getInstance().dip2px(mContext, 23)).build();
                // Entities of type 3 show updateDate and all others show releaseTime; the circle
                // branch below overwrites this text with the member count.
                helper.setText(R.id.timeTv, TimeUtils.getInstance().getTimeFormatText(mContext, expoArticle.type == 3 ? expoArticle.updateDate:expoArticle.releaseTime));

                RoundedImageView expoArticleIv = helper.getView(R.id.avatarIv);
                // A zero count shows empty text so only the icon remains; non-zero values are
                // shown as plain numbers.
                if (expoArticle.commentNum == 0) {
                    helper.setText(R.id.replayCountTv, "");
                } else {
                    helper.setText(R.id.replayCountTv, "" + expoArticle.commentNum);
                }
                if (expoArticle.likeNum == 0) {
                    helper.setText(R.id.praiseCountTv, "");
                } else {
                    helper.setText(R.id.praiseCountTv, "" + expoArticle.likeNum);
                }
                // likeFalg == 1 colors the count with colorAccent and shows the checked praise
                // icon; any other value shows the default color and icon.
                helper.setTextColor(R.id.praiseCountTv, ContextCompat.getColor(mContext, expoArticle.likeFalg == 1 ? R.color.colorAccent:R.color.color313131));
                helper.setImageResource(R.id.praiseIv, expoArticle.likeFalg == 1 ? R.mipmap.icon_expo_bottom_praise_check:R.mipmap.icon_expo_bottom_praise);
                // These ids go to the host's child-click listener; share and more are wired
                // directly below instead.
                helper.addOnClickListener(R.id.collectionLayout, R.id.publishLayout, R.id.bottomPublishLayout, R.id.contentLayout, R.id.praiseLayout, R.id.replayLayout);
                // Given a tag in both branches below: 1 when the circle header is shown, 0 when
                // the publisher header is shown.
                View publishLayout = helper.getView(R.id.publishLayout);

                // collectionFlag == 1 shows the collected icon and accent color. The count text is
                // always set but hidden when collectionNum is 0 or less.
                helper.setImageResource(R.id.collectionIv, expoArticle.collectionFlag == 1 ? R.mipmap.icon_collected:R.mipmap.icon_collect);
                helper.setTextColor(R.id.collectionCountTv, ContextCompat.getColor(mContext, expoArticle.collectionFlag == 1 ? R.color.colorAccent:R.color.color313131));
                helper.setText(R.id.collectionCountTv, "" + expoArticle.collectionNum);
                helper.setGone(R.id.collectionCountTv, expoArticle.collectionNum > 0);

                // The cover block is shown only for a non-empty mainUrl, while the image load is
                // requested in either case.
                helper.setGone(R.id.coverLayout, !TextUtils.isEmpty(expoArticle.mainUrl));
                GlideUtil.getInstance().showImg(NetAddress.getImageUrl(expoArticle.mainUrl), (ImageView) helper.getView(R.id.coverIv));

                // The listener is replaced on every bind so it captures the current item.
                // Logged-out users are sent to the verification login screen instead of sharing.
                helper.getView(R.id.shareIv).setOnClickListener(v -> {
                    if (!Token.isLogin()) {
                        ActivityUtils.startActivity(LoginByVerifActivity.class);
                    } else {
                        showShareDialog(item, helper.getView(R.id.shareIv));
                    }
                });//分享
                // Same login gate as share; logged-in users get the unlike or report sheet from
                // showMoreDialog.
                helper.getView(R.id.moreIv).setOnClickListener(v -> {
                    if (!Token.isLogin()) {
                        ActivityUtils.startActivity(LoginByVerifActivity.class);
                    } else {
                        showMoreDialog(item, helper.getView(R.id.moreIv));
                    }
                });

                // Circle variant: the top header shows the circle logo, name and member count, and
                // the real publisher moves to bottomPublishLayout. It needs both a non-empty
                // circleId and showCircle.
                if (!TextUtils.isEmpty(item.expoItemEntity.circleId) && showCircle) {
                    publishLayout.setTag(1);
                    helper.setGone(R.id.bottomPublishLayout, true);
                    // releaseType 1 shows the user's nickname and avatar; any other value shows
                    // the enterprise name and logo.
                    if (expoArticle.releaseType == 1) {
                        helper.setText(R.id.publishNameTv, expoArticle.nickName);
                        GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(expoArticle.headPortraitUrl), (ImageView) helper.getView(R.id.publishAvatarIv));
                    } else {
                        helper.setText(R.id.publishNameTv, expoArticle.enterpriseName);
                        GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(expoArticle.logoImg), (ImageView) helper.getView(R.id.publishAvatarIv));
                    }
                    expoArticleIv.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 3));
                    GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(expoArticle.circleLogoImg), expoArticleIv);
                    helper.setText(R.id.nameTv, expoArticle.circleName);
                    // Replaces the time text set earlier, so circle posts show the circle_members
                    // string formatted with circleMemberNum instead of a date.
                    helper.setText(R.id.timeTv, String.format(mContext.getString(R.string.circle_members), expoArticle.circleMemberNum));
                } else {
                    publishLayout.setTag(0);
                    // releaseType 1 shows a user avatar with 18dp corners and releaseType 0 shows
                    // an enterprise logo with 3dp corners. Any other value sets neither the name
                    // nor the avatar.
                    if (expoArticle.releaseType == 1) {
                        GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(expoArticle.headPortraitUrl), expoArticleIv);
                        helper.setText(R.id.nameTv, expoArticle.nickName);
                        expoArticleIv.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 18));
                    } else if (expoArticle.releaseType == 0) {
                        expoArticleIv.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 3));
                        helper.setText(R.id.nameTv, expoArticle.enterpriseName);
                        GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(expoArticle.logoImg), expoArticleIv);
                    }
                    helper.setGone(R.id.bottomPublishLayout, false);
                }
                // getView returns null when the inflated layout has no such id, so this check lets
                // layouts without the admin badge run the same code.
                if (helper.getView(R.id.circleAdaminTv) != null) {
                    helper.setGone(R.id.circleAdaminTv, showCircleAdmin && item.expoItemEntity.circleAdminFlag == 1);
                }
                break;
            case 6://转发
                // Forward row. It shares setExpoItemData with type 1 and then adds the forwarded
                // post below it.
                helper.setGone(R.id.bottomLayout, showBottomView);
                // When the forwarder wrote nothing, a sentence is built from the forwarder's name
                // plus the forward_article or forward_dynamic string, chosen by subDynamic.type ==
                // 5. It is written into the entity, so later binds find content non-empty and keep
                // this text.
                if (TextUtils.isEmpty(item.expoItemEntity.content)) {//转发用户没有任何评论，显示XX转发了该动态/文章
                    if (item.expoItemEntity.subDynamic.type == 5) {
                        if (item.expoItemEntity.releaseType == 1) {
                            item.expoItemEntity.content = item.expoItemEntity.nickName + mContext.getString(R.string.forward_article);
                        } else {
                            item.expoItemEntity.content = item.expoItemEntity.enterpriseName + mContext.getString(R.string.forward_article);
                        }
                    } else {
                        if (item.expoItemEntity.releaseType == 1) {
                            item.expoItemEntity.content = item.expoItemEntity.nickName + mContext.getString(R.string.forward_dynamic);
                        } else {
                            item.expoItemEntity.content = item.expoItemEntity.enterpriseName + mContext.getString(R.string.forward_dynamic);
                        }
                    }
                }
                // item.expoItemEntity is passed both as the data to render and through the parent
                // entity, so the circle check and the share payload use the forwarding post
                // itself.
                setExpoItemData(helper, item.expoItemEntity, item);
                LinearLayout forwardLayout = helper.getView(R.id.forwardLayout);
                // Cleared first because a recycled holder would otherwise keep the forwarded card
                // it showed before and stack a second one.
                forwardLayout.removeAllViews();
                if (item.expoItemEntity.subDynamic != null) {
                    // Forwarded types 1, 3, 8 and 6 are drawn as a dynamic card on the
                    // expo_forward_bg color and type 5 as an article card; any other type leaves
                    // the container empty.
                    if (item.expoItemEntity.subDynamic.type == 1 ||
                            item.expoItemEntity.subDynamic.type == 3 ||
                            item.expoItemEntity.subDynamic.type == 8 ||
                            item.expoItemEntity.subDynamic.type == 6) {//转发的动态
                        View forwardDynamicLayout = ExpoDataUtils.getInstance().getForwardDynamicLayout(mContext, imageWatcherHelper, R.color.expo_forward_bg, item.expoItemEntity.subDynamic);
                        forwardLayout.addView(forwardDynamicLayout);
                    } else if (item.expoItemEntity.subDynamic.type == 5) {//转发的文章
                        View forwardArticleLayout = ExpoDataUtils.getInstance().getForwardArticleLayout(mContext, item.expoItemEntity.subDynamic);
                        forwardLayout.addView(forwardArticleLayout);
                    }
                }
                helper.addOnClickListener(R.id.contentLayout, R.id.collectionLayout);
                break;
            case 7://活动
                // Activity card: title, content and cover image, with the whole activityLayout as
                // one click target for the host.
                ExpoItemEntity expoActivit = item.expoItemEntity;
                helper.setText(R.id.titleTv, expoActivit.title);
                helper.setText(R.id.contentTv, expoActivit.content);
                GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(expoActivit.mainUrl), (ImageView) helper.getView(R.id.converIv));
                helper.addOnClickListener(R.id.activityLayout);
                break;
            case 8://企业-推荐
                // Horizontal carousel of recommended users and enterprises. A new inner adapter
                // over item.recommendEntiyList is created on every bind.
                RecyclerView recyclerView2 = helper.getView(R.id.recyclerView);
                // Turns off nested scrolling so the horizontal child does not pass scroll events
                // up to the vertical feed.
                recyclerView2.setNestedScrollingEnabled(false);
                recyclerView2.requestFocus();
                recyclerView2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                //用户/企业推荐
                ExpoRecommendUserEnterpriseAdapter recommendAdapter = new ExpoRecommendUserEnterpriseAdapter(item.recommendEntiyList);
                recyclerView2.setAdapter(recommendAdapter);
                // Fetches a new hotSpot batch. On success with a non-empty list, the list is
                // stored on the entity and this row is rebound, which rebuilds the inner adapter
                // with the new data.
                helper.getView(R.id.changeTv).setOnClickListener(v -> {
                    ExpoModel.getInstance().hotSpot((code, message, data) -> {
                        if (code == HttpResponseCode.success) {
                            if(data.size()>0){
                                item.recommendEntiyList = data;
                                // The row is looked up again because the feed may have changed
                                // while the request ran. indexOf returns -1 once the entity is
                                // gone, and that case is skipped; the header count is added to get
                                // the adapter position.
                                int index = getData().indexOf(item);
                                if (index >= 0) {
                                    notifyItemChanged(index + getHeaderLayoutCount());
                                }
                            }
                        }
                    });
                });
                // Follow toggle inside the carousel. Entries of type 1 target their uid, all
                // others target their ouid, and the flag picks 1 or 0 as the first argument to
                // attentionOrCancle.
                recommendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    ExpoRecommendEntiy recommendEntiy = adapter.getData().get(position);
                    if (recommendEntiy == null) return;
                    boolean attention;
                    String uid = recommendEntiy.ouid;
                    if (recommendEntiy.type == 1) {
                        uid = recommendEntiy.uid;
                        attention = true;
                    } else {
                        attention = false;
                    }
                    // A second variable is needed because uid is reassigned above and so cannot be
                    // captured by the response lambda; type1 likewise records 1 for user targets
                    // and 2 for the rest.
                    String targetUid = uid;
                    int type1 = attention ? 1:2;
                    List<ExpoRecommendEntiy> datas = recommendAdapter.getData();
                    int count = datas.size();
                    // Joins the ids of every carousel entry with commas, taking uid for users and
                    // ouid otherwise. For example, entries (type 1, uid a), (type 2, ouid b),
                    // (type 1, uid c) give "a,b,c". While the string is still empty, the next id
                    // starts it without a comma.
                    String followUids = "";
                    for (int i = 0; i < count; i++) {
                        if (TextUtils.isEmpty(followUids)) {
                            followUids = datas.get(i).type == 1 ? datas.get(i).uid:datas.get(i).ouid;
                        } else {
                            String nextUid = datas.get(i).uid;
                            if (datas.get(i).type == 2) {
                                nextUid = datas.get(i).ouid;
                            }
                            followUids = followUids + "," + nextUid;
                        }
                    }
                    // On success, the feed is scanned for post rows (types 1, 5 and 6) by the same
                    // target. Enterprise posts (releaseType 0) match on ouid and user posts
                    // (releaseType 1) match on uid, ignoring case; each match has its attention
                    // flag flipped and is rebound with the header offset added.
                    ExpoModel.getInstance().attentionOrCancle(attention ? 1:0, uid, followUids, (resultCode, resultMessage, resultData) -> {
                        if (resultCode == HttpResponseCode.success) {
                            List<Integer> indexs = new ArrayList<>();
                            int size = getData().size();
                            for (int i = 0; i < size; i++) {
                                if (getData().get(i).getItemType() == 1 ||
                                        getData().get(i).getItemType() == 5 ||
                                        getData().get(i).getItemType() == 6) {
                                    if (type1 == 2 && getData().get(i).expoItemEntity.releaseType == 0 && getData().get(i).expoItemEntity.ouid.equalsIgnoreCase(targetUid) ||
                                            (type1 == 1 && getData().get(i).expoItemEntity.releaseType == 1 && getData().get(i).expoItemEntity.uid.equalsIgnoreCase(targetUid))) {
                                        getData().get(i).expoItemEntity.attention = getData().get(i).expoItemEntity.attention == 1 ? 0:1;
                                        indexs.add(i);
                                    }
                                }
                            }
                            int indexSize = indexs.size();
                            for (int i = 0; i < indexSize; i++) {
                                notifyItemChanged(indexs.get(i) + getHeaderLayoutCount());
                            }
                            // The tapped entry is flipped locally first. If it is now followed and
                            // the server returned an entity, every displayed field is taken from
                            // that result, including attention, and then only this carousel item
                            // is rebound.
                            recommendEntiy.attention = recommendEntiy.attention == 1 ? 0:1;
                            if (recommendEntiy.attention == 1 && resultData != null) {
                                //替换为接口返回的数据
                                recommendEntiy.attention = resultData.attention;
                                recommendEntiy.type = resultData.type;
                                recommendEntiy.ouid = resultData.ouid;
                                recommendEntiy.uid = resultData.uid;
                                recommendEntiy.proviterTypeNames = resultData.proviterTypeNames;
                                recommendEntiy.headPortraitUrl = resultData.headPortraitUrl;
                                recommendEntiy.logoImg = resultData.logoImg;
                                recommendEntiy.nickName = resultData.nickName;
                                recommendEntiy.name = resultData.name;
                            }
                            adapter.notifyItemChanged(position);
                        }
                    });
                });
                // Tapping an entry opens PersonalDetailActivity with its uid for type 1, and
                // otherwise ExpoDetailActivity with its ouid as enterpriseId.
                recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
                    ExpoRecommendEntiy recommendEntiy = adapter.getData().get(position);
                    if (recommendEntiy == null) return;
                    if (recommendEntiy.type == 1) {
                        Intent personalDetailIntent = new Intent(mContext, PersonalDetailActivity.class);
                        personalDetailIntent.putExtra("uid", recommendEntiy.uid);
                        mContext.startActivity(personalDetailIntent);
                    } else {
                        Intent personalDetailIntent = new Intent(mContext, ExpoDetailActivity.class);
                        personalDetailIntent.putExtra("enterpriseId", recommendEntiy.ouid);
                        mContext.startActivity(personalDetailIntent);
                    }
                });
                break;
            case 9://纯文本
                // Text-only post. The content goes to RichTextBuilder as is, with no HTML
                // stripping and no search highlighting.
                helper.setGone(R.id.bottomLayout, showBottomView);
                ExpoItemEntity singleTextItem = item.expoItemEntity;
                new RichTextBuilder(mContext)
                        .setContent(singleTextItem.content)
                        .setTextView((TextView) helper.getView(R.id.contentTv))
                        .setVerticalAlignment(2)
                        .setEmojiSize(WindowUtil.getInstance().dip2px(mContext, 23)).build();
                // Same date rule as the article row: updateDate for type 3, releaseTime otherwise;
                // the circle branch overwrites it with the member count.
                helper.setText(R.id.timeTv, TimeUtils.getInstance().getTimeFormatText(mContext, singleTextItem.type == 3 ? singleTextItem.updateDate:singleTextItem.releaseTime));
                RoundedImageView singleTextAvator = helper.getView(R.id.avatarIv);
                // Same zero-hides-number rule for comment and like counts as the other post rows.
                if (singleTextItem.commentNum == 0) {
                    helper.setText(R.id.replayCountTv, "");
                } else {
                    helper.setText(R.id.replayCountTv, "" + singleTextItem.commentNum);
                }
                if (singleTextItem.likeNum == 0) {
                    helper.setText(R.id.praiseCountTv, "");
                } else {
                    helper.setText(R.id.praiseCountTv, "" + singleTextItem.likeNum);
                }
                helper.setTextColor(R.id.praiseCountTv, ContextCompat.getColor(mContext, singleTextItem.likeFalg == 1 ? R.color.colorAccent:R.color.color313131));
                helper.setImageResource(R.id.praiseIv, singleTextItem.likeFalg == 1 ? R.mipmap.icon_expo_bottom_praise_check:R.mipmap.icon_expo_bottom_praise);
                helper.addOnClickListener(R.id.publishLayout, R.id.bottomPublishLayout, R.id.contentLayout, R.id.praiseLayout, R.id.replayLayout, R.id.collectionLayout);

                helper.setImageResource(R.id.collectionIv, singleTextItem.collectionFlag == 1 ? R.mipmap.icon_collected:R.mipmap.icon_collect);
                helper.setTextColor(R.id.collectionCountTv, ContextCompat.getColor(mContext, singleTextItem.collectionFlag == 1 ? R.color.colorAccent:R.color.color313131));
                helper.setText(R.id.collectionCountTv, "" + singleTextItem.collectionNum);
                helper.setGone(R.id.collectionCountTv, singleTextItem.collectionNum > 0);

                // Same login-gated share and more wiring as the article row, rebound each time so
                // the lambdas capture this item.
                helper.getView(R.id.shareIv).setOnClickListener(v -> {
                    if (!Token.isLogin()) {
                        ActivityUtils.startActivity(LoginByVerifActivity.class);
                    } else {
                        showShareDialog(item, helper.getView(R.id.shareIv));
                    }
                });//分享
                helper.getView(R.id.moreIv).setOnClickListener(v -> {
                    if (!Token.isLogin()) {
                        ActivityUtils.startActivity(LoginByVerifActivity.class);
                    } else {
                        showMoreDialog(item, helper.getView(R.id.moreIv));
                    }
                });
                View singleTextPublishLayout = helper.getView(R.id.publishLayout);

                // Same circle and publisher header switch as the article row; the circle logo here
                // is loaded through showEnterpriseAvatar.
                if (!TextUtils.isEmpty(item.expoItemEntity.circleId) && showCircle) {
                    singleTextPublishLayout.setTag(1);
                    helper.setGone(R.id.bottomPublishLayout, true);
                    if (item.expoItemEntity.releaseType == 1) {
                        helper.setText(R.id.publishNameTv, item.expoItemEntity.nickName);
                        GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(item.expoItemEntity.headPortraitUrl), (ImageView) helper.getView(R.id.publishAvatarIv));
                    } else {
                        helper.setText(R.id.publishNameTv, item.expoItemEntity.enterpriseName);
                        GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(item.expoItemEntity.logoImg), (ImageView) helper.getView(R.id.publishAvatarIv));
                    }
                    singleTextAvator.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 3));
                    GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(item.expoItemEntity.circleLogoImg), singleTextAvator);
                    helper.setText(R.id.nameTv, item.expoItemEntity.circleName);
                    helper.setText(R.id.timeTv, String.format(mContext.getString(R.string.circle_members), item.expoItemEntity.circleMemberNum));
                } else {
                    // releaseType 1 gives an 18dp user avatar and nickname, releaseType 0 a 3dp
                    // enterprise logo and name; any other value sets neither.
                    if (singleTextItem.releaseType == 1) {
                        GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(singleTextItem.headPortraitUrl), singleTextAvator);
                        helper.setText(R.id.nameTv, singleTextItem.nickName);
                        singleTextAvator.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 18));
                    } else if (singleTextItem.releaseType == 0) {
                        singleTextAvator.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 3));
                        helper.setText(R.id.nameTv, singleTextItem.enterpriseName);
                        GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(singleTextItem.logoImg), singleTextAvator);
                    }
                    singleTextPublishLayout.setTag(0);
                    helper.setGone(R.id.bottomPublishLayout, false);
                }
                if (helper.getView(R.id.circleAdaminTv) != null) {
                    helper.setGone(R.id.circleAdaminTv, showCircleAdmin && item.expoItemEntity.circleAdminFlag == 1);
                }
                break;
            case 10://海报
                // Poster row. Its click ids are registered before any data is read.
                View posterPublishLayout = helper.getView(R.id.publishLayout);
                helper.addOnClickListener(R.id.collectionLayout, R.id.publishLayout, R.id.bottomPublishLayout, R.id.contentLayout, R.id.praiseLayout, R.id.replayLayout);
                helper.setGone(R.id.bottomLayout, showBottomView);
                ExpoItemEntity posterItem = item.expoItemEntity;
                // Same date rule as the other post rows: updateDate for type 3, releaseTime
                // otherwise; the circle branch overwrites it below.
                helper.setText(R.id.timeTv, TimeUtils.getInstance().getTimeFormatText(mContext, posterItem.type == 3 ? posterItem.updateDate:posterItem.releaseTime));
                RoundedImageView posterAvatorIv = helper.getView(R.id.avatarIv);
                if (posterItem.commentNum == 0) {
                    helper.setText(R.id.replayCountTv, "");
                } else {
                    helper.setText(R.id.replayCountTv, "" + posterItem.commentNum);
                }
                if (posterItem.likeNum == 0) {
                    helper.setText(R.id.praiseCountTv, "");
                } else {
                    helper.setText(R.id.praiseCountTv, "" + posterItem.likeNum);
                }
                helper.setTextColor(R.id.praiseCountTv, ContextCompat.getColor(mContext, posterItem.likeFalg == 1 ? R.color.colorAccent:R.color.color313131));
                helper.setImageResource(R.id.praiseIv, posterItem.likeFalg == 1 ? R.mipmap.icon_expo_bottom_praise_check:R.mipmap.icon_expo_bottom_praise);

                // Same collection styling as the other post rows; the count is hidden when
                // collectionNum is 0 or less.
                helper.setImageResource(R.id.collectionIv, posterItem.collectionFlag == 1 ? R.mipmap.icon_collected:R.mipmap.icon_collect);
                helper.setTextColor(R.id.collectionCountTv, ContextCompat.getColor(mContext, posterItem.collectionFlag == 1 ? R.color.colorAccent:R.color.color313131));
                helper.setText(R.id.collectionCountTv, "" + posterItem.collectionNum);
                helper.setGone(R.id.collectionCountTv, posterItem.collectionNum > 0);

                // ================= 图片处理 =======================
                HashMap<String, String> imgMap = StringUtils.urlSplit(posterItem.imgs.get(0));
                if (imgMap != null) {
                    if (imgMap.containsKey("width")) {
                        String width = imgMap.get("width");
                    }
                    if (imgMap.containsKey("height")) {
                        String height = imgMap.get("height");
                    }
                }
                ImageView posterIv = helper.getView(R.id.imageView);
                GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(posterItem.imgs.get(0)), posterIv);

                // The view is forced square, both sides being the screen width minus 30dp. For
                // example, a 1080px-wide screen at density 3 gives 1080 - 90 = 990px per side.
                posterIv.getLayoutParams().width = WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(mContext, 30);
                posterIv.getLayoutParams().height = WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(mContext, 30);
                // Opens the image watcher with a one-entry map at index 0 and the same single URL
                // that was loaded into the view.
                posterIv.setOnClickListener(e -> {
                    SparseArray<ImageView> photoList = new SparseArray<>();
                    photoList.append(0, posterIv);
                    List<String> imageUrls = new ArrayList<>();
                    imageUrls.add(NetAddress.getImageUrl(posterItem.imgs.get(0)));
                    imageWatcherHelper.show(posterIv, photoList, imageUrls);
                });

                // Same login-gated share and more handlers as the other post rows.
                helper.getView(R.id.shareIv).setOnClickListener(v -> {
                    if (!Token.isLogin()) {
                        ActivityUtils.startActivity(LoginByVerifActivity.class);
                    } else {
                        showShareDialog(item, helper.getView(R.id.shareIv));
                    }
                });//分享
                helper.getView(R.id.moreIv).setOnClickListener(v -> {
                    if (!Token.isLogin()) {
                        ActivityUtils.startActivity(LoginByVerifActivity.class);
                    } else {
                        showMoreDialog(item, helper.getView(R.id.moreIv));
                    }
                });

                // Same circle and publisher header switch; circle posts show the member count in
                // the time slot.
                if (!TextUtils.isEmpty(item.expoItemEntity.circleId) && showCircle) {
                    posterPublishLayout.setTag(1);
                    helper.setGone(R.id.bottomPublishLayout, true);
                    if (item.expoItemEntity.releaseType == 1) {
                        helper.setText(R.id.publishNameTv, item.expoItemEntity.nickName);
                        GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(item.expoItemEntity.headPortraitUrl), (ImageView) helper.getView(R.id.publishAvatarIv));
                    } else {
                        helper.setText(R.id.publishNameTv, item.expoItemEntity.enterpriseName);
                        GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(item.expoItemEntity.logoImg), (ImageView) helper.getView(R.id.publishAvatarIv));
                    }
                    posterAvatorIv.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 3));
                    GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(item.expoItemEntity.circleLogoImg), posterAvatorIv);
                    helper.setText(R.id.nameTv, item.expoItemEntity.circleName);
                    helper.setText(R.id.timeTv, String.format(mContext.getString(R.string.circle_members), item.expoItemEntity.circleMemberNum));
                } else {
                    if (posterItem.releaseType == 1) {
                        GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(posterItem.headPortraitUrl), posterAvatorIv);
                        helper.setText(R.id.nameTv, posterItem.nickName);
                        posterAvatorIv.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 18));
                    } else if (posterItem.releaseType == 0) {
                        posterAvatorIv.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 3));
                        helper.setText(R.id.nameTv, posterItem.enterpriseName);
                        GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(posterItem.logoImg), posterAvatorIv);
                    }
                    posterPublishLayout.setTag(0);
                    helper.setGone(R.id.bottomPublishLayout, false);
                }
                if (helper.getView(R.id.circleAdaminTv) != null) {
                    helper.setGone(R.id.circleAdaminTv, showCircleAdmin && item.expoItemEntity.circleAdminFlag == 1);
                }
        }
    }

    /**
     * ---------------------------------------------------------------------
     * ---------------------------分享----------------------------------
     * ---------------------------------------------------------------------
     */

    private void showShareDialog(ExpoUIEntity item, View view) {
        // Only the inner entity is handed on, so listeners never see the row type or the recommend
        // list.
        if (ishareApp != null) {
            ishareApp.onShare(item.expoItemEntity);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns sharing off.
     */
    public void setShareAppListener(IShareAppListener shareApp) {
        ishareApp = shareApp;
    }

    /**
     * Stores the follow callback in iFollowListener.
     */
    public void setFollowListener(IFollowListener followListener) {
        iFollowListener = followListener;
    }

    /**
     * ---------------------------------------------------------------------
     * ---------------------------更多功能----------------------------------
     * ---------------------------------------------------------------------
     */
    private void showMoreDialog(ExpoUIEntity item, View view) {
        // Builds a two-entry sheet: index 0 is unlike and index 1 is complaint, so the order of
        // these adds fixes what each position means below.
        List<BottomDialogEntity> dataList = new ArrayList<BottomDialogEntity>();
        dataList.add(new BottomDialogEntity(R.mipmap.icon_bottom_unlike, mContext.getString(R.string.unlike)));
        dataList.add(new BottomDialogEntity(R.mipmap.icon_bottom_report, mContext.getString(R.string.complaint)));
        CocoDialogUtils.getInstance().showBottomView(mContext, dataList, position -> {
            // Position 1 opens the web report page, and any other position sends unlikeDynamic.
            // The toast shows the submitted text on success or the server's message on failure.
            if (position == 1) {
                Intent reportIntent = new Intent(mContext, WebviewActivity.class);
                // The report route carries the post id, its creator, the current uid and a fixed
                // type of 2. For example, id 42, creator 7 and uid 9 give
                // "#/report?businessId=42&bUid=7&uid=9&type=2" before getWebUrl is applied.
                reportIntent.putExtra("url", NetAddress.getWebUrl("#/report?businessId=" + item.expoItemEntity.id + "&bUid=" + item.expoItemEntity.creator + "&uid=" + Token.getUid() + "&type=" + 2));
                mContext.startActivity(reportIntent);
            } else {
                ExpoModel.getInstance().unlikeDynamic(item.expoItemEntity.id, (resultCode, resultMessage) -> {
                    if (resultCode == HttpResponseCode.success) {
                        CocoToastUtils.getInstance().showToastNormal(mContext.getString(R.string.submitted));
                    } else {
                        CocoToastUtils.getInstance().showToastNormal(resultMessage);
                    }
                });
            }
        });
    }

    /**
     * 动态、转发的动态设置
     */
    private void setExpoItemData(BaseViewHolder helper, ExpoItemEntity item, ExpoUIEntity parentEntity) {
        // Shared binding for types 1 and 6. item is the entity drawn, while parentEntity supplies
        // the circle fields and is what share and more receive; both callers pass the same entity
        // for both.
        helper.setGone(R.id.bottomLayout, showBottomView);

        // With a search key, findSearch builds highlighted text in colorAccent; without one,
        // RichTextView renders the content with 23dp emoji at alignment 2.
        if (!TextUtils.isEmpty(searchKey)) {
            helper.setText(R.id.contentTv, StringUtils.findSearch(ContextCompat.getColor(mContext, R.color.colorAccent), item.content, searchKey));
        } else {
            RichTextView contentTv = helper.getView(R.id.contentTv);
            contentTv.setEmojiSize(WindowUtil.getInstance().dip2px(mContext, 23));
            contentTv.setEmojiVerticalAlignment(2);
            contentTv.setRichText(item.content);
        }

        // Runs after the text is set, so empty or null content leaves the view removed from layout
        // whichever branch ran.
        helper.setGone(R.id.contentTv, !TextUtils.isEmpty(item.content));

        LinearLayout imageLayout = helper.getView(R.id.imageLayout);
        // The image grid is rebuilt from scratch on each bind by ImgViewManager; without images
        // the container is hidden and its old children stay but are not shown.
        if (item.imgs != null && item.imgs.size() > 0) {
            imageLayout.removeAllViews();
            imageLayout.setVisibility(View.VISIBLE);
            imageLayout.addView(ImgViewManager.getInstance().getImgLayout(imageWatcherHelper, mContext, item.imgs, false));
        } else {
            imageLayout.setVisibility(View.GONE);
        }

        RoundedImageView imageView = helper.getView(R.id.avatarIv);
        if (item.commentNum == 0) {
            helper.setText(R.id.replayCountTv, "");
        } else {
            helper.setText(R.id.replayCountTv, "" + item.commentNum);
        }
        if (item.likeNum == 0) {
            helper.setText(R.id.praiseCountTv, "");
        } else {
            helper.setText(R.id.praiseCountTv, "" + item.likeNum);
        }
        // Like styling: likeFalg == 1 gives the accent color and checked icon. Collection styling
        // follows with the count hidden at zero.
        helper.setTextColor(R.id.praiseCountTv, item.likeFalg == 1 ? ContextCompat.getColor(mContext, R.color.colorAccent):ContextCompat.getColor(mContext, R.color.color313131));
        helper.setImageResource(R.id.praiseIv, item.likeFalg == 1 ? R.mipmap.icon_expo_bottom_praise_check:R.mipmap.icon_expo_bottom_praise);
        helper.setImageResource(R.id.collectionIv, item.collectionFlag == 1 ? R.mipmap.icon_collected:R.mipmap.icon_collect);
        helper.setTextColor(R.id.collectionCountTv, ContextCompat.getColor(mContext, item.collectionFlag == 1 ? R.color.colorAccent:R.color.color313131));
        helper.setText(R.id.collectionCountTv, "" + item.collectionNum);
        helper.setGone(R.id.collectionCountTv, item.collectionNum > 0);
        helper.addOnClickListener(R.id.collectionLayout, R.id.publishLayout, R.id.bottomPublishLayout, R.id.contentLayout, R.id.praiseLayout, R.id.replayLayout);
        // Share and more are bound here with parentEntity, so a forward row shares and reports the
        // forwarding post rather than the forwarded one.
        helper.getView(R.id.shareIv).setOnClickListener(v -> {
            if (!Token.isLogin()) {
                ActivityUtils.startActivity(LoginByVerifActivity.class);
            } else {
                showShareDialog(parentEntity, helper.getView(R.id.shareIv));
            }
        });//分享
        helper.getView(R.id.moreIv).setOnClickListener(v -> {
            if (!Token.isLogin()) {
                ActivityUtils.startActivity(LoginByVerifActivity.class);
            } else {
                showMoreDialog(parentEntity, helper.getView(R.id.moreIv));
            }
        });//更多
        View publishLayout = helper.getView(R.id.publishLayout);

        // Circle variant: the circle logo, name and member count go on top and the publisher moves
        // to the bottom strip; the time is not shown in this branch.
        if (!TextUtils.isEmpty(parentEntity.expoItemEntity.circleId) && showCircle) {
            publishLayout.setTag(1);
            helper.setGone(R.id.bottomPublishLayout, true);
            if (item.releaseType == 1) {
                helper.setText(R.id.publishNameTv, item.nickName);
                GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(item.headPortraitUrl), (ImageView) helper.getView(R.id.publishAvatarIv));
            } else {
                helper.setText(R.id.publishNameTv, item.enterpriseName);
                GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(item.logoImg), (ImageView) helper.getView(R.id.publishAvatarIv));
            }
            imageView.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 3));
            GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(item.circleLogoImg), imageView);
            helper.setText(R.id.nameTv, item.circleName);
            helper.setText(R.id.timeTv, String.format(mContext.getString(R.string.circle_members), item.circleMemberNum));
        } else {
            publishLayout.setTag(0);
            // releaseType 1 shows the user avatar with 20dp corners; the nickname is highlighted
            // when a search key is set.
            if (item.releaseType == 1) {
                GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(item.headPortraitUrl), imageView);
                if (!TextUtils.isEmpty(searchKey)) {
                    helper.setText(R.id.nameTv, StringUtils.findSearch(ContextCompat.getColor(mContext, R.color.colorAccent), item.nickName, searchKey));
                } else {
                    helper.setText(R.id.nameTv, item.nickName);
                }
                imageView.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 20));
            } else if (item.releaseType == 0) {
                imageView.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 3));
                if (!TextUtils.isEmpty(searchKey)) {
                    helper.setText(R.id.nameTv, StringUtils.findSearch(ContextCompat.getColor(mContext, R.color.colorAccent), item.enterpriseName, searchKey));
                } else {
                    helper.setText(R.id.nameTv, item.enterpriseName);
                }
                GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(item.logoImg), imageView);
            }
            // Only non-circle posts show a date here: updateDate for type 3, releaseTime
            // otherwise.
            helper.setText(R.id.timeTv, TimeUtils.getInstance().getTimeFormatText(mContext, item.type == 3 ? item.updateDate:item.releaseTime));
            helper.setGone(R.id.bottomPublishLayout, false);
        }
        if (helper.getView(R.id.circleAdaminTv) != null) {
            // The admin badge uses the parent entity's flag and the adapter-wide switch, and is
            // skipped when the layout lacks the view.
            helper.setGone(R.id.circleAdaminTv, showCircleAdmin && parentEntity.expoItemEntity.circleAdminFlag == 1);
        }
    }

    /**
     * 搜索关键字，高亮处理
     *
     * @param searchKey
     */
    public void setSearchKey(String searchKey) {
        // Triggers a full rebind so every visible row picks up or drops the highlighting at once.
        this.searchKey = searchKey;
        notifyDataSetChanged();
    }

    /**
     * 设置显示管理员
     *
     * @param isShowCircleAdmin
     */
    public void setShowCircleAdmin(boolean isShowCircleAdmin) {
        // No rebind is requested, so the change appears only as rows are bound again, for example
        // after notifyDataSetChanged.
        this.showCircleAdmin = isShowCircleAdmin;
    }

    /**
     * 显示圈子
     *
     * @param showCircle
     */
    public void setShowCircle(boolean showCircle) {
        // Like setShowCircleAdmin, this only affects rows bound after the call.
        this.showCircle = showCircle;
    }

    /**
     * Receives the post entity from the shared row, which for a forward is the forwarding post.
     */
    public interface IShareAppListener {
        void onShare(ExpoItemEntity item);
    }

    /**
     * Callback type stored through setFollowListener, receiving the whole list entity.
     */
    public interface IFollowListener {
        void onFollow(ExpoUIEntity item);
    }
}
