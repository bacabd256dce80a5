/*
 * Looks up each view the search-all result screen needs and stores it in the target activity's
 * fields. Lookup fails as soon as the binding is built if a required id is missing or has the
 * wrong type. The views that carry click listeners are also kept in private fields so that unbind
 * can detach them later. unbind may run only once: it nulls target first, so a second call finds
 * nothing and throws.
 */
package com.draretix.cocospace.search.alltype;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

/**
 * Binds the search result layout's views into the activity's fields. The four "more" labels and
 * the back icon send their taps to the activity's onClick.
 */
public class SearchAllResultActivity_ViewBinding<T extends SearchAllResultActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so null here means the bindings were already
   * released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on it; the next four fields serve the same
   * role for their own views.
   */
  private View dynamicMoreView;

  private View enterpriseMoreView;

  private View userMoreView;

  private View circleMoreView;

  private View backView;

  /**
   * source is the view tree to search. Each findRequiredView call throws if its id is absent, so a
   * layout that lacks one of these ids fails here instead of leaving a null field to crash later.
   */
  public SearchAllResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.dynamicLayout = Utils.findRequiredView(source, R.id.dynamicLayout, "field 'dynamicLayout'");
    target.circleLayout = Utils.findRequiredView(source, R.id.circleLayout, "field 'circleLayout'");
    target.dynamicRecyclerView = Utils.findRequiredViewAsType(source, R.id.dynamicRecyclerView, "field 'dynamicRecyclerView'", RecyclerView.class);
    // This view is both stored in a field and given a listener, so it is fetched untyped once and
    // then cast. The description names both uses so that an error message can report either one.
    view = Utils.findRequiredView(source, R.id.moreDynamicTv, "field 'moreDynamicTv' and method 'onClick'");
    target.moreDynamicTv = Utils.castView(view, R.id.moreDynamicTv, "field 'moreDynamicTv'", TextView.class);
    dynamicMoreView = view;
    // DebouncingOnClickListener ignores further taps until the main thread re-enables it. The flag
    // is shared by all such listeners, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreCircleTv, "field 'moreCircleTv' and method 'onClick'");
    target.moreCircleTv = Utils.castView(view, R.id.moreCircleTv, "field 'moreCircleTv'", TextView.class);
    circleMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.enterpraiseLayout = Utils.findRequiredView(source, R.id.enterpraiseLayout, "field 'enterpraiseLayout'");
    target.enterpraiseRecyclerView = Utils.findRequiredViewAsType(source, R.id.enterpraiseRecyclerView, "field 'enterpraiseRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.moreEnterpraiseTv, "field 'moreEnterpraiseTv' and method 'onClick'");
    target.moreEnterpraiseTv = Utils.castView(view, R.id.moreEnterpraiseTv, "field 'moreEnterpraiseTv'", TextView.class);
    enterpriseMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.userLayout = Utils.findRequiredView(source, R.id.userLayout, "field 'userLayout'");
    target.userRecyclerView = Utils.findRequiredViewAsType(source, R.id.userRecyclerView, "field 'userRecyclerView'", RecyclerView.class);
    target.circleRecyclerView = Utils.findRequiredViewAsType(source, R.id.circleRecyclerView, "field 'circleRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.moreUserTv, "field 'moreUserTv' and method 'onClick'");
    target.moreUserTv = Utils.castView(view, R.id.moreUserTv, "field 'moreUserTv'", TextView.class);
    userMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The back icon has no field on the target and is looked up only to hook its click. That is
    // why unbind clears no target field for it.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before any other work makes a repeated
    // unbind throw instead of touching a released activity.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.dynamicLayout = null;
    target.circleLayout = null;
    target.dynamicRecyclerView = null;
    target.moreDynamicTv = null;
    target.moreCircleTv = null;
    target.enterpraiseLayout = null;
    target.enterpraiseRecyclerView = null;
    target.moreEnterpraiseTv = null;
    target.userLayout = null;
    target.userRecyclerView = null;
    target.circleRecyclerView = null;
    target.moreUserTv = null;

    // Removing the listeners drops the inner classes' references to target, so these views stop
    // holding the activity after unbind.
    dynamicMoreView.setOnClickListener(null);
    dynamicMoreView = null;
    enterpriseMoreView.setOnClickListener(null);
    enterpriseMoreView = null;
    userMoreView.setOnClickListener(null);
    userMoreView = null;
    circleMoreView.setOnClickListener(null);
    circleMoreView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
