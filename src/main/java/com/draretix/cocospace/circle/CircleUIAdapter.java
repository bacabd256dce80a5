/*
 * Binds the mixed rows of a circle feed in a RecyclerView: section titles, banners, article and
 * post cards, recommended users and circles, topic polls and special-topic lists. The base adapter
 * inflates a layout per item type, then convert switches on that type to fill the row, and some
 * rows host their own nested adapters for lists inside them. Row and child clicks open detail
 * screens through Intents, or call the follow and topic-join models and redraw the touched row on
 * success. Share taps are passed to a listener set by the owner, and the banner indicator dots are
 * kept in adapter-wide state that the latest bound type 7 row owns.
 */
package com.draretix.cocospace.circle;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.circle.entity.CircleBanner;
import com.draretix.cocospace.circle.entity.CircleTopic;
import com.draretix.cocospace.circle.entity.RecommendCircle;
import com.draretix.cocospace.circle.entity.RecommendUser;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.circle.topic.CircleTopicAdapter;
import com.draretix.cocospace.circle.topic.TopicDetailActivity;
import com.draretix.cocospace.circle.topic.TopicEntity;
import com.draretix.cocospace.circle.topic.service.TopicModel;
import com.draretix.cocospace.expo.ImgViewManager;
import com.draretix.cocospace.expo.article.ArticleDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicDetailActivity;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.imagewatcher.ImageWatcherHelper;
import com.draretix.cocospace.webview.WebviewActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.textutillib.RichTextBuilder;
import com.shuyu.textutillib.RichTextView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps integer item types to layouts and binds each CircleUIEntity by type; row-level child clicks
 * registered with addOnClickListener are delivered to whatever item-child listener the owner sets
 * on this adapter.
 */
public class CircleUIAdapter extends BaseMultiItemQuickAdapter<CircleUIEntity, BaseViewHolder> {

    /**
     * Indicator dots of the type 7 banner, indexed by image position; one list serves the whole
     * adapter, so each bind of a type 7 row rebuilds it and the most recently bound banner owns
     * it.
     */
    private List<ImageView> indicatorImages = new ArrayList<>();
    /**
     * Receiver for share taps; stays null until setShareAppListener is called, and while null
     * share taps do nothing.
     */
    private IShareAppListener ishareApp;
    private ImageWatcherHelper imageWatcherHelper;//点击放大图片
    /**
     * Page index of the currently selected dot for the type 7 banner, so the previous dot can be
     * reset when the page changes.
     */
    private int lastPosition;

