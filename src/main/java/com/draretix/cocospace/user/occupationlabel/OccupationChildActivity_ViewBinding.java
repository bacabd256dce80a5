/*
 * Connects OccupationChildActivity's view fields to the views in its layout and routes taps on the
 * cancel button to the activity's onClick. The constructor looks up each view by id and fails fast
 * if one is absent or of the wrong type. It keeps the button so that unbind can detach its
 * listener. unbind clears every bound field and the reference to the activity, so a second call
 * throws.
 */
package com.draretix.cocospace.user.occupationlabel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class OccupationChildActivity_ViewBinding<T extends OccupationChildActivity> implements Unbinder {
  protected T target;

  private View view2131296509;

  public OccupationChildActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.approvationedTv = Utils.findRequiredViewAsType(source, R.id.approvationedTv, "field 'approvationedTv'", TextView.class);
    target.unApprovationTv = Utils.findRequiredViewAsType(source, R.id.unApprovationTv, "field 'unApprovationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
    view2131296509 = view;
    // The debouncing listener ignores taps that arrive before it re-enables itself on the main
    // thread, which keeps a quick double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.nameTv = null;
    target.lineView = null;
    target.approvationedTv = null;
    target.unApprovationTv = null;
    target.cancelBtn = null;
    target.countTv = null;

    // Detaching the listener means the button can no longer reach the activity after unbinding.
    view2131296509.setOnClickListener(null);
    view2131296509 = null;

    this.target = null;
  }
}
