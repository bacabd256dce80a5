/*
 * Shows a single article: it loads the article through ExpoPresenter and fills the header, author
 * or circle block, counters and an HTML body in a WebView, with a CommonFragment below for
 * replies. setDynamicDetail is the hub: it stores the loaded ExpoItemEntity, which the click
 * handlers, praise, follow, collect, share and reply dialogs then read and update in place. Each
 * successful change is posted on EventBus so other screens can refresh their copies. initView must
 * run before initListener, because the listener is registered on the CommonFragment that initView
 * creates.
 */
package com.draretix.cocospace.expo.article;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.CreatePosterActivity;
import com.draretix.cocospace.expo.ExpoForwardActivity;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicModel;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.entity.ExpoRecommendEntiy;
import com.draretix.cocospace.expo.entity.ExpoUIEntity;
import com.draretix.cocospace.expo.service.ExpoContract;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.expo.service.ExpoPresenter;
import com.draretix.cocospace.glide.GlideUtil;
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
import com.draretix.cocospace.utils.ShowPicRelation;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.utils.ViewUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.DropAnim;
import com.draretix.cocospace.view.ReplyView;
import com.draretix.cocospace.view.ShareContentEntity;
import com.draretix.cocospace.view.ShareItemType;
import com.draretix.cocospace.webview.WebviewActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zzhoujay.richtext.RichText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.safety.Safelist;

import butterknife.BindView;

public class ArticleDetailActivity extends CocoBaseActivity implements View.OnClickListener, ExpoContract.ExpoView {

