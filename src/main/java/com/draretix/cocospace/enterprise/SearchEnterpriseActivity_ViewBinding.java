/*
 * Connects SearchEnterpriseActivity to its layout. The constructor assigns five required views to
 * the target and routes clicks from the back icon and the cancel text to its onClick through
 * debouncing listeners. unbind clears the fields, detaches both listeners and may run only once.
 */
package com.draretix.cocospace.enterprise;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchEnterpriseActivity_ViewBinding<T extends SearchEnterpriseActivity> implements Unbinder {
  protected T target;

  /**
   * backIvView and cancelTvView are kept only so that unbind can remove their click listeners.
   */
  private View backIvView;

  private View cancelTvView;

  public SearchEnterpriseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.noDataIv, "field 'noDataIv'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    // Both views call the same onClick, and the activity checks the view id to treat back and
    // cancel alike.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelTv, "method 'onClick'");
    cancelTvView = view;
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
    // A second unbind fails here instead of dereferencing the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noDataView = null;
    target.noDataIv = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.searchEt = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;

    this.target = null;
  }
}
