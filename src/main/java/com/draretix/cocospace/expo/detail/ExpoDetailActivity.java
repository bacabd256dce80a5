/*
 * Shows one enterprise's expo detail page: a collapsing header with logo, names, counts, level and
 * completeness, a three-page resume pager, and a six-tab content pager. initView reads the
 * enterprise id from the intent and builds the resume tabs, then initData asks ExpoDetailPresenter
 * for the detail, which arrives in loadDetail. loadDetail stores it in mDataBean, fills the
 * header, works out whether the viewer is owner or enterprise admin, and builds the content tabs
 * only on its first run. onClick sends most actions through a login check and a loaded mDataBean,
 * and EventBus messages either reload the detail or flip the follow state.
 */
package com.draretix.cocospace.expo.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.adapter.MyPagerAdapter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.bean.EnterpriseDetail;
import com.draretix.cocospace.constant.AccountType;
import com.draretix.cocospace.enterprise.service.EnterpriseModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.CreateExpoActiviy;
import com.draretix.cocospace.expo.article.PublishArticleActivity;
import com.draretix.cocospace.expo.dynamic.PublishDynamic1Activity;
import com.draretix.cocospace.expo.fragment.CommentFragment;
import com.draretix.cocospace.expo.fragment.CommonExpoFrag;
import com.draretix.cocospace.expo.fragment.IntroduceFragment;
import com.draretix.cocospace.expo.fragment.ProductFragment;
import com.draretix.cocospace.expo.fragment.RelationshipFragment;
import com.draretix.cocospace.expo.fragment.interaction.InteractionFrag;
import com.draretix.cocospace.expo.impression.AddImpressionActivity;
import com.draretix.cocospace.expo.value.AddValueActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.glide.XpopuImgLoader;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.limaoim.manager.DranoNorImUtils;
import com.draretix.cocospace.limaoim.msgmodel.ExpoInfoMsgModel;
import com.draretix.cocospace.limaoim.service.DranoNorModel;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.mine.MyModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.nums.NumListActivity;
import com.draretix.cocospace.product.service.ProductModel;
import com.draretix.cocospace.user.fragment.ResumeFrag;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.FastBlurUtil;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.DropAnim;
import com.draretix.cocospace.view.ScaleCircleNavigator;
import com.draretix.cocospace.view.ShareContentEntity;
import com.draretix.cocospace.view.ShareItemType;
import com.draretix.cocospace.view.manager.CommonNavigatorManager;
import com.draretix.cocospace.widget.MaskDialog;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.MessageFormat;
import java.util.ArrayList;

import butterknife.BindView;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view side of ExpoDetailContract and as the single click handler for the header,
 * toolbar and bottom buttons; every shared flag below is derived from mDataBean, so it stays
 * meaningless until loadDetail has run once.
 */
public class ExpoDetailActivity extends CocoBaseActivity implements View.OnClickListener, ExpoDetailContract.ExpoDetailView {


    /**
     * Created in initPresenter with this activity as its view; initData and the refresh events
     * both go through it to load the detail again.
     */
    ExpoDetailPresenter _ExpoDetailPresenter;


