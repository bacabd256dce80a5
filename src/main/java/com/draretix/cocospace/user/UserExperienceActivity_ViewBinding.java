/*
 * Binds the five views that UserExperienceActivity marks with @BindView by looking up each id in
 * the source view, and nulls them again in unbind. Butter Knife's findRequired helpers throw when
 * an id is missing or has the wrong type, and the quoted field name appears in that error.
 */
package com.draretix.cocospace.user;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class UserExperienceActivity_ViewBinding<T extends UserExperienceActivity> implements Unbinder {
  protected T target;

  public UserExperienceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.workLayout = Utils.findRequiredViewAsType(source, R.id.workLayout, "field 'workLayout'", LinearLayout.class);
    target.workTopLayout = Utils.findRequiredViewAsType(source, R.id.workTopLayout, "field 'workTopLayout'", LinearLayout.class);
    target.educationLayout = Utils.findRequiredViewAsType(source, R.id.educationLayout, "field 'educationLayout'", LinearLayout.class);
    target.educationTopLayout = Utils.findRequiredViewAsType(source, R.id.educationTopLayout, "field 'educationTopLayout'", LinearLayout.class);
    // viewLine is declared only as View, so it needs no typed lookup.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.workLayout = null;
    target.workTopLayout = null;
    target.educationLayout = null;
    target.educationTopLayout = null;
    target.viewLine = null;

    this.target = null;
  }
}
