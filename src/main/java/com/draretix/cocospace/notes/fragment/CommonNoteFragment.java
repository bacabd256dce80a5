/*
 * Shows a refreshable, paged list of notes whose source depends on the "type" bundle argument.
 * Type 1 loads the notes of one label, types 2 and 3 run a search by key, with type 3 also passing
 * starSign, and other types issue no request. The presenter is given this fragment as its view,
 * and the shared page field ties requests to the results that come back: page 1 replaces the list
 * and later pages append. Row child clicks open, star, pin, delete or share a note, each calling
 * NoteModel and then updating the row or reloading the list.
 */
package com.draretix.cocospace.notes.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.limaoim.msgmodel.NoteMsgModel;
import com.draretix.cocospace.maillist.ChooseUserActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.notes.NoteDetailActivity;
import com.draretix.cocospace.notes.NoteEntity;
import com.draretix.cocospace.notes.NoteImgDetailActivity;
import com.draretix.cocospace.notes.NoteSetting;
import com.draretix.cocospace.notes.labelnotes.LabelNotesActivity;
import com.draretix.cocospace.notes.lable.LabelEntity;
import com.draretix.cocospace.notes.search.SearchNoteHeaderAdapter;
import com.draretix.cocospace.notes.service.NoteConstact;
import com.draretix.cocospace.notes.service.NoteModel;
import com.draretix.cocospace.notes.service.NotePresenter;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.view.ShareContentEntity;
import com.draretix.cocospace.view.ShareNoteDialogView;
import com.draretix.cocospace.widget.flowtaglayout.TagFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonNoteFragment extends CocoBaseFragment implements NoteConstact.NoteView {

    private CommonNoteAdapter adapter;
    /**
     * Page to request next; reset to 1 on refresh and read again by the list callbacks to decide
     * between replacing and appending.
     */
    private int page = 1;
    /**
     * Set by getDataBundle and must be known before initView, because it decides whether the
     * search header is added.
     */
    private int type;
    private String labelId;
    private String searchKey;
    private SearchNoteHeaderAdapter searchNoteHeaderAdapter;
    private NotePresenter presenter;
    private TagFlowLayout flowLayout;
    private TextView totalCountTv;
    private int starSign;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noDataView)
    View noDataView;


    @Override
    protected int getLayoutId() {
        return R.layout.no_title_common_list_layout;
    }

    @Override
    protected void initView() {

        adapter = new CommonNoteAdapter(new ArrayList<>());
        initAdapter(recyclerView,adapter);
        // Types other than 1 get the header, which is also where flowLayout and totalCountTv are
        // assigned; setSearchNoteList uses them for types 2 and 3.
        if(type!=1)
            adapter.addHeaderView(getHeaderView());

    }

    @Override
    protected void initPresenter() {
        presenter = new NotePresenter(this);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // Incremented before the request so the callback sees a page above 1 and appends
                // the results.
                page++;
                if (type==1)
                    presenter.getNotesList(page,"",labelId,null);
                else if(type==2 || type==3)
                    presenter.noteSearchList(page,searchKey,starSign);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                if (type==1)
                    presenter.getNotesList(page,"",labelId,null);
                else if(type==2 || type==3)
                    presenter.noteSearchList(page,searchKey,starSign);

            }
        });


        // A plain row click always opens the text detail screen, while the content area click
        // below picks the screen by note type.
        adapter.setOnItemClickListener((adapter,view,position)->{
            NoteEntity item = adapter.getItem(position);
            if (item==null)return;
            Intent intent = new Intent(getActivity(),NoteDetailActivity.class);
            intent.putExtra("noteId",item.id);
            startActivity(intent);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            NoteEntity item = adapter.getItem(position);
            if (item==null)
                return;
            switch (view.getId()){
                case R.id.contentlayout:
                    Intent intent;
                    if (item.type==0){
                        intent = new Intent(getActivity(),NoteDetailActivity.class);
                    }else{
                        intent = new Intent(getActivity(),NoteImgDetailActivity.class);
                    }
                    intent.putExtra("noteId",item.id);
                    // The unread flag is cleared locally after launching, so the rebind at the end
                    // of this listener hides the unread marker.
                    startActivityForResult(intent,101);
                    item.readStatus = 1;
                    break;
                case R.id.starIv:

                    NoteModel.getInstance().starNote(item.id, 1, (code, msg) -> {
                        if(code== HttpResponseCode.success){
                            // Either star flag set counts as starred, so the toggle unstars it;
                            // for example starSign 0 with statSignFlag 1 gives 0, and both fields
                            // are then made equal.
                            item.starSign = (item.starSign==1||item.statSignFlag==1)?0:1;
                            item.statSignFlag = item.starSign;
                            // Adapter positions include header views, so the header count is added
                            // to reach the right row.
                            adapter.notifyItemChanged(position+adapter.getHeaderLayoutCount());
                        }else
                            CocoToastUtils.getInstance().showToastNormal(msg);
                    });
                    break;
                case R.id.topIv:
                    // The second argument is 0 on the label screen and 1 elsewhere; pinning
                    // changes the order, so success reloads from page 1 instead of updating one
                    // row.
                    NoteModel.getInstance().topNote(item.id, type==1?0:1, (code, msg) -> {
                        if(code==HttpResponseCode.success){

                            refreshLayout.autoRefresh();
                        }else
                            CocoToastUtils.getInstance().showToastNormal(msg);
                    });
                    break;
                case R.id.deleteIv:
                    showDialog(getString(R.string.delete_note_desc),(result)->{
                        if (result==1){

                            // A note reached through a share is removed through its shareId, and
                            // the event carries that shareId instead of the note id.
                            if (!TextUtils.isEmpty(item.shareId)){
                                //分享的笔记删除
                                NoteModel.getInstance().noteDetailShareUrl(item.shareId, (code, msg) -> {
                                    if (code==HttpResponseCode.success){
                                        // Posted sticky so a subscriber registered after this
                                        // moment still receives the deletion.
                                        EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.deleteNote, item.shareId));

                                        // The index is looked up again when the reply arrives,
                                        // since rows may have moved since the click; -1 means the
                                        // note is already gone.
                                        int current = adapter.getData().indexOf(item);
                                        if (current >= 0) {
                                            adapter.remove(current);
                                        }

                                    }
                                });
                            }else{
                                //自己创建的笔记删除
                                NoteModel.getInstance().deleteNote(item.id, (code, msg) -> {
                                    if (code==HttpResponseCode.success){
                                        EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.deleteNote, item.id));
                                        int current = adapter.getData().indexOf(item);
                                        if (current >= 0) {
                                            adapter.remove(current);
                                        }
                                    }
                                });

                            }

                        }


                    });
                    break;
                case R.id.shareIv:
                    showShareDialog(item);
                    break;
                default:break;
            }

            // Runs right after every child click, before any network reply, so it reflects only
            // local changes such as readStatus.
            adapter.notifyItemChanged(position+adapter.getHeaderLayoutCount());
        });

    }

    @Override
    protected void initData() {

        if (type==1)
            presenter.getNotesList(page,"",labelId,null);
        else if(type==2 || type==3)
            presenter.noteSearchList(page,searchKey,starSign);
        // Set before the first page arrives so highlighting is in place when rows bind.
        adapter.setSearchKey(searchKey);
    }

    @Override
    protected void setTitle(TextView tv) {

    }

    @Override
    public void refresh() {

    }

    @Override
    protected void getDataBundle(Bundle bundle) {
        super.getDataBundle(bundle);
        // A missing "type" defaults to 0, which loads nothing and still shows the header.
        type =  bundle.getInt("type",0);
        if (type==1){
            labelId = bundle.getString("labelId");
        }else if (type==3){
            searchKey = bundle.getString("searchKey");
            starSign = bundle.getInt("starSign",0);
        }else if (type==2){
            searchKey = bundle.getString("searchKey");
        }
    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setNoteSetting(NoteSetting bean) {

    }

    @Override
    public void addNote(NoteEntity noteEntity) {

    }

    /**
     * Receives the label notes requested by getNotesList.
     */
    @Override
    public void setNoteList(List<NoteEntity> datas) {
        // Both are finished because either a pull-to-refresh or a load-more may be waiting on this
        // reply.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (page==1){
            adapter.setNewData(datas);
            if (datas==null || datas.size()==0){
                noDataView.setVisibility(View.VISIBLE);
            }else{
                noDataView.setVisibility(View.GONE);
                // Rebinds all rows so the current search key is highlighted in the new data.
                adapter.setSearchKey(searchKey);
            }
        }else{
            adapter.addData(datas);
            if (datas.size()==0){
                // An empty appended page stops further load-more attempts.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void setMyNoteList(List<NoteEntity> datas) {

    }

    @Override
    public void setMyShareNoteList(List<NoteEntity> datas) {

    }

    @Override
    public void deleteNote(String id) {

    }

    @Override
    public void exit() {

    }

    /**
     * Receives search results along with the matched labels and the total match count.
     */
    @Override
    public void setSearchNoteList(int count, List<LabelEntity> labels, List<NoteEntity> searchNotes) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (page==1){
            adapter.setNewData(searchNotes);
            if (searchNotes==null || searchNotes.size()==0){
                noDataView.setVisibility(View.VISIBLE);
            }else{
                noDataView.setVisibility(View.GONE);
                adapter.setSearchKey(searchKey);
            }
            // The header is filled only on the first page, creating the tag adapter once and
            // replacing its labels on later searches.
            if (type==2 || type==3){
                if (searchNoteHeaderAdapter==null){
                    searchNoteHeaderAdapter = new SearchNoteHeaderAdapter(getActivity(),labels);
                    flowLayout.setAdapter(searchNoteHeaderAdapter);
                    searchNoteHeaderAdapter.setIClick(label->{
                        if (label==null)
                            return;
                        Intent intent = new Intent(getActivity(),LabelNotesActivity.class);
                        intent.putExtra("labelEntity",label);
                        startActivity(intent);
                    });
                }else{
                    searchNoteHeaderAdapter.setmTagDatas(labels);
                }

                // MessageFormat groups digits by locale, so a count of 1234 may read as "1,234" in
                // an English locale.
                totalCountTv.setText(MessageFormat.format(getString(R.string.find_total_notes),count));
            }
        }else{
            adapter.addData(searchNotes);
            if (searchNotes.size()==0){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void setUnreadNum(int num) {

    }

    private View getHeaderView(){
        // Inflated without a parent because the adapter attaches it as a header view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.search_note_header_view,null);
        totalCountTv= view.findViewById(R.id.totalCountTv);
        flowLayout = view.findViewById(R.id.flowLayout);
        return view;
    }

    /**
     * autoRefresh fires the listener's onRefresh, so a new key restarts the search from page 1.
     */
    public void setSearchKey(String key){
        this.searchKey = key;
        refreshLayout.autoRefresh();
    }

    private void showShareDialog(NoteEntity noteEntity){
        // The share content is built by NoteModel from the note, and the listener only handles
        // in-app targets.
        CocoDialogUtils.getInstance().showShareNoteDialog(getActivity(), false, noteEntity,
                NoteModel.getInstance().getNoteShare(noteEntity,getActivity()),
                new ShareNoteDialogView.IShareAppListener() {
                    @Override
                    public void onAppClick(int target, ShareContentEntity content) {
                        // 8: send to a chat, 6: send to chosen users
                        if (target==8){
                            NoteMsgModel model = new NoteMsgModel();
                            model.title = noteEntity.title;
                            model.content = StringUtils.delHTMLTag(noteEntity.content);
                            model.noteId = noteEntity.id;
                            // Uses the first image of a comma-separated list, the whole value when
                            // there is no comma, and an empty string when there is none;
                            // "a.jpg,b.jpg" gives "a.jpg".
                            model.img = !TextUtils.isEmpty(noteEntity.imgs)?noteEntity.imgs.contains(",")?
                                    Arrays.asList(noteEntity.imgs.split(",")).get(0):noteEntity.imgs:"";
                            model.noteType = noteEntity.type;
                            model.avatar = noteEntity.creatorInfo.headPortraitUrl;
                            model.name = noteEntity.creatorInfo.nickName;
                            Intent intent = new Intent(getActivity(),ChooseChatActivity.class);
                            intent.putExtra("isSend",true);
                            intent.putExtra("message",model);
                            // Request codes 104 here and 103 below identify which chooser returned
                            // in onActivityResult.
                            startActivityForResult(intent,104);
                        }else if (target==6) {
                            Intent intent = new Intent(getActivity(), ChooseUserActivity.class);
                            intent.putExtra("showMe", false);
                            startActivityForResult(intent, 103);
                        }
                    }

                });
    }


}
