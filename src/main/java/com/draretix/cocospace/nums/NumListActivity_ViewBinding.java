/*
 * Attaches the activity's tab indicator and pager by looking each view up by id in the given root
 * and assigning it to the activity's field, failing if a view is missing or of the wrong type;
 * unbind clears those fields and may run only once.
 */
package com.draretix.cocospace.nums;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NumListActivity_ViewBinding<T extends NumListActivity> implements Unbinder {
  protected T target;

  public NumListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magic_indicator = null;
    target.viewPager = null;

    this.target = null;
  }
}
