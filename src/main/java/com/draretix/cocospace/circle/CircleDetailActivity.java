/*
 * Shows one circle's detail page: a CommonExpoFrag list for the circle id from the launching
 * Intent, topped by a header that describes the circle. The header is added only when the
 * fragment's page-init callback fires, and that callback also attaches the scroll listener and
 * makes the first presenter.circleDetail request. Each result arrives in setCircleDetail, which
 * fills the header and title bar and switches controls between member and non-member layouts.
 * Joins go through CircleModel, then re-request the detail and post a join_or_quit_circle event.
 * The activity is registered on EventBus from initPresenter to onDestroy, so it also receives its
 * own posts.
 */
package com.draretix.cocospace.circle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.poster.CreateCirclePosterActivity;
import com.draretix.cocospace.circle.service.CircleContact;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.circle.service.CirclePresenter;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.article.AddArticleActivity;
import com.draretix.cocospace.expo.dynamic.PublishDynamic1Activity;
import com.draretix.cocospace.expo.fragment.CommonExpoFrag;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.glide.ImageWatcherImageLoader;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.imagewatcher.ImageWatcherHelper;
import com.draretix.cocospace.webview.WebviewActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the CircleView that CirclePresenter reports to, and as the click target for the
 * title-bar views bound by CircleDetailActivity_ViewBinding.
 */
public class CircleDetailActivity extends CocoBaseActivity implements View.OnClickListener, CircleContact.CircleView {

    /**
     * The title-bar fields (topView, backIv, moreIv, punchIv, titleAvatarIv, titleNameTv,
     * publishTv, publishIv) are set by the view binding. The header fields (bannerIv,
     * checkWorksLayout, descTv, authTv, bgLayout, joinBtn, nameTv, avatarIv, countTv, userLayout)
     * stay null until getHeaderView runs.
     */
    ImageView bannerIv;
    ImageView moreIv;
    ImageView punchIv;
    RecyclerView recyclerView;
    View topView;
    ImageView backIv;
    ImageView titleAvatarIv;
    TextView titleNameTv;
    View checkWorksLayout;
    TextView publishTv;
    ImageView publishIv;
    TextView descTv;
    View authTv;
    LinearLayout bgLayout;
    Button joinBtn;
    TextView nameTv;
    ImageView avatarIv;
    TextView countTv;
    LinearLayout userLayout;

    /**
     * Created in initPresenter; each circleDetail call it serves comes back through
     * setCircleDetail.
     */
    private CirclePresenter presenter;
    CommonExpoFrag commonFragment;
    /**
     * Circle id from the "id" Intent extra; every detail refresh, join and publish screen uses it.
     */
    private String id;
    /**
     * Latest detail from the presenter. It stays null until a non-null result arrives, and click
     * handlers return early while it is null.
     */
    CircleDetailEntity entity;

    @Override
    protected int getLayoutId() {
        return R.layout.act_circle_detail_layout;
    }

