/*
 * Shows a paged, pull-to-refresh list of notes, loading either the user's own notes or shared
 * notes depending on the "type" bundle argument. Requests go through NotePresenter, which hands
 * each page back through setMyNoteList or setMyShareNoteList; the page counter then decides
 * whether the page replaces or extends the adapter data. Row child clicks call NoteModel to pin,
 * star or delete a note, open its detail screen, or open a share dialog. Deletes are posted as
 * sticky EventBus messages, and registered fragments, this one included, drop the matching row in
 * onMessageEvent. When sharing to chosen users, the picker result is forwarded to
 * ConfirmForwardActivity together with the note held in tempNoteEntity.
 */
package com.draretix.cocospace.notes.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.article.AddArticleActivity;
import com.draretix.cocospace.expo.dynamic.PublishDynamic1Activity;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.limaoim.msgmodel.NoteMsgModel;
import com.draretix.cocospace.maillist.ChooseUserActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.notes.ConfirmForwardActivity;
import com.draretix.cocospace.notes.MyNotesListActivity;
import com.draretix.cocospace.notes.NoteDetailActivity;
import com.draretix.cocospace.notes.NoteEntity;
import com.draretix.cocospace.notes.NoteImgDetailActivity;
import com.draretix.cocospace.notes.NoteSetting;
import com.draretix.cocospace.notes.lable.LabelEntity;
import com.draretix.cocospace.notes.search.ChooseSearchTypeActivity;
import com.draretix.cocospace.notes.service.NoteConstact;
import com.draretix.cocospace.notes.service.NoteModel;
import com.draretix.cocospace.notes.service.NotePresenter;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.view.ShareContentEntity;
import com.draretix.cocospace.view.ShareNoteDialogView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Only the delete, list-page and refresh callbacks of NoteView act here; the other overrides are
 * empty.
 */
