/*
 * Lists a fixed set of dialing prefixes and hands the tapped one back to the caller as an activity
 * result. initView sets up the list and its adapter, then initListener fills it from getData and
 * registers the tap handler, so initView must run before initListener or adapter is still null.
 * The chosen CountryCode travels as a Parcelable extra under "countryCode" with RESULT_OK; leaving
 * without a tap sets no result here.
 */
package com.draretix.cocospace.setting;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseCountryCodeActivity extends CocoBaseActivity {
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    private ChooseCountryCodeAdapter adapter;
    @Override
    protected void setTitle(TextView tv_title) {

    }

    @Override
    protected void initView() {
        // Pull-to-refresh and load-more are both off because getData fills the whole list at once
        // with no paging; over-scroll drag is left on.
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        adapter = new ChooseCountryCodeAdapter(new ArrayList<>());
        initAdapter(recyclerView,adapter);
    }

    @Override
    protected void initListener() {
        getData();
        // The lambda's adapter parameter shadows the field but refers to the same adapter. A null
        // item is ignored and the screen stays open.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CountryCode countryCode = adapter.getItem(position);
            if (countryCode != null){
                Intent intent = new Intent();
                intent.putExtra("countryCode",countryCode);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void getData() {
        List<CountryCode> datas = new ArrayList<>();
        // Codes use the 00 international prefix. "001" appears twice with different name strings,
        // so a caller cannot tell those two entries apart by code alone.
        datas.add(new CountryCode("0086",getString(R.string.country_code_0086)));
        datas.add(new CountryCode("001",getString(R.string.country_code_001)));
        datas.add(new CountryCode("00852",getString(R.string.country_code_00852)));
        datas.add(new CountryCode("0081",getString(R.string.country_code_0081)));
        datas.add(new CountryCode("00886",getString(R.string.country_code_00886)));
        datas.add(new CountryCode("0061",getString(R.string.country_code_0061)));
        datas.add(new CountryCode("001",getString(R.string.country_code_001_canada)));
        datas.add(new CountryCode("0044",getString(R.string.country_code_0044)));
        datas.add(new CountryCode("0082",getString(R.string.country_code_0082)));
        datas.add(new CountryCode("0065",getString(R.string.country_code_0065)));
        datas.add(new CountryCode("0033",getString(R.string.country_code_0033)));
        datas.add(new CountryCode("0049",getString(R.string.country_code_0049)));
        adapter.setNewData(datas);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout;
    }
}
