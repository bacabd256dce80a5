/*
 * Shows a paged list of expo posts in an ExpoUIAdapter inside a pull-to-refresh layout, fetching
 * from one of six presenter queries chosen by the bundle's queryType. getDataBundle must run
 * before initView, and initView before initListener and initData, because each later hook reads
 * fields or the adapter that an earlier one sets. Refresh and load-more gestures change the shared
 * page counter and call getData. The presenter answers through setExpoUIList, which replaces the
 * list on page 1 and appends on later pages. Follow and like changes are broadcast through
 * EventBus, and the fragment stays registered for those events until onDestroy.
 */
package com.draretix.cocospace.expo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.ExpoDataUtils;
import com.draretix.cocospace.expo.ExpoUIAdapter;
import com.draretix.cocospace.expo.article.PublishArticleActivity;
import com.draretix.cocospace.expo.dynamic.PublishDynamic1Activity;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.entity.ExpoRecommendEntiy;
import com.draretix.cocospace.expo.entity.ExpoUIEntity;
import com.draretix.cocospace.expo.service.ExpoContract;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.expo.service.ExpoPresenter;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.glide.ImageWatcherImageLoader;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.imagewatcher.ImageWatcherHelper;
import com.draretix.cocospace.widget.MaskDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class CommonExpoFrag extends CocoBaseFragment implements ExpoContract.ExpoView {


  RecyclerView recyclerView;

  /**
   * Enables pull-to-refresh; read from bundle key "refresh", default true.
   */
  private boolean refresh;

  /**
   * 1-based page of the current request; refresh resets it to 1, load-more increments it, and
   * setExpoUIList reads it to choose between replacing and appending.
   */
  private int page = 1;
  /**
   * Selects the query in getData: 1 searchExpo, 2 getExpoByOUID, 3 getExpoByUID, 4 getFollowExpos,
   * 5 getCircleList, 6 getCircleDynamicList; getInt gives 0 when the key is missing, and then no
   * request is sent.
   */
  private int queryType = 1;
  private String searchKey;
  private boolean showCircle;

  /**
   * The next five fields are filled only for queryType 2 (adminFlag, ouid), 3 (uid) or 5
   * (circleId, showCircleAdmin), and otherwise keep their null, 0 or false defaults.
   */
  private String uid;
  private String circleId;
  private int adminFlag;
  private String ouid;
  private boolean showCircleAdmin;
  private boolean showPublish;

  private ExpoItemEntity expoEntity;

  SmartRefreshLayout refreshLayout;
  private ExpoUIAdapter adapter;
  private ExpoPresenter expoPresenter;

  @Override
  protected void initView() {
    refreshLayout.setEnableRefresh(refresh);
    // The image viewer's long-press opens a dialog: index 1 downloads the image, index 0 sends its
    // url to ChooseChatActivity, and any other index does nothing.
    adapter = new ExpoUIAdapter(ImageWatcherHelper.with(this.getActivity(), new ImageWatcherImageLoader()).setOnPictureLongPressListener((imageView, url, position) ->
        CocoDialogUtils.getInstance().showChatImgDialog(getActivity(), url, index -> {
          if (index == 1) {
            GlideUtil.getInstance().downloadImg(getActivity(), url);
          } else if (index == 0) {
            Intent intent = new Intent(getActivity(), ChooseChatActivity.class);
            intent.putExtra("url", url);
            getActivity().startActivity(intent);
          }
        })
    ), new ArrayList<>());
    ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    initAdapter(recyclerView, adapter);
    // These flags come from the bundle, so getDataBundle must already have run.
    adapter.setShowCircleAdmin(showCircleAdmin);
    adapter.setShowCircle(showCircle);
  }

  @Override
  protected void initPresenter() {
    expoPresenter = new ExpoPresenter(this);
    // Paired with the unregister in onDestroy; events arrive in onMessageEvent.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void initListener() {
    // requireNonNull throws if the fragment is not attached to an activity.
    ExpoDataUtils.getInstance().addAdapterClick(adapter, Objects.requireNonNull(getActivity()));
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        recyclerView.stopScroll();
        // For example, page goes from 2 to 3 before the request, and setExpoUIList then appends
        // because page is not 1.
        page++;
        getData();
      }

      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        recyclerView.stopScroll();
        // Resetting to 1 makes the response replace the whole list.
        page = 1;
        getData();
      }
    });

    adapter.setFollowListener(this::follow);

    refreshLayout.setEnableRefresh(refresh);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Glide.with rejects a destroyed activity, so a detached or finishing fragment skips the
        // pause/resume.
        if (getActivity() == null || getActivity().isFinishing()) {
          return;
        }
        // Image loads pause while the list moves and resume once it settles idle.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          Glide.with(Objects.requireNonNull(getActivity())).resumeRequests();
        } else {
          Glide.with(Objects.requireNonNull(getActivity())).pauseRequests();
        }
      }
    });
  }

  @Override
  protected void initData() {
    // The page-init listener is told before the first request goes out.
    if (iPageInitListener != null) {
      iPageInitListener.onResult();
    }
    getData();
  }



  @Override
  protected int getLayoutId() {
    return R.layout.no_title_common_list_layout;
  }

  @Override
  protected void getDataBundle(Bundle bundle) {
    super.getDataBundle(bundle);
    showCircle = bundle.getBoolean("showCircle", true);
    searchKey = bundle.getString("searchKey");
    // Only queryType 2, 3 and 5 read extra keys below.
    queryType = bundle.getInt("queryType");
    refresh = bundle.getBoolean("refresh", true);
    showPublish = bundle.getBoolean("showPublish",false);
    if (queryType == 2) {
      adminFlag = bundle.getInt("adminFlag");
      ouid = bundle.getString("enterpriseId");
    } else if (queryType == 3) {
      uid = bundle.getString("uid");
    } else if (queryType == 5) {
      circleId = bundle.getString("circleId");
      showCircleAdmin = bundle.getBoolean("showCircleAdmin", false);
    }
  }

  @Override
  protected void setTitle(TextView textView) {

  }

  /**
   * The shared page is passed along, and results return asynchronously through setExpoUIList;
   * queryType values outside 1 to 6 send nothing.
   */
  private void getData() {
    if (queryType == 1) {
      expoPresenter.searchExpo(page, searchKey);
    } else if (queryType == 2) {//getExpoByOUID
      expoPresenter.getExpoByOUID(ouid, page);
    } else if (queryType == 3) {//getExpoByUID
      expoPresenter.getExpoByUID(uid, page);
    } else if (queryType == 4) {
      expoPresenter.getFollowExpos(page);
    } else if (queryType == 5) {
      expoPresenter.getCircleList(circleId, page);
    } else if (queryType == 6) {
      expoPresenter.getCircleDynamicList(page);
    }
  }

  public void setNewData(String searchKey) {
    this.searchKey = searchKey;
    recyclerView.scrollToPosition(0);
    // autoRefresh drives the onRefresh listener, which resets page to 1 and requests with the new
    // key.
    refreshLayout.autoRefresh();
  }

  @Override
  public void setExpoRecommend(List<ExpoRecommendEntiy> entity) {

  }

  @Override
  public void refreshData(int type, Object data) {
    // The cast requires data to be an ExpoUIEntity. For type 1, releaseType 1 gives attention type
    // 1 with the uid, and any other releaseType gives type 2 with the ouid. For example,
    // releaseType 0 broadcasts (2, ouid); every other type broadcasts a like refresh for the item
    // id.
    ExpoUIEntity entity = (ExpoUIEntity) data;
    if (type == 1) {
      int attentionType = entity.expoItemEntity.releaseType == 1 ? 1 : 2;
      String ouid = entity.expoItemEntity.releaseType == 1 ? entity.expoItemEntity.uid : entity.expoItemEntity.ouid;
      EventBus.getDefault().post(new MessageEvent("refresh_expo_attention", attentionType, ouid));
    } else {
      EventBus.getDefault().post(new MessageEvent("refresh_expo_parise", entity.expoItemEntity.id));
    }

  }

  @Override
  public void setDynamicDetail(ExpoItemEntity entity) {

  }

  @Override
  public void setExpoUIList(String searchKey, List<ExpoUIEntity> entities) {
    // iRefresh is told on every response, before the indicators close.
    if(iRefresh!=null){
      iRefresh.onRefresh();
    }

    // Both indicators are closed whichever gesture started the request.
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();

    // Items without an expoItemEntity are dropped, so 10 received with 2 null leaves 8; a null or
    // empty input gives an empty list.
    List<ExpoUIEntity> resultEntities = new ArrayList<>();
    if (entities != null && entities.size() > 0) {
      for (int i = 0, length = entities.size(); i < length; i++) {
        if (entities.get(i).expoItemEntity != null) {
          resultEntities.add(entities.get(i));
        }
      }
    }

    if (page == 1) {
      // An empty first page becomes one ExpoUIEntity of type 0 with no data, so the adapter always
      // holds at least one row.
      if (resultEntities.size() == 0) {
        resultEntities = new ArrayList<>();
        resultEntities.add(new ExpoUIEntity(0, null));
      }
      if (adapter != null) {
        adapter.setNewData(resultEntities);
      }
    } else {
      // An empty later page marks the end of the data; page keeps its incremented value.
      if (resultEntities.size() == 0) {
        refreshLayout.finishLoadMoreWithNoMoreData();
      } else {
        adapter.addData(resultEntities);
      }
    }
    // The adapter receives the key only for searches.
    if (queryType == 1) {
      adapter.setSearchKey(this.searchKey);
    }

  }

  @Override
  public void showNetErrorView() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void refresh() {
    // Same as onRefresh, but without the refresh animation.
    recyclerView.stopScroll();
    page = 1;
    getData();
  }

  @Override
  public void exit() {

  }


  @Override
  public void onMessageEvent(MessageEvent message) {
    super.onMessageEvent(message);
    // Either event id reloads the list, and every event also goes to ExpoDataUtils so it can
    // update matching adapter items.
    if (message.getMessage().equalsIgnoreCase(EventMsgIds.refreshExpoList) || message.getMessage().equalsIgnoreCase(EventMsgIds.refreshMyEnterprise)) {
      refreshLayout.autoRefresh();
    }
    ExpoDataUtils.getInstance().setExpoRefreshEvent(adapter,message);
  }

  /**
   * Without login, the login screen opens and no request is made. For itemType 1, 5 and 6,
   * releaseType 1 targets the user uid and 0 targets the enterprise ouid. Any other releaseType,
   * and any itemType besides 1, 2, 3, 5 and 6, leaves expoId empty and isUser false. The model
   * gets 1 for a user and 0 for an enterprise, while the broadcast uses 1 and 2, matching
   * refreshData.
   */
  private void follow(ExpoUIEntity entity) {
    if (!Token.isLogin()) {
      ActivityUtils.startActivity(new Intent(getActivity(), LoginByVerifActivity.class));
      return;
    }
    boolean isUser = false;
    String expoId = "";
    if (entity.itemType == 1 || entity.itemType == 6 || entity.itemType == 5) {
      if (entity.expoItemEntity.releaseType == 1) {
        isUser = true;
        expoId = entity.expoItemEntity.uid;
      } else if (entity.expoItemEntity.releaseType == 0) {
        isUser = false;
        expoId = entity.expoItemEntity.ouid;
      }
    } else if (entity.itemType == 2) {
      isUser = true;
      expoId = entity.expoUser.uid;
    } else if (entity.itemType == 3) {
      isUser = false;
      expoId = entity.enterprise.ouid;
    }
    int attentionType = isUser ? 1 : 2;
    // The lambda needs an effectively final copy because expoId is reassigned above.
    String finalExpoId = expoId;
    ExpoModel.getInstance().attentionOrCancle(isUser ? 1 : 0, expoId, "", (code, message, responseBean) -> {
      if (code == HttpResponseCode.success) {
        CocoToastUtils.getInstance().showToastNormal(getString(R.string.success));
        EventBus.getDefault().post(new MessageEvent("refresh_expo_attention", attentionType, finalExpoId));
      } else {
        CocoToastUtils.getInstance().showToastNormal(message);
      }
    });
  }

  /**
   * Tapping the header opens the publish dialog; when showPublish is true, the dialog is also
   * shown at once on each call.
   */
  private void addHeader() {
    View head = LayoutInflater.from(getContext()).inflate(R.layout.item_publish_header_layout, null);
    TextView descTv = head.findViewById(R.id.descTv);
    descTv.setText(R.string.publish_img_and_text_article);
    head.setOnClickListener(v -> showPublishDialog());
    if (showPublish) {
      showPublishDialog();
    }
    adapter.addHeaderView(head);
  }

  /**
   * Adds a 100dp empty footer, once more on every call; nothing happens when the activity is gone.
   */
  public void setMargin() {
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    TextView textView = new TextView(getActivity());
    textView.setHeight(WindowUtil.getInstance().dip2px(Objects.requireNonNull(getActivity()), 100));
    adapter.addFooterView(textView);
  }

  /**
   * The negative button opens article publishing and the positive one opens dynamic publishing;
   * both pass pushFlag 1 and ouid, which is null unless queryType was 2.
   */
  private void showPublishDialog() {
    MaskDialog maskDialog = new MaskDialog(Objects.requireNonNull(getContext()), R.mipmap.icon_publish_dyanmic, R.mipmap.icon_publish_article
        , getString(R.string.img_text), getString(R.string.long_content));
    maskDialog.builder().setNegativeButton(v -> {
      Intent articleIntent = new Intent(getActivity(), PublishArticleActivity.class);
      articleIntent.putExtra("pushFlag",1);
      articleIntent.putExtra("ouid",ouid);
      ActivityUtils.startActivity(articleIntent);

    }).setPositiveButton(v -> {
      Intent dynamicIntent = new Intent(getActivity(), PublishDynamic1Activity.class);
      dynamicIntent.putExtra("pushFlag",1);
      dynamicIntent.putExtra("ouid",ouid);
      ActivityUtils.startActivity(dynamicIntent);
    }).show();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The check lets onDestroy work even if initPresenter never registered.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  public RecyclerView getRcyclerView() {
    return recyclerView;
  }

  public ExpoUIAdapter getExpoUIAdapter() {
    return adapter;
  }

  /**
   * Single-slot listeners: each add call replaces the previous one.
   */
  IPageInitListener iPageInitListener;

  public void addPageinit(IPageInitListener listener) {
    this.iPageInitListener = listener;
  }

  public interface IPageInitListener {
    void onResult();
  }
  IRefresh iRefresh;

  public void addOnRefresh(IRefresh iRefresh) {
    this.iRefresh = iRefresh;
  }

  public interface IRefresh {
    void onRefresh();
  }
}
