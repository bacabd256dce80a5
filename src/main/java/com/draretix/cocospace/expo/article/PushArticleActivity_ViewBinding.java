/*
 * Connects PushArticleActivity to its layout with ButterKnife. The constructor looks up contentEt
 * and bottomView and puts a debounced click listener on nine toolbar views, each forwarding to the
 * activity's onClick. The numbered fields keep those views so unbind can detach every listener and
 * clear the references. unbind must be called once, after binding.
 */
package com.draretix.cocospace.expo.article;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

import jp.wasabeef.richeditor.RichEditor;

public class PushArticleActivity_ViewBinding<T extends PushArticleActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  protected T target;

  private View view2131296576;

  private View view2131296553;

  private View view2131296839;

  private View view2131297294;

  private View view2131296385;

  private View view2131297037;

  private View view2131296475;

  private View view2131296964;

  private View view2131297675;

  /**
   * source is the root view searched for every id, and target receives the field assignments.
   */
  public PushArticleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is missing from source, and
    // the typed form also throws when the view is not a RichEditor. A layout without these views
    // therefore fails at bind time.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", RichEditor.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
    // Each view below gets a DebouncingOnClickListener, which drops clicks that arrive too soon
    // after a previous one. Other clicks go to target.onClick, where the view id picks the action.
    view = Utils.findRequiredView(source, R.id.chooseImgIv, "method 'onClick'");
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkboxIv, "method 'onClick'");
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fontIv, "method 'onClick'");
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quoteIv, "method 'onClick'");
    view2131297294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressIv, "method 'onClick'");
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineIv, "method 'onClick'");
    view2131297037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.boldIv, "method 'onClick'");
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.italicIv, "method 'onClick'");
    view2131296964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.underLinView, "method 'onClick'");
    view2131297675 = view;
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
    // A second call to unbind throws instead of running on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEt = null;
    target.bottomView = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // activity through their click handlers.
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131297294.setOnClickListener(null);
    view2131297294 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131297037.setOnClickListener(null);
    view2131297037 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131297675.setOnClickListener(null);
    view2131297675 = null;
  }
}