public class NoteFragment extends CocoBaseFragment implements NoteConstact.NoteView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noDataView)
    View noDataView;
    /**
     * One-based page index shared by refresh, load-more, initData and update events. It must be
     * set before a request is issued, because setNoData reads it when the page arrives.
     */
    private int page = 1;
    private CommonNoteAdapter noteAdapter;
    /**
     * Set from the "type" argument: 1 selects own-note requests and any other value selects
     * shared-note requests. It also picks the second argument of topNote and starNote: 0 when type
     * is 1, otherwise 1.
     */
    private int type;
    private NotePresenter notePresenter;
    /**
     * Non-null only when the host is MyNotesListActivity, so every use is null-checked.
     */
    private MyNotesListActivity myNotesListActivity;
    /**
     * The note whose share dialog was opened last; onActivityResult for request 103 passes it on
     * to ConfirmForwardActivity.
     */
    private NoteEntity tempNoteEntity;

    @Override
    protected void setTitle(TextView titleTv) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_note_layout;
    }

    @Override
    protected void initView() {
        noteAdapter = new CommonNoteAdapter(new ArrayList<NoteEntity>());
        initAdapter(recyclerView, noteAdapter);
        // Inflated without a parent and added as an adapter header that opens search. Because of
        // this header, row notifications add getHeaderLayoutCount to the data position.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.common_search_layout, null);
        headView.setOnClickListener(v -> startActivity(new Intent(getActivity(), ChooseSearchTypeActivity.class)));
        noteAdapter.addHeaderView(headView);
    }

    @Override
    protected void initPresenter() {
        // The subscriber is sticky, so a deleteNote or updateNote event posted before registration
        // is delivered right after this call.
        EventBus.getDefault().register(this);
        notePresenter = new NotePresenter(this);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so that setNoData sees page > 1 and appends the
                // result.
                page = page + 1;
                if (type == 1) {
                    notePresenter.getMyNoteList(page);
                } else {
                    notePresenter.getMyShareList(page);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset to 1 so that setNoData replaces the data and updates the empty view.
                page = 1;
                if (type == 1) {
                    notePresenter.getMyNoteList(page);
                } else {
                    notePresenter.getMyShareList(page);
                }
            }
        });
        noteAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position is a data index that excludes the header row.
            NoteEntity item = adapter.getItem(position);
            if (item != null) {
                Intent intent;
                switch (view.getId()) {
                    case R.id.topIv:
                        // On success the whole list is reloaded through autoRefresh, not just this
                        // row.
                        NoteModel.getInstance().topNote(item.id, type == 1 ? 0 : 1, (code, errMessage) -> {
                            if (code == HttpResponseCode.success) {
                                refreshLayout.autoRefresh();
                            } else {
                                CocoToastUtils.getInstance().showToastNormal(errMessage);
                            }
                        });
                        break;
                    case R.id.starIv:
                        NoteModel.getInstance().starNote(item.id, type == 1 ? 0 : 1, (code, errMessage) -> {
                            if (code == HttpResponseCode.success) {
                                // Toggle: if either flag is 1 the note becomes 0, otherwise 1, and
                                // both fields end up equal. Example: starSign 0 and statSignFlag 1
                                // give 0 and 0.
                                item.starSign = (item.starSign == 1 || item.statSignFlag == 1) ? 0 : 1;
                                item.statSignFlag = item.starSign;
                                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                            } else {
                                CocoToastUtils.getInstance().showToastNormal(errMessage);
                            }
                        });
                        break;
                    case R.id.deleteIv:
                        // After confirmation, notes with a shareId are removed through
                        // noteDetailShareUrl using that id, and the rest through deleteNote using
                        // the note id. The id posted in the event matches, so deleteNote can match
                        // on either field.
                        showDialog(getString(R.string.delete_note_desc), which -> {
                            if (!TextUtils.isEmpty(item.shareId)) {//分享的
                                NoteModel.getInstance().noteDetailShareUrl(item.shareId, (code, errMessage) -> {
                                    if (code == HttpResponseCode.success) {
                                        if (myNotesListActivity != null) {
                                            myNotesListActivity.refresh();
                                        }
                                        EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.deleteNote, item.shareId));//是分享的笔记
                                    }
                                });
                            } else {//我的笔记
                                NoteModel.getInstance().deleteNote(item.id, (code, errMessage) -> {
                                    if (code == HttpResponseCode.success) {
                                        if (myNotesListActivity != null) {
                                            myNotesListActivity.refresh();
                                        }
                                        EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.deleteNote, item.id));
                                    }
                                });
                            }
                        });
                        break;
                    case R.id.shareIv:
                        // Stored here because the user-picker result arrives later in
                        // onActivityResult.
                        tempNoteEntity = item;
                        showShareDialog(item);
                        break;
                    case R.id.contentlayout:
                        // Type 0 opens the text detail screen, any other type the image detail
                        // screen. Request 101 returning result 10000 triggers a refresh.
                        if (item.type == 0) {
                            intent = new Intent(getActivity(), NoteDetailActivity.class);
                        } else {
                            intent = new Intent(getActivity(), NoteImgDetailActivity.class);
                        }
                        intent.putExtra("noteId", item.id);
                        startActivityForResult(intent, 101);
                        // updateNum is called only for an unread note in a list other than type 1
                        // that is hosted by MyNotesListActivity. Every other case posts
                        // "delete_note_msg_count". The note is then marked read locally.
                        if (item.readStatus == 0 && (type != 1 && myNotesListActivity != null)) {
                            myNotesListActivity.updateNum();
                        } else {
                            EventBus.getDefault().post(new MessageEvent("delete_note_msg_count", null));
                        }
                        item.readStatus = 1;
                        break;
                }
                // Runs after every branch, before the asynchronous callbacks finish; the star
                // callback notifies again once its result arrives.
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
            }
        });
    }

    @Override
    protected void initData() {
        //type 1:我的笔记，2：分享的笔记
        if (type == 1) {
            // page is still 1 here on the first load.
            notePresenter.getMyNoteList(page);
        } else {
            notePresenter.getMyShareList(page);
        }
    }

    @Override
    protected void getDataBundle(@NonNull Bundle bundle) {
        super.getDataBundle(bundle);
        // getInt returns 0 when the key is absent, which takes the shared-list branch.
        type = bundle.getInt("type");
    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setNoteSetting(NoteSetting setting) {

    }

    @Override
    public void setNoteList(List<NoteEntity> list) {

    }

    @Override
    public void addNote(NoteEntity note) {

    }

    @Override
    public void deleteNote(String noteId) {
        // Linear scan that removes only the first row whose id, or non-empty shareId, equals
        // noteId ignoring case. If nothing matches, the list is unchanged. noteId is dereferenced,
        // so it must be non-null.
        List<NoteEntity> allData = noteAdapter.getData();
        int length = allData.size();
        for (int i = 0; i < length; i++) {
            if (noteId.equalsIgnoreCase(allData.get(i).id) || (!TextUtils.isEmpty(allData.get(i).shareId)) && noteId.equalsIgnoreCase(allData.get(i).shareId)) {
                noteAdapter.remove(i);
                break;
            }
        }
    }

    @Override
    public void setMyNoteList(List<NoteEntity> list) {
        // Own and shared pages both go through the same page handling.
        setNoData(list);
    }

    @Override
    public void setMyShareNoteList(List<NoteEntity> list) {
        setNoData(list);
    }

    @Override
    public void refresh() {
        refreshLayout.autoRefresh();
    }

    /**
     * Stops both spinners first, whichever one started the request. On page 1 the data is replaced
     * and noDataView is shown for a null or empty list. On later pages the list is appended, and
     * an empty page disables further load-more; for example, an empty result for page 3 ends
     * paging.
     */
    private void setNoData(List<NoteEntity> list) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (page == 1) {
            noteAdapter.setNewData(list);
            if (list == null || list.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        } else {
            noteAdapter.addData(list);
            if (list.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void setSearchNoteList(int noteCount, List<LabelEntity> labelList, List<NoteEntity> noteList) {
    }

    /**
     * 分享
     */
    public void showShareDialog(final NoteEntity noteEntity) {
        // Does nothing without a note.
        if (noteEntity == null) return;
        // Inside onAppClick, the parameter type shadows the fragment's type field, so the branches
        // below test the dialog's choice, not the list kind.
        CocoDialogUtils.getInstance().showShareNoteDialog(getActivity(), false, noteEntity, NoteModel.getInstance().getNoteShare(noteEntity, getActivity()), new ShareNoteDialogView.IShareAppListener() {
            @Override
            public void onAppClick(int type, ShareContentEntity shareEntityContent) {
                if (type == 8) {
                    NoteMsgModel noteModel = new NoteMsgModel();
                    noteModel.title = noteEntity.title;
                    noteModel.content = StringUtils.delHTMLTag(noteEntity.content);
                    noteModel.noteId = noteEntity.id;
                    if (!TextUtils.isEmpty(noteEntity.imgs)) {
                        // Takes the first comma-separated image, so "a.jpg,b.jpg" gives "a.jpg"; a
                        // value without a comma is kept whole, and empty imgs gives "".
                        noteModel.img = noteEntity.imgs.contains(",") ? Arrays.asList(noteEntity.imgs.split(",")).get(0) : noteEntity.imgs;
                    } else {
                        noteModel.img = "";
                    }
                    noteModel.noteType = noteEntity.type;
                    // creatorInfo is dereferenced without a check, so it must be present on shared
                    // notes.
                    noteModel.avatar = noteEntity.creatorInfo.headPortraitUrl;
                    noteModel.name = noteEntity.creatorInfo.nickName;
                    Intent intent = new Intent(getActivity(), ChooseChatActivity.class);
                    intent.putExtra("isSend", true);
                    intent.putExtra("message", noteModel);
                    startActivityForResult(intent, 104);
                } else if (type == 6) {
                    // Opens the user picker with showMe false; its result is handled under request
                    // code 103.
                    Intent intent = new Intent(getActivity(), ChooseUserActivity.class);
                    intent.putExtra("showMe", false);
                    startActivityForResult(intent, 103);
                } else if (type == 7) {
                    Intent intent;
                    // Same type rule as the detail screens: type 0 goes to the article editor,
                    // others to the dynamic publisher.
                    if (noteEntity.type == 0) {
                        intent = new Intent(getActivity(), AddArticleActivity.class);
                    } else {
                        intent = new Intent(getActivity(), PublishDynamic1Activity.class);
                    }
                    intent.putExtra("pushType", 3);
                    intent.putExtra("noteId", noteEntity.id);
                    // Started without a result, so nothing here refreshes after publishing.
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so this refreshes for request 100 or 102 with RESULT_OK, or
        // for request 101 with result 10000.
        if ((requestCode == 102 || requestCode == 100) && resultCode == Activity.RESULT_OK || (requestCode == 101 && resultCode == 10000)) {
            refreshLayout.autoRefresh();
        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            //选择的列表
            ArrayList<Parcelable> friendList = data.getParcelableArrayListExtra("list");
            // Forwards only when at least one user was picked.
            if (friendList != null && friendList.size() > 0) {
                Intent intent = new Intent(getActivity(), ConfirmForwardActivity.class);
                intent.putExtra("noteEntity", tempNoteEntity);
                intent.putParcelableArrayListExtra("list", friendList);
                startActivity(intent);
            }
        }
    }

    @Override
    public void setUnreadNum(int num) {
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(@NonNull MessageEvent event) {
        super.onMessageEvent(event);
        // For deleteNote, the event data is cast to the String id posted at the delete click.
        // updateNote reloads page 1 directly, without the refresh-layout animation.
        if (event.getMessage().equalsIgnoreCase(EventMsgIds.deleteNote)) {
            deleteNote((String) event.getData());
        } else if (event.getMessage().equalsIgnoreCase(EventMsgIds.updateNote)) {
            //刷新
            page = 1;
            if (type == 1) {
                notePresenter.getMyNoteList(page);
            } else {
                notePresenter.getMyShareList(page);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MyNotesListActivity) {
            myNotesListActivity = (MyNotesListActivity) context;
        }
    }

    @Override
    public void exit() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
