/*
 * Connects the review view to `EvaluateModel` by forwarding list and delete requests. On success
 * it pushes the page to the view or asks the view to refresh. On failure it shows the message as a
 * toast.
 */
package com.draretix.cocospace.evaluate;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

/**
 * Holds the view only weakly so pending requests do not keep it alive. If the view has been
 * collected, a success is dropped.
 */
public class EvaluatePresenter implements EvaluateContract.EvaluatePresenter {

  private WeakReference<EvaluateContract.EvaluateView> evaluateView;

  public EvaluatePresenter(EvaluateContract.EvaluateView view) {
    evaluateView = new WeakReference<>(view);
  }

  @Override
  public void onDeleteEvaluate(String id) {
    EvaluateModel.getInstance().deleteEvaluate(id, new IcommonListener() {
      @Override
      public void onResult(int code, String msg) {
        // Failures are toasted whether or not the view is still alive; a success after the view is
        // gone does nothing.
        if (code == HttpResponseCode.success && evaluateView != null && evaluateView.get() != null) {
          // Refreshing after a delete is left to the view, presumably to reload the list.
          evaluateView.get().refresh();
        } else if (code != HttpResponseCode.success) {
          CocoToastUtils.getInstance().showToastNormal(msg);
        }
      }
    });
  }

  @Override
  public void getEvaluateList(JsonObject params) {
    EvaluateModel.getInstance().getComment(params, new EvaluateModel.IExpocommentListener() {
      @Override
      public void onResult(int code, String message, CommentEntityPack userInfo) {
        if (code == HttpResponseCode.success && evaluateView != null && evaluateView.get() != null) {
          // The page is handed over as received.
          evaluateView.get().setEvaluateList(userInfo);
        } else if (code != HttpResponseCode.success) {
          CocoToastUtils.getInstance().showToastNormal(message);
        }
      }
    });
  }
}
