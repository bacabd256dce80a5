/*
 * Binds the popup's seven view fields by looking up each id in the given root view, and unbind
 * clears them again. findRequiredViewAsType fails at once if an id is missing or the view has a
 * different class, and the quoted field name goes into that error.
 */
package com.draretix.cocospace.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class AddChildChooseDateView_ViewBinding<T extends AddChildChooseDateView> implements Unbinder {
  protected T target;

  public AddChildChooseDateView_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups must succeed before onCreate uses any field, since the popup reads these fields
    // right after binding.
    target.toDayWeekTv = Utils.findRequiredViewAsType(source, R.id.toDayWeekTv, "field 'toDayWeekTv'", TextView.class);
    target.nextWeekTv = Utils.findRequiredViewAsType(source, R.id.nextWeekTv, "field 'nextWeekTv'", TextView.class);
    target.tomorrowWeekTv = Utils.findRequiredViewAsType(source, R.id.tomorrowWeekTv, "field 'tomorrowWeekTv'", TextView.class);
    target.toDayLayout = Utils.findRequiredViewAsType(source, R.id.toDayLayout, "field 'toDayLayout'", LinearLayout.class);
    target.tomorrowLayout = Utils.findRequiredViewAsType(source, R.id.tomorrowLayout, "field 'tomorrowLayout'", LinearLayout.class);
    target.nextWeekLayout = Utils.findRequiredViewAsType(source, R.id.nextWeekLayout, "field 'nextWeekLayout'", LinearLayout.class);
    target.chooseDateLayout = Utils.findRequiredViewAsType(source, R.id.chooseDateLayout, "field 'chooseDateLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toDayWeekTv = null;
    target.nextWeekTv = null;
    target.tomorrowWeekTv = null;
    target.toDayLayout = null;
    target.tomorrowLayout = null;
    target.nextWeekLayout = null;
    target.chooseDateLayout = null;

    // Dropping target last marks the bindings as released, so the guard above catches any reuse.
    this.target = null;
  }
}
