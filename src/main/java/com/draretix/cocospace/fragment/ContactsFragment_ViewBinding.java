/*
 * Butter Knife binding for ContactsFragment. The constructor looks up required views in source and
 * assigns them to the fragment's fields. It sends clicks on avatarIv, settingIv and invitationTv
 * to the fragment's onClick through debouncing listeners. unbind undoes all of this.
 */
package com.draretix.cocospace.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.draretix.cocospace.R;

public class ContactsFragment_ViewBinding<T extends ContactsFragment> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so unbind can remove their listeners; settingIv and invitationTv
   * have no field on the fragment.
   */
  private View avatarIvView;

  private View settingIvView;

  private View invitationTvView;

  public ContactsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    // findRequiredView fails when the id is missing from the layout. The description names both
    // the field and the click method for that error.
    view = Utils.findRequiredView(source, R.id.avatarIv, "field 'avatarIv' and method 'onClick'");
    target.avatarIv = Utils.castView(view, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    avatarIvView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a rapid double tap does not launch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.quickSideBarView = Utils.findRequiredViewAsType(source, R.id.quickSideBarView, "field 'quickSideBarView'", QuickSideBarView.class);
    target.quickSideBarTipsView = Utils.findRequiredViewAsType(source, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'", QuickSideBarTipsView.class);
    view = Utils.findRequiredView(source, R.id.settingIv, "method 'onClick'");
    settingIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invitationTv, "method 'onClick'");
    invitationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Unbinding works only once. The target is cleared first, so a second call throws
   * IllegalStateException. The fragment's fields are nulled and the listeners removed, so neither
   * side keeps the other's views after teardown.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchEt = null;
    target.noDataView = null;
    target.avatarIv = null;
    target.quickSideBarView = null;
    target.quickSideBarTipsView = null;

    avatarIvView.setOnClickListener(null);
    avatarIvView = null;
    settingIvView.setOnClickListener(null);
    settingIvView = null;
    invitationTvView.setOnClickListener(null);
    invitationTvView = null;
  }
}
