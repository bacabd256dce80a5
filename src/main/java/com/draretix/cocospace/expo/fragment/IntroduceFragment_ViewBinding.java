/*
 * Connects IntroduceFragment to its inflated layout: the constructor looks up each required id in
 * source, stores the views in the fragment's fields, and gives seven clickable views a debouncing
 * listener that forwards to the fragment's onClick. Those seven views are also held here so that
 * unbind can detach their listeners. unbind sets every fragment field to null and then the target
 * itself, so a second call throws instead of running again. The fragment gets an instance from
 * ButterKnife.bind in onCreateView and calls unbind through it in onDestroyView.
 */
package com.draretix.cocospace.expo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

/**
 * The generic T lets a subclass of IntroduceFragment be bound with the same field assignments.
 */
public class IntroduceFragment_ViewBinding<T extends IntroduceFragment> implements Unbinder {
  /**
   * Set to null at the end of unbind; that null state marks the bindings as released.
   */
  protected T target;

  /**
   * Each of these seven fields holds one clickable view only so that unbind can remove its
   * listener.
   */
  private View view2131296370;

  private View view2131297685;

  private View view2131297686;

  private View view2131297688;

  private View view2131297687;

  private View view2131297102;

  private View view2131296464;

  @UiThread
  public IntroduceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup before the reference is copied into its own field.
    View view;
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.detailTv, "field 'detailTv'", TextView.class);
    // Clickable views use findRequiredView and then castView, so one lookup serves both the field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.updateImgTv, "field 'updateImgTv' and method 'onClick'");
    target.updateImgTv = Utils.castView(view, R.id.updateImgTv, "field 'updateImgTv'", TextView.class);
    view2131297687 = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updateIntorTv, "field 'updateIntorTv' and method 'onClick'");
    target.updateIntorTv = Utils.castView(view, R.id.updateIntorTv, "field 'updateIntorTv'", TextView.class);
    view2131297688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.imgRecyclerView, "field 'imgRecyclerView'", RecyclerView.class);
    target.honoraryRecyclerView = Utils.findRequiredViewAsType(source, R.id.honoraryRecyclerView, "field 'honoraryRecyclerView'", RecyclerView.class);
    target.memorabiliaRecyclerView = Utils.findRequiredViewAsType(source, R.id.memorabiliaRecyclerView, "field 'memorabiliaRecyclerView'", RecyclerView.class);
    target.enterpriseNameTv = Utils.findRequiredViewAsType(source, R.id.enterpriseNameTv, "field 'enterpriseNameTv'", TextView.class);
    target.enterpriseLegalTv = Utils.findRequiredViewAsType(source, R.id.enterpriseLegalTv, "field 'enterpriseLegalTv'", TextView.class);
    target.enterpraisIndustryTv = Utils.findRequiredViewAsType(source, R.id.enterpraisIndustryTv, "field 'enterpraisIndustryTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.updateHonoraryTv, "field 'updateHonoraryTv' and method 'onClick'");
    target.updateHonoraryTv = Utils.castView(view, R.id.updateHonoraryTv, "field 'updateHonoraryTv'", TextView.class);
    view2131297686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updateContactTv, "field 'updateContactTv' and method 'onClick'");
    target.updateContactTv = Utils.castView(view, R.id.updateContactTv, "field 'updateContactTv'", TextView.class);
    view2131297685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.telPhoneTv = Utils.findRequiredViewAsType(source, R.id.telPhoneTv, "field 'telPhoneTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.emailTv, "field 'emailTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addImgLayout, "field 'addImgLayout' and method 'onClick'");
    // addImgLayout is declared as a plain View, so it is stored without a cast.
    target.addImgLayout = view;
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views the fragment only shows or hides are fetched with findRequiredView alone, with no type
    // check.
    target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
    target.detailView = Utils.findRequiredView(source, R.id.detailView, "field 'detailView'");
    target.nameView = Utils.findRequiredView(source, R.id.nameView, "field 'nameView'");
    target.legalView = Utils.findRequiredView(source, R.id.legalView, "field 'legalView'");
    target.industryView = Utils.findRequiredView(source, R.id.industryView, "field 'industryView'");
    target.businessView = Utils.findRequiredView(source, R.id.businessView, "field 'businessView'");
    view = Utils.findRequiredView(source, R.id.memorabiliaLayout, "field 'memorabiliaLayout' and method 'onClick'");
    target.memorabiliaLayout = view;
    view2131297102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contactLayout = Utils.findRequiredView(source, R.id.contactLayout, "field 'contactLayout'");
    target.phoneView = Utils.findRequiredView(source, R.id.phoneView, "field 'phoneView'");
    target.phoneLine = Utils.findRequiredView(source, R.id.phoneLine, "field 'phoneLine'");
    target.emailView = Utils.findRequiredView(source, R.id.emailView, "field 'emailView'");
    target.emailLine = Utils.findRequiredView(source, R.id.emailLine, "field 'emailLine'");
    target.honoraryNoDataTv = Utils.findRequiredView(source, R.id.honoraryNoDataTv, "field 'honoraryNoDataTv'");
    target.imgNoDataTv = Utils.findRequiredView(source, R.id.imgNoDataTv, "field 'imgNoDataTv'");
    // basicInfoLayout gets only a listener; the fragment has no field for it and recognises it by
    // id in onClick.
    view = Utils.findRequiredView(source, R.id.basicInfoLayout, "method 'onClick'");
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy of target is used for the clearing, and a null target means unbind has
    // already run.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // With every field null, the fragment's async callbacks can tell through their null checks
    // that the view is gone.
    target.detailTv = null;
    target.updateImgTv = null;
    target.updateIntorTv = null;
    target.imgRecyclerView = null;
    target.honoraryRecyclerView = null;
    target.memorabiliaRecyclerView = null;
    target.enterpriseNameTv = null;
    target.enterpriseLegalTv = null;
    target.enterpraisIndustryTv = null;
    target.updateHonoraryTv = null;
    target.updateContactTv = null;
    target.telPhoneTv = null;
    target.emailTv = null;
    target.addImgLayout = null;
    target.bottomView = null;
    target.detailView = null;
    target.nameView = null;
    target.legalView = null;
    target.industryView = null;
    target.businessView = null;
    target.memorabiliaLayout = null;
    target.contactLayout = null;
    target.phoneView = null;
    target.phoneLine = null;
    target.emailView = null;
    target.emailLine = null;
    target.honoraryNoDataTv = null;
    target.imgNoDataTv = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // fragment through the forwarding listeners.
    view2131297687.setOnClickListener(null);
    view2131297687 = null;
    view2131297688.setOnClickListener(null);
    view2131297688 = null;
    view2131297686.setOnClickListener(null);
    view2131297686 = null;
    view2131297685.setOnClickListener(null);
    view2131297685 = null;
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;

    // Set to null last, so any later unbind call fails at the check at the top.
    this.target = null;
  }
}