    /**
     * The helper is kept for tap-to-zoom on post images built in setExpoItemData; the data list is
     * handed to the base adapter.
     */
    public CircleUIAdapter(ImageWatcherHelper imageWatcherHelper, List<CircleUIEntity> data) {
        super(data);

        // Types 3 and 5 share the same generic list layout and differ only in which adapter
        // convert puts into it; types 1 and -1 reuse the expo article and post card layouts.
        addItemType(-2, R.layout.item_circle_footer_layout);
        addItemType(0, R.layout.item_circle_text_layout);
        addItemType(1, R.layout.item_expo_article_layout);
        addItemType(-1, R.layout.item_expo_dynamic_layout);
        addItemType(2, R.layout.item_circle_special_articles_img_bg);
        addItemType(3, R.layout.common_list_layout);
        addItemType(4, R.layout.item_circle_banner);
        addItemType(5, R.layout.common_list_layout);
        addItemType(6, R.layout.item_circle_topic_layout);
        addItemType(7, R.layout.item_circle_banner_layout);
        addItemType(8, R.layout.item_circle_recommend_circle_layout);
        addItemType(9, R.layout.item_expo_single_text_layout);

        this.imageWatcherHelper = imageWatcherHelper;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleUIEntity item) {
        // Each case fills only the views of its own layout; a type with no case, and the -2
        // footer, get no binding beyond inflation.
        switch (item.getItemType()) {
            case 4:
                Banner ad = helper.getView(R.id.banner);
                // The loader receives each entry of imagePaths as path, turns it into a full image
                // URL, and uses Glide's GIF decoding only when the URL ends in lowercase or
                // uppercase gif, for example a path ending .GIF, while every other image goes
                // through GlideUtil.showImg.
                ad.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        String url = NetAddress.getImageUrl(path + "");
                        if (url.endsWith("gif") || url.endsWith("GIF")) {
                            Glide.with(context).asGif().load(url).into(imageView);
                        } else
                            GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(path + ""), imageView);
                    }
                }).setBannerStyle(0);

                List<String> imagePaths = new ArrayList<>();
                // The loop needs advertisementList to be non-null here; each banner contributes
                // its bannerImg so that page position i maps back to advertisementList.get(i) in
                // the click listener.
                for (int i = 0, size = item.advertisementList.size(); i < size; i++) {
                    imagePaths.add(item.advertisementList.get(i).bannerImg);
                }
                ad.setImages(imagePaths);
                ad.isAutoPlay(true);
                ad.start();
                // The list is checked again at click time, and a banner with an empty jumpPath is
                // ignored, so only banners with a target reach bannerJump.
                ad.setOnBannerListener(position -> {
                    if (item.advertisementList != null && position < item.advertisementList.size()) {
                        CircleBanner banner = item.advertisementList.get(position);
                        if (!TextUtils.isEmpty(banner.jumpPath)) {
                            bannerJump(banner);
                        }
                    }
                });
                break;
            case 0:
                //圈子模块标题
                helper.setText(R.id.titleTv, item.title);
                break;

            case 1:
                //文章数据
                ExpoItemEntity articleEntity = item.expoItemEntity;
                helper.setText(R.id.titleTv, articleEntity.title);
                // Paragraph and line-break closers become newlines and opening paragraph tags are
                // dropped before the remaining tags are stripped, so "<p>Hi</p><p>there</p>"
                // becomes "Hi\nthere\n"; a non-empty synopsis then replaces this text entirely.
                String copyContent = articleEntity.content.replaceAll("</p>", "\n").replaceAll("</br>", "\n").replaceAll("<p>", "");
                copyContent = StringUtils.delHTMLTag(copyContent);
                if (!TextUtils.isEmpty(articleEntity.synopsis)) {
                    copyContent = articleEntity.synopsis;
                }
                if (TextUtils.isEmpty(copyContent)) {//内容为空
                    // When both the stripped body and the synopsis are empty, the card shows the
                    // published_article string formatted with the article title instead of a blank
                    // area.
                    copyContent = MessageFormat.format(mContext.getString(R.string.published_article), articleEntity.title);
                }

                // RichTextBuilder renders the text into contentTv with emoji images at 23dp, so
                // emoji codes in the content appear as pictures.
                new RichTextBuilder(mContext)
                        .setContent(copyContent)
                        .setTextView(helper.getView(R.id.contentTv))
                        .setVerticalAlignment(2)//设置Emoji对齐方式
                        .setEmojiSize(WindowUtil.getInstance().dip2px(mContext, 23))
                        .build();

                // Entries of type 3 show their updateDate, all others their releaseTime, both
                // formatted by TimeUtils.
                helper.setText(R.id.timeTv, TimeUtils.getInstance().getTimeFormatText(mContext, articleEntity.type == 3 ? articleEntity.updateDate : articleEntity.releaseTime));
                //头像、署名  0：企业 1：个人
                RoundedImageView avatarIv = helper.getView(R.id.avatarIv);
                // A personal publisher gets a user avatar with an 18dp corner radius and its nick
                // name; an enterprise gets its logo with a 3dp radius and the enterprise name; any
                // other releaseType leaves the recycled avatar and name unchanged.
                if (articleEntity.releaseType == 1) {
                    GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(articleEntity.headPortraitUrl), avatarIv);
                    helper.setText(R.id.nameTv, articleEntity.nickName);
                    avatarIv.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 18));
                } else if (articleEntity.releaseType == 0) {
                    avatarIv.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 3));
                    helper.setText(R.id.nameTv, articleEntity.enterpriseName);
                    GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(articleEntity.logoImg), avatarIv);
                }
                //评论与点赞
                if (articleEntity.commentNum == 0) {
                    helper.setText(R.id.replayCountTv, "");
                } else {
                    helper.setText(R.id.replayCountTv, articleEntity.commentNum + "");
                }
                if (articleEntity.likeNum == 0) {
                    helper.setText(R.id.praiseCountTv, "");
                } else {
                    helper.setText(R.id.praiseCountTv, articleEntity.likeNum + "");
                }
                Log.e("点赞信息：", articleEntity.likeFalg + "");
                // A likeFalg of 1 gives the accent text colour and the checked praise icon; any
                // other value gives the grey colour and the plain icon.
                helper.setTextColor(R.id.praiseCountTv, articleEntity.likeFalg == 1 ? //点赞状态（1：点赞，0：未点赞）
                        ContextCompat.getColor(mContext, R.color.colorAccent) : ContextCompat.getColor(mContext, R.color.color999));
                helper.setImageResource(R.id.praiseIv, articleEntity.likeFalg == 1 ? R.mipmap.icon_expo_bottom_praise_check : R.mipmap.icon_expo_bottom_praise);

                // These four areas report clicks through the adapter's item-child click listener,
                // so opening the publisher, the detail, liking and replying are handled by the
                // owner, not here.
                helper.addOnClickListener(R.id.publishLayout, R.id.contentLayout, R.id.praiseLayout, R.id.replayLayout);
                // BaseViewHolder.setGone shows the view when the flag is true and hides it as GONE
                // otherwise, so the cover block appears only when mainUrl is non-empty.
                helper.setGone(R.id.coverLayout, !TextUtils.isEmpty(articleEntity.mainUrl));
                GlideUtil.getInstance().showImg(NetAddress.getImageUrl(articleEntity.mainUrl), helper.getView(R.id.coverIv));
                // Sharing requires a login: a logged-out user is sent to LoginByVerifActivity,
                // otherwise the entity goes to the share listener.
                helper.getView(R.id.shareIv).setOnClickListener(view -> {
                    if (!Token.isLogin()) {
                        ActivityUtils.startActivity(LoginByVerifActivity.class);
                    } else {
                        showShareDialog(item.expoItemEntity, helper.getView(R.id.shareIv));
                    }
                });
                //阅读量
                helper.setText(R.id.readCountTv, StringUtils.getShowNum(mContext, articleEntity.displayReadCount) + " " + mContext.getString(R.string.read));
                // The read count is hidden while displayReadCount is zero or negative.
                helper.setGone(R.id.readCountTv, articleEntity.displayReadCount > 0);

                // Article cards in this feed never show the more button or the circle admin badge.
                helper.setGone(R.id.moreIv, false);
                helper.setGone(R.id.circleAdaminTv, false);

                // viewMargin and viewLine always take opposite visibility, so a card shows either
                // the aligning margin or the divider line, never both.
                helper.setGone(R.id.bottomLayout, item.showBottomReply);
                helper.setGone(R.id.viewMargin, item.showViewMargin);//区域与圈子类型对齐
                helper.setGone(R.id.viewLine, !item.showViewMargin);//区域与圈子类型对齐
                break;
            case -1:
                //动态数据
                setExpoItemData(helper, item.expoItemEntity, item.showBottomReply, item.showViewMargin);
                break;
            // Circle posts have no image block; unlike type -1 they show the read count only to
            // its owner or to a circle admin, and can show an admin badge.
            case 9:
                //圈子动态数据
                ExpoItemEntity dynamicEntity = item.expoItemEntity;
                new RichTextBuilder(mContext)
                        .setContent(dynamicEntity.content)
                        .setTextView(helper.getView(R.id.contentTv))
                        .setVerticalAlignment(2)//设置Emoji对齐方式
                        .setEmojiSize(WindowUtil.getInstance().dip2px(mContext, 23))
                        .build();

                helper.setText(R.id.timeTv, TimeUtils.getInstance().getTimeFormatText(mContext, dynamicEntity.type == 3 ?
                        dynamicEntity.updateDate : dynamicEntity.releaseTime));
                RoundedImageView avatarShareIv = helper.getView(R.id.avatarIv);
                //头像、署名  0：企业 1：个人
                if (dynamicEntity.releaseType == 1) {
                    GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(dynamicEntity.headPortraitUrl), avatarShareIv);
                    helper.setText(R.id.nameTv, dynamicEntity.nickName);
                    avatarShareIv.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 18));
                    // For a personal post the read count shows only when the post's uid matches
                    // the logged-in uid and the count is above zero; a post with an empty uid
                    // always hides it.
                    if (!TextUtils.isEmpty(dynamicEntity.uid)) {
                        helper.setGone(R.id.readCountTv, dynamicEntity.uid.equals(Token.getUid()) && dynamicEntity.displayReadCount > 0);//只有我自己的可以看
                        helper.setText(R.id.readCountTv, dynamicEntity.displayReadCount + " " + mContext.getString(R.string.read));//只有我自己的可以看
                    } else {
                        helper.setGone(R.id.readCountTv, false);//只有我自己的可以看
                    }
                } else if (dynamicEntity.releaseType == 0) {
                    avatarShareIv.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 3));
                    helper.setText(R.id.nameTv, dynamicEntity.enterpriseName);
                    GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(dynamicEntity.logoImg), avatarShareIv);
                    // For an enterprise post the read count is visible exactly when the entity's
                    // admin flag is true, whatever the count.
                    helper.setGone(R.id.readCountTv, dynamicEntity.admin);//只有圈主可以看
                    helper.setText(R.id.readCountTv, dynamicEntity.displayReadCount + " " + mContext.getString(R.string.read));//只有圈主可以看
                }

                //评论与点赞
                if (dynamicEntity.commentNum == 0) {
                    helper.setText(R.id.replayCountTv, "");
                } else {
                    helper.setText(R.id.replayCountTv, dynamicEntity.commentNum + "");
                }
                if (dynamicEntity.likeNum == 0) {
                    helper.setText(R.id.praiseCountTv, "");
                } else {
                    helper.setText(R.id.praiseCountTv, dynamicEntity.likeNum + "");
                }
                helper.setTextColor(R.id.praiseCountTv, dynamicEntity.likeFalg == 1 ? //点赞状态（1：点赞，0：未点赞）
                        ContextCompat.getColor(mContext, R.color.colorAccent) : ContextCompat.getColor(mContext, R.color.color999));
                helper.setImageResource(R.id.praiseIv, dynamicEntity.likeFalg == 1 ? R.mipmap.icon_expo_bottom_praise_check : R.mipmap.icon_expo_bottom_praise);

                helper.addOnClickListener(R.id.publishLayout, R.id.contentLayout, R.id.praiseLayout, R.id.replayLayout);
                helper.getView(R.id.shareIv).setOnClickListener(view -> {
                    if (!Token.isLogin()) {
                        ActivityUtils.startActivity(LoginByVerifActivity.class);
                    } else {
                        showShareDialog(item.expoItemEntity, helper.getView(R.id.shareIv));
                    }
                });
                helper.setGone(R.id.moreIv, false);
                // The circle badge and circle name are bound only if this layout contains
                // circleAdaminTv; a circleAdminFlag of 1 shows the badge, and a non-empty circleId
                // shows a tappable circle name.
                if (helper.getView(R.id.circleAdaminTv) != null) {
                    helper.setGone(R.id.circleAdaminTv, item.expoItemEntity.circleAdminFlag == 1); //是圈主发的动态 显示圈主标识
                    helper.setGone(R.id.circleNameTv, !TextUtils.isEmpty(item.expoItemEntity.circleId));//该动态属于某个圈子
                    helper.setText(R.id.circleNameTv, item.expoItemEntity.circleName);//该动态属于某个圈子
                    // Tapping the circle name opens CircleDetailActivity with the post's circleId
                    // under the "id" extra.
                    helper.getView(R.id.circleNameTv).setOnClickListener(v -> {
                        Intent intent = new Intent(mContext, CircleDetailActivity.class);
                        intent.putExtra("id", item.expoItemEntity.circleId);
                        mContext.startActivity(intent);
                    });
                }
                break;
            case -2:
                break;
            case 7:
                // The indicator container is emptied first so dots from a previous binding of this
                // recycled row do not remain.
                LinearLayout bannerindicator = helper.getView(R.id.indicator);
                bannerindicator.removeAllViews();
                Banner banner = helper.getView(R.id.banner);
                banner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        String url = NetAddress.getImageUrl(path + "");
                        if (url.endsWith("gif") || url.endsWith("GIF")) {
                            Glide.with(context).asGif().load(url).into(imageView);
                        } else
                            GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(path + ""), imageView);
                    }
                });
                // Auto-play moves to the next page every 3000 ms.
                banner.setDelayTime(3000);
                banner.setBannerStyle(0);

                // The bounds check uses item.banner at click time, and an empty jumpPath makes the
                // tap do nothing.
                banner.setOnBannerListener(position -> {
                    if (item.banner != null && position < item.banner.size()) {
                        CircleBanner secBanner = item.banner.get(position);
                        if (!TextUtils.isEmpty(secBanner.jumpPath)) {
                            bannerJump(secBanner);
                        }
                    }
                });
                // Image paths keep the order of item.banner, so a page index indexes both this
                // list and the banner list; the list is final because the page-change listener
                // reads its size.
                final List<String> images = new ArrayList<>();
                for (int i = 0, size = item.banner.size(); i < size; i++) {
                    images.add(item.banner.get(i).bannerImg);
                }
                banner.setImages(images);
                banner.isAutoPlay(true);
                banner.start();
                // initIndicator must run before the page listener fires, because the listener
                // indexes indicatorImages, which initIndicator rebuilds with one dot per image.
                initIndicator(bannerindicator, images);
                // Reset to 0 to match initIndicator, which marks the first dot as selected.
                lastPosition = 0;
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Adding the size before the modulo keeps the index inside the dot list
                        // for positions from minus size upward: with 3 images, position 3 gives (3
                        // + 3) % 3 = 0 and position -1 gives (-1 + 3) % 3 = 2.
                        indicatorImages.get((lastPosition + images.size()) % images.size())
                                .setImageResource(R.drawable.indicator_bg_normal);
                        indicatorImages.get((position + images.size()) % images.size())
                                .setImageResource(R.drawable.indicator_bg_selected);
                        // Saved so the next page change can reset this dot back to the normal
                        // drawable.
                        lastPosition = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                break;
            case 3:
                RecyclerView circleRv = helper.getView(R.id.recyclerView);
                // Nested scrolling is turned off on the inner list, which is laid out inside the
                // outer feed row.
                circleRv.setNestedScrollingEnabled(false);
                circleRv.requestFocus();
                circleRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                // A new adapter is created on every bind from the entity's circleEntityList, so a
                // recycled row always shows the list of the item it is bound to.
                CircleRecommendAdapter adapter = new CircleRecommendAdapter(item.circleEntityList);
                circleRv.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    RecommendCircle circleEntity = adapter1.getItem(position);
                    // A null item is ignored; otherwise the circle's id opens
                    // CircleDetailActivity.
                    if (circleEntity != null) {
                        Intent intent = new Intent(mContext, CircleDetailActivity.class);
                        intent.putExtra("id", circleEntity.id);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 2:
                //专题背景图片
                CircleTopic circleTopic = item.circleTopic;
                //背景图
                GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(circleTopic.backgroundImg), helper.getView(R.id.topicBgIv));
                RecyclerView rsRv = helper.getView(R.id.recyclerView);
                rsRv.setNestedScrollingEnabled(false);
                rsRv.requestFocus();
                rsRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                CircleSpecialArticlesAdapter circleSpecialArticlesAdapter = new CircleSpecialArticlesAdapter(circleTopic.list);
                rsRv.setAdapter(circleSpecialArticlesAdapter);
                circleSpecialArticlesAdapter.setOnItemClickListener((adapter1, view, position) -> {
                    ExpoItemEntity expoItemEntity = adapter1.getItem(position);
                    if (expoItemEntity != null) {
                        Intent intent;
                        // Entries of type 1 open DynamicDetailActivity with the id under
                        // "parentId"; every other type opens ArticleDetailActivity under "id", the
                        // same extras bannerJump uses for jump types 1 and 2.
                        if (expoItemEntity.type == 1) {
                            intent = new Intent(mContext, DynamicDetailActivity.class);
                            intent.putExtra("parentId", expoItemEntity.id);
                        } else {
                            intent = new Intent(mContext, ArticleDetailActivity.class);
                            intent.putExtra("id", expoItemEntity.id);
                        }
                        // Both read counters go up by one locally and the row is redrawn before
                        // the detail opens, so the list shows the new count without a reload, for
                        // example 41 becomes 42.
                        expoItemEntity.displayReadCount += 1;
                        expoItemEntity.readCount += 1;
                        circleSpecialArticlesAdapter.notifyItemChanged(position);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 5:
                RecyclerView rv = helper.getView(R.id.recyclerView);
                ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);// 关闭点赞闪烁动画

                // The user list comes from item.userList and gets a fresh adapter on each bind.
                CircleRecommendUserAdapter recommendUserAdapter = new CircleRecommendUserAdapter(item.userList);
                rv.setNestedScrollingEnabled(false);
                rv.requestFocus();
                rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                rv.setAdapter(recommendUserAdapter);
                recommendUserAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
                    RecommendUser entity = adapter1.getItem(position);
                    if (entity != null) {
                        switch (view.getId()) {
                            case R.id.followBtn:
                                //关注或取消
                                ExpoModel.getInstance().attentionOrCancle(1, entity.uid, "", (code, msg, object) -> {
                                    if (code == HttpResponseCode.success) {
                                        entity.follow = 1;
                                        recommendUserAdapter.notifyItemChanged(position);
                                        //关注之后重新拉取推荐关注用户
                                        CircleModel.getInstance().attentUser((code1, msg1, users) -> {
                                            // A failed or empty refresh keeps the current list, so
                                            // the just-followed row stays visible with its updated
                                            // state.
                                            if (code1 == HttpResponseCode.success && users != null) {
                                                recommendUserAdapter.setNewData(users);
                                            }
                                        });
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Tapping a recommended user's row, outside its follow button, opens
                // PersonalDetailActivity with that user's uid.
                recommendUserAdapter.setOnItemClickListener((adapter1, view, position) -> {
                    RecommendUser user = adapter1.getItem(position);
                    if (user != null) {
                        Intent intent = new Intent(mContext, PersonalDetailActivity.class);
                        intent.putExtra("uid", user.uid);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 6:
                //圈子话题
                RecyclerView topicRv = helper.getView(R.id.recyclerView);

                ((DefaultItemAnimator) topicRv.getItemAnimator()).setSupportsChangeAnimations(false);// 关闭点赞闪烁动画

                // Hot topics are shown in a horizontal list with a fresh CircleTopicAdapter per
                // bind.
                CircleTopicAdapter topicAdapter = new CircleTopicAdapter(item.hotTopicsVOs);
                topicRv.setNestedScrollingEnabled(false);
                topicRv.requestFocus();
                topicRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                topicRv.setAdapter(topicAdapter);
                // A row tap opens TopicDetailActivity with the topic id; the option buttons are
                // handled separately by the child listener below.
                topicAdapter.setOnItemClickListener((adapter1, view, position) -> {
                    TopicEntity topicItem = adapter1.getItem(position);
                    if (topicItem != null) {
                        Intent intent = new Intent(mContext, TopicDetailActivity.class);
                        intent.putExtra("id", topicItem.id);
                        mContext.startActivity(intent);
                    }
                });
                topicAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
                    TopicEntity entity = adapter1.getItem(position);
                    if (entity != null) {
                        String optionId = "";
                        switch (view.getId()) {
                            // button1 votes for the first entry of topicOptionsVO and button2 for
                            // the second, so a topic shown with these buttons needs at least two
                            // options.
                            case R.id.button1:
                                optionId = entity.topicOptionsVO.get(0).id;
                                break;
                            case R.id.button2:
                                optionId = entity.topicOptionsVO.get(1).id;
                                break;
                            // For any other child view optionId keeps its initial value and
                            // joinTopic is still called with it.
                            default:
                                break;
                        }
                        TopicModel.getInstance().joinTopic(entity.id, optionId, (code, msg, result) -> {
                            if (code == HttpResponseCode.success) {
                                // On success with a result, the total, status and options are
                                // copied from the server into the shown entity, and only that row
                                // is redrawn to show the new vote state.
                                if (result != null) {
                                    entity.totalNum = result.totalNum;
                                    entity.status = result.status;
                                    entity.topicOptionsVO = result.topicOptionsVO;
                                    topicAdapter.notifyItemChanged(position);
                                }
                            }
                        });
                    }
                });
                break;
            case 8:
                //推荐圈子
                RecyclerView circleRecommendRv = helper.getView(R.id.recommendRecyclerView);

                ((DefaultItemAnimator) circleRecommendRv.getItemAnimator()).setSupportsChangeAnimations(false);// 关闭点赞闪烁动画

                // Recommended circles come from item.dynamicCircleVO and are laid out
                // horizontally.
                RecommendCircleAdapter recommendCircleAdapter = new RecommendCircleAdapter(item.dynamicCircleVO);
                circleRecommendRv.setNestedScrollingEnabled(false);
                circleRecommendRv.requestFocus();
                circleRecommendRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                circleRecommendRv.setAdapter(recommendCircleAdapter);
                recommendCircleAdapter.setOnItemClickListener((adapter1, view, position) -> {
                    RecommendCircle recommendCircle = adapter1.getItem(position);
                    // An item with an id opens that circle's detail; a null item or one with an
                    // empty id opens AllCircleListActivity instead.
                    if (recommendCircle != null && !TextUtils.isEmpty(recommendCircle.id)) {
                        Intent intent = new Intent(mContext, CircleDetailActivity.class);
                        intent.putExtra("id", recommendCircle.id);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, AllCircleListActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                // The all-circles header always opens AllCircleListActivity, whatever the list
                // holds.
                helper.getView(R.id.allCircleLayout).setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, AllCircleListActivity.class);
                    mContext.startActivity(intent);
                });
                break;
        }
    }

    /**
     * Fills a post card (type -1): emoji-rendered text, an image block built by ImgViewManager,
     * publisher, counts, time, share and circle name, then the same layout toggles as the article
     * card.
     */
    private void setExpoItemData(BaseViewHolder helper, ExpoItemEntity entity, boolean showBottomReply, boolean showViewMargin) {
        RichTextView contentTv = helper.getView(R.id.contentTv);

        contentTv.setEmojiSize(WindowUtil.getInstance().dip2px(mContext, 23));
        contentTv.setEmojiVerticalAlignment(2);
        //此处设置emoji图
        contentTv.setRichText(entity.content);
        // The text view is hidden when the post has no text, so image-only posts show no empty
        // area.
        helper.setGone(R.id.contentTv, !TextUtils.isEmpty(entity.content));

        LinearLayout imgLayout = helper.getView(R.id.imageLayout);
        // The image container is cleared before a new grid is added so a recycled holder does not
        // stack grids; imageWatcherHelper lets a tapped image open enlarged.
        if (entity.imgs != null && entity.imgs.size() > 0) {
            imgLayout.removeAllViews();
            imgLayout.setVisibility(View.VISIBLE);
            imgLayout.addView(ImgViewManager.getInstance().getImgLayout(imageWatcherHelper, mContext, entity.imgs, false));
        } else {
            // With a null or empty image list the container is hidden.
            imgLayout.setVisibility(View.GONE);
        }
        //发布者的（企业或者个人）信息
        RoundedImageView avatarIv = helper.getView(R.id.avatarIv);
        // The same publisher rule as the article card, but a personal avatar here uses a 20dp
        // corner radius.
        if (entity.releaseType == 1) {//0：企业 1：个人
            GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(entity.headPortraitUrl), avatarIv);
            helper.setText(R.id.nameTv, entity.nickName);
            avatarIv.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 20));
        } else if (entity.releaseType == 0) {
            avatarIv.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 3));
            helper.setText(R.id.nameTv, entity.enterpriseName);
            GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(entity.logoImg), avatarIv);
        }

        //阅读量
        helper.setText(R.id.readCountTv, StringUtils.getShowNum(mContext, entity.displayReadCount) + " " + mContext.getString(R.string.read));
        helper.setGone(R.id.readCountTv, entity.displayReadCount > 0);
        //评论与点赞
        if (entity.commentNum == 0) {
            helper.setText(R.id.replayCountTv, "");
        } else {
            helper.setText(R.id.replayCountTv, entity.commentNum + "");
        }
        if (entity.likeNum == 0) {
            helper.setText(R.id.praiseCountTv, "");
        } else {
            helper.setText(R.id.praiseCountTv, entity.likeNum + "");
        }
        Log.e("点赞了：", entity.likeFalg + "|");
        helper.setTextColor(R.id.praiseCountTv, entity.likeFalg == 1 ? //点赞状态（1：点赞，0：未点赞）
                ContextCompat.getColor(mContext, R.color.colorAccent) : ContextCompat.getColor(mContext, R.color.color999));
        helper.setImageResource(R.id.praiseIv, entity.likeFalg == 1 ? R.mipmap.icon_expo_bottom_praise_check : R.mipmap.icon_expo_bottom_praise);
        //时间
        helper.setText(R.id.timeTv, TimeUtils.getInstance().getTimeFormatText(mContext, entity.type == 3 ? entity.updateDate : entity.releaseTime));

        // Same four click areas as the other cards, answered by the owner's item-child listener.
        helper.addOnClickListener(R.id.publishLayout, R.id.contentLayout, R.id.praiseLayout, R.id.replayLayout);
        // Logged-out users are sent to the login screen; logged-in users reach the share listener
        // with this entity.
        helper.getView(R.id.shareIv).setOnClickListener(view -> {
            if (!Token.isLogin()) {
                ActivityUtils.startActivity(LoginByVerifActivity.class);
            } else {
                showShareDialog(entity, helper.getView(R.id.shareIv));
            }
        });
        // The more button and admin badge are always hidden on these cards.
        helper.setGone(R.id.moreIv, false);//举报
        helper.setGone(R.id.circleAdaminTv, false);
        // The circle name shows only for posts with a non-empty circleId, and a tap opens that
        // circle's detail.
        helper.setGone(R.id.circleNameTv, !TextUtils.isEmpty(entity.circleId));//该动态属于某个圈子
        helper.setText(R.id.circleNameTv, entity.circleName);//该动态属于某个圈子
        helper.getView(R.id.circleNameTv).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CircleDetailActivity.class);
            intent.putExtra("id", entity.circleId);
            mContext.startActivity(intent);
        });
        // showBottomReply controls the bottom action bar; showViewMargin picks the margin or the
        // divider line, in the same pairing as the article card.
        helper.setGone(R.id.bottomLayout, showBottomReply);
        helper.setGone(R.id.viewMargin, showViewMargin);//区域与圈子类型对齐
        helper.setGone(R.id.viewLine, !showViewMargin);//区域与圈子类型对齐
    }

    /**
     * Only forwards the entity to the share listener; the view argument is not read, and with no
     * listener set the tap has no effect.
     */
    private void showShareDialog(ExpoItemEntity item, View v) {
        if (ishareApp != null) {
            ishareApp.onShare(item);
        }
    }


    /**
     * Implemented by the screen that owns the adapter to present sharing for a tapped card.
     */
    public interface IShareAppListener {
        void onShare(ExpoItemEntity item);
    }

    /**
     * May be called at any time; share taps read the field when they happen, so a later call also
     * affects cards already bound.
     */
    public void setShareAppListener(IShareAppListener ishareApp) {
        this.ishareApp = ishareApp;
    }


    /**
     * 初始化指示器
     */
    private void initIndicator(LinearLayout indicator, List<String> imgs) {
        // Clearing both the container and the shared list keeps dot index i matched to image i for
        // the banner being bound.
        indicator.removeAllViews();
        indicatorImages.clear();
        for (int i = 0; i < imgs.size(); i++) {
            ImageView bannerImage = new ImageView(mContext);
            bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins here are raw pixels, not dp, so the dot spacing changes with screen density.
            layoutParams.leftMargin = 15;
            layoutParams.rightMargin = 15;
            // Only the first dot starts selected, matching lastPosition being reset to 0 by the
            // caller.
            if (i == 0) {
                bannerImage.setImageResource(R.drawable.indicator_bg_selected);
            } else {
                bannerImage.setImageResource(R.drawable.indicator_bg_normal);
            }
            indicatorImages.add(bannerImage);
            indicator.addView(bannerImage, layoutParams);
        }
    }

    /**
     * Chooses the screen from jumpType: 0 loads jumpPath as a URL in WebviewActivity, 1 opens a
     * post detail under "parentId", 2 an article, 3 a topic and 4 a circle, each under "id"; any
     * other value opens nothing. Callers only pass banners with a non-empty jumpPath.
     */
    private void bannerJump(CircleBanner item) {
        if (item.jumpType == 0) {
            Intent bannerIntent = new Intent(mContext, WebviewActivity.class);
            bannerIntent.putExtra("url", item.jumpPath);
            mContext.startActivity(bannerIntent);
        } else if (item.jumpType == 1) {
            //跳转到动态详情
            Intent bannerIntent = new Intent(mContext, DynamicDetailActivity.class);
            bannerIntent.putExtra("parentId", item.jumpPath);
            mContext.startActivity(bannerIntent);
        } else if (item.jumpType == 2) {
            //跳转到文章详情
            Intent bannerIntent = new Intent(mContext, ArticleDetailActivity.class);
            bannerIntent.putExtra("id", item.jumpPath);
            mContext.startActivity(bannerIntent);
        } else if (item.jumpType == 3) {
            //跳转到话题详情
            Intent bannerIntent = new Intent(mContext, TopicDetailActivity.class);
            bannerIntent.putExtra("id", item.jumpPath);
            mContext.startActivity(bannerIntent);
        } else if (item.jumpType == 4) {
            //跳转到圈子详情
            Intent bannerIntent = new Intent(mContext, CircleDetailActivity.class);
            bannerIntent.putExtra("id", item.jumpPath);
            mContext.startActivity(bannerIntent);
        }
    }

}
