package com.draretix.cocospace.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the fragment's views by id and routes taps on five of them to onClick.
 */
public class LimChatFragment_ViewBinding<T extends LimChatFragment> implements Unbinder {
  protected T target;

  private View avatarIvView;

  private View rightIvView;

  private View scanIvView;

  private View searchIvView;

  private View ivLeftView;

  public LimChatFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so every id here must stay in the
    // fragment's layout.
    view = Utils.findRequiredView(source, R.id.avatarIv, "field 'avatarIv' and method 'onClick'");
    target.avatarIv = Utils.castView(view, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    avatarIvView = view;
    // The debouncing listener drops taps that arrive in quick succession, so one tap cannot launch
    // a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The title field is bound to titleCenterTv, not to a view named titleTv.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleCenterTv, "field 'titleTv'", TextView.class);
    target.loadingIv = Utils.findRequiredViewAsType(source, R.id.loadingIv, "field 'loadingIv'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // rightIv, scanIv, searchIv and ivLeft have no field. Only their click is bound.
    view = Utils.findRequiredView(source, R.id.rightIv, "method 'onClick'");
    rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanIv, "method 'onClick'");
    scanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchIv, "method 'onClick'");
    searchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarIv = null;
    target.titleTv = null;
    target.loadingIv = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // Removing the listeners means the views no longer keep a reference to the fragment.
    avatarIvView.setOnClickListener(null);
    avatarIvView = null;
    rightIvView.setOnClickListener(null);
    rightIvView = null;
    scanIvView.setOnClickListener(null);
    scanIvView = null;
    searchIvView.setOnClickListener(null);
    searchIvView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    this.target = null;
  }
}