    @Override
    protected void initPresenter() {
        // Pairs with the unregister in onDestroy; without it onMessageEvent would not see
        // join_or_quit_circle posts.
        EventBus.getDefault().register(this);
        presenter = new CirclePresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        commonFragment = new CommonExpoFrag();
        // The fragment receives its settings only through these arguments, so setArguments must
        // run before the transaction commits.
        Bundle bundle = new Bundle();
        bundle.putInt("queryType", 5);
        bundle.putBoolean("showCircleAdmin", true);
        bundle.putBoolean("showCircle", false);
        bundle.putString("circleId", id);
        commonFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout,commonFragment).commit();
        // commit() is asynchronous, so the fragment's list may not exist yet. The page-init
        // callback reads it again before addListener uses it.
        recyclerView = commonFragment.getRcyclerView();
        commonFragment.addPageinit(() ->{
            // Header views are only created here, so the detail that fills them is requested here.
            commonFragment.getExpoUIAdapter().addHeaderView(getHeaderView());
            recyclerView = commonFragment.getRcyclerView();
            addListener();
            // Replaces the static banner set in getHeaderView with the same resource played as an
            // animated GIF.
            Glide.with(this).asGif().load(R.mipmap.icon_circle_detail_banner).into(bannerIv);
            presenter.circleDetail(id);
        });
    }

    @Override
    protected void setTitle(TextView titleTv) {

    }

    @Override
    public void showNetErrorView() {

    }

    /**
     * Pixels that the first list child has moved above the list's top. It is updated only while
     * position 0 is the first visible item.
     */
    private int mDistanceY;

    /**
     * Fades the title bar from transparent to white as the header scrolls away. It needs
     * recyclerView to hold the fragment's real list, which is why it runs from the page-init
     * callback.
     */
    private void addListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //第一个可见的view的位置，即onCreateViewHolder中返回的view
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                //头
                if (firstVisibleItemPosition == 0) {
                    // Child 0 is the first visible view (the header while position 0 is on top),
                    // so its negated top is the scrolled distance: a top of -150 gives 150.
                    mDistanceY = -recyclerView.getChildAt(0).getTop();
                    //最大滑动的距离
                    int fullDistance = WindowUtil.getInstance().dip2px(CircleDetailActivity.this,100);
                    //当滚动列表顶部距离顶部滑动变化
                    if (mDistanceY <= fullDistance) {
                        // Example: if dip2px returns 300 and mDistanceY is 150, then 150/300*255 =
                        // 127.5, and the int cast gives alpha 127. At 0 the bar is fully
                        // transparent, and at exactly fullDistance it reaches 255.
                        float degree = ((float) mDistanceY / fullDistance) * 255;
                        topView.setBackgroundColor(Color.argb((int) degree, 255, 255, 255));
                        backIv.setImageResource(R.mipmap.icon_back_white);
                        moreIv.setImageResource(R.mipmap.icon_more_white1);
                        punchIv.setImageResource(R.mipmap.icon_punch_white);
                        titleNameTv.setVisibility(View.GONE);
                        titleAvatarIv.setVisibility(View.GONE);
                    } else {
                        backIv.setImageResource(R.mipmap.icon_back);
                        moreIv.setImageResource(R.mipmap.icon_more_black1);
                        punchIv.setImageResource(R.mipmap.icon_punch_black);
                        titleNameTv.setVisibility(View.VISIBLE);
                        titleAvatarIv.setVisibility(View.VISIBLE);
                        topView.setBackgroundColor(ContextCompat.getColor(CircleDetailActivity.this, R.color.white));
                    }
                } else {
                    backIv.setImageResource(R.mipmap.icon_back);
                    moreIv.setImageResource(R.mipmap.icon_more_black1);
                    punchIv.setImageResource(R.mipmap.icon_punch_black);
                    topView.setBackgroundColor(ContextCompat.getColor(CircleDetailActivity.this, R.color.white));
                }
            }
        });

    }

    /**
     * Inflates the header, stores its views in the header fields, and wires its clicks. Each
     * handler reads the entity field when clicked, so it acts on the most recent detail.
     */
    private View getHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.circle_detail_header_layout, null);
        checkWorksLayout = headerView.findViewById(R.id.checkWorksLayout);
        descTv = headerView.findViewById(R.id.descTv);
        authTv = headerView.findViewById(R.id.authTv);
        bgLayout = headerView.findViewById(R.id.bgLayout);
        joinBtn = headerView.findViewById(R.id.joinBtn);
        nameTv = headerView.findViewById(R.id.nameTv);
        avatarIv = headerView.findViewById(R.id.avatarIv);
        countTv = headerView.findViewById(R.id.countTv);
        bannerIv = headerView.findViewById(R.id.bannerIv);
        userLayout = headerView.findViewById(R.id.userLayout);
        bannerIv.setImageResource(R.mipmap.icon_circle_detail_banner);
        // Opens the member list, passing the admin flag and the circle id taken from the loaded
        // detail.
        headerView.findViewById(R.id.memberLayout).setOnClickListener(v -> {
            if(entity == null){
                return;
            }
            Intent intent = new Intent(this,CircleUserListActivity.class);
            intent.putExtra("adminFlag",entity.adminFlag);
            intent.putExtra("circleId",entity.id);
            startActivity(intent);
        });
        avatarIv.setOnClickListener(v -> {
            if(entity == null){
                return;
            }
            // The watcher gets one image: key 0 maps to avatarIv as the source view, and the list
            // holds the logo URL.
            SparseArray<ImageView> array = new SparseArray<>();
            List<String> list = new ArrayList<>();
            array.put(0, avatarIv);
            list.add(NetAddress.getImageUrl(NetAddress.getImageUrl(entity.logoImg)));
            ImageWatcherHelper iwHelper = ImageWatcherHelper.with(this, new ImageWatcherImageLoader());
            iwHelper.show(avatarIv, array, list);
        });
        headerView.findViewById(R.id.descLayout).setOnClickListener(v -> {
            if(entity != null){
                Intent intent = new Intent(this,CircleInfoActivity.class);
                intent.putExtra("entity",entity);
                startActivity(intent);
            }
        });
        // Login comes first, using request code 100 so a successful login refreshes the detail
        // through onActivityResult. A non-member is joined before the invite page opens; a member
        // goes straight to it.
        bannerIv.setOnClickListener(v -> {
            if(!Token.isLogin()){
                ActivityUtils.startActivityForResult(this,LoginByVerifActivity.class,100);
                return;
            }
            if(entity == null){
                return;
            }
            if(entity.joinFlag == 0){
                // Only on success does it refresh, broadcast the join and open the invite page;
                // any other code does nothing here.
                CircleModel.getInstance().joinCircle(entity.id, (code, msg) -> {
                    if(code == HttpResponseCode.success){
                        presenter.circleDetail(id);
                        EventBus.getDefault().post(new MessageEvent("join_or_quit_circle", 1, id));
                        Intent intent = new Intent(this, WebviewActivity.class);
                        intent.putExtra("url", NetAddress.getWebUrl("#/inviteAdd?circleId=" + entity.id));
                        startActivity(intent);
                    }
                });

            } else {
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", NetAddress.getWebUrl("#/inviteAdd?circleId=" + entity.id));
                startActivity(intent);
            }
        });
        checkWorksLayout.setOnClickListener(v -> {
            if(entity == null){
                return;
            }
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("url",NetAddress.getWebUrl("#/works?circleId=" + entity.id));
            startActivity(intent);
        });
        // Acts only for a non-member with loaded detail. On success it refreshes, broadcasts,
        // toasts and shows moreIv; a failed join shows nothing.
        joinBtn.setOnClickListener(v -> {
            if(entity!=null && entity.joinFlag == 0){
                CircleModel.getInstance().joinCircle(entity.id, (code, msg) -> {
                    if(code == HttpResponseCode.success){
                        presenter.circleDetail(id);
                        EventBus.getDefault().post(new MessageEvent("join_or_quit_circle", 1, id));
                        showToast(R.string.join_circle_success);
                        moreIv.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        return headerView;
    }

    /**
     * Receives clicks from the five title-bar views that the view binding wires, each through a
     * debouncing listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backIv :
                finish();
                break;
            // Started with request code 100, so a RESULT_OK return triggers a detail refresh.
            case R.id.moreIv :
                if(entity != null){
                    Intent intent = new Intent(this,CircleMoreActivity.class);
                    intent.putExtra("circleId",id);
                    intent.putExtra("circleName",entity.name);
                    startActivityForResult(intent,100);
                }
                break;
            // After login and loaded detail, a member with poster == 1 opens poster creation and
            // other members get the publish dialog. For a non-member the same button joins,
            // matching the join_circle text that setCircleDetail gives publishTv.
            case R.id.publishTv:
            case R.id.publishIv:
                if(!Token.isLogin()){
                    ActivityUtils.startActivityForResult(this,LoginByVerifActivity.class,100);
                    return;
                }
                if(entity == null){
                    return;
                }
                if(entity.joinFlag == 1){
                    if(entity.poster == 1){
                        Intent intent = new Intent(this,CreateCirclePosterActivity.class);
                        intent.putExtra("id",id);
                        startActivity(intent);
                    } else {
                        showPublishDialog();
                    }
                } else {
                    CircleModel.getInstance().joinCircle(id, (code, msg) -> {
                        if(code == HttpResponseCode.success){
                            presenter.circleDetail(id);
                            EventBus.getDefault().post(new MessageEvent("join_or_quit_circle", 1, id));
                            showToast(R.string.join_circle_success);
                            moreIv.setVisibility(View.VISIBLE);
                        } else {
                            // Unlike the header join paths, this path shows the server message
                            // when the join fails.
                            showToast(msg);
                        }
                    });
                }
                break;
            case R.id.punchIv:
                if(entity == null){
                    return;
                }
                Intent intent = new Intent(this,WebviewActivity.class);
                // Chooses the page by comparing the circle's creator with the logged-in uid: the
                // creator gets the hcp page, everyone else gets healthyForm. Both pass the circle
                // id and uid.
                if(!TextUtils.isEmpty(entity.creator) && entity.creator.equals(Token.getUid())){
                    intent.putExtra("url",NetAddress.getWebUrl("#/hcp?circleId=" + entity.id + "&uid=" + Token.getUid()));
                } else {
                    intent.putExtra("url",NetAddress.getWebUrl("#/healthyForm?circleId=" + entity.id + "&uid=" + Token.getUid()));
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setCircleList(List<CircleEntity> entities, int totalPage) {

    }

    @Override
    public void setCircleDetail(CircleDetailEntity entity) {
        // A null result is treated as a deleted circle: the dialog's callback closes the activity.
        if(entity!=null){
            this.entity = entity;
            // activityEntrance 0 hides the banner, and certificationMark 1 shows the certification
            // mark.
            bannerIv.setVisibility(entity.activityEntrance == 0 ? View.GONE : View.VISIBLE);
            authTv.setVisibility(entity.certificationMark == 1 ? View.VISIBLE : View.GONE);
            // Color.parseColor throws IllegalArgumentException for a string it cannot read; an
            // empty or null colour uses the fixed fallback instead.
            if(!TextUtils.isEmpty(entity.colour)){
                bgLayout.setBackgroundColor(Color.parseColor(entity.colour));
            } else {
                bgLayout.setBackgroundColor(Color.parseColor("#5D94FA"));
            }
            GlideUtil.getInstance().showImg(this,NetAddress.getImageUrl(entity.logoImg),avatarIv);
            GlideUtil.getInstance().showImg(this,NetAddress.getImageUrl(entity.logoImg),titleAvatarIv);
            nameTv.setText(entity.name);
            titleNameTv.setText(entity.name);
            descTv.setText(entity.synopsis);
            countTv.setText(String.format(getString(R.string.circle_member_count),entity.memberNum));
            // joinFlag 1 gives the member layout: publishIv shown, the join controls hidden, and
            // punch and works entries shown unless privilege is 0.
            if(entity.joinFlag == 1){
                punchIv.setVisibility(entity.privilege == 0 ? View.GONE : View.VISIBLE);
                checkWorksLayout.setVisibility(entity.privilege == 0 ? View.GONE : View.VISIBLE);
                publishIv.setVisibility(View.VISIBLE);
                joinBtn.setVisibility(View.GONE);
                publishTv.setText(R.string.publish);
                publishTv.setVisibility(View.GONE);
                moreIv.setVisibility(View.VISIBLE);
            } else {
                punchIv.setVisibility(View.GONE);
                publishIv.setVisibility(View.GONE);
                joinBtn.setVisibility(View.VISIBLE);
                publishTv.setText(R.string.join_circle);
                publishTv.setVisibility(View.VISIBLE);
                moreIv.setVisibility(View.INVISIBLE);
            }
            // Cleared first so repeated refreshes do not stack avatars. Example: 8 accounts give
            // min(5, 8) = 5 avatars, and only the first has no divider.
            userLayout.removeAllViews();
            if(entity.account != null && entity.account.size() > 0){
                int count = Math.min(5,entity.account.size());
                for(int i=0;i<count;i++){
                    userLayout.addView(getUser(entity.account.get(i),i != 0));
                }
            }
        } else {
            showDialog(getString(R.string.circle_delete),dialog ->
                finish());
        }
    }

    /**
     * Builds one member avatar row; showViewLine controls the divider placed before every avatar
     * except the first.
     */
    private View getUser(CircleUserEntity entity,boolean showViewLine){
        View view = LayoutInflater.from(this).inflate(R.layout.circle_user_layout,null);
        View viewLine = view.findViewById(R.id.viewLine);
        if(showViewLine){
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }
        ImageView avatarIv = view.findViewById(R.id.avatarIv);
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(entity.headPortraitUrl),avatarIv);
        return view;
    }

    private void showPublishDialog(){
        // Dialog type 1 opens PublishDynamic1Activity with pushType 1, type 2 opens it with
        // pushType -1, and any other type opens AddArticleActivity with pushType 1. All three pass
        // the circle id.
        CocoDialogUtils.getInstance().showPublishView(this, type -> {
            if(type == 1){
                Intent intent = new Intent(this,PublishDynamic1Activity.class);
                intent.putExtra("circleId",id);
                intent.putExtra("pushType",1);
                ActivityUtils.startActivity(intent);
            } else if(type == 2){
                Intent intent = new Intent(this,PublishDynamic1Activity.class);
                intent.putExtra("circleId",id);
                intent.putExtra("pushType",-1);
                ActivityUtils.startActivity(intent);
            } else {
                Intent intent = new Intent(this,AddArticleActivity.class);
                intent.putExtra("circleId",id);
                intent.putExtra("pushType",1);
                ActivityUtils.startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is shared by the login screen and CircleMoreActivity, so a RESULT_OK
        // from either one reloads the detail.
        if(requestCode == 100 && resultCode == RESULT_OK){
            presenter.circleDetail(id);
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);
        // Refreshes on every join_or_quit_circle event, whichever screen posted it.
        if(messageEvent.getMessage().equals("join_or_quit_circle")){
            presenter.circleDetail(id);
        }
    }

    @Override
    public void onCreateCircle(CircleEntity entity) {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initPresenter so EventBus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void exit() {

    }
}