    /**
     * Name under which the ShowPicRelation object is exposed to page script; the script built in
     * addJs calls window.<NICK>.openImg and getImgArray, so both places must use this same
     * constant.
     */
    private static final String NICK = "imgbridge";
    /**
     * What another user's article may hold: the markup the article editors make, but no script or
     * event handler, as the page runs with the image bridge.
     */
    private static final Safelist ARTICLE_HTML = Safelist.relaxed()
            .addTags("font", "hr", "input")
            .addAttributes("font", "color", "size", "face")
            .addAttributes("input", "type", "checked")
            .addAttributes(":all", "style");
    @BindView(R.id.authorAvatarIv)
    RoundedImageView authorAvatarIv;
    @BindView(R.id.authorNameTv)
    TextView authorNameTv;
    @BindView(R.id.followBtn)
    Button followBtn;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.noNetWorkLayout)
    View noNetWorkLayout;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.authorTv)
    TextView authorTv;
    @BindView(R.id.descTv)
    TextView descTv;
    @BindView(R.id.articleTitleTv)
    TextView articleTitleTv;
    @BindView(R.id.normalTitleTv)
    TextView normalTitleTv;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.moreIv)
    ImageView moreIv;
    @BindView(R.id.titleLayout)
    LinearLayout titleLayout;
    @BindView(R.id.appbarLayout)
    AppBarLayout appbarLayout;
    @BindView(R.id.scrollview)
    CoordinatorLayout scrollview;
    @BindView(R.id.emoji_panel_view)
    ReplyView emoji_panel_view;
    @BindView(R.id.replay_bottom_layout)
    View replay_bottom_layout;
    @BindView(R.id.joinBtn)
    Button joinBtn;
    @BindView(R.id.readCountTv)
    TextView readCountTv;
    @BindView(R.id.nameLayout)
    LinearLayout nameLayout;

    @BindView(R.id.bottomPublishLayout)
    View bottomPublishLayout;
    @BindView(R.id.publishAvatarIv)
    RoundedImageView publishAvatarIv;
    @BindView(R.id.publishNameTv)
    TextView publishNameTv;
    @BindView(R.id.authorAvatarIv1)
    RoundedImageView authorAvatarIv1;
    @BindView(R.id.collectionIv)
    ImageView collectionIv;
    @BindView(R.id.collectionCountTv)
    TextView collectionCountTv;
    @BindView(R.id.praiseIv1)
    ImageView praiseIv1;
    @BindView(R.id.praiseCountTv1)
    TextView praiseCountTv1;
    @BindView(R.id.replyCountTv1)
    TextView replyCountTv1;
    /**
     * Read from the intent; when true, the app bar is collapsed 200 ms after the page finishes
     * loading, so the reply area comes into view.
     */
    private boolean isShowInput;

    /**
     * Reply list shown under the article; created in initView, given a listener in initListener
     * and given its arguments and attached in initData.
     */
    CommonFragment commonFragment;
    /**
     * Intent flag that is one of the conditions for taking the circle-admin delete path in
     * showShareDialog.
     */
    private boolean showDeleteBtn;
    /**
     * Null until setDynamicDetail receives a result; praise, collect, follow and reply change its
     * counters and flags in place after the server confirms.
     */
    private ExpoItemEntity expoItemEntity;


    /**
     * Article id from the intent, reused for the first load, for retries and as the fragment's
     * parentId.
     */
    String id;
    private ExpoPresenter expoPresenter;
    /**
     * Absolute app bar offset seen last, kept so that repeated callbacks with the same offset do
     * no work.
     */
    private int lastOffset = 0;
    /**
     * Scroll distance in pixels (120 dp) over which the title bar fades in; beyond it the author
     * block replaces the plain title.
     */
    int allH = 0;

    @Override
    protected void initPresenter() {
        // This activity is the view the presenter reports back to, for example through
        // setDynamicDetail and showNetErrorView.
        expoPresenter = new ExpoPresenter(this);

    }

    @Override
    protected void setTitle(TextView tvTitle) {

    }

    @Override
    protected void initView() {
        // Converted once here because the offset listener compares raw pixel offsets against it.
        allH = WindowUtil.getInstance().dip2px(this, 120);
        commonFragment = new CommonFragment();
    }

    @Override
    protected void initListener() {
        // Connects the reply fragment back to this screen so that reply dialogs and the comment
        // counter stay in step with the list.
        commonFragment.addICommonListener(new CommonFragment.ICommonListener() {
            @Override
            public void showReplyDialog(String value, String parentId) {
                replayDialog(value, parentId);
            }

            @Override
            public void deleteReply() {
                // Counts down locally instead of reloading, then shows the new count and
                // broadcasts it with the article id so that list screens can match it.
                expoItemEntity.commentNum--;
                replyCountTv1.setText(String.valueOf(expoItemEntity.commentNum));
                replyCountTv1.setVisibility(expoItemEntity.commentNum > 0 ? View.VISIBLE : View.GONE);
                EventBus.getDefault().post(new MessageEvent("refresh_expo_reply", expoItemEntity.commentNum, expoItemEntity.id));
            }
        });

        // Fades the title bar as the header scrolls away. Example with allH = 360 px: an offset of
        // -180 gives abs 180, percentage 0.5 and alpha 127, a half-white bar with the plain title;
        // at 360 or more the bar turns solid white and shows the author name and avatar instead.
        appbarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int abs = Math.abs(verticalOffset);

            if (lastOffset == abs) {
                return;
            }
            lastOffset = abs;
            // Below the threshold the author block stays invisible rather than gone, so the title
            // bar layout keeps its size while the alpha changes.
            if (lastOffset < allH) {
                float percentage = (float) (lastOffset) / (float) allH;

                int value = (int) (255 * percentage);
                if (value < 0) {
                    value = 0;
                    lastOffset = 0;
                }
                titleLayout.setBackgroundColor(Color.argb(value, 255, 255, 255));
                authorAvatarIv.setVisibility(View.INVISIBLE);
                authorNameTv.setVisibility(View.INVISIBLE);
                nameLayout.setVisibility(View.INVISIBLE);
                normalTitleTv.setVisibility(View.VISIBLE);
            } else {
                normalTitleTv.setVisibility(View.GONE);
                titleLayout.setBackgroundResource(R.color.white);
                nameLayout.setVisibility(View.VISIBLE);
                authorAvatarIv.setVisibility(View.VISIBLE);
                authorNameTv.setVisibility(View.VISIBLE);
            }
        });
        // Shared WebView setup; it runs before any content is loaded in setDynamicDetail.
        ViewUtils.getInstance().initWebview(this, webView);

    }

    @Override
    protected void initData() {
        super.initData();
        // All three extras are optional; missing booleans default to false and a missing id is
        // passed on as null.
        showDeleteBtn = getIntent().getBooleanExtra("showDeleteBtn", false);
        id = getIntent().getStringExtra("id");
        isShowInput = getIntent().getBooleanExtra("isShowInput", false);
        // Asynchronous; the result comes back through setDynamicDetail, or through
        // showNetErrorView on a network failure.
        expoPresenter.getDynamicDetail(id);
        Bundle bundle = new Bundle();
        // Arguments tell the fragment to show a header, which article its replies belong to and
        // that it may scroll itself.
        bundle.putBoolean("addHeader", true);
        bundle.putString("parentId", id);
        bundle.putBoolean("isCanScroll", true);
        commonFragment.setArguments(bundle);
        // replace, not add, so calling this again leaves a single fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout, commonFragment).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_article_detail_layout;
    }

    @Override
    public void exit() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void showNetErrorView() {
        // The no-network layout is clickable and reloads the article through onClick;
        // setDynamicDetail hides it again.
        noNetWorkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void retryRequest() {
        super.retryRequest();
        // Repeats the same request as initData with the stored id.
        expoPresenter.getDynamicDetail(id);
    }

    @Override
    public void refreshData(int type, Object object) {

    }

    @Override
    public void setExpoUIList(String searchText, List<ExpoUIEntity> expoUIList) {

    }

    @Override
    public void setExpoRecommend(List<ExpoRecommendEntiy> recommend) {

    }

    @Override
    public void setDynamicDetail(ExpoItemEntity dynamicDetail) {
        // A null result means the article no longer exists: the content and reply bar are hidden,
        // and confirming the dialog (result 1) closes the screen.
        if (dynamicDetail == null) {
            scrollview.setVisibility(View.GONE);
            replay_bottom_layout.setVisibility(View.GONE);
            showDialog(getString(R.string.article_deleted), result -> {
                if (result == 1) {
                    finish();
                }
            });
            return;
        }
        // Undoes what a previous null result or a network error may have hidden, since this method
        // also runs after retries.
        replay_bottom_layout.setVisibility(View.VISIBLE);
        scrollview.setVisibility(View.VISIBLE);
        noNetWorkLayout.setVisibility(View.GONE);
        this.expoItemEntity = dynamicDetail;
        replyCountTv1.setText(String.valueOf(expoItemEntity.commentNum));
        replyCountTv1.setVisibility(expoItemEntity.commentNum > 0 ? View.VISIBLE : View.GONE);

        // A collectionFlag of 1 means the current user has collected the article; the count is
        // hidden at zero.
        collectionIv.setImageResource(expoItemEntity.collectionFlag == 1 ? R.mipmap.icon_collected : R.mipmap.icon_collect);
        collectionCountTv.setText(String.valueOf(expoItemEntity.collectionNum));
        collectionCountTv.setVisibility(expoItemEntity.collectionNum > 0 ? View.VISIBLE : View.GONE);
        collectionCountTv.setTextColor(ContextCompat.getColor(this, expoItemEntity.collectionFlag == 1 ? R.color.colorAccent : R.color.color313131));

        timeTv.setText(TimeUtils.getInstance().getTimeFormatText(this, dynamicDetail.releaseTime));
        // Without a title, the article's text with its tags removed gives a fallback: a
        // 50-character text shows its first 20 characters, a 7-character text shows whole, and
        // empty text shows the no-title string.
        if (TextUtils.isEmpty(dynamicDetail.title)) {
            String delHTMLTag = StringUtils.delHTMLTag(dynamicDetail.content);
            if (TextUtils.isEmpty(delHTMLTag)) {
                articleTitleTv.setText(R.string.no_title);
            } else {
                int min = Math.min(20, delHTMLTag.length());
                articleTitleTv.setText(delHTMLTag.substring(0, min));
            }
        } else {
            articleTitleTv.setText(dynamicDetail.title);
        }
        // Posts outside a circle show their publisher as author, a person when releaseType is 1 or
        // a company when it is 0; circle posts show the circle as author instead.
        if (TextUtils.isEmpty(expoItemEntity.circleId)) {
            if (dynamicDetail.releaseType == 1) {
                authorTv.setText(dynamicDetail.nickName);
                authorNameTv.setText(dynamicDetail.nickName);
                // Personal avatars get larger corner radii (12 and 15 dp) than company logos (2
                // and 4 dp).
                authorAvatarIv.setCornerRadius(WindowUtil.getInstance().dip2px(this, 12));
                authorAvatarIv1.setCornerRadius(WindowUtil.getInstance().dip2px(this, 15));
                GlideUtil.getInstance().showUserAvatar(this, NetAddress.getImageUrl(dynamicDetail.headPortraitUrl), authorAvatarIv);
                GlideUtil.getInstance().showUserAvatar(this, NetAddress.getImageUrl(dynamicDetail.headPortraitUrl), authorAvatarIv1);
                // The follow button is hidden when the viewer is the author, and for company posts
                // also when the company owner is empty or is the viewer.
                followBtn.setVisibility(dynamicDetail.uid.equals(Token.getUid()) ? View.GONE : View.VISIBLE);
            } else if (dynamicDetail.releaseType == 0) {
                authorNameTv.setText(dynamicDetail.enterpriseName);
                authorTv.setText(dynamicDetail.enterpriseName);
                authorAvatarIv.setCornerRadius(WindowUtil.getInstance().dip2px(this, 2));
                authorAvatarIv1.setCornerRadius(WindowUtil.getInstance().dip2px(this, 4));
                GlideUtil.getInstance().showEnterpriseAvatar(this, NetAddress.getImageUrl(dynamicDetail.logoImg), authorAvatarIv);
                GlideUtil.getInstance().showEnterpriseAvatar(this, NetAddress.getImageUrl(dynamicDetail.logoImg), authorAvatarIv1);
                followBtn.setVisibility(TextUtils.isEmpty(dynamicDetail.owner) ? View.GONE : (dynamicDetail.owner.equals(Token.getUid()) ? View.GONE : View.VISIBLE));
            }

            // The publisher strip, join button and member count are only for circle posts.
            bottomPublishLayout.setVisibility(View.GONE);
            joinBtn.setVisibility(View.GONE);
            descTv.setVisibility(View.GONE);
        } else {
            // In a circle post the follow button is replaced by the join button, and the real
            // publisher moves to the bottom strip.
            joinBtn.setVisibility(View.VISIBLE);
            followBtn.setVisibility(View.GONE);
            bottomPublishLayout.setVisibility(View.VISIBLE);
            authorNameTv.setText(expoItemEntity.circleName);
            authorTv.setText(expoItemEntity.circleName);
            GlideUtil.getInstance().showImg(this, NetAddress.getImageUrl(expoItemEntity.circleLogoImg),authorAvatarIv1);
            GlideUtil.getInstance().showImg(this, NetAddress.getImageUrl(expoItemEntity.circleLogoImg),authorAvatarIv);
            descTv.setText(String.format(getString(R.string.circle_members), expoItemEntity.circleMemberNum));
            // The bottom strip uses the personal avatar and nickname for releaseType 1, otherwise
            // the company logo and name.
            if(dynamicDetail.releaseType == 1) {
                GlideUtil.getInstance().showUserAvatar(this, NetAddress.getImageUrl(dynamicDetail.headPortraitUrl), publishAvatarIv);
                publishNameTv.setText(expoItemEntity.nickName);
            }else{
                GlideUtil.getInstance().showUserAvatar(this, NetAddress.getImageUrl(dynamicDetail.logoImg), publishAvatarIv);
                publishNameTv.setText(expoItemEntity.enterpriseName);
            }
        }
        // Wraps the filtered content in a minimal page with a viewport and CSS that stretches
        // every image to full width. String.valueOf turns null content into the text "null" rather
        // than failing. Jsoup.clean keeps only what ARTICLE_HTML allows.
        String body = "<!DOCTYPE HTML html>\n<head><meta charset=\"utf-8\"/>\n<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n</head>\n<body>\n<style> \nimg{width:100%!important;height:auto!important;margin-top:20px;}\n </style>" + Jsoup.clean(String.valueOf(dynamicDetail.content), ARTICLE_HTML) + "</body></html>";
        // replaceAll takes a regex; this pattern has no special characters, so each opening
        // blockquote tag gets an inline left-border style.
        String newBody = body.replaceAll("<blockquote", "<blockquote style=" + "\"margin-left:-2px;border-left:3px solid #bbb;padding: 0px 5px; \n" + "\"");
        // The \b word boundary matches "<a " or "<a>" but not tags such as "<abbr", which continue
        // with a word character.
        newBody = newBody.replaceAll("<a\\b", "<a style=" + "\"text-decoration:none;!important\"");

        // Type 9 entries open their jumpUrl directly instead of the built HTML body.
        if (expoItemEntity.type == 9) {
            webView.loadUrl(expoItemEntity.jumpUrl);
        } else {
            webView.loadDataWithBaseURL(null, newBody, "text/html", "UTF-8", null);
        }

        //设置js与java交互接口，名称可自定义，与js里的一致。
        webView.addJavascriptInterface(new ShowPicRelation(this), NICK);
        // An attention value of 1 means the viewer already follows the author, shown as a grey
        // "followed" button; 0 shows the black "follow" style.
        followBtn.setText(dynamicDetail.attention == 1 ? R.string.followed : R.string.follow);
        followBtn.setTextColor(ContextCompat.getColor(this, dynamicDetail.attention == 0 ? R.color.color313131 : R.color.color999));
        followBtn.setBackgroundResource(dynamicDetail.attention == 0 ? R.drawable.btn_frg_shape_bg_black : R.drawable.btn_frg_shape_bg_gray);
        // The check uses readCount, while the displayed figure comes from displayReadCount,
        // formatted by StringUtils.getShowNum.
        if (dynamicDetail.readCount > 0) {
            readCountTv.setText(StringUtils.getShowNum(this, expoItemEntity.displayReadCount) + " " + getString(R.string.read));
            readCountTv.setVisibility(View.VISIBLE);
        } else {
            readCountTv.setVisibility(View.GONE);
        }

        if (expoItemEntity != null) {

            // A likeFalg of 1 means the viewer has liked the article; the same count is passed on
            // to the reply fragment's header.
            praiseCountTv1.setVisibility(expoItemEntity.likeNum > 0 ? View.VISIBLE : View.GONE);
            praiseCountTv1.setText(String.valueOf(expoItemEntity.likeNum));
            praiseCountTv1.setTextColor(ContextCompat.getColor(this, expoItemEntity.likeFalg == 1 ? R.color.colorAccent : R.color.color313131));
            praiseIv1.setImageResource(expoItemEntity.likeFalg == 1 ? R.mipmap.icon_expo_bottom_praise_check : R.mipmap.icon_expo_bottom_praise);

            commonFragment.setHeaderData(dynamicDetail.hotDynamic);
            commonFragment.setPraiseCount(expoItemEntity.likeNum);
        }
        // Set after loading has started, so onPageFinished below runs for the page loaded above.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = "";
                // Below Lollipop the url stays empty, so the tap opens nothing but is still
                // consumed.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    url = request.getUrl().toString();
                }
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(ArticleDetailActivity.this, WebviewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Image click handlers can only be attached once the DOM exists, which is why the
                // script is injected here.
                addJs(view);
                if(isShowInput) {
                    // The short delay lets the page and layout settle before the app bar
                    // collapses.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            appbarLayout.setExpanded(false);
                        }
                    }, 200);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; several actions need a logged-in user and a loaded article.
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            //评论
            case R.id.replayTv:
            case R.id.replayLayout:
                // Without a login the user is sent to the login screen and nothing else happens.
                if(!Token.isLogin()){
                    ActivityUtils.startActivity(LoginByVerifActivity.class);
                    return;
                }
                if(expoItemEntity == null) return;
                replayDialog(getString(R.string.comment), "");
                break;
            case R.id.shareLayout:
                showShareDialog();
                break;
            //更多
            case R.id.moreIv:
                // The more button does nothing until the article is loaded, then opens the same
                // dialog as share.
                if (expoItemEntity != null) {
                    showShareDialog();
                }
                break;
            case R.id.searchIv:
                ActivityUtils.startActivity(new Intent(this, SearchActivity.class));
                break;
            //重试
            case R.id.noNetWorkLayout:
                // Tapping the no-network layout repeats the load.
                expoPresenter.getDynamicDetail(id);
                break;

            case R.id.followBtn:
                //关注，取消关注
                follow(new ExpoUIEntity(1, null, null, expoItemEntity));
                break;

            case R.id.joinBtn:
                if(!Token.isLogin()){
                    ActivityUtils.startActivity(LoginByVerifActivity.class);
                    return;
                }
                // Only circle posts can be joined; on success the join button hides, otherwise the
                // server message is shown.
                if(!TextUtils.isEmpty(expoItemEntity.circleId)){
                    CircleModel.getInstance().joinCircle(expoItemEntity.circleId, (code, message) -> {
                        if(code == HttpResponseCode.success){
                            showToast(R.string.success);
                            joinBtn.setVisibility(View.GONE);
                        }else{
                            showToast(message);
                        }
                    });
                }
                break;
            case R.id.praiseLayout:
                if (expoItemEntity != null) {
                    praise();
                }
                break;
            case R.id.collectionLayout:
                if(!Token.isLogin()){
                    ActivityUtils.startActivity(LoginByVerifActivity.class);
                    return;
                }
                if (expoItemEntity == null) return;
                // The animation starts at once, but the flag and count change only after the
                // server confirms.
                DropAnim.getInstance().animImageView(collectionIv,true);
                // The server call toggles the collect state, and the same toggle is mirrored
                // locally: a collected article goes to flag 0 and loses one from its count, an
                // uncollected one goes to flag 1 and gains one.
                ExpoModel.getInstance().collect(expoItemEntity.id, (code, message) -> {
                    if (code == HttpResponseCode.success) {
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
            case R.id.bottomPublishLayout:
                // Opens the publisher: a person's profile by uid when releaseType is 1, otherwise
                // the company page by ouid.
                if(expoItemEntity.releaseType == 1){
                    Intent intentPer = new Intent(this, PersonalDetailActivity.class);
                    intentPer.putExtra("uid", expoItemEntity.uid);
                    startActivity(intentPer);
                }else{
                    Intent intentPer = new Intent(this, ExpoDetailActivity.class);
                    intentPer.putExtra("enterpriseId", expoItemEntity.ouid);
                    startActivity(intentPer);
                }
                break;

            // Same target choice as the bottom strip for non-circle posts; in circle posts the
            // avatar opens the circle instead.
            case R.id.authorAvatarIv1:
                if(expoItemEntity != null) {
                    if (TextUtils.isEmpty(expoItemEntity.circleId)) {
                        if(expoItemEntity.releaseType == 1){
                            Intent intentPer = new Intent(this, PersonalDetailActivity.class);
                            intentPer.putExtra("uid", expoItemEntity.uid);
                            startActivity(intentPer);
                        }else{
                            Intent intentPer = new Intent(this, ExpoDetailActivity.class);
                            intentPer.putExtra("enterpriseId", expoItemEntity.ouid);
                            startActivity(intentPer);
                        }
                    } else {
                        Intent intent = new Intent(this, CircleDetailActivity.class);
                        intent.putExtra("id", expoItemEntity.circleId);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Works out whom to follow and toggles that on the server. For item type 1, releaseType 1
     * gives the publisher's uid with type 1, and releaseType 0 gives the company's ouid with type
     * 0; any other releaseType leaves the ouid empty. Types 2 and 3 take a user's uid or a
     * company's ouid.
     */
    private void follow(ExpoUIEntity expoUIEntity) {
        if(!Token.isLogin()){
            ActivityUtils.startActivity(LoginByVerifActivity.class);
            return;
        }
        String ouid = "";
        int type = 0;
        if (expoUIEntity.itemType == 1) {
            if (expoUIEntity.expoItemEntity.releaseType != 1) {
                if (expoUIEntity.expoItemEntity.releaseType == 0) {
                    ouid = expoUIEntity.expoItemEntity.ouid;
                }
            } else {
                ouid = expoUIEntity.expoItemEntity.uid;
                type = 1;
            }
        } else if (expoUIEntity.itemType == 2) {
            type = 1;
            ouid = expoUIEntity.expoUser.uid;
        } else if (expoUIEntity.itemType == 3) {
            ouid = expoUIEntity.enterprise.ouid;
        }
        // Copies made effectively final so the callback lambda can capture them.
        String finalOuid = ouid;
        int finalType = type;
        ExpoModel.getInstance().attentionOrCancle(finalType, finalOuid, "", (code, message, entity) -> {
            if (code == HttpResponseCode.success) {
                // The new state is the opposite of the wrapped entity's value; it is written to
                // both entities and restyles the button.
                expoItemEntity.attention = expoUIEntity.expoItemEntity.attention == 1 ? 0 : 1;
                expoUIEntity.expoItemEntity.attention = expoItemEntity.attention;
                followBtn.setText(expoItemEntity.attention == 1 ? R.string.followed : R.string.follow);
                if (expoItemEntity.attention == 1) {
                    followBtn.setTextColor(ContextCompat.getColor(this, R.color.color999));
                    followBtn.setBackgroundResource(R.drawable.btn_frg_shape_bg_gray);
                } else {
                    followBtn.setTextColor(ContextCompat.getColor(this, R.color.color313131));
                    followBtn.setBackgroundResource(R.drawable.btn_frg_shape_bg_black);
                }
                // The broadcast kind is 2 with the company ouid for company posts, otherwise 1
                // with the user's uid.
                int t = 1;
                String uid;
                if (expoItemEntity.releaseType == 0) {
                    t = 2;
                    uid = expoItemEntity.ouid;
                } else {
                    uid = expoItemEntity.uid;
                }
                EventBus.getDefault().post(new MessageEvent("refresh_expo_attention", t, uid));
            } else {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    /**
     * Toggles the viewer's like on the server; on success it flips likeFalg, moves likeNum by one,
     * restyles the icon and text, and tells other screens and the reply header.
     */
    private void praise() {
        if (!Token.isLogin()) {
            ActivityUtils.startActivity(LoginByVerifActivity.class);
            return;
        }
        DropAnim.getInstance().animImageView(praiseIv1,true);
        ExpoModel.getInstance().praise(expoItemEntity.id, (code, message) -> {
            if (code == HttpResponseCode.success) {
                expoItemEntity.likeFalg = expoItemEntity.likeFalg == 1 ? 0 : 1;
                if (expoItemEntity.likeFalg == 1) {
                    expoItemEntity.likeNum++;
                    praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise_check);
                    praiseCountTv1.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                } else {
                    expoItemEntity.likeNum--;
                    praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise);
                    praiseCountTv1.setTextColor(ContextCompat.getColor(this, R.color.color555));
                }

                EventBus.getDefault().post(new MessageEvent("refresh_expo_parise", expoItemEntity.id));
                // A count of zero shows an empty label rather than "0".
                if(expoItemEntity.likeNum > 0) {
                    praiseCountTv1.setText(String.valueOf(expoItemEntity.likeNum));
                }else{
                    praiseCountTv1.setText("");
                }
                commonFragment.setPraiseCount(expoItemEntity.likeNum);
            }
        });
    }


    /**
     * Requires login and a loaded article. For a forwarded post the dialog shares the inner
     * subDynamic, which first gets the outer entity's admin flag.
     */
    private void showShareDialog() {
        if(!Token.isLogin()){
            ActivityUtils.startActivity(LoginByVerifActivity.class);
            return;
        }
        if (expoItemEntity == null) {
            return;
        }
        if (expoItemEntity.subDynamic != null) {
            expoItemEntity.subDynamic.admin = expoItemEntity.admin;
        }
        ShareContentEntity shareContentEntity = ViewUtils.getInstance().expo2ShareContentEntity(this, expoItemEntity.subDynamic == null ? expoItemEntity : expoItemEntity.subDynamic);
        // Each dialog choice is handled by its ShareItemType: send in chat, forward, delete,
        // poster, report or collect.
        CocoDialogUtils.getInstance().showShareDialog(this, shareContentEntity, (type, obj) -> {
            if (type == ShareItemType.shareAppFriends) {
                Intent intent = new Intent(this, ChooseChatActivity.class);
                ExpoMsgModel expoMsgModel = DranoNorSendMsgUtils.getInstance().getExpoMsgModel(expoItemEntity);
                intent.putExtra("isSend", true);
                intent.putExtra("message", expoMsgModel);
                startActivity(intent);
            } else if (type == ShareItemType.shareAppExpo) {
                Intent intent = new Intent(this, ExpoForwardActivity.class);
                intent.putExtra("expoItemEntity", expoItemEntity);
                startActivity(intent);
            } else if (type == ShareItemType.shareDelete) {
                // After the user confirms, a circle admin opening with showDeleteBtn set, on
                // someone else's post with a known creator, uses the circle delete call; every
                // other case uses the plain delete. Both broadcast the deleted id and close the
                // screen on success.
                showDialog(getString(R.string.delete_dialog), (result) -> {
                    if (result == 1) {
                        //圈子帖，圈子管理员删除别人发布的帖子
                        if (!TextUtils.isEmpty(expoItemEntity.circleId) && showDeleteBtn && expoItemEntity.circleAdmin == 1
                                && !TextUtils.isEmpty(expoItemEntity.creator) && !expoItemEntity.creator.equals(Token.getUid())) {
                            DynamicModel.getInstance().deleteCircleDynamic(expoItemEntity.id, expoItemEntity.circleId, (code, message) -> {
                                if (code == HttpResponseCode.success) {
                                    EventBus.getDefault().post(new MessageEvent(EventMsgIds.deleteDynamic, expoItemEntity.id));
                                    finish();
                                } else {
                                    CocoToastUtils.getInstance().showToastNormal(message);
                                }
                            });
                        } else {
                            DynamicModel.getInstance().deletedynamic(expoItemEntity.id, (code, message) -> {
                                if (code == HttpResponseCode.success) {
                                    EventBus.getDefault().post(new MessageEvent(EventMsgIds.deleteDynamic, expoItemEntity.id));
                                    finish();
                                } else {
                                    CocoToastUtils.getInstance().showToastNormal(message);
                                }
                            });
                        }
                    }
                });

            } else if (type == ShareItemType.poster) {
                Intent intent = new Intent(this, CreatePosterActivity.class);
                intent.putExtra("expoItemEntity", expoItemEntity);
                startActivity(intent);
            } else if (type == ShareItemType.complaint) {
                Intent intent = new Intent(this, WebviewActivity.class);
                // The report page gets the article id, its creator, the viewer's uid and a type of
                // 1 as query parameters after the route.
                intent.putExtra("url", NetAddress.getWebUrl("#/report?businessId=" + expoItemEntity.id + "&bUid=" + expoItemEntity.creator + "&uid=" + Token.getUid() + "&type=" + 1));
                startActivity(intent);
            } else if (type == ShareItemType.collect) {
                // Same toggle as the collection button, but without the drop animation.
                ExpoModel.getInstance().collect(expoItemEntity.id, (code, message) -> {
                    if (code == HttpResponseCode.success) {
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
     * Opens the reply input for the article, or under a reply when parentId is set; the forwarded
     * inner post's id is passed when there is one, otherwise an empty string.
     */
    private void replayDialog(String hitStr, String parentId) {
        if(!Token.isLogin()){
            ActivityUtils.startActivity(LoginByVerifActivity.class);
            return;
        }
        emoji_panel_view.showEmojiPanel(hitStr, true, expoItemEntity.id, expoItemEntity.subDynamic == null ? "" : expoItemEntity.subDynamic.id, parentId, parentId, entity -> {
            // A non-null entity is the posted reply: it is added to the list at once, the counter
            // goes up by one and the new count is broadcast.
            if (entity != null) {
                expoItemEntity.commentNum++;
                commonFragment.addReplyEntity(entity);
                replyCountTv1.setText(String.valueOf(expoItemEntity.commentNum));
                replyCountTv1.setVisibility(expoItemEntity.commentNum > 0 ? View.VISIBLE : View.GONE);
                EventBus.getDefault().post(new MessageEvent("refresh_expo_reply", expoItemEntity.commentNum, expoItemEntity.id));

            }
        });

    }


    @Override
    protected void onDestroy() {
        // Releases RichText resources held for this activity after the base class cleanup.
        super.onDestroy();

        RichText.clear(this);
        RichText.recycle();
    }
    //Android 与js交互
    //js代码


    private void addJs(WebView view) {
        // Script run in the loaded page: it collects every image src joined with semicolons, so
        // two images a.png and b.png give "a.png;b.png;", makes each image call openImg with its
        // own src on tap, and hands the whole list to getImgArray.
        String js = "javascript:(function  pic(){var imgList = \"\";var imgs = document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){var img = imgs[i];" +
                "imgList = imgList + img.src +\";\";" +
                "img.onclick = function(){" +
                "window." + NICK + ".openImg(this.src);" +
                "}" +
                "}" +
                "window." + NICK + ".getImgArray(imgList);" +
                "})()";
        // A javascript: URL runs the script in the current page rather than navigating away.
        view.loadUrl(js);
    }

    /**
     * Redraws the collect icon, count and colour from the entity and broadcasts the new flag with
     * the article id; it also rewrites the reply count label from the stored count.
     */
    private void setCollectStatus() {
        replyCountTv1.setText(String.valueOf(expoItemEntity.commentNum));
        collectionIv.setImageResource(expoItemEntity.collectionFlag == 1 ? R.mipmap.icon_collected : R.mipmap.icon_collect);
        collectionCountTv.setText(String.valueOf(expoItemEntity.collectionNum));
        collectionCountTv.setVisibility(expoItemEntity.collectionNum > 0 ? View.VISIBLE : View.GONE);
        collectionCountTv.setTextColor(ContextCompat.getColor(this, expoItemEntity.collectionFlag == 1 ? R.color.colorAccent : R.color.color313131));
        EventBus.getDefault().post(new MessageEvent("refresh_collect_status", expoItemEntity.collectionFlag, expoItemEntity.id));
    }
}
