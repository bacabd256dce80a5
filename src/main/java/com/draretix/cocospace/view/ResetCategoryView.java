/*
 * Full-screen bottom popup for arranging tag categories in two four-column grids: the selected
 * tags, headed by a fixed hot entry, and the remaining tags. getData loads all tags once, splits
 * them by status and recommendShow, and puts the hot entry first. Taps move tags between the
 * grids, and drags reorder the selected grid. The sure button's label doubles as the edit-mode
 * flag, which decides whether selected tags show their delete mark and can be removed. Each move,
 * drag and load reports the selected grid's data through ISelectedTags.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.draretix.cocospace.R;
import com.draretix.cocospace.adapter.CategoryAdapter;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.tag.TagEntity;
import com.draretix.cocospace.tag.service.TagModel;
import com.draretix.cocospace.utils.WindowUtil;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public class ResetCategoryView extends BottomPopupView {
    private Context context;
    private CategoryAdapter myCategoryAdapter, allCategoryAdapter;
    private RecyclerView myRecyclerView, allRecyclerView;
    private ISelectedTags iSelectedTags;
    private TextView sureBtn;

    public ResetCategoryView(Context context,ISelectedTags iSelectedTags) {
        super(context);
        this.context=context;
        this.iSelectedTags=iSelectedTags;
    }



    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout linearlayout= findViewById(R.id.contentLayout);
        FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) linearlayout.getLayoutParams();
        layoutParams.height= WindowUtil.getInstance().getScreenHeight();
        linearlayout.setLayoutParams(layoutParams);
        findViewById(R.id.closeIv).setOnClickListener(v -> dismiss());
        sureBtn=findViewById(R.id.sureBtn);
        myRecyclerView=findViewById(R.id.myRecyclerView);
        allRecyclerView=findViewById(R.id.allRecyclerView);
        myRecyclerView.setNestedScrollingEnabled(false);
        allRecyclerView.setNestedScrollingEnabled(false);
        allRecyclerView.requestFocus();
        myRecyclerView.requestFocus();
        myRecyclerView.setFocusableInTouchMode(false);
        allRecyclerView.setFocusableInTouchMode(false);
        allRecyclerView.setLayoutManager(new FullyGridLayoutManager(context, 4));
        allCategoryAdapter=new CategoryAdapter(new ArrayList<>());
        allCategoryAdapter.setNotDoAnimationCount(1);
        allCategoryAdapter.isFirstOnly(false);
        allRecyclerView.setAdapter(allCategoryAdapter);
        myRecyclerView.setLayoutManager(new FullyGridLayoutManager(context, 4));
        myCategoryAdapter=new CategoryAdapter(new ArrayList<>());
        myCategoryAdapter.setNotDoAnimationCount(1);
        myCategoryAdapter.isFirstOnly(false);
        myRecyclerView.setAdapter(myCategoryAdapter);
        initListener();
        getData();
    }

    private void initListener() {
        ItemDragAndSwipeCallback itemDragAndSwipeCallback=new ItemDragAndSwipeCallback(myCategoryAdapter){
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
                // the first item is fixed and can't be dragged or replaced
                if(srcViewHolder.getLayoutPosition()==0||targetViewHolder.getLayoutPosition()==0){
                    return false;
                }
                return super.onMove(recyclerView, srcViewHolder, targetViewHolder);
            }
        };
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(myRecyclerView);
        // Drags start by long-pressing a tag's name view. Because the callback wraps
        // myCategoryAdapter, a move reorders its data directly.
        myCategoryAdapter.enableDragItem(itemTouchHelper, R.id.nameTv, true);
        myCategoryAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Dragging outside edit mode switches edit mode on: every selected tag, the hot
                // entry included, gets its delete mark and the button reads complete. The new
                // order, with the hot entry still first, is reported in either case.
                if(sureBtn.getText().toString().equalsIgnoreCase(context.getString(R.string.edit))){
                    List<TagEntity> tagEntityList= myCategoryAdapter.getData();
                    int size=tagEntityList.size();
                    for (int i = 0; i < size; i++) {
                        tagEntityList.get(i).showDelete=true;
                        myCategoryAdapter.notifyItemChanged(i);
                    }
                    sureBtn.setText(R.string.complete);
                }
                iSelectedTags.onSelected(myCategoryAdapter.getData());
            }
        });
        myCategoryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.deleteIv:
                case R.id.nameTv:
                    TagEntity tagEntity=adapter.getItem(position);
                    // Entries with a null or empty id are ignored. getData sets no id on the hot
                    // entry.
                    if(tagEntity==null||TextUtils.isEmpty(tagEntity.id)){
                        return;
                    }
                   // Removal happens only in edit mode: the tag loses its mark and moves to the
                   // front of the other grid.
                   if(tagEntity.showDelete){
                       tagEntity.showDelete=false;
                       allCategoryAdapter.addData(0,tagEntity);
                       myCategoryAdapter.remove(position);
                       iSelectedTags.onSelected(myCategoryAdapter.getData());
                   }
                    break;
            }

        });

        allCategoryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            TagEntity tagEntity=adapter.getItem(position);
            if(tagEntity==null){
                return;
            }
            // Any child tap moves the tag to the end of the selected grid. It is marked for
            // deletion only if edit mode is on, which the button shows by reading complete.
            tagEntity.showDelete=sureBtn.getText().toString().equalsIgnoreCase(context.getString(R.string.complete));
            myCategoryAdapter.addData(myCategoryAdapter.getItemCount(),tagEntity);
            allCategoryAdapter.remove(position);
            iSelectedTags.onSelected(myCategoryAdapter.getData());
        });
        sureBtn.setOnClickListener(v -> {

            // With only the hot entry left there is nothing to edit, so the mode stays unchanged.
            if(myCategoryAdapter.getData().size()==1){
                return;
            }
            sureBtn.setText(sureBtn.getText().toString().equals(context.getString(R.string.edit))?context.getString(R.string.complete):context.getString(R.string.edit));

            List<TagEntity> tagEntityList= myCategoryAdapter.getData();
            int size=tagEntityList.size();
            for (int i = 0; i < size; i++) {
                // Flipping each flag, rather than setting it, keeps the marks in step with the new
                // label as long as they matched the old one.
                tagEntityList.get(i).showDelete= !tagEntityList.get(i).showDelete;
                myCategoryAdapter.notifyItemChanged(i);
            }
        });
    }
    private void getData(){
        TagModel.getInstance().getAllTags((code, msg, tagEntities) -> {
            if(code== HttpResponseCode.success){
                // A tag with status 1 goes to the selected grid. Otherwise only tags with
                // recommendShow 0 go to the other grid, and the rest are dropped.
                List<TagEntity> mySelectedTag=new ArrayList<>();
                List<TagEntity> allTagList=new ArrayList<>();
                if(tagEntities!=null&&tagEntities.size()>0){
                    int size=tagEntities.size();
                    for (int i = 0; i < size; i++) {
                        if(tagEntities.get(i).status==1){
                            mySelectedTag.add(tagEntities.get(i));
                        }else if(tagEntities.get(i).recommendShow==0){
                            allTagList.add(tagEntities.get(i));
                        }
                    }
                }
                // This report comes before the hot entry is inserted at index 0 of the same list.
                // The first report therefore lacks it, but a listener that keeps the list will see
                // it added.
                iSelectedTags.onSelected(mySelectedTag);
                // Hot pseudo-entry with its name from resources, color 1 and no id. It sits at
                // position 0, where onMove blocks any drag to or from it.
                TagEntity tagEntity=new TagEntity();
                tagEntity.name= context.getString(R.string.hot);
                tagEntity.color=1;
                mySelectedTag.add(0,tagEntity);
                allCategoryAdapter.setNewData(allTagList);
                myCategoryAdapter.setNewData(mySelectedTag);
            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.reset_category_layout;
    }

    @Override
    public void focusAndProcessBackPress() {

    }

    public interface ISelectedTags{
        void onSelected(List<TagEntity> tagEntities);
    }
}
