/*
 * Single-choice industry picker. It asks IndustryPresenter for the "industry" dictionary, and
 * setDictionaries fills the grid and marks an earlier choice from the "selected" extra. Tapping a
 * cell clears the previous selection and selects the tapped one. The right title button returns
 * the selected entries as a result under "list" and finishes. Only setDictionaries does anything
 * among the IndustryView callbacks.
 */
package com.draretix.cocospace.industry.choose;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.expo.ExpoEntity;
import com.draretix.cocospace.industry.IndustryContact;
import com.draretix.cocospace.industry.IndustryEntity;
import com.draretix.cocospace.industry.IndustryPresenter;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ChooseIndustryActivity extends CocoBaseActivity implements IndustryContact.IndustryView {

    /**
     * Created in initPresenter and used by initData to request the dictionary.
     */
    IndustryPresenter presenter;
    View topLayout;
    private ChooseIndustryAdapter adapter;
    RecyclerView recyclerView;

    @Override
    protected void setTitle(TextView tv) {
        tv.setText(R.string.choose_industry);
    }

    @Override
    protected void initPresenter() {
        presenter = new IndustryPresenter(this);
    }

    @Override
    protected void initView() {
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChooseIndustryAdapter(new ArrayList<>());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setNotDoAnimationCount(1);
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // The scan stops at the first selected item. Tapping the item that is already selected
        // clears it and then sets it again, so it stays selected. Tapping item 4 while item 1 is
        // selected clears 1, selects 4, and refreshes both cells.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            DictionariesEntity entity = adapter1.getData().get(position);

            // single selection: clear the previously selected item first
            List<DictionariesEntity> mDatas = adapter1.getData();
            int index = -1;
            int total = mDatas.size();
            for (int i = 0; i < total; i++) {
                if (mDatas.get(i).selected) {
                    index = i;
                    mDatas.get(i).selected = false;
                    break;
                }
            }

            if (index != -1) {
                adapter.notifyItemChanged(index);

            }
            if (null != entity) {
                entity.selected = true;
                adapter.notifyItemChanged(position);
            }
        });

        // A gap of 10 above and below each cell and 15 to its left, through dip2px.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = WindowUtil.getInstance().dip2px(ChooseIndustryActivity.this, 10);
                outRect.top = WindowUtil.getInstance().dip2px(ChooseIndustryActivity.this, 10);
                outRect.left = WindowUtil.getInstance().dip2px(ChooseIndustryActivity.this, 15);
            }
        });

    }



    @Override
    protected String getRightTvText(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(this,R.color.colorAccent));
        return getString(R.string.qyxy_ok);
    }

    /**
     * Collects every selected entry; with single selection this is usually one. An empty result
     * shows a toast and keeps the screen open.
     */
    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        List<DictionariesEntity> mDatas = adapter.getData();
        List<DictionariesEntity> mSelectedList = new ArrayList<>();
        int total = mDatas.size();
        for (int i = 0; i < total; i++) {
            if (mDatas.get(i).selected)
                mSelectedList.add(mDatas.get(i));
        }
        if(mSelectedList.size()==0){
            showToast(R.string.choose_industry);
            return;
        }

        Intent intent = new Intent();
        // The cast holds because mSelectedList is created as an ArrayList, and DictionariesEntity
        // is Parcelable.
        intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) mSelectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.getDictionaries("industry");
    }

    @Override
    public void setIndustryList(List<ExpoEntity> data) {

    }

    @Override
    public void setIndustryDetail(IndustryEntity data) {

    }

    @Override
    public void setDictionaries(List<DictionariesEntity> data) {
        adapter.setNewData(data);
        // Only the first entry whose code appears anywhere inside the extra string is marked, and
        // the loop stops there. For example, an extra "A1,B2" marks the first entry whose code is
        // "A1" or "B2", whichever comes first in the list.
        String industry = getIntent().getStringExtra("selected");
        if (!TextUtils.isEmpty(industry)) {
            for (int i = 0, length = data.size(); i < length; i++) {
                if (industry.contains(data.get(i).code)) {
                    data.get(i).selected = true;
                    break;
                }
            }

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

    }

    @Override
    public void exit() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_industry_layout;
    }
}