    @BindView(R.id.topView)
    RelativeLayout topView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.tvEnterpriseDetailName)
    TextView tvEnterpriseDetailName;
    @BindView(R.id.avatarIv)
    RoundedImageView avatarIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.bgIv)
    ImageView bgIv;
    @BindView(R.id.moreIv)
    ImageView moreIv;
    @BindView(R.id.refreshIv)
    ImageView refreshIv;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.firmTv)
    TextView firmTv;
    @BindView(R.id.introductionTv)
    TextView introductionTv;
    @BindView(R.id.leveTv)
    TextView leveTv;
    @BindView(R.id.progressTv)
    TextView progressTv;
    @BindView(R.id.expoInfoLayout)
    View expoInfoLayout;
    @BindView(R.id.serviceTv)
    TextView serviceTv;
    @BindView(R.id.expandIv)
    ImageView expandIv;
    @BindView(R.id.expandView)
    View expandView;
    @BindView(R.id.followBtn)
    Button followBtn;
    @BindView(R.id.chatBtn)
    Button chatBtn;
    @BindView(R.id.editBtn)
    Button editBtn;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.magic_indicator1)
    MagicIndicator magic_indicator1;
    @BindView(R.id.followCountTv)
    TextView followCountTv;
    @BindView(R.id.fansCountTv)
    TextView fansCountTv;
    @BindView(R.id.visitorCountTV)
    TextView visitorCountTV;
    @BindView(R.id.impressionCountTv)
    TextView impressionCountTv;
    @BindView(R.id.appbarLayout)
    AppBarLayout appbarLayout;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.addTypeIv)
    ImageView addTypeIv;
    @BindView(R.id.visitorCountLayout)
    View visitorCountLayout;
    @BindView(R.id.bottomView)
    View bottomView;
    @BindView(R.id.bottomLayout)
    View bottomLayout;
    /**
     * Titles for the six content tabs, in the same order as the fragments added to mFragments in
     * loadDetail, so index 0 is the dynamic tab and index 2 the value tab.
     */
    private String[] mTitles;

    /**
     * Enterprise id taken from the "enterpriseId" extra; it keys the detail request, share links,
     * chat, refresh, the count lists and every tab's arguments.
     */
    private String ouid;


    /**
     * Null until the first loadDetail call, which is why most click cases return early or skip
     * their work when it is missing.
     */
    private EnterpriseDetail mDataBean;

    /**
     * Mirrors whether the viewer follows this enterprise; the follow callback flips it, and
     * loadDetail and the attention event set it from the attention field.
     */
    private boolean isFocus;

    private boolean showPublish; // 是否显示发布链接

    /**
     * True only when the logged-in account's ouid matches both the detail and the intent id and
     * its account type is enterpriseManager; it also makes the refresh icon visible.
     */
    private boolean enterpriseadmin;

    /**
     * Last absolute app bar offset seen, used to skip repeated callbacks for the same offset.
     */
    private int lastOffset = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // allH stays 0 until the views are laid out, so the first focus change after layout is the
        // earliest point where the header height can be measured.
        if (allH == 0) {
            allH = topView.getBottom() - toolbar.getBottom();
        }

    }

    @Override
    protected void setTitle(TextView tv) {

    }

    @Override
    protected boolean isMonitorSystemBack() {
        return true;
    }

    /**
     * Registers for EventBus here, before any view setup; onDestroy unregisters, so both refresh
     * events can reach this screen while it is alive.
     */
    @Override
    protected void initPresenter() {

        _ExpoDetailPresenter = new ExpoDetailPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_expo_detail_layout;
    }

    /**
     * Builds only the small resume pager; the six content tabs wait for loadDetail because their
     * arguments need the loaded detail.
     */
    @Override
    protected void initView() {
        // Order matters: position i here titles mFragments.get(i), and onPageSelected, onClick and
        // onActivityResult all rely on positions 0 and 2.
        mTitles = new String[]{getString(R.string.dynamic), getString(R.string.survey),
                getString(R.string.value), getString(R.string.interaction),
                getString(R.string.evaluations), getString(R.string.relationships)};
        // Three titles for the three ResumeFrag pages, matching the three circles drawn by
        // initMagicIndicator1.
        String[] mTitles1 = new String[]{getString(R.string.resume), getString(R.string.education),
                getString(R.string.work_text)};
        // showPublish defaults to false when the extra is absent and is passed unchanged to every
        // content tab.
        ouid = getIntent().getStringExtra("enterpriseId");
        showPublish = getIntent().getBooleanExtra("showPublish", false);
        Bundle bundle = new Bundle();
        // Each ResumeFrag gets its own "type" argument (4, 5 and 6 in page order); loadDetail
        // later hands all three the same EnterpriseDetail.
        bundle.putInt("type", 4);
        resumeFrag = new ResumeFrag();
        resumeFrag.setArguments(bundle);


        mFragments1.add(resumeFrag);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 5);
        resumeFrag1 = new ResumeFrag();
        resumeFrag1.setArguments(bundle1);

        mFragments1.add(resumeFrag1);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 6);
        resumeFrag2 = new ResumeFrag();
        resumeFrag2.setArguments(bundle2);

        mFragments1.add(resumeFrag2);
        // The adapter receives mFragments1 and mTitles1 together, so both must keep the same
        // length and order.
        MyPagerAdapter fragmentAdatper4 = new MyPagerAdapter(getSupportFragmentManager(), mFragments1, mTitles1);
        view_pager.setAdapter(fragmentAdatper4);
        // Must run after the adapter is set, since ViewPagerHelper.bind ties the indicator to this
        // pager.
        initMagicIndicator1();
        MyModel.getInstance().getMyInfo(null);
    }

    @Override
    protected void initListener() {
        // Fades the toolbar from transparent to white as the header collapses, swaps light and
        // dark icons, and recomputes whether the refresh icon shows.
        appbarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset is zero or negative while collapsing, so its absolute value is the
            // distance scrolled.
            int offset = Math.abs(verticalOffset);
            if (lastOffset == offset)
                return;
            lastOffset = offset;
            // Below allH the toolbar alpha grows linearly; for example with allH 600 and offset
            // 300 the alpha is (300 / 600) * 255 = 127, half transparent white with white icons.
            if (lastOffset < allH) {
                toolbar.setBackgroundColor(Color.argb((int) ((float) lastOffset / allH * 255), 255, 255, 255));
                backIv.setImageResource(R.mipmap.icon_back_white);
                moreIv.setImageResource(R.mipmap.icon_more_white);
                refreshIv.setImageResource(R.mipmap.icon_refresh_white);
                nameTv.setVisibility(View.GONE);
            } else {
                nameTv.setVisibility(View.VISIBLE);
                backIv.setImageResource(R.mipmap.icon_back);
                moreIv.setImageResource(R.mipmap.icon_more_gray);
                refreshIv.setImageResource(R.mipmap.icon_refresh_grey);
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            }
            // The refresh icon shows only when the detail has an owner and that owner matches the
            // logged-in uid ignoring case, or when enterpriseadmin is set.
            if (mDataBean == null || TextUtils.isEmpty(mDataBean.owner)) {
                refreshIv.setVisibility(View.GONE);
            } else {
                if (mDataBean.owner.equalsIgnoreCase(Token.getUid())) {
                    refreshIv.setVisibility(View.VISIBLE);
                } else {
                    if (enterpriseadmin) {
                        refreshIv.setVisibility(View.VISIBLE);
                    } else {
                        refreshIv.setVisibility(View.GONE);
                    }

                }
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The add button shows only for adminFlag 1 and only on tab 0 (publish dialog) or
                // tab 2 (add value), matching the addTypeIv case in onClick.
                if (mDataBean.adminFlag == 1) { // 管理员权限发布文章
                    if (position == 0 || position == 2) {
                        addTypeIv.setVisibility(View.VISIBLE);
                    } else {
                        addTypeIv.setVisibility(View.GONE);
                    }
                } else {
                    addTypeIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Starts the detail request for the intent's enterprise with the current uid; the result comes
     * back through loadDetail.
     */
    @Override
    protected void initData() {

        _ExpoDetailPresenter.enterpriseDetail(ouid, Token.getUid());
    }

    private void setBg() {

        new Thread(() -> {
            Bitmap bmp = FastBlurUtil.GetUrlBitmap(NetAddress.getImageUrl(mDataBean.logoImg), 10);
            runOnUiThread(() -> {

                BitmapDrawable bd = new BitmapDrawable(bmp);
                topView.setBackground(bd);
            });

        }).start();
    }

    /**
     * Height over which the toolbar fades: the gap from the toolbar bottom to the header bottom.
     * It is set after layout and after each loadDetail, and the expand arrow moves it by 100 dp.
     */
    int allH = 0;


    /**
     * Content tab fragments, cleared and filled only inside the first loadDetail run;
     * onActivityResult reads index 2 from it.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Single dispatcher keyed by view id; the share, edit, chat and follow cases send logged-out
     * users to LoginByVerifActivity before doing anything else.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.moreIv:
                if (mDataBean == null)
                    return;
                if (!Token.isLogin()) {
                    ActivityUtils.startActivity(LoginByVerifActivity.class);
                    return;
                }
                ShareContentEntity entity = new ShareContentEntity();
                entity.content = TextUtils.isEmpty(mDataBean.showMe) ? getString(R.string.share_expo_info) : mDataBean.showMe;
                entity.title = mDataBean.name;
                entity.shareType = Platform.SHARE_WEBPAGE;
                // The web link template has its ":id" placeholder replaced by ouid, so both the
                // title link and the page link point to this enterprise's web page.
                entity.titleUrl = NetAddress.getWebUrl("#/enterprise?id=:id").replaceAll(":id", ouid);
                entity.url = NetAddress.getWebUrl("#/enterprise?id=:id").replaceAll(":id", ouid);
                entity.imageUrl = "";
                entity.imgPath = "";
                entity.showExpo = false;
                // A logo path gives a remote image URL; without one the bundled app logo bitmap is
                // decoded and attached instead.
                if (mDataBean.logoImg != null) {
                    entity.imageUrl = NetAddress.getImageUrl(mDataBean.logoImg);
                } else {
                    entity.imageData = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.icon_app_logo);
                }

                // Only the in-app friends share type is handled here: it wraps logo, name, id and
                // intro in an ExpoInfoMsgModel and opens ChooseChatActivity with isSend true to
                // pick a chat.
                CocoDialogUtils.getInstance().showShareDialog(this, entity, (type, shareEntity) -> {
                    if (type == ShareItemType.shareAppFriends) {
                        ExpoInfoMsgModel m = new ExpoInfoMsgModel();
                        m.headPortraitUrl = mDataBean.logoImg;
                        m.enterpriseName = mDataBean.name;
                        m.ouid = ouid;
                        m.intro = TextUtils.isEmpty(mDataBean.showMe) ? getString(R.string.share_expo_info) : mDataBean.showMe;
                        Intent intent = new Intent(this, ChooseChatActivity.class);
                        intent.putExtra("message", m);
                        intent.putExtra("isSend", true);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.refreshIv:
                // Asks ProductModel to refresh this enterprise's listing; success shows a toast,
                // and a failure shows the server message only when it is not empty.
                ProductModel.getInstance().refreshProduct(ouid, (code, msg) -> {
                    if (code == HttpResponseCode.success) {
                        showToast(R.string.success);
                    } else {
                        if (!TextUtils.isEmpty(msg))
                            CocoToastUtils.getInstance().showToastNormal(msg);
                    }
                });
                break;
            case R.id.editBtn:
                if (!Token.isLogin()) {
                    ActivityUtils.startActivity(LoginByVerifActivity.class);
                    return;
                }
                // The action depends on adminFlag: 1 opens CreateExpoActiviy with the whole detail
                // for editing, any other value opens AddImpressionActivity for this enterprise id.
                if (mDataBean != null) {
                    if (mDataBean.adminFlag == 1) {
                        Intent intent = new Intent(this, CreateExpoActiviy.class);
                        intent.putExtra("mEnterpriseBean", mDataBean);
                        startActivity(intent);
                    } else {
                        Intent intentImpression = new Intent(this, AddImpressionActivity.class);
                        intentImpression.putExtra("ouid", ouid);
                        startActivity(intentImpression);
                    }
                }
                break;
            case R.id.chatBtn:
                if (!Token.isLogin()) {
                    ActivityUtils.startActivity(LoginByVerifActivity.class);
                    return;
                }
                // startRongIm only uses ouid, but it still needs a loaded detail here.
                if (mDataBean == null)
                    return;
                startRongIm(mDataBean.owner, mDataBean.ownerNickName);
                break;
            case R.id.backIv:
                finish();
                break;
            case R.id.avatarIv:
                // Opens the full-screen image viewer only when a logo path exists, using avatarIv
                // as the view to zoom from.
                if (mDataBean == null || TextUtils.isEmpty(mDataBean.logoImg) || TextUtils.isEmpty(mDataBean.logoImg))
                    return;
                new XPopup.Builder(this)
                        .asImageViewer(avatarIv, NetAddress.getImageUrl(mDataBean.logoImg), true,
                                -1, -1, 50, false, new XpopuImgLoader(this)).show();
                break;
            case R.id.expandIv:
                // Collapsing or expanding the extra info area by 100 dp also shrinks or grows allH
                // by the same pixel amount, so the toolbar fade threshold keeps matching the
                // header height; at a 3x density that is 300 px.
                if (expandView.getVisibility() == View.VISIBLE) {
                    DropAnim.getInstance().animateClose(expandView);
                    DropAnim.getInstance().rotateArrow(expandIv, false);
                    allH = allH - WindowUtil.getInstance().dip2px(this, 100);
                } else {
                    allH = allH + WindowUtil.getInstance().dip2px(this, 100);
                    DropAnim.getInstance().rotateArrow(expandIv, true);
                    DropAnim.getInstance().animateOpen(expandView, WindowUtil.getInstance().dip2px(this, 100));
                }
                break;
            case R.id.followBtn:
                if (!Token.isLogin()) {
                    ActivityUtils.startActivity(LoginByVerifActivity.class);
                    return;
                }
                if (mDataBean == null)
                    return;
                // The same follow call is used to follow and to unfollow; on success the local
                // state flips instead of being re-read from the server.
                EnterpriseModel.getInstance().follow(mDataBean.ouid, (code, msg) -> {
                    if (code == HttpResponseCode.success) {
                        // isFocus decides the new look: false becomes "followed" on a gray
                        // background, true becomes "follow" on the normal background.
                        if (!isFocus) {
                            isFocus = true;
                            followBtn.setText(getString(R.string.followed));
                            followBtn.setBackgroundResource(R.drawable.button_bg_gray);
                        } else {
                            isFocus = false;
                            followBtn.setText(getString(R.string.follow));
                            followBtn.setBackgroundResource(R.drawable.button_bg_normal);
                        }
                        // Broadcasts the change with this enterprise id as data so other screens
                        // and onMessageEvent can update their attention state.
                        EventBus.getDefault().post(new MessageEvent("refresh_expo_attention", 2, mDataBean.ouid));
                    } else {
                        CocoToastUtils.getInstance().showToastNormal(msg);
                    }

                });
                break;
            // The four count layouts open NumListActivity with index 0 for follows, 1 for fans, 2
            // for impressions and 3 for visitors, plus whether adminFlag is 1.
            case R.id.followLayout:
                if (mDataBean != null) {

                    Intent intentNum = new Intent(this, NumListActivity.class);
                    intentNum.putExtra("index", 0);
                    intentNum.putExtra("ouid", this.ouid);
                    intentNum.putExtra("admin", mDataBean.adminFlag == 1);
                    startActivity(intentNum);
                }
                break;
            case R.id.fansCountLayout:
                if (mDataBean != null) {
                    Intent intentNum = new Intent(this, NumListActivity.class);
                    intentNum.putExtra("index", 1);
                    intentNum.putExtra("ouid", this.ouid);
                    intentNum.putExtra("admin", mDataBean.adminFlag == 1);
                    startActivity(intentNum);
                }
                break;
            case R.id.visitorCountLayout:
                if (mDataBean != null) {
                    Intent intentNum = new Intent(this, NumListActivity.class);
                    intentNum.putExtra("index", 3);
                    intentNum.putExtra("ouid", this.ouid);
                    intentNum.putExtra("admin", mDataBean.adminFlag == 1);
                    startActivity(intentNum);
                }
                break;
            case R.id.impressionLayout:
                if (mDataBean != null) {
                    Intent intentNum = new Intent(this, NumListActivity.class);
                    intentNum.putExtra("index", 2);
                    intentNum.putExtra("ouid", this.ouid);
                    intentNum.putExtra("admin", mDataBean.adminFlag == 1);
                    startActivity(intentNum);
                }
                break;
            // Action depends on the visible tab: tab 0 opens the publish choice dialog, tab 2
            // opens AddValueActivity for this enterprise, and other tabs do nothing.
            case R.id.addTypeIv:
                if (viewpager.getCurrentItem() == 0) {
                    showPublishDialog();
                } else if (viewpager.getCurrentItem() == 2) {

                    Bundle bundle = new Bundle();
                    bundle.putString("enterpriseId", ouid);
                    ActivityUtils.startActivity(bundle, this, AddValueActivity.class);
                }
                break;
        }

    }



    /**
     * Asks DranoNorModel to start a chat with the organisation ouid; on success any non-empty
     * returned data is opened as a GROUP channel, and on failure the returned data is shown as a
     * toast.
     */
    private void startRongIm(String targetId, String targetName) {
        DranoNorModel.getInstance().startChartWithOrg(ouid, (state, data) -> {
            if (state == HttpResponseCode.success) {
                if (!TextUtils.isEmpty(data)) {
                    DranoNorImUtils.getInstance().startChat(this, data, LiMChannelType.GROUP);
                }

            } else {
                showToast(data);
            }
        });

    }

    InteractionFrag interactionFrag;
    /**
     * The three resume pages, filled once in initView.
     */
    private ArrayList<Fragment> mFragments1 = new ArrayList<>();
    ResumeFrag resumeFrag;
    ResumeFrag resumeFrag1;
    ResumeFrag resumeFrag2;
    CommonExpoFrag commonExpoFrag;
    ProductFragment productFragment;
    IntroduceFragment introduceFragment;
    /**
     * True until the first loadDetail builds the content tabs; later reloads skip that block, so
     * the tab arguments keep the values from the first load.
     */
    private boolean isAdd = true;

    /**
     * Fills the page from a freshly loaded detail. A null detail changes nothing, and mDataBean is
     * replaced only after the background image has been chosen.
     */
    @Override
    public void loadDetail(EnterpriseDetail enterpriseDetail) {

        if (enterpriseDetail == null) {
            return;
        }
        // An empty background path falls back to the bundled card background instead of loading an
        // image.
        if (!TextUtils.isEmpty(enterpriseDetail.backgroundUrl)) {
            GlideUtil.getInstance().showImg(NetAddress.getImageUrl(enterpriseDetail.backgroundUrl), bgIv);
        } else {
            bgIv.setImageResource(R.mipmap.icon_card_top_bg);
        }
        mDataBean = enterpriseDetail;
        resumeFrag.setEnterpriseDetail(mDataBean);
        resumeFrag1.setEnterpriseDetail(mDataBean);
        resumeFrag2.setEnterpriseDetail(mDataBean);

        // With no firm value the enterprise name goes into the main text and the secondary name
        // line is hidden; otherwise firm is the main text and the name shows below it.
        if (TextUtils.isEmpty(enterpriseDetail.firm)) {
            firmTv.setText(enterpriseDetail.name);
            tvEnterpriseDetailName.setVisibility(View.GONE);
        } else {
            firmTv.setText(enterpriseDetail.firm);
            tvEnterpriseDetailName.setText(enterpriseDetail.name);
            tvEnterpriseDetailName.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(enterpriseDetail.showMe)) {
            introductionTv.setText(enterpriseDetail.showMe);
            introductionTv.setVisibility(View.VISIBLE);
        } else {
            introductionTv.setVisibility(View.GONE);
        }

        nameTv.setText(enterpriseDetail.name);
        GlideUtil.getInstance().showEnterpriseAvatar(this, NetAddress.getImageUrl(enterpriseDetail.logoImg), avatarIv);

        if (!TextUtils.isEmpty(enterpriseDetail.proviterTypeNames)) {
            serviceTv.setVisibility(View.VISIBLE);
            // Comma-separated service type names are shown joined with the Chinese enumeration
            // comma.
            serviceTv.setText(enterpriseDetail.proviterTypeNames.replaceAll(",", "、"));
        } else {
            serviceTv.setVisibility(View.GONE);
        }
        // For a logged-in viewer looking at another enterprise, chat is shown and the follow
        // button follows attention (1 means followed); for the viewer's own enterprise, chat is
        // hidden and enterpriseadmin depends on the account type.
        PersonbriefBean userInfoBean = Token.getUserInfoBean1();
        if (Token.isLogin()) {
            if (!TextUtils.equals(enterpriseDetail.ouid, userInfoBean.getOuid())) {
                chatBtn.setVisibility(View.VISIBLE);
                enterpriseadmin = false;
                if (enterpriseDetail.attention == 1) {
                    isFocus = true;
                    followBtn.setText(getString(R.string.followed));
                    followBtn.setBackgroundResource(R.drawable.button_bg_gray);
                } else {
                    isFocus = false;
                    followBtn.setText(getString(R.string.follow));
                    followBtn.setBackgroundResource(R.drawable.button_bg_normal);
                }
            } else {
                chatBtn.setVisibility(View.GONE);
                // enterpriseadmin needs both the intent id to match the account ouid and the
                // enterpriseManager account type.
                if (TextUtils.equals(userInfoBean.getOuid(), ouid) && userInfoBean.getAccountType() == AccountType.enterpriseManager) {
                    enterpriseadmin = true;
                } else {
                    enterpriseadmin = false;
                }
            }

        } else {
            chatBtn.setVisibility(View.VISIBLE);
            enterpriseadmin = false;
        }

        // Every tab gets the same bundle: enterprise id, showPublish, queryType 2, adminFlag,
        // owner, name, logo and services.
        if (isAdd) {
            Bundle bundle = new Bundle();
            bundle.putString("enterpriseId", ouid);
            bundle.putBoolean("showPublish", showPublish);
            bundle.putInt("queryType", 2);
            bundle.putInt("adminFlag", enterpriseDetail.adminFlag);
            bundle.putString("owner", enterpriseDetail.owner);
            bundle.putString("companyName", mDataBean.name);
            bundle.putString("companyLogo", mDataBean.logoImg);
            bundle.putString("service", mDataBean.proviterTypeNames);


            commonExpoFrag = new CommonExpoFrag();
            commonExpoFrag.setArguments(bundle);

            introduceFragment = new IntroduceFragment();
            introduceFragment.setArguments(bundle);

            productFragment = new ProductFragment();
            productFragment.setArguments(bundle);


            interactionFrag = new InteractionFrag();

            interactionFrag.setArguments(bundle);

            CommentFragment commentFragment = new CommentFragment();
            commentFragment.setArguments(bundle);
            RelationshipFragment relationshipFragment = new RelationshipFragment();
            relationshipFragment.setArguments(bundle);

            // Clearing first keeps mFragments at exactly six entries in title order.
            mFragments.clear();
            mFragments.add(commonExpoFrag);
            mFragments.add(introduceFragment);
            mFragments.add(productFragment);
            mFragments.add(interactionFrag);
            mFragments.add(commentFragment);
            mFragments.add(relationshipFragment);


            MyPagerAdapter fragmentAdatper1 = new MyPagerAdapter(getSupportFragmentManager(),
                    mFragments, mTitles);
            viewpager.setAdapter(fragmentAdatper1);
            isAdd = false;
            // Builds the tab strip for the six titles and binds it to viewpager, after the adapter
            // has been set.
            CommonNavigatorManager.getInstance().initNavigator(this, mTitles, viewpager, true,
                    magicIndicator);
        }


        // Owner (matching uid ignoring case) or enterprise admin sees refresh, the edit label, the
        // info block and visitor counts and no bottom bar; everyone else sees the impression label
        // and the bottom bar.
        if (!TextUtils.isEmpty(mDataBean.owner) && mDataBean.owner.equalsIgnoreCase(Token.getUid()) || enterpriseadmin) {
            refreshIv.setVisibility(View.VISIBLE);
            editBtn.setText(R.string.edit);
            expoInfoLayout.setVisibility(View.VISIBLE);
            visitorCountLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            editBtn.setText(R.string.impression);
            expoInfoLayout.setVisibility(View.GONE);
            visitorCountLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            // The four setMargin calls need the fragments built by the isAdd block, which always
            // runs before this on the first call.
            commonExpoFrag.setMargin();
            interactionFrag.setMargin();
            introduceFragment.setMargin();
            productFragment.setMargin();
        }
        // Same add button rule as onPageSelected, applied to the tab showing when the detail
        // arrives.
        if (mDataBean.adminFlag == 1) {
            if (viewpager.getCurrentItem() == 0 || viewpager.getCurrentItem() == 2) {
                addTypeIv.setVisibility(View.VISIBLE);
            } else {
                addTypeIv.setVisibility(View.GONE);
            }

        } else {
            addTypeIv.setVisibility(View.GONE);
        }

        // Chat is hidden whenever joinFlag is 1 or there is no owner, overriding the login-based
        // choice made above.
        if (mDataBean.joinFlag == 1 || TextUtils.isEmpty(mDataBean.owner)) {
            chatBtn.setVisibility(View.GONE);
        }



        // Counts are turned into text by string concatenation, so a count of 0 shows as "0".
        fansCountTv.setText("" + enterpriseDetail.fansNum);
        followCountTv.setText("" + enterpriseDetail.attentionNum);
        visitorCountTV.setText("" + enterpriseDetail.visitorNum);
        impressionCountTv.setText("" + enterpriseDetail.impressionNum);

        // leavl 1 shows lower, 2 intermediate, and any other value, 0 included, shows senior.
        if (enterpriseDetail.leavl == 1) {
            leveTv.setText(R.string.lower);
        } else if (enterpriseDetail.leavl == 2) {
            leveTv.setText(R.string.intermediate);
        } else {
            leveTv.setText(R.string.senior);
        }
        // zb is formatted into the integrity string resource through MessageFormat.
        progressTv.setText(MessageFormat.format(getString(R.string.integrity), enterpriseDetail.zb));
        // Recomputed because the new texts and visibilities can change the header height that the
        // toolbar fade uses.
        allH = topView.getBottom() - toolbar.getBottom();

    }


    /**
     * Unregisters only if initPresenter's registration is still active, since unregistering an
     * object that is not registered is not allowed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles two kinds of messages: either refresh id reloads the whole detail, and
     * "refresh_expo_attention" flips the follow state for this enterprise only.
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // refreshMyEnterprise is matched ignoring case, refreshEnterprise exactly; both repeat
        // initData's request.
        if (!TextUtils.isEmpty(event.getMessage()) &&
                (event.getMessage().equalsIgnoreCase(EventMsgIds.refreshMyEnterprise) || event.getMessage().equals(EventMsgIds.refreshEnterprise))) {
            _ExpoDetailPresenter.enterpriseDetail(ouid, Token.getUid());
        } else if (event.getMessage().equalsIgnoreCase("refresh_expo_attention")) {
            String ouid1 = (String) event.getData();
            if (!TextUtils.isEmpty(ouid1) && ouid1.equalsIgnoreCase(this.ouid)) {
                // Flips attention between 1 and 0 and redraws the follow button from the new
                // value; for example 1 becomes 0 and the button returns to "follow" on the normal
                // background.
                mDataBean.attention = mDataBean.attention == 1 ? 0 : 1;
                if (mDataBean.attention == 1) {
                    isFocus = true;
                    followBtn.setText(getString(R.string.followed));
                    followBtn.setBackgroundResource(R.drawable.button_bg_gray);
                } else {
                    isFocus = false;
                    followBtn.setText(getString(R.string.follow));
                    followBtn.setBackgroundResource(R.drawable.button_bg_normal);
                }

            }
        }


    }

    /**
     * A RESULT_OK with request code 100 reloads the value tab, which is index 2 in mFragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The cast relies on loadDetail having placed ProductFragment at index 2.
            ProductFragment fragment = (ProductFragment) mFragments.get(2);
            if (fragment != null) {
                fragment.refreshData();
            }
        }
    }

    /**
     * Sets up the circle indicator for the three resume pages; tapping a circle moves view_pager,
     * and bind keeps the circles in step with swipes.
     */
    private void initMagicIndicator1() {
        ScaleCircleNavigator scaleCircleNavigator1 = new ScaleCircleNavigator(this);
        // The count must match the three fragments in mFragments1.
        scaleCircleNavigator1.setCircleCount(3);
        scaleCircleNavigator1.setNormalCircleColor(Color.LTGRAY);
        scaleCircleNavigator1.setSelectedCircleColor(ContextCompat.getColor(this, R.color.colorAccent));
        scaleCircleNavigator1.setCircleClickListener(index -> view_pager.setCurrentItem(index));
        magic_indicator1.setNavigator(scaleCircleNavigator1);
        ViewPagerHelper.bind(magic_indicator1, view_pager);
    }

    /**
     * The contract's refresh, net error, loading and exit callbacks are left empty, so these
     * events change nothing on this screen.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void exit() {

    }

    /**
     * Shows a two-choice dialog: the negative button opens PublishArticleActivity and the positive
     * button opens PublishDynamic1Activity, each with pushFlag 1 and this enterprise id.
     */
    private void showPublishDialog() {

        new MaskDialog((Context) this, R.mipmap.icon_publish_dyanmic, R.mipmap.icon_publish_article,
                getString(R.string.img_text), getString(R.string.long_content))
                .builder().setNegativeButton(v -> {
                    // 发布文章
                    Intent intentImgText = new Intent(ExpoDetailActivity.this, PublishArticleActivity.class);
                    intentImgText.putExtra("pushFlag", 1);
                    intentImgText.putExtra("ouid", ouid);
                    ActivityUtils.startActivity(intentImgText);
                })
                .setPositiveButton(v -> {
                    // 发布动态
                    Intent intentLongText = new Intent(ExpoDetailActivity.this, PublishDynamic1Activity.class);
                    intentLongText.putExtra("pushFlag", 1);
                    intentLongText.putExtra("ouid", ouid);
                    ActivityUtils.startActivity(intentLongText);
                })
                .show();
    }
}
