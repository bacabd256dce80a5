package com.draretix.cocospace.work;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages are plain views taken from a list. Replacing the list rebuilds every page.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList;
    private int mChildCount=0;

    public ViewPagerAdapter(List<View> list) {
        mViewList = list;
    }

    public void setNewData(List<View> list) {
        mViewList = list;
        notifyDataSetChanged();
    }

    @Override
     public void destroyItem(ViewGroup container, int position, Object object) {
        // After setNewData with a shorter list, ViewPager can still destroy pages past its end, so
        // the page is removed through the object it was created with, not looked up in the list.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
     public int getCount() {
        return mViewList==null?0:mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the view itself.
        return view == object;
    }


    @Override
    public void notifyDataSetChanged() {
        // Sets a countdown so the next getCount() calls to getItemPosition return POSITION_NONE,
        // forcing ViewPager to drop and re-create each page. For example, 3 pages gives 3 such
        // calls.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object)   {
        if ( mChildCount > 0) {
            mChildCount --;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }


}
