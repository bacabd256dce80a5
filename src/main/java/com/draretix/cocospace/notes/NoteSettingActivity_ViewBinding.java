/*
 * Connects NoteSettingActivity's switch and label row to the views in its layout and sends label
 * row clicks to the activity's onClick. The constructor must run before unbind, and unbind nulls
 * the fields, removes the listener and throws if called again.
 */
package com.draretix.cocospace.notes;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.view.SwitchView;

public class NoteSettingActivity_ViewBinding<T extends NoteSettingActivity> implements Unbinder {
  protected T target;

  /**
   * The lableLayout view, kept so unbind can remove its click listener.
   */
  private View view2131297015;

  public NoteSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchViewEdit, "field 'switchView'", SwitchView.class);
    // The view is found once and used for both the field and the listener. It throws if
    // lableLayout is missing or is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.lableLayout, "field 'lableLayout' and method 'onClick'");
    target.lableLayout = Utils.castView(view, R.id.lableLayout, "field 'lableLayout'", LinearLayout.class);
    view2131297015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The bindings are already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.switchView = null;
    target.lableLayout = null;

    view2131297015.setOnClickListener(null);
    view2131297015 = null;

    this.target = null;
  }
}
