/*
 * Lets the user pick up to three tags for a result list, combining tags passed in through the
 * "list" extra with tags loaded by TagPresenter. initView builds the input row (chosen tags plus a
 * trailing editable entry), initData reads the "type" extra and requests tags, and setTags sorts
 * them into category, history and hot sections before initClick wires their taps to resetAdapter.
 * Tapping a section tag toggles it in the input row and mirrors its check flag across all three
 * sections through refreshAllAdapter. The confirm button either sends typed text to addTag,
 * finishing in saveTag, or returns the chosen list with RESULT_OK.
 */
package com.draretix.cocospace.tag;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.tag.service.TagContract;
import com.draretix.cocospace.tag.service.TagPresenter;
import com.draretix.cocospace.widget.flowtaglayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseTagActivity extends CocoBaseActivity implements TagContract.TagView {

    /**
     * Created in setTags and null until the presenter delivers tags, so code touching the three
     * section adapters must run after that.
     */
    private ChooseTagAdapter categoryTagAdapter;
    private ChooseTagAdapter hotTagAdapter;
    private ChooseTagAdapter historyTagAdapter;
    private TagPresenter tagPresenter;
    /**
     * Tag type that setTags treats as history, read from the "type" extra with a default of 1.
     */
    private int type;

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.choose_lable);
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        return getString(R.string.qyxy_ok);
    }

    @Override
    protected void initPresenter() {
        tagPresenter = new TagPresenter(this);
    }

    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;

    @BindView(R.id.historyLayout)
    View historyLayout;

    @BindView(R.id.categoryLayout)
    View categoryLayout;

    @BindView(R.id.hotLayout)
    View hotLayout;

    @BindView(R.id.historyFlowLayout)
    TagFlowLayout historyFlowLayout;

    @BindView(R.id.categoryFlowLayout)
    TagFlowLayout categoryFlowLayout;

    @BindView(R.id.hotFlowLayout)
    TagFlowLayout hotFlowLayout;

    private InputTagAdapter inputTagAdapter;

    @Override
    protected void initView() {
        List<TagEntity> list = getIntent().getParcelableArrayListExtra("list");
        if(list==null){
            list = new ArrayList<>();
        }
        // Appended last so the editable entry (tempType 1) trails the chosen tags; other methods
        // read or drop the last item as this entry.
        TagEntity tagEntity = new TagEntity();
        tagEntity.tempType =1;
        list.add(tagEntity);

        inputTagAdapter = new InputTagAdapter(this , list);
        flowLayout.setAdapter(inputTagAdapter);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // The last item is the input entry; its name holds whatever text InputTagAdapter wrote
        // from the edit box.
        TagEntity item = inputTagAdapter.getItem(inputTagAdapter.getCount() - 1);
        if(item!=null&&!TextUtils.isEmpty(item.name)) {
            // The result comes back later through saveTag, which finishes the screen.
            tagPresenter.addTag(item.name);
        }else{
            // Otherwise the input entry is removed and the remaining chosen tags are returned
            // under "list"; with only the input entry present the result is an empty list.
            List<TagEntity> list = inputTagAdapter.getmTagDatas();
            if(list!=null&&list.size()>1) {
                list.remove(list.size() - 1);
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("list" , (ArrayList<? extends Parcelable>) list);
                setResult(RESULT_OK , intent);
                finish();
            }else{
                if(list!=null&&list.size()>=1) {
                    list.remove(list.size() - 1);
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("list" , (ArrayList<? extends Parcelable>) list);
                setResult(RESULT_OK , intent);
                finish();
            }
        }
    }

    @Override
    protected void initListener() {
        // Needs inputTagAdapter from initView. A first tap on an unselected chosen tag only marks
        // it selected, showing its close icon; a tap on a selected one removes it from the row
        // and, once the sections exist, clears its check flag there.
        inputTagAdapter.setIClick(tagEntity -> {
            if(tagEntity.selectedType==TagEntity.SELECTED_TYPE && historyTagAdapter!=null) {
                refreshAllAdapter(tagEntity, false);
            }
            List<TagEntity> mDatas = inputTagAdapter.getmTagDatas();
            int size = mDatas.size();
            for(int i=0;i<size;i++) {
                // Matching is by id ignoring case, and only the first match is changed.
                if (mDatas.get(i).id.equalsIgnoreCase(tagEntity.id)) {
                    if (tagEntity.selectedType == TagEntity.SELECTED_TYPE) {
                        mDatas.remove(i);
                    } else {
                        mDatas.get(i).selectedType = TagEntity.SELECTED_TYPE;
                    }
                    break;
                }
            }
            inputTagAdapter.setmTagDatas(mDatas);
        });
    }

    /**
     * Toggles a section tag in the input row: a tag whose id is already present is removed and
     * unchecked in every section, otherwise it is inserted at the front and checked. The row holds
     * at most four items including the input entry, so three chosen tags. Example: with three
     * chosen tags plus the input entry, size is 4, the add is refused, nothing is checked and the
     * max_choose_lables toast is shown.
     */
    private void resetAdapter(TagEntity tagEntity , TagEntity inputEntry , ChooseTagAdapter chooseTagAdapter){
        boolean isDelete = true;
        // Reset so the entry starts unselected in the input row, where a first tap selects it and
        // a second removes it.
        tagEntity.selectedType = TagEntity.UN_SELECTED_TYPE;

        boolean isAdd = true;
        List<TagEntity> mDatas = inputTagAdapter.getmTagDatas();
        if(mDatas==null){
            mDatas = new ArrayList<>();
        }
        int size = mDatas.size();
        for(int i=0;i<size;i++){
            if(mDatas.get(i)!=null&&!TextUtils.isEmpty(mDatas.get(i).id)&&mDatas.get(i).id.equalsIgnoreCase(tagEntity.id)){
                isAdd = false;
                mDatas.remove(i);
                break;
            }
        }

        if(isAdd){
            // Disabled before the list changes and re-enabled below only if room is left, so after
            // the third tag is added the edit box stays disabled.
            inputTagAdapter.setEnable(false);
            if(mDatas.size()<4) {
                // Inserting at index 0 keeps the input entry last.
                mDatas.add(0 , tagEntity);
            }else{
                isDelete = false;
            }
        }

        if(isDelete){
            refreshAllAdapter(tagEntity, isAdd);
        }else{
            showToast(R.string.max_choose_lables);
        }

        // The last item is the input entry; the text of the entry captured in initClick is copied
        // onto it before the row is redrawn.
        mDatas.get(mDatas.size()-1).name = inputEntry.name;
        inputTagAdapter.setmTagDatas(mDatas);
        if(mDatas.size()<4){
            inputTagAdapter.setEnable(true);
        }
    }

    /**
     * Sets check to isAdd on the first id match in the history, hot and category lists and redraws
     * each non-empty one. All three adapters must exist, that is, setTags must have run.
     */
    private void refreshAllAdapter(TagEntity mTagEntity,boolean isAdd){
        List<TagEntity> mDatas = historyTagAdapter.getmTagDatas();
        if(mDatas!=null&&mDatas.size()>0){
            int size = mDatas.size();
            for(int i=0;i<size;i++){
                if(mTagEntity.id.equalsIgnoreCase(mDatas.get(i).id)){
                    mDatas.get(i).check = isAdd;
                    break;
                }
            }
            historyTagAdapter.setmTagDatas(mDatas);
        }

        mDatas = hotTagAdapter.getmTagDatas();
        if(mDatas!=null&&mDatas.size()>0){
            int size = mDatas.size();
            for(int i=0;i<size;i++){
                if(mTagEntity.id.equalsIgnoreCase(mDatas.get(i).id)){
                    mDatas.get(i).check = isAdd;
                    break;
                }
            }
            hotTagAdapter.setmTagDatas(mDatas);
        }

        mDatas = categoryTagAdapter.getmTagDatas();
        if(mDatas!=null&&mDatas.size()>0){
            int size = mDatas.size();
            for(int i=0;i<size;i++){
                if(mTagEntity.id.equalsIgnoreCase(mDatas.get(i).id)){
                    mDatas.get(i).check = isAdd;
                    break;
                }
            }
            categoryTagAdapter.setmTagDatas(mDatas);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Must be set before setTags runs, since setTags compares each tag's type with it.
        type = getIntent().getIntExtra("type" , 1);
        tagPresenter.getTags();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_tag_layout;
    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void saveTag(TagEntity tagEntity) {
        // The trailing input entry is replaced by the saved tag. Example: two chosen tags give a
        // returned list of three; with three chosen tags the list reaches four and the saved tag,
        // now last, is dropped.
        List<TagEntity> list = inputTagAdapter.getmTagDatas();
        if(list!=null&&list.size()>0) {
            list.remove(list.size() - 1);
            list.add(tagEntity);
        }
        if(list.size()==4){
            list.remove(list.size() - 1);
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("list" , (ArrayList<? extends Parcelable>) list);
        setResult(RESULT_OK , intent);
        finish();
    }

    @Override
    public void setTags(List<TagEntity> tagEntities) {
        List<TagEntity> historyList = new ArrayList<>();
        List<TagEntity> hotList = new ArrayList<>();
        List<TagEntity> categoryList = new ArrayList<>();
        int size = tagEntities.size();
        for(int i=0;i<size;i++){
            // Type 3 is tested first, so it wins over the history type; tags matching no branch
            // are discarded.
            if(tagEntities.get(i).type==3){
                categoryList.add(tagEntities.get(i));
            }else if(tagEntities.get(i).type==type){
                historyList.add(tagEntities.get(i));
            }else if(tagEntities.get(i).type==TagEntity.TYPE_HOT){
                hotList.add(tagEntities.get(i));
            }
        }

        // Hidden sections still get an adapter below, because refreshAllAdapter and initClick use
        // all three.
        if(historyList.isEmpty()){
            historyLayout.setVisibility(View.GONE);
        }

        if(hotList.isEmpty()){
            hotLayout.setVisibility(View.GONE);
        }

        if(categoryList.isEmpty()){
            categoryLayout.setVisibility(View.GONE);
        }

        categoryTagAdapter = new ChooseTagAdapter(this, categoryList);
        categoryFlowLayout.setAdapter(categoryTagAdapter);

        hotTagAdapter = new ChooseTagAdapter(this, hotList);
        hotFlowLayout.setAdapter(hotTagAdapter);

        historyTagAdapter = new ChooseTagAdapter(this, historyList);
        historyFlowLayout.setAdapter(historyTagAdapter);
        // Must follow the adapter creation above, since it sets listeners on all three.
        initClick();
    }

    private void initClick(){
        // The input entry is captured once here and reused by every later tap through
        // resetAdapter.
        TagEntity item = inputTagAdapter.getItem(inputTagAdapter.getCount() - 1);
        categoryTagAdapter.setIClick(tagEntity -> resetAdapter(tagEntity , item , categoryTagAdapter));
        hotTagAdapter.setIClick(tagEntity -> resetAdapter(tagEntity , item , hotTagAdapter));
        historyTagAdapter.setIClick(tagEntity -> resetAdapter(tagEntity , item , historyTagAdapter));
    }

    @Override
    public void exit() {

    }

    @Override
    public void hideLoading() {

    }
}
