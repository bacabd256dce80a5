/*
 * Shows the reply list for one target, whose id arrives in the bundle as parentId, under a header
 * that holds an optional recommendation list, a reply count and a praise count. getDataBundle must
 * run before initView, because initView builds the reply adapter with parentId and inflates the
 * header. initListener then relies on both adapters, and initData fills the list from CommentModel
 * with a hot section and a regular section, each led by a title row. Deleting a reply goes through
 * DynamicModel: the reply and its sub-replies leave the adapter, then the itemType 1 rows are
 * recounted or a single empty placeholder takes their place. The host receives reply and delete
 * events through ICommonListener, and an EventBus message carrying the same id reloads the list.
 */
package com.draretix.cocospace.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.ExpoUIAdapter;
import com.draretix.cocospace.expo.article.ArticleDetailActivity;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicModel;
import com.draretix.cocospace.expo.dynamic.DynamicReplayAdapter;
import com.draretix.cocospace.expo.dynamic.DynamicReplayEntity;
import com.draretix.cocospace.expo.dynamic.PraiseListActivity;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.entity.ExpoUIEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.glide.ImageWatcherImageLoader;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.view.imagewatcher.ImageWatcherHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonFragment extends CocoBaseFragment {
    /**
     * Main list of replies; whether it scrolls on its own depends on isCanScroll.
     */
    RecyclerView recyclerView;

    /**
     * Set through addICommonListener. It must be in place before any reply or delete is triggered,
     * since the handlers call it directly.
     */
    private ICommonListener iCommonListener;
    private ExpoUIAdapter expoUIAdapter;
    /**
     * Rows are replies (itemType 1), section titles (itemType 3) or the empty placeholder
     * (itemType 2); the inflated header sits above them.
     */
    private DynamicReplayAdapter replayAdapter;
    ImageWatcherHelper imageWatcherHelper;//图片预览
    String parentId;//话题id 点赞 评论 都是以此为目标对象
    /**
     * Read from the bundle with default false; when false, the recommendation part of the header
     * is hidden.
     */
    private boolean addHeader;
    /**
     * Read from the bundle with default true; when false, the list gives up nested scrolling and
     * focus.
     */
    private boolean isCanScroll;
    /**
     * Both labels live in the header and stay null until setHeaderView inflates it.
     */
    TextView replayCountTv;
    TextView praiseCountTv;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_common_layout;
    }


    @Override
    protected void setTitle(TextView centerTv) {

    }

    @Override
    protected void initView() {
        // Preview helper, also passed to the recommendation adapter. A long press on a previewed
        // image opens a dialog: choice 1 downloads the image and choice 0 forwards its URL to the
        // chat picker.
        imageWatcherHelper = ImageWatcherHelper.with(getActivity(), new ImageWatcherImageLoader())
                .setOnPictureLongPressListener((v, url, position) -> CocoDialogUtils.getInstance().showChatImgDialog(getActivity(), url, type -> {
                    if (type == 1) {
                        GlideUtil.getInstance().downloadImg(getActivity(), url);
                    } else if (type == 0) {
                        Intent intent = new Intent(getActivity(), ChooseChatActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }));
        // Built with parentId, so the bundle must already have been read. setHeaderView then
        // attaches the header and creates expoUIAdapter.
        replayAdapter = new DynamicReplayAdapter(new ArrayList<>(), parentId);
        initAdapter(recyclerView, replayAdapter);
        setHeaderView();
    }

    @Override
    protected void initPresenter() {
        // Matched by the unregister in onDestroy; messages arrive in onMessageEvent.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initListener() {
        // With nested scrolling off, an enclosing scrolling parent moves this list instead of the
        // list scrolling by itself.
        if (!isCanScroll) {
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusable(false);
            recyclerView.setHasFixedSize(true);
        }
        // Needs expoUIAdapter from setHeaderView. Item types 1 and 6 open the dynamic detail page
        // keyed by parentId; every other type opens the article page keyed by id.
        expoUIAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ExpoUIEntity entity = adapter.getItem(position);
            if (entity == null || entity.expoItemEntity == null) {
                return;
            }
            if (entity.expoItemEntity.type == 1 || entity.expoItemEntity.type == 6) {
                Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                intent.putExtra("parentId", entity.expoItemEntity.id);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("id", entity.expoItemEntity.id);
                startActivity(intent);
            }
        });
        // The adapter raises these callbacks itself. They follow the same reply and delete flow as
        // the child-click handler below.
        replayAdapter.setiCommentClick(new DynamicReplayAdapter.ICommentClick() {
            @Override
            public void onReplay(DynamicReplayEntity entity) {
                if (isAdded()) {
                    // The title is the localized reply label, a full-width colon and the author's
                    // name; the comment id becomes the parent of the new reply.
                    String replyTitle = getString(R.string.reply) + "：" + entity.userName;
                    iCommonListener.showReplyDialog(replyTitle, entity.id);
                }
            }

            @Override
            public void onDelete(DynamicReplayEntity entity) {
                // A logged-out user is sent to the login screen and nothing is deleted.
                if (!Token.isLogin()) {
                    ActivityUtils.startActivity(LoginByVerifActivity.class);
                    return;
                }
                // The confirm dialog reports 1 for the delete choice; any other value leaves the
                // list unchanged.
                showDialog(getString(R.string.delete_common), type -> {
                    if (type == 1) {
                        DynamicModel.getInstance().deleteReplay(entity.id, (code, message) -> {
                            if (code == HttpResponseCode.success) {
                                List<DynamicReplayEntity> entities = replayAdapter.getData();
                                // Removes the deleted reply and every row whose parentId names it;
                                // i-- keeps the index on the row that shifts into the freed slot.
                                // Example: rows A, A1 (parentId A), B with A deleted: i=0 removes
                                // A, A1 moves to 0 and is removed next, and B stays.
                                for (int i = 0; i < entities.size(); i++) {
                                    if (!TextUtils.isEmpty(entities.get(i).parentId) && (entities.get(i).parentId.equalsIgnoreCase(entity.id)) || !TextUtils.isEmpty(entities.get(i).id) && (entities.get(i).id.equals(entity.id))) {
                                        replayAdapter.remove(i);
                                        i--;
                                    }
                                }//有二级回复一并删除
                                // When no replies remain, the rows are replaced by a single
                                // itemType 2 empty placeholder and the count label is hidden.
                                if (countReplies() == 0) {
                                    DynamicReplayEntity entity2 = new DynamicReplayEntity();
                                    entity2.itemType = 2;
                                    List<DynamicReplayEntity> entities2 = new ArrayList<>();
                                    entities2.add(entity2);
                                    // setNewData replaces every row, so any leftover section title
                                    // rows are dropped as well.
                                    replayAdapter.setNewData(entities2);
                                    replayCountTv.setVisibility(View.GONE);
                                } else {
                                    if (isAdded()) {
                                        // Counts only itemType 1 rows, so title and placeholder
                                        // rows are excluded.
                                        // Example: 5 itemType 1 rows show 5.
                                        int size = replayAdapter.getData().size();
                                        int normalCount = 0;
                                        for (int i = 0; i < size; i++) {
                                            if (replayAdapter.getData().get(i).itemType == 1) {
                                                normalCount++;
                                            }
                                        }
                                        replayCountTv.setText(MessageFormat.format(getString(R.string.common_count), normalCount));
                                        replayCountTv.setVisibility(View.VISIBLE);
                                    }
                                }
                                // The host is told after every successful delete, whether or not
                                // replies remain.
                                iCommonListener.deleteReply();
                            } else {
                                // On failure the server message is shown and the rows stay as they
                                // were.
                                CocoToastUtils.getInstance().showToastNormal(message);
                            }
                        });
                    }
                });

            }
        });
        replayAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Rows are looked up by data position; a null row is ignored.
            DynamicReplayEntity entity = adapter.getData().get(position);
            if (entity == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.avatarLayout:
                    if (!Token.isLogin()) {
                        ActivityUtils.startActivity(LoginByVerifActivity.class);
                        return;
                    }
                    if (isAdded()) {
                        // Type 0 is a user, opened by uid with source 3; any other type opens the
                        // enterprise page by ouid.
                        if (entity.type == 0) {
                            //用户
                            Intent intent = new Intent(getActivity(), PersonalDetailActivity.class);
                            intent.putExtra("uid", entity.uid);
                            intent.putExtra("source", 3);
                            startActivity(intent);
                        } else {
                            //企业
                            Intent intent = new Intent(getActivity(), ExpoDetailActivity.class);
                            intent.putExtra("enterpriseId", entity.ouid);
                            startActivity(intent);
                        }
                    }
                    break;
                // A logged-out user goes to login; otherwise the reply dialog opens for this
                // comment.
                case R.id.replayTv:
                    if (!Token.isLogin()) {
                        ActivityUtils.startActivity(LoginByVerifActivity.class);
                        return;
                    }
                    if (isAdded()) {
                        String replyTitle = getString(R.string.reply) + "：" + entity.userName;
                        iCommonListener.showReplyDialog(replyTitle, entity.id);
                    }
                    break;
                // Same confirm, delete and recount flow as onDelete above.
                case R.id.deleteTv:
                    if (!Token.isLogin()) {
                        ActivityUtils.startActivity(LoginByVerifActivity.class);
                        return;
                    }
                    showDialog(getString(R.string.delete_common), type -> {
                        if (type == 1) {
                            DynamicModel.getInstance().deleteReplay(entity.id, (code, message) -> {
                                if (code == HttpResponseCode.success) {
                                    List<DynamicReplayEntity> entities = replayAdapter.getData();
                                    for (int i = 0; i < entities.size(); i++) {
                                        // Matches both parentId and id without regard to case.
                                        if (!TextUtils.isEmpty(entities.get(i).parentId) && entities.get(i).parentId.equalsIgnoreCase(entity.id) || !TextUtils.isEmpty(entities.get(i).id) && entities.get(i).id.equalsIgnoreCase(entity.id)) {
                                            replayAdapter.remove(i);
                                            i--;
                                        }
                                    }//有二级回复一并删除
                                    if (countReplies() == 0) {
                                        DynamicReplayEntity entity2 = new DynamicReplayEntity();
                                        entity2.itemType = 2;
                                        List<DynamicReplayEntity> entities2 = new ArrayList<>();
                                        entities2.add(entity2);
                                        replayAdapter.setNewData(entities2);
                                        replayCountTv.setVisibility(View.GONE);
                                    } else {
                                        if (isAdded()) {
                                            int size = replayAdapter.getData().size();
                                            int normalCount = 0;
                                            for (int i = 0; i < size; i++) {
                                                if (replayAdapter.getData().get(i).itemType == 1) {
                                                    normalCount++;
                                                }
                                            }
                                            replayCountTv.setText(MessageFormat.format(getString(R.string.common_count), normalCount));
                                            replayCountTv.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    iCommonListener.deleteReply();
                                } else {
                                    CocoToastUtils.getInstance().showToastNormal(message);
                                }
                            });
                        }
                    });
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        // Fetches hot and regular replies for parentId. The callback gets the two lists
        // separately, and this method merges them into one adapter list.
        CommentModel.getInstance().getReplayList(parentId, (code, message, hotEntities, entities) -> {
            if (code == HttpResponseCode.success) {
                // When both lists are null or empty, one itemType 2 placeholder replaces the data
                // and the count reads 0. replayCountTv is checked because the header may not have
                // been inflated.
                if ((hotEntities == null || hotEntities.size() == 0) && (entities == null || entities.size() == 0)) {
                    List<DynamicReplayEntity> entities2 = new ArrayList<>();
                    DynamicReplayEntity entity2 = new DynamicReplayEntity();
                    entity2.itemType = 2;
                    entities2.add(entity2);
                    replayAdapter.setNewData(entities2);
                    if (replayCountTv != null && isAdded()) {
                        replayCountTv.setText(MessageFormat.format(getString(R.string.common_count), 0));
                    }
                } else {
                    // Title texts need an attached fragment, so nothing is built after detach.
                    if (!isAdded()) {
                        return;
                    }
                    // The title row is inserted into the returned list itself before that list
                    // becomes the adapter data.
                    if (entities != null && entities.size() > 0) {
                        DynamicReplayEntity entity = new DynamicReplayEntity();
                        entity.itemType = 3;
                        entity.content = getString(R.string.all_replay);
                        entities.add(0, entity);
                    }
                    replayAdapter.setNewData(entities);
                    // The hot rows and their title go in at position 0, above the regular section.
                    // Example: 2 hot and 3 regular replies give a hot title, 2 hot rows, an
                    // all-replies title and 3 regular rows, 7 rows in all.
                    if (hotEntities != null && hotEntities.size() > 0) {
                        DynamicReplayEntity entity = new DynamicReplayEntity();
                        entity.itemType = 3;
                        entity.content = getString(R.string.hot_replay);
                        hotEntities.add(0, entity);
                        replayAdapter.addData(0, hotEntities);
                    }
                    if (replayCountTv != null && isAdded()) {
                        // Runs only after both sections are in place, so the count covers itemType
                        // 1 rows from the hot section and the regular section.
                        int size = replayAdapter.getData().size();
                        int normalCount = 0;
                        for (int i = 0; i < size; i++) {
                            if (replayAdapter.getData().get(i).itemType == 1) {
                                normalCount++;
                            }
                        }
                        replayCountTv.setText(MessageFormat.format(getString(R.string.common_count), normalCount));
                        replayCountTv.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    @Override
    protected void getDataBundle(Bundle bundle) {
        super.getDataBundle(bundle);
        // parentId stays null when the key is absent; onMessageEvent then never reloads.
        parentId = bundle.getString("parentId");
        addHeader = bundle.getBoolean("addHeader", false);//是否需要头部推荐
        isCanScroll = bundle.getBoolean("isCanScroll", true);
    }

    public void addReplyEntity(DynamicReplayEntity replayEntity) {
        // Reloads the whole list from the server rather than inserting the given entity, so the
        // new reply takes whatever position the server assigns it.
        initData();

    }

    public void addICommonListener(ICommonListener iCommonListener) {
        this.iCommonListener = iCommonListener;
    }

    /*
     * 设置头部原文
     * */
    public void setHeaderData(List<ExpoItemEntity> expoItemEntities) {
        // Does nothing until setHeaderView has created the adapter. CircleModel converts the
        // items, and its callback replaces the recommendation rows.
        if (expoUIAdapter != null) {
            CircleModel.getInstance().setResult(expoItemEntities, (code, message, entities) -> expoUIAdapter.setNewData(entities));
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Handles only refresh_expo_reply. Its data is cast to String, and the list reloads only
        // when that string equals parentId, ignoring case.
        if (event.getMessage().equalsIgnoreCase("refresh_expo_reply")) {
            String data = (String) event.getData();
            if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(parentId) && data.equalsIgnoreCase(parentId)) {
                initData();
            }
        }
    }

    /**
     * 添加评论列表头部（推荐、评论数、点赞数）
     */
    private void setHeaderView() {
        // Returns early when the fragment is detached, which leaves the header labels and
        // expoUIAdapter unset.
        if (!isAdded()) {
            return;
        }
        // Inflated without a parent; the reply adapter takes it as its header, so it scrolls with
        // the replies.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.frag_common_header_layout, null);
        RecyclerView recommendRecyclerView = headView.findViewById(R.id.recommendRecyclerView);
        replayCountTv = headView.findViewById(R.id.replayCountTv);
        praiseCountTv = headView.findViewById(R.id.praiseCountTv);

        // The recommendation list sits inside the header, so its own nested scrolling is off.
        recommendRecyclerView.setNestedScrollingEnabled(false);
        recommendRecyclerView.setFocusable(false);
        recommendRecyclerView.setHasFixedSize(true);
        expoUIAdapter = new ExpoUIAdapter(imageWatcherHelper, new ArrayList<>(), false);
        initAdapter(recommendRecyclerView, expoUIAdapter);
        // Tapping the praise label opens the list of users who praised parentId.
        praiseCountTv.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PraiseListActivity.class);
            intent.putExtra("parentId", parentId);
            startActivity(intent);
        });
        View recommendLayout = headView.findViewById(R.id.recommendLayout);

        // Only the recommendation section is hidden; the count labels in the header stay.
        if (!addHeader) {
            recommendLayout.setVisibility(View.GONE);
        }

        replayAdapter.addHeaderView(headView);
        Log.e("初始化：", "==>>" + replayAdapter.getHeaderLayoutCount());
    }

    /**
     * 设置点赞数
     */
    public void setPraiseCount(int praiseCount) {
        // Zero or a negative count hides the label. setHeaderView must have run first, since the
        // label comes from the header.
        if (praiseCount <= 0) {
            praiseCountTv.setVisibility(View.GONE);
        } else {
            praiseCountTv.setVisibility(View.VISIBLE);
            praiseCountTv.setText(MessageFormat.format(getString(R.string.praise), praiseCount));
        }
    }

    /**
     * Counts itemType 1 rows; the delete handlers use the result to choose between the placeholder
     * and an updated count.
     */
    private int countReplies() {
        int count = 0;
        for (DynamicReplayEntity e : replayAdapter.getData()) {
            if (e.itemType == 1) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in initPresenter.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Implemented by the host. showReplyDialog gets the dialog title and the id of the comment
     * being replied to; deleteReply follows each successful delete.
     */
    public interface ICommonListener {
        void showReplyDialog(String replyTitle, String parentId);

        void deleteReply();
    }
}
