/*
 * Shows the circle home feed: getData requests the home page from CircleModel, and setCircleData
 * flattens the answer into CircleUIEntity rows, each tagged with an itemType that CircleUIAdapter
 * renders. Rows of itemType 1, -1 and 9 carry an ExpoItemEntity; content, publisher and praise
 * clicks act on them, and so do the praise and reply events. Changes made on other screens come
 * back as EventBus messages, which edit matching rows in place and redraw only those rows. Topic
 * events update itemType 6 rows, and a login message triggers a pull-to-refresh. The share dialog
 * stores the chosen entity in a field for its later callbacks, and a delete removes the matching
 * row only after the server reports success.
 */
package com.draretix.cocospace.circle;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.circle.entity.CircleHomeEntity;
import com.draretix.cocospace.circle.entity.RecommendCircle;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.circle.topic.TopicEntity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.ExpoForwardActivity;
import com.draretix.cocospace.expo.article.AddArticleActivity;
import com.draretix.cocospace.expo.article.ArticleDetailActivity;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicModel;
import com.draretix.cocospace.expo.dynamic.PublishDynamic1Activity;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.search.alltype.SearchActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.limaoim.manager.DranoNorSendMsgUtils;
import com.draretix.cocospace.limaoim.msgmodel.ExpoMsgModel;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.product.service.ProductModel;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.ViewUtils;
import com.draretix.cocospace.video.VideoActviity;
import com.draretix.cocospace.view.ShareItemType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleHomeFragment extends CocoBaseFragment implements View.OnClickListener {

    /**
     * CircleHomeFragment_ViewBinding assigns these views from the layout and sets them back to
     * null in its unbind.
     */
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    View loadingView;
    ImageView publishIv;
    ImageView imageView;

    /**
     * Created in initView, so initListener, getData and onMessageEvent depend on initView having
     * run first.
     */
    CircleUIAdapter adapter;
    /**
     * The entity the share dialog works on: the shared item's subDynamic if it has one, otherwise
     * the item itself. The share listener sets it again each time it fires.
     */
    private ExpoItemEntity expoEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_circle_layout;
    }

    @Override
    protected void setTitle(TextView middleTitle) {

    }

    @Override
    protected void initView() {
        // Plays the loading GIF; getData hides loadingView as soon as any answer arrives, whether
        // it succeeded or failed.
        Glide.with(this).asGif().load(R.mipmap.icon_refresh_loading).into(imageView);


        refreshLayout.setEnableRefresh(true);
        // The home page arrives in a single request with no paging, so load-more stays off and
        // onLoadMore is empty.
        refreshLayout.setEnableLoadMore(false);

        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter starts with an empty list; setCircleData later replaces it through
        // setNewData.
        List<CircleUIEntity> mList = new ArrayList<>();
        adapter = new CircleUIAdapter(GlideUtil.getInstance().getWatcherHelper(getActivity()), mList);
        initAdapter(recyclerView, adapter);
    }

    @Override
    protected void initPresenter() {
        // Paired with unregister in onDestroy; events arrive through the overridden
        // onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh runs the same home page request as initData, and its callback
                // calls finishRefresh.
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        adapter.setShareAppListener(expoEntity -> {
            // When the shared item wraps another dynamic, the chat message and the share content
            // are built from the inner one.
            if (null != expoEntity.subDynamic) {
                this.expoEntity = expoEntity.subDynamic;
            } else {
                this.expoEntity = expoEntity;
            }
            CocoDialogUtils.getInstance().showShareDialog(getActivity(),
                    ViewUtils.getInstance().expo2ShareContentEntity(getActivity(), this.expoEntity), (i, teamId) -> {
                        // Sends the chosen entity to ChooseChatActivity as an ExpoMsgModel, with
                        // isSend true.
                        if (i == ShareItemType.shareAppFriends) {
                            Intent intent = new Intent(getActivity(), ChooseChatActivity.class);
                            ExpoMsgModel expoMsgModel = DranoNorSendMsgUtils.getInstance().getExpoMsgModel(this.expoEntity);
                            intent.putExtra("isSend", true);
                            intent.putExtra("message", expoMsgModel);
                            startActivity(intent);
                        } else if (i == ShareItemType.shareAppExpo) {
                            Intent intent = new Intent(getActivity(), ExpoForwardActivity.class);
                            // The forward screen gets the listener's own argument, not the field
                            // set above, so a wrapping item is forwarded as it is.
                            intent.putExtra("expoItemEntity", expoEntity);
                            startActivity(intent);
                        } else if (i == ShareItemType.shareDelete) {
                            showDialog(getString(R.string.delete_expo_dialog), index -> {
                                // The delete runs only when the confirm dialog answers with index
                                // 1.
                                if (index == 1) {
                                    // Items of type 3 are deleted through ProductModel and every
                                    // other type through DynamicModel, both keyed by the shared
                                    // item's id.
                                    if (expoEntity.type == 3) {
                                        ProductModel.getInstance().deleteProduct(expoEntity.id, (code, position) -> {
                                            if (code == HttpResponseCode.success) {
                                                // After success, removes the first row whose entity
                                                // id matches, ignoring case, and the return ends the
                                                // search; rows without an entity are skipped.
                                                int size = adapter.getData().size();
                                                for (int j = 0; j < size; j++) {
                                                    if (adapter.getData().get(j).expoItemEntity != null) {
                                                        if (adapter.getData().get(j).expoItemEntity.id.equalsIgnoreCase(expoEntity.id)) {
                                                            adapter.remove(j + adapter.getHeaderLayoutCount());
                                                            return;
                                                        }
                                                    }
                                                }
                                            } else {
                                                // On failure the callback's second value, named
                                                // position here, is shown as a toast.
                                                CocoToastUtils.getInstance().showToastNormal(position);
                                            }
                                        });
                                    } else {
                                        // Same flow as the product branch: delete on the server,
                                        // then remove the first matching row.
                                        DynamicModel.getInstance().deletedynamic(expoEntity.id, (code, position) -> {
                                            if (code == HttpResponseCode.success) {
                                                int size = adapter.getData().size();
                                                for (int j = 0; j < size; j++) {
                                                    if (adapter.getData().get(j).expoItemEntity != null) {
                                                        if (adapter.getData().get(j).expoItemEntity.id.equalsIgnoreCase(expoEntity.id)) {
                                                            adapter.remove(j + adapter.getHeaderLayoutCount());
                                                            return;
                                                        }
                                                    }
                                                }
                                            } else {
                                                CocoToastUtils.getInstance().showToastNormal(position);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    });
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Clicks whose position yields no item are ignored.
            CircleUIEntity entity = adapter.getItem(position);
            if (entity == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.publishLayout:
                    // Only feed rows open a page from the publisher area. releaseType 1 opens the
                    // personal page by uid, 0 opens the enterprise detail by ouid, and any other
                    // value does nothing.
                    if (entity.getItemType() == 1 ||
                            entity.getItemType() == -1 ||
                            entity.getItemType() == 9) {
                        if (entity.expoItemEntity.releaseType == 1) {
                            Intent intent = new Intent(getActivity(), PersonalDetailActivity.class);
                            intent.putExtra("uid", entity.expoItemEntity.uid);
                            startActivity(intent);
                        } else if (entity.expoItemEntity.releaseType == 0) {
                            Intent intent = new Intent(getActivity(), ExpoDetailActivity.class);
                            intent.putExtra("enterpriseId", entity.expoItemEntity.ouid);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.contentLayout:
                    if (entity.getItemType() == 1 ||
                            entity.getItemType() == -1 ||
                            entity.getItemType() == 9) {
                        if (entity.expoItemEntity != null) {
                            Intent intent;
                            // Type 1 opens the dynamic detail keyed by parentId; every other type
                            // opens the article detail keyed by id.
                            if (entity.expoItemEntity.type == 1) {
                                intent = new Intent(getActivity(), DynamicDetailActivity.class);
                                intent.putExtra("parentId", entity.expoItemEntity.id);
                            } else {
                                intent = new Intent(getActivity(), ArticleDetailActivity.class);
                                intent.putExtra("id", entity.expoItemEntity.id);
                            }
                            startActivity(intent);
                            // The read counters are raised locally and the row is redrawn at once,
                            // without waiting for the server; for example, readCount 10 now shows
                            // 11.
                            entity.expoItemEntity.readCount++;
                            entity.expoItemEntity.displayReadCount++;
                            adapter.notifyItemChanged(position);
                        }
                    }
                    break;
                case R.id.praiseLayout:
                    // A user who is not logged in is sent to login, and no praise request is made.
                    if (!Token.isLogin()) {
                        ActivityUtils.startActivity(new Intent(getActivity(), LoginByVerifActivity.class));
                        return;
                    }
                    if (entity.getItemType() == 1 ||
                            entity.getItemType() == -1 ||
                            entity.getItemType() == 9) {
                        // On success this row is not edited directly; the posted
                        // refresh_expo_parise event reaches onMessageEvent here and any other
                        // subscriber, which toggle the like state.
                        ExpoModel.getInstance().praise(entity.expoItemEntity.id, (code, msg) -> {
                            if (code == HttpResponseCode.success) {
                                EventBus.getDefault().post(new MessageEvent("refresh_expo_parise", entity.expoItemEntity.id));
                            }
                        });
                    }
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        // The first load uses the same request as pull-to-refresh.
        getData();
    }

    private void getData() {
        CircleModel.getInstance().homePage((code, msg, entity) -> {
            // finishRefresh and hiding the loading view run on every answer, so a failed request
            // does not leave the spinner running. The rows are replaced only on success with a
            // non-null entity; otherwise the current rows stay.
            refreshLayout.finishRefresh();
            loadingView.setVisibility(View.GONE);
            if (code == HttpResponseCode.success && entity != null) {
                setCircleData(entity);
            }
        });
    }

    /**
     * Builds the rows in a fixed order: banner (7), recommended circles (8), daily title and
     * items, topic title and 6, special-article title and 2, main-circle title and 3,
     * advertisement 4 with weekly title, weekly items, account title and 5, then the bottom spacer
     * (-2). Each section is added only when its list is non-null and non-empty. For example, an
     * answer with only a banner and two weekly items gives 7, two feed rows, then -2, with no
     * weekly title.
     */
    public void setCircleData(CircleHomeEntity entity) {
        // ExpoFragment hands on its own answer, which can come before this page has its view or
        // after it was detached; the page then shows the answer of its own request (getData).
        if (adapter == null || !isAdded()) {
            return;
        }
        List<CircleUIEntity> mList = new ArrayList<>();
        if (entity.banner != null && entity.banner.size() > 0) {
            CircleUIEntity topItem = new CircleUIEntity();
            topItem.itemType = 7;
            topItem.banner = entity.banner;
            mList.add(topItem);
        }
        if (entity.dynamicCircleVO != null && entity.dynamicCircleVO.size() > 0) {
            RecommendCircle circle = new RecommendCircle();
            // An empty RecommendCircle is appended to the response's own list, so that list ends
            // with one placeholder entry more than the server sent. ExpoFragment hands on a list
            // that already ends with its own placeholder, which then serves both.
            if (!TextUtils.isEmpty(entity.dynamicCircleVO.get(entity.dynamicCircleVO.size() - 1).id)) {
                entity.dynamicCircleVO.add(circle);
            }
            CircleUIEntity circleUIEntity = new CircleUIEntity();
            circleUIEntity.itemType = 8;
            circleUIEntity.dynamicCircleVO = entity.dynamicCircleVO;
            mList.add(circleUIEntity);
        }
        if (entity.hotDynamicDaily != null && entity.hotDynamicDaily.size() > 0) {
            CircleUIEntity itemTitle = new CircleUIEntity();
            itemTitle.itemType = 0;
            itemTitle.title = getString(R.string.daily_selection);
            mList.add(itemTitle);

            for (int i = 0, size = entity.hotDynamicDaily.size(); i < size; i++) {
                CircleUIEntity item = new CircleUIEntity();
                item.expoItemEntity = entity.hotDynamicDaily.get(i);
                // Daily item types map as 1 to -1, 5 to 1 and 6 to 9; any other type keeps the
                // itemType the row was created with.
                if (entity.hotDynamicDaily.get(i).type == 1) {
                    item.itemType = -1;
                } else if (entity.hotDynamicDaily.get(i).type == 5) {
                    item.itemType = 1;
                } else if (entity.hotDynamicDaily.get(i).type == 6) {
                    item.itemType = 9;
                }
                // Set to false on every daily row; weekly rows leave this flag as created.
                item.showBottomReply = false;
                mList.add(item);
            }
        }

        //话题
        if (entity.hotTopicsVOs != null && entity.hotTopicsVOs.size() > 0) {
            CircleUIEntity itemTitle = new CircleUIEntity();
            itemTitle.itemType = 0;
            itemTitle.title = getString(R.string.hot_topic);
            mList.add(itemTitle);

            CircleUIEntity topicEntity = new CircleUIEntity();
            topicEntity.itemType = 6;
            topicEntity.hotTopicsVOs = entity.hotTopicsVOs;
            mList.add(topicEntity);
        }

        //特约文章
        if (entity.dynamicTopic != null) {
            CircleUIEntity itemTitle = new CircleUIEntity();
            itemTitle.itemType = 0;
            itemTitle.title = getString(R.string.special_articles);
            mList.add(itemTitle);

            CircleUIEntity itemDynamicTopic = new CircleUIEntity();
            itemDynamicTopic.itemType = 2;
            itemDynamicTopic.circleTopic = entity.dynamicTopic;
            mList.add(itemDynamicTopic);
        }

        if (entity.mainCircle != null && entity.mainCircle.size() > 0) {
            CircleUIEntity itemTitle = new CircleUIEntity();
            itemTitle.itemType = 0;
            itemTitle.title = getString(R.string.app_recommend);
            mList.add(itemTitle);

            CircleUIEntity circleUIEntity = new CircleUIEntity();
            circleUIEntity.itemType = 3;
            circleUIEntity.circleEntityList = entity.mainCircle;
            mList.add(circleUIEntity);
        }


        //广告
        if (entity.advertisement != null && entity.advertisement.size() > 0) {
            CircleUIEntity advertisementEntity = new CircleUIEntity();
            advertisementEntity.itemType = 4;
            advertisementEntity.advertisementList = entity.advertisement;
            mList.add(advertisementEntity);

            CircleUIEntity itemTitle = new CircleUIEntity();
            itemTitle.itemType = 0;
            itemTitle.title = getString(R.string.hot_dynamicweekly);
            mList.add(itemTitle);
        }
        if (entity.hotDynamicWeekly != null) {
            for (int j = 0, weekSize = entity.hotDynamicWeekly.size(); j < weekSize; j++) {
                CircleUIEntity hotBusiness = new CircleUIEntity();
                // Unlike the daily list, weekly type 1 becomes -1 and every other type becomes 1,
                // so there is no 9 here.
                if (entity.hotDynamicWeekly.get(j).type == 1) {
                    hotBusiness.itemType = -1;
                } else {
                    hotBusiness.itemType = 1;
                }
                hotBusiness.expoItemEntity = entity.hotDynamicWeekly.get(j);
                // Only the last weekly row gets the margin; with 3 items, only j = 2 gets true. An
                // empty list adds no rows.
                hotBusiness.showViewMargin = j == entity.hotDynamicWeekly.size() - 1;
                mList.add(hotBusiness);
            }
        }


        //推荐关注
        if (entity.account != null && entity.account.size() > 0) {
            CircleUIEntity itemTitle = new CircleUIEntity();
            itemTitle.itemType = 0;
            itemTitle.title = getString(R.string.recommended_attention);
            mList.add(itemTitle);

            CircleUIEntity itemUser = new CircleUIEntity();
            itemUser.itemType = 5;
            itemUser.userList = entity.account;
            mList.add(itemUser);
        }
        // The spacer is always appended, so even an empty answer gives a one-row list.
        CircleUIEntity marginBottomItem = new CircleUIEntity();
        marginBottomItem.itemType = -2;
        mList.add(marginBottomItem);

        // Replaces the whole list, dropping any in-place edits made to the old rows.
        adapter.setNewData(mList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, matching the register in initPresenter.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMessageEvent(com.draretix.cocospace.eventbus.MessageEvent event) {
        super.onMessageEvent(event);
        // Toggles likeFalg between 1 and 0 on every feed row whose id matches exactly, and moves
        // likeNum with it; for example, likeFalg 0 with likeNum 4 becomes 1 with 5. All matching
        // rows are collected and then redrawn, not just the first.
        if (event.getMessage().equalsIgnoreCase("refresh_expo_parise")) {
            String id = (String) event.getData();
            if (!TextUtils.isEmpty(id)) {
                List<CircleUIEntity> data = adapter.getData();
                List<Integer> indexList = new ArrayList<>();
                for (int i = 0, size = data.size(); i < size; i++) {
                    if (data.get(i).getItemType() == 1 ||
                            data.get(i).getItemType() == -1 ||
                            data.get(i).getItemType() == 9) {
                        if (data.get(i).expoItemEntity != null) {
                            if (data.get(i).expoItemEntity.id.equals(id)) {
                                data.get(i).expoItemEntity.likeFalg = data.get(i).expoItemEntity.likeFalg == 1 ? 0 : 1;
                                if (data.get(i).expoItemEntity.likeFalg == 1) {
                                    data.get(i).expoItemEntity.likeNum++;
                                } else {
                                    data.get(i).expoItemEntity.likeNum--;
                                }
                                indexList.add(i);
                            }
                        }
                    }
                }
                if (indexList.size() > 0) {
                    for (int i = 0; i < indexList.size(); i++) {
                        adapter.notifyItemChanged(indexList.get(i));
                    }
                }
            }
        } else if (event.getMessage().equalsIgnoreCase("refresh_expo_reply")) {
            String id = (String) event.getData();
            // A type of -1 means one new comment; any other value is taken as the new total. For
            // example, commentNum 7 with type -1 becomes 8, and with type 3 it becomes 3. Ids are
            // compared ignoring case.
            int type = event.getType();
            List<CircleUIEntity> data = adapter.getData();
            List<Integer> indexList = new ArrayList<>();
            for (int i = 0, size = data.size(); i < size; i++) {
                if (data.get(i).getItemType() == 1 ||
                        data.get(i).getItemType() == -1 ||
                        data.get(i).getItemType() == 9) {
                    if (data.get(i).expoItemEntity != null) {
                        if (data.get(i).expoItemEntity.id.equalsIgnoreCase(id)) {
                            if (type == -1) {
                                data.get(i).expoItemEntity.commentNum++;
                            } else {
                                data.get(i).expoItemEntity.commentNum = type;
                            }
                            indexList.add(i);
                        }
                    }
                }
            }
            if (indexList.size() > 0) {
                for (int i = 0; i < indexList.size(); i++) {
                    adapter.notifyItemChanged(indexList.get(i));
                }
            }
        } else if (event.getMessage().equals("refresh_topic")) {

            // In each itemType 6 row, the first topic with the same id takes status, totalNum and
            // topicOptionsVO from the event, and that row is redrawn. The break stops only the
            // inner loop, so later topic rows are still checked.
            TopicEntity topicEntity = (TopicEntity) event.getData();
            if (topicEntity != null) {
                for (int i = 0, size = adapter.getData().size(); i < size; i++) {
                    if (adapter.getData().get(i).itemType == 6) {
                        for (int j = 0, topicSize = adapter.getData().get(i).hotTopicsVOs.size(); j < topicSize; j++) {
                            if (adapter.getData().get(i).hotTopicsVOs.get(j).id.equals(topicEntity.id)) {
                                adapter.getData().get(i).hotTopicsVOs.get(j).status = topicEntity.status;
                                adapter.getData().get(i).hotTopicsVOs.get(j).totalNum = topicEntity.totalNum;
                                adapter.getData().get(i).hotTopicsVOs.get(j).topicOptionsVO = topicEntity.topicOptionsVO;
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
            }
        } else if (event.getMessage().equals(EventMsgIds.monitorLogin)) {
            // autoRefresh starts the refresh animation and calls onRefresh, which reloads the page
            // after a login.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // CircleHomeFragment_ViewBinding routes the publishIv and searchIv clicks here.
        switch (v.getId()) {
            case R.id.searchIv:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.publishIv:
                // Publishing requires login; otherwise the login screen opens instead of the menu.
                if (!Token.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginByVerifActivity.class));
                } else {
                    showDialog();
                }
                break;
        }
    }

    private void showDialog() {
        // The name, icon and color arrays are parallel, and the callback's position is the index
        // of the tapped entry.
        String[] menuString = {getString(R.string.dyanmic_img), getString(R.string.sigle_text),
                getString(R.string.dyanmic_article), getString(R.string.create_circle)};
        Integer[] menuImgIds = {R.mipmap.icon_screen_dynamic, R.mipmap.icon_single_text, R.mipmap.icon_screen_article, R.mipmap.icon_screen_circle};
        Integer[] menuTextColor = {R.color.white, R.color.white, R.color.white, R.color.white};
        CocoDialogUtils.getInstance().showScreenBlackDialog(getContext(), publishIv, menuString, menuImgIds, menuTextColor, (list, position) -> {
            if (position == 0) {
                //图片动态
                Intent intent1 = new Intent(getActivity(), PublishDynamic1Activity.class);
                // The image dynamic passes the application's pushFlag; the text-only entry passes
                // pushType -1 and no pushFlag; the article passes pushFlag with pushType 1.
                intent1.putExtra("pushFlag", MyApplication.getInstance().pushFlag);
                ActivityUtils.startActivity(intent1);

            } else if (position == 1) {
                //纯文字动态
                Intent intent5 = new Intent(getActivity(), PublishDynamic1Activity.class);
                intent5.putExtra("pushType", -1);
                ActivityUtils.startActivity(intent5);

            } else if (position == 2) {
                //发表文章
                Intent intent = new Intent(getActivity(), AddArticleActivity.class);
                intent.putExtra("pushFlag", MyApplication.getInstance().pushFlag);
                intent.putExtra("pushType", 1);
                ActivityUtils.startActivity(intent);
            } else if (position == 3) {
                //创建圈子
                startActivity(new Intent(getActivity(), UpdateCircleActivity.class));
            } else if (position == 4) {
                //视频
                startActivity(new Intent(getActivity(), VideoActviity.class));
            }
        });

    }


}
