/*
 * Binds AddEventsActivity's timeTv, deleteBtn, countTv and contentEt with ButterKnife. Clicks on
 * deleteBtn, sureBtn and chooseTimeLayout go to the activity's onClick through debounced
 * listeners. The view fields let unbind remove those listeners and clear the activity's fields,
 * and unbind may run only once.
 */
package com.draretix.cocospace.expo.bigevents;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class AddEventsActivity_ViewBinding<T extends AddEventsActivity> implements Unbinder {
  protected T target;

  private View view2131296587;

  private View view2131296687;

  private View view2131297537;

  public AddEventsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    // deleteBtn is both a field and a click target, so it is looked up once and then cast to
    // TextView with castView, which throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.deleteBtn, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = Utils.castView(view, R.id.deleteBtn, "field 'deleteBtn'", TextView.class);
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sureBtn, "method 'onClick'");
    view2131297537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseTimeLayout, "method 'onClick'");
    view2131296587 = view;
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
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.deleteBtn = null;
    target.countTv = null;
    target.contentEt = null;

    // Detaching the listeners removes their reference to the activity before the view fields are
    // cleared.
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131297537.setOnClickListener(null);
    view2131297537 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
  }
}
