/*
 * Binds the activity's indicator, search field and pager from the given root view on construction,
 * and clears them again on unbind.
 */
package com.draretix.cocospace.expo.search;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchExpoActivity_ViewBinding<T extends SearchExpoActivity> implements Unbinder{
    protected T target;
    public SearchExpoActivity_ViewBinding(T target, View view) {
        this.target = target;
        // findRequiredViewAsType fails with the quoted field description if the id is missing or
        // points to a view of another type.
        target.magicIndicator = Utils.findRequiredViewAsType(view, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.searchEt = Utils.findRequiredViewAsType(view,R.id.searchEt,"field 'searchEt'",EditText.class);
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.magicIndicator = null;
        target.searchEt=null;
        target.viewPager = null;
        this.target = null;
    }
}
