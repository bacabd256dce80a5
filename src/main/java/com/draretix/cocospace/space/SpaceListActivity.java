/*
 * Lists workspaces grouped by city in a tab strip backed by a ViewPager. initData asks
 * SpacePresenter for the cities, and setCitys builds one SpaceFragment tab per city with an extra
 * "All" tab in front. Each tab fetches its own spaces, so this activity ignores setSpaceList.
 */
package com.draretix.cocospace.space;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.space.bean.SpaceCityBean;
import com.draretix.cocospace.adapter.MyPagerAdapter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SpaceListActivity extends CocoBaseActivity implements SpaceContract.SpaceView {
    SlidingTabLayout tabLayout;
    ViewPager viewpager;
    private SpacePresenter spacePresenter;
    private MyPagerAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_space_list_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {
        spacePresenter = new SpacePresenter(this);
    }

    @Override
    protected void initData() {
        // The tab pages are created only after the cities arrive in setCitys.
        spacePresenter.getCitys();
    }

    @Override
    public void setSpaceList(List<SpaceListBean> list) {

    }

    @Override
    public void setCitys(List<SpaceCityBean> citys) {
        // The "All" entry has an empty city id, which SpaceFragment passes to the presenter as its
        // filter.
        SpaceCityBean all = new SpaceCityBean();
        all.setCityId("");
        all.setCityName(getString(R.string.all));
        // The incoming list is changed in place, so it must be non-null and mutable; with two
        // cities this gives three tabs: All, the first city and the second city.
        citys.add(0, all);
        String[] titles = new String[citys.size()];
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0, size = citys.size(); i < size; i++) {
            SpaceFragment spaceFragment = new SpaceFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its city through arguments and reads it back in
            // getDataBundle.
            bundle.putString("cityId", citys.get(i).getCityId());
            spaceFragment.setArguments(bundle);
            fragments.add(spaceFragment);
            titles[i] = citys.get(i).getCityName();
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(mAdapter);
        // Titles and fragments share one index order, so tab i shows the page of citys.get(i).
        tabLayout.setViewPager(viewpager, titles, this, fragments);

    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(R.string.work_space);
    }

    @Override
    public void exit() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }
}
