/*
 * Assigns SpaceListActivity's tab strip and pager from its layout when bound, and clears both
 * references when unbound.
 */
package com.draretix.cocospace.space;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.flyco.tablayout.SlidingTabLayout;

public class SpaceListActivity_ViewBinding<T extends SpaceListActivity> implements Unbinder {
    protected T target;

    public SpaceListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws at bind time if the layout lacks tabLayout or viewpager, or if either has another
        // type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabLayout = null;
        target.viewpager = null;

        this.target = null;
    }
}
