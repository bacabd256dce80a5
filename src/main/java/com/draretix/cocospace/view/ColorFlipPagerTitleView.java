/*
 * A tab title that switches abruptly, not gradually, between the normal colour and the bold
 * selected colour partway through a swipe. onEnter and onLeave compare the swipe fraction with
 * mChangePercent, while onSelected and onDeselected set the settled state.
 */
package com.draretix.cocospace.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 控制文字颜色和加粗的渐变过度
 */

public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    /**
     * The swipe fraction, from 0 to 1, at which the title switches look; it can be changed through
     * setChangePercent.
     */
    private float mChangePercent = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        int padding = UIUtil.dip2px(context, 3);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // With the default 0.5, a tab left at 0.3 still looks selected, and at 0.6 it turns normal
        // and unbolded. onEnter mirrors this for the incoming tab.
        if (leavePercent >= mChangePercent) {
            setTextColor(mNormalColor);
            getPaint().setFakeBoldText(false);
        } else {
            setTextColor(mSelectedColor);
            getPaint().setFakeBoldText(true);
        }


    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (enterPercent >= mChangePercent) {
            setTextColor(mSelectedColor);
            getPaint().setFakeBoldText(true);
        } else {
            setTextColor(mNormalColor);
            getPaint().setFakeBoldText(false);
        }

    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextColor(mSelectedColor);
        getPaint().setFakeBoldText(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextColor(mNormalColor);
        getPaint().setFakeBoldText(false);
    }




    public float getChangePercent() {
        return mChangePercent;
    }

    public void setChangePercent(float changePercent) {
        mChangePercent = changePercent;
    }

}
