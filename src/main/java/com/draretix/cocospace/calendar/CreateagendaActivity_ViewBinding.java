/*
 * Looks up the views of a CreateagendaActivity layout inside a source view, stores them in the
 * activity's fields and attaches click handlers that all forward to the activity's onViewClicked.
 * The constructor does every lookup in one pass, so construction fails at the first view that is
 * missing or of the wrong type, and the error names that view with the quoted description. Each
 * clickable view is also kept in a private field here so that unbind can later detach its
 * listener. unbind clears the activity's fields, then the listeners, then the target, and may run
 * only once per binding.
 */
package com.draretix.cocospace.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.view.SwitchView;

public class CreateagendaActivity_ViewBinding<T extends CreateagendaActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value marks the binding as
   * already released.
   */
  protected T target;

  /**
   * These ten fields hold exactly the views that get a click listener. Four of them (the start and
   * end date layouts, and the add and default share icons) have no field on the activity, so these
   * are the only references unbind can use to reach them.
   */
  private View view2131296584;

  private View view2131296583;

  private View view2131297053;

  private View view2131297447;

  private View view2131297054;

  private View view2131296385;

  private View view2131297514;

  private View view2131296764;

  private View view2131296377;

  private View view2131296683;

  /**
   * target is final so the anonymous listeners below can capture it; each listener keeps a
   * reference to the activity until unbind removes it from its view.
   */
  public CreateagendaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, so the
    // assignments that follow never see a null view.
    view = Utils.findRequiredView(source, R.id.chooseShareUserLayout, "field 'chooseShareUserLayout' and method 'onViewClicked'");
    target.chooseShareUserLayout = view;
    view2131296584 = view;
    // The debouncing listener drops a click that arrives before its re-enable step has been posted
    // and run on the main thread, so a quick double tap calls onViewClicked once; the clicked view
    // passed along is the only thing that tells the ten sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseShareGroupLayout, "field 'chooseShareGroupLayout' and method 'onViewClicked'");
    target.chooseShareGroupLayout = view;
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareGroupNameTv, "field 'shareGroupNameTv' and method 'onViewClicked'");
    // A view that needs both a listener and a typed field is fetched untyped first, then cast with
    // castView, which throws with the field description if the view is not a TextView.
    target.shareGroupNameTv = Utils.castView(view, R.id.shareGroupNameTv, "field 'shareGroupNameTv'", TextView.class);
    view2131297447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without click handling are fetched and type-checked in one call; the class given must
    // match the view in the layout or the constructor throws.
    target.shareMemberNamesTv = Utils.findRequiredViewAsType(source, R.id.shareMemberNamesTv, "field 'shareMemberNamesTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeTv, "field 'startTimeTv'", TextView.class);
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.startDateTv, "field 'startDateTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'endTimeTv'", TextView.class);
    target.endDateTv = Utils.findRequiredViewAsType(source, R.id.endDateTv, "field 'endDateTv'", TextView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    target.titleRightIv = Utils.findRequiredViewAsType(source, R.id.titleRightIv, "field 'titleRightIv'", ImageView.class);
    target.titleRightTv = Utils.findRequiredViewAsType(source, R.id.titleRightTv, "field 'titleRightTv'", TextView.class);
    target.titleRightLayout = Utils.findRequiredViewAsType(source, R.id.titleRightLayout, "field 'titleRightLayout'", LinearLayout.class);
    target.titleCenterTv = Utils.findRequiredViewAsType(source, R.id.titleCenterTv, "field 'titleCenterTv'", TextView.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'titleBarLayout'", RelativeLayout.class);
    // No class is given here, so the view is assigned without any type check.
    target.titleBottomLinView = Utils.findRequiredView(source, R.id.titleBottomLinView, "field 'titleBottomLinView'");
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", EditText.class);
    target.switchOpen = Utils.findRequiredViewAsType(source, R.id.switch_open, "field 'switchOpen'", SwitchView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_remind, "field 'llRemind' and method 'onViewClicked'");
    target.llRemind = Utils.castView(view, R.id.ll_remind, "field 'llRemind'", LinearLayout.class);
    view2131297053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_repeat, "field 'llRepeat' and method 'onViewClicked'");
    target.llRepeat = Utils.castView(view, R.id.ll_repeat, "field 'llRepeat'", LinearLayout.class);
    view2131297054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.addressEt, "field 'addressEt'", EditText.class);
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edtRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addressIv, "field 'addressIv' and method 'onViewClicked'");
    target.addressIv = Utils.castView(view, R.id.addressIv, "field 'addressIv'", ImageView.class);
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // From here on the views are bound only for clicks: the activity gets no field for them, and
    // the private field is the only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.startDateLayout, "method 'onViewClicked'");
    view2131297514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.endDateLayout, "method 'onViewClicked'");
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.addShareIv, "method 'onViewClicked'");
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.defaultShareIv, "method 'onViewClicked'");
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Releases the binding; a second call throws IllegalStateException because target is already
   * null by then.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to its bound views; the four click-only views have no
    // activity field and are handled only in the listener block below.
    target.chooseShareUserLayout = null;
    target.chooseShareGroupLayout = null;
    target.shareGroupNameTv = null;
    target.shareMemberNamesTv = null;
    target.startTimeTv = null;
    target.startDateTv = null;
    target.endTimeTv = null;
    target.endDateTv = null;
    target.backLayout = null;
    target.titleRightIv = null;
    target.titleRightTv = null;
    target.titleRightLayout = null;
    target.titleCenterTv = null;
    target.titleBarLayout = null;
    target.titleBottomLinView = null;
    target.edtTitle = null;
    target.switchOpen = null;
    target.tvRemind = null;
    target.llRemind = null;
    target.tvRepeat = null;
    target.llRepeat = null;
    target.addressEt = null;
    target.edtRemark = null;
    target.addressIv = null;
    target.recyclerView = null;

    // Clearing each listener also drops that listener's captured reference to the activity;
    // nulling the private field then leaves this binding holding no view.
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131297447.setOnClickListener(null);
    view2131297447 = null;
    view2131297053.setOnClickListener(null);
    view2131297053 = null;
    view2131297054.setOnClickListener(null);
    view2131297054 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131297514.setOnClickListener(null);
    view2131297514 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;

    // Nulling target last is what makes a repeat call fail at the check above.
    this.target = null;
  }
}
