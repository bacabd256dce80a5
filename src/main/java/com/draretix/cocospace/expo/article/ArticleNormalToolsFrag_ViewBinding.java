/*
 * Wires the fragment's text tool bar. The constructor assigns the style buttons, the seven
 * font-size TextViews and the six colour ImageViews to the fragment's fields. It then finds each
 * id in CLICKS and gives that view a debouncing listener that forwards the tapped view to
 * target.onClick. clickViews keeps those views so that unbind can detach their listeners. unbind
 * also nulls every field and the target, and a second unbind throws.
 */
package com.draretix.cocospace.expo.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

/**
 * Butter Knife binding of the text tool bar: the style, size and colour buttons, each routed to
 * onClick, and the colour indicators.
 */
public class ArticleNormalToolsFrag_ViewBinding<T extends ArticleNormalToolsFrag> implements Unbinder {
  /**
   * The 20 ids whose clicks go to onClick. The index of each id is also its slot in clickViews.
   * The colour buttons listed here (blackView, violetView…) are different views from the colour
   * indicators (blackIv, violetIv…) that are bound as fields. boldView, italicView and
   * underLinView appear both here and as fields.
   */
  private static final int[] CLICKS = {R.id.font9Tv, R.id.font10Tv, R.id.font11Tv, R.id.font12Tv, R.id.font14Tv,
      R.id.font15Tv, R.id.font18Tv, R.id.blackView, R.id.violetView, R.id.accountView, R.id.yellowView,
      R.id.greenView, R.id.whiteView, R.id.boldView, R.id.italicView, R.id.underLinView, R.id.leftView,
      R.id.rightView, R.id.bulletedView, R.id.numView};

  protected T target;

  /**
   * Sized from CLICKS and filled in the constructor. unbind walks it to remove the listeners, so
   * it must stay the same length as CLICKS.
   */
  private final View[] clickViews = new View[CLICKS.length];

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public ArticleNormalToolsFrag_ViewBinding(final T target, View source) {
    this.target = target;

    // Plain View lookups: the style buttons are only checked for presence, not for a type.
    target.boldView = Utils.findRequiredView(source, R.id.boldView, "field 'boldView'");
    target.italicView = Utils.findRequiredView(source, R.id.italicView, "field 'italicView'");
    target.underLinView = Utils.findRequiredView(source, R.id.underLinView, "field 'underLinView'");
    target.font9Tv = Utils.findRequiredViewAsType(source, R.id.font9Tv, "field 'font9Tv'", TextView.class);
    target.font10Tv = Utils.findRequiredViewAsType(source, R.id.font10Tv, "field 'font10Tv'", TextView.class);
    target.font11Tv = Utils.findRequiredViewAsType(source, R.id.font11Tv, "field 'font11Tv'", TextView.class);
    target.font12Tv = Utils.findRequiredViewAsType(source, R.id.font12Tv, "field 'font12Tv'", TextView.class);
    target.font14Tv = Utils.findRequiredViewAsType(source, R.id.font14Tv, "field 'font14Tv'", TextView.class);
    target.font15Tv = Utils.findRequiredViewAsType(source, R.id.font15Tv, "field 'font15Tv'", TextView.class);
    target.font18Tv = Utils.findRequiredViewAsType(source, R.id.font18Tv, "field 'font18Tv'", TextView.class);
    target.blackIv = Utils.findRequiredViewAsType(source, R.id.blackIv, "field 'blackIv'", ImageView.class);
    target.violetIv = Utils.findRequiredViewAsType(source, R.id.violetIv, "field 'violetIv'", ImageView.class);
    target.accountIv = Utils.findRequiredViewAsType(source, R.id.accountIv, "field 'accountIv'", ImageView.class);
    target.yellowIv = Utils.findRequiredViewAsType(source, R.id.yellowIv, "field 'yellowIv'", ImageView.class);
    target.greenIv = Utils.findRequiredViewAsType(source, R.id.greenIv, "field 'greenIv'", ImageView.class);
    target.whiteIv = Utils.findRequiredViewAsType(source, R.id.whiteIv, "field 'whiteIv'", ImageView.class);
    // A view that is both a field and a click id, such as font9Tv, is looked up a second time here
    // only to attach the listener.
    for (int i = 0; i < CLICKS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onClick'");
      // DebouncingOnClickListener ignores further clicks until the main thread has handled the
      // current one, so a quick double tap runs onClick only once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.boldView = null;
    target.italicView = null;
    target.underLinView = null;
    target.font9Tv = null;
    target.font10Tv = null;
    target.font11Tv = null;
    target.font12Tv = null;
    target.font14Tv = null;
    target.font15Tv = null;
    target.font18Tv = null;
    target.blackIv = null;
    target.violetIv = null;
    target.accountIv = null;
    target.yellowIv = null;
    target.greenIv = null;
    target.whiteIv = null;
    // Detaching the listeners before dropping the references stops the views from holding the
    // anonymous listeners, which in turn hold the target.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }

    this.target = null;
  }
}
