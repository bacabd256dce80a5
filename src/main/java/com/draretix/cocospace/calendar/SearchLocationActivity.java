/*
 * Lets the user type a place name, searches the map service for matching points of interest as the
 * text changes, and returns the tapped result to the calling activity. Each search is built in
 * doSearchQuery and kept in mQuery, and the search listener accepts only results whose query
 * equals the stored one. When a location is known, either already set on the field or parsed from
 * JSON saved under "locationInfo", searches are limited to that city and a 10 km circle around it.
 * Clearing the text empties the list. initListener uses the views from initView and the adapter
 * from initData, so both must run before it.
 */
package com.draretix.cocospace.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.calendar.Adapter.SearchAddressAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends CocoBaseActivity {
    private ImageView   mIvBack;
    private EditText   mEtSearch;
    private RecyclerView   mRecyclerView;

    private View.OnClickListener   mOnClickListener;
    private PoiSearch              mPoiSearch;
    private PoiSearch.Query        mQuery;
    private PoiSearch.OnPoiSearchListener   mOnPoiSearchListener;
    private List<PoiItem>          mList;
    private SearchAddressAdapter   mSearchAddressAdapter;
    private Gson                   gson;
    public  AMapLocation           location;

    @Override
    protected void setTitle(TextView mTvTtile) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_location;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A saved location is read only when none is set yet. gson is created in initData, so that
        // must have run first. If parsing fails, the error is printed and location stays null, so
        // searches then run with no city or area limit.
        if(location==null){
            String locationInfo = SPUtils.getInstance().getString("locationInfo");
            if(!TextUtils.isEmpty(locationInfo)){
                try {
                    location = gson.fromJson(locationInfo,AMapLocation.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // mList is the one list shared by the adapter, the search listener and the click handler.
        // It is cleared and refilled in place, so a click position always indexes the items on
        // screen.
        mList = new ArrayList<>();
        mSearchAddressAdapter = new SearchAddressAdapter(mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mSearchAddressAdapter);

        gson = new Gson();

    }

    @Override
    protected void initView() {
        mIvBack     = findViewById(R.id.iv_back);
        mEtSearch   = findViewById(R.id.et_search);

        mRecyclerView = findViewById(R.id.recyclerview);
    }

    @Override
    protected void initListener() {
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.iv_back:
                        finish();
                        break;
                }
            }
        };
        mIvBack.setOnClickListener(mOnClickListener);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new asynchronous search. Empty text instead sets mQuery to
                // null, so a reply still on its way fails the equals check and is ignored.
                if(s!=null){
                    if(s.length()==0){
                        mQuery = null;
                        mList.clear();
                        mSearchAddressAdapter.setNewData(mList);
                        // Resets the highlight so that later results are not coloured by old text.
                        mSearchAddressAdapter.setSelectStr("");
                    }else{
                        if(location!=null){
                            doSearchQuery(s.toString(),location.getCity(),new LatLonPoint(location.getLatitude(),location.getLongitude()));
                        }else{
                            // Without a location the city is empty and no bound is set, so matches
                            // can come from anywhere.
                            doSearchQuery(s.toString(),"",null);
                        }
                    }
                }
            }
        });

        mSearchAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PoiItem poiItem = mList.get(position);
                if(poiItem!=null){
                    Intent intent = new Intent();
                    // The caller reads the chosen PoiItem back from the "searchInfo" extra of the
                    // RESULT_OK result.
                    intent.putExtra("searchInfo",poiItem);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            }
        });

        mOnPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // Any other code leaves the list as it was.
                if (i == 1000) {
                    // For example, typing "ab" quickly sends queries for "a" and then "ab"; if the
                    // reply for "a" arrives last, it no longer equals mQuery and is dropped.
                    if (poiResult != null && poiResult.getQuery()!=null
                            && poiResult.getQuery().equals(mQuery)) {// 是否是同一条
                        if(mList!=null){
                            mList.clear();
                        }
                        mList.addAll(poiResult.getPois());
                        if(mSearchAddressAdapter!=null){
                            mSearchAddressAdapter.setNewData(mList);
                            // The highlight uses the current trimmed text, which can differ from
                            // the untrimmed keywords the query was sent with.
                            mSearchAddressAdapter.setSelectStr(mEtSearch.getText().toString().trim());
                            // Scrolls back to the top so the new results start in view.
                            mRecyclerView.smoothScrollToPosition(0);
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        };

    }


    /**
     * Builds a keyword query with an empty type for the first page of at most 20 results, limited
     * to city when one is given. mQuery is replaced before the request is sent, so from then on
     * the listener accepts only this reply.
     */
    protected void doSearchQuery(String keywords,String city,LatLonPoint lp) {
        // 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，二者选填其一
        mQuery = new PoiSearch.Query(keywords, "", city);
        mQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
        mQuery.setPageNum(0);// 设置查第一页
        mPoiSearch = new PoiSearch(this, mQuery);
        mPoiSearch.setOnPoiSearchListener(mOnPoiSearchListener);
        if(lp!=null){
            // Limits results to a circle of 10000 metres around the given point.
            mPoiSearch.setBound(new PoiSearch.SearchBound(lp, 10000,true));
        }

        mPoiSearch.searchPOIAsyn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPoiSearch!=null){
            mPoiSearch = null;
        }
    }

}
