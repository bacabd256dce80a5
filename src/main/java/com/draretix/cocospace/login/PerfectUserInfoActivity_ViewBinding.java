/*
 * Binds a PerfectUserInfoActivity to its layout. The constructor finds eight views and writes them
 * into the activity's fields. It routes clicks on the avatar, the start button, the skip text and
 * the two gender layouts to the activity's onClick. Every lookup is required, so a layout missing
 * any of these ids fails during construction rather than leaving a null field. unbind reverses
 * this by removing the five listeners and nulling the fields.
 */
package com.draretix.cocospace.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class PerfectUserInfoActivity_ViewBinding<T extends PerfectUserInfoActivity> implements Unbinder {
  protected T target;

  private View view2131296446;

  private View view2131297513;

  private View view2131297473;

  private View view2131296808;

  private View view2131297091;

  public PerfectUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.maleIv = Utils.findRequiredViewAsType(source, R.id.maleIv, "field 'maleIv'", ImageView.class);
    // The avatar is both a field and a click source, so it is looked up once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.avatarIv, "field 'avatarIv' and method 'onClick'");
    target.avatarIv = Utils.castView(view, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    view2131296446 = view;
    // The debouncing listener ignores clicks that arrive before the main thread has finished
    // handling the previous one, so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.maleTv = Utils.findRequiredViewAsType(source, R.id.maleTv, "field 'maleTv'", TextView.class);
    target.femaleTv = Utils.findRequiredViewAsType(source, R.id.femaleTv, "field 'femaleTv'", TextView.class);
    target.femaleIv = Utils.findRequiredViewAsType(source, R.id.femaleIv, "field 'femaleIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.startBtn, "field 'startBtn' and method 'onClick'");
    target.startBtn = Utils.castView(view, R.id.startBtn, "field 'startBtn'", Button.class);
    view2131297513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The skip text and the gender layouts are not stored on the activity. They are kept here only
    // so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.skipTv, "method 'onClick'");
    view2131297473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.femaleLayout, "method 'onClick'");
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.maleLayout, "method 'onClick'");
    view2131297091 = view;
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
    // Bindings can be cleared only once, because target is set to null at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.nameEt = null;
    target.maleIv = null;
    target.avatarIv = null;
    target.maleTv = null;
    target.femaleTv = null;
    target.femaleIv = null;
    target.startBtn = null;

    // Removing the listeners stops the views from holding references back to the activity.
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131297513.setOnClickListener(null);
    view2131297513 = null;
    view2131297473.setOnClickListener(null);
    view2131297473 = null;
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
    view2131297091.setOnClickListener(null);
    view2131297091 = null;

    this.target = null;
  }
}
