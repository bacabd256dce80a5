/*
 * Lets the user pick second-level entries from a two-level dictionary list loaded for the intent's
 * "type", then hands the picks back to the calling screen. initView reads the extras and builds an
 * empty adapter, and initData asks the presenter to load the list. The presenter answers through
 * setDictionariesList, which marks entries already chosen before filling the adapter. Taps change
 * the entities' selected flags in place, and the right title button collects every flagged child
 * and returns them as "selectedList" with RESULT_OK. The type field is set in initView and read by
 * setTitle and initData, so both need initView to have run first.
 */
package com.draretix.cocospace.dictionaries;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.dictionaries.service.DictionariesContract;
import com.draretix.cocospace.dictionaries.service.DictionariesPresenter;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 企业组织功能分类选择
 */
public class ChooseServiceTypeActivity extends CocoBaseActivity implements DictionariesContract.DictionariesView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private DictionariesPresenter presenter;
    private ChooseServiceTypeAdapter adapter;
    private boolean singleChoose;
    private String type;
    private List<DictionariesEntity> selectedList;


    @Override
    protected void setTitle(TextView titleTv) {
        // A type of "proviter", in any letter case, gets the service-type title, and every other
        // value gets the industry title.
        if (type.equalsIgnoreCase("proviter")) {
            titleTv.setText(R.string.choose_enterprise_service_type);
        } else {
            titleTv.setText(R.string.choose_enterprise_industry);
        }
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        rightTv.setTextColor(ContextCompat.getColor(ChooseServiceTypeActivity.this, R.color.colorAccent));
        return getString(R.string.qyxy_ok);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // Both levels are scanned, but only children are collected, so a top-level entry is never
        // returned; with 1 selected child in group 0 and 2 in group 1, the result holds 3 entries
        // in group order.
        List<DictionariesEntity> entityList = adapter.getData();
        List<DictionariesEntity> children = new ArrayList<>();
        int size = entityList.size();
        for (int i = 0; i < size; i++) {
            if (entityList.get(i).children != null && entityList.get(i).children.size() != 0) {
                int chi_size = entityList.get(i).children.size();
                for (int j = 0; j < chi_size; j++) {
                    if (entityList.get(i).children.get(j).selected) {
                        children.add(entityList.get(i).children.get(j));
                    }
                }
            }
        }
        // An empty selection shows a prompt and keeps the screen open instead of returning an
        // empty list.
        if (children.size() == 0) {
            if (type.equalsIgnoreCase("proviter")) {
                showToast(R.string.choose_enterprise_service_type);
            } else {
                showToast(R.string.choose_industry);
            }
            return;
        }
        Intent intent = new Intent();
        // The key matches the "selectedList" extra read in initView, so a caller can pass the
        // returned list back in to preselect it next time.
        intent.putParcelableArrayListExtra("selectedList", (ArrayList<? extends Parcelable>) children);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initPresenter() {
        presenter = new DictionariesPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        // Single choice is the default when the extra is absent, and selectedList stays null when
        // no preselection is passed.
        singleChoose = getIntent().getBooleanExtra("singleChoose", true);
        selectedList = getIntent().getParcelableArrayListExtra("selectedList");
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The whole list arrives in one response, so pull-to-refresh and load-more are both
        // disabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // Starts empty and is filled once setDictionariesList delivers the records.
        adapter = new ChooseServiceTypeAdapter(new ArrayList<>(), singleChoose);
        initAdapter(recyclerView, adapter);
    }

    @Override
    protected void initData() {
        // The result comes back later through the presenter calling setDictionariesList.
        presenter.getDictionariesList(type);
    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void exit() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setDictionariesList(List<DictionariesEntity> records) {
        // Mark the entries passed in as already selected
        if (selectedList != null && selectedList.size() > 0) {
            // Codes are matched case-insensitively against children only; for example, a passed
            // code "a1" marks a child coded "A1". A code that appears in several groups marks each
            // of them.
            int size1 = selectedList.size();
            for (int i = 0; i < size1; i++) {
                int size = records.size();
                for (int j = 0; j < size; j++) {
                    if (records.get(j).children != null && records.get(j).children.size() != 0) {
                        int chi_size = records.get(j).children.size();
                        for (int k = 0; k < chi_size; k++) {
                            if (selectedList.get(i).code.equalsIgnoreCase(records.get(j).children.get(k).code)) {
                                records.get(j).children.get(k).selected = true;
                            }
                        }
                    }
                }
            }
        }
        // setNewData replaces the whole contents, so any taps made before a later load are
        // discarded.
        adapter.setNewData(records);
    }
}
