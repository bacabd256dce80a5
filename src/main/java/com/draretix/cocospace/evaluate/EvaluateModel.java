/*
 * Provides the review network calls as a process-wide singleton. Each method builds an
 * `EvaluateService` call and runs it through `BaseModel.request`, then reduces the outcome to a
 * listener call. Success reports `HttpResponseCode.success` with an empty message; failure
 * forwards the code and message.
 */
package com.draretix.cocospace.evaluate;

import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class EvaluateModel extends BaseModel {

  /*单例开始*/
  private static class EvaluateModelBinder {
    public static EvaluateModel evaluateModel = new EvaluateModel();
  }

  private EvaluateModel() {
  }

  public static EvaluateModel getInstance() {
    return EvaluateModelBinder.evaluateModel;
  }



  /*评价列表*/
  public interface IExpocommentListener {
    void onResult(int code, String message, CommentEntityPack userInfo);
  }

  public  void getComment(JsonObject params, final IExpocommentListener listener) {

    Observable observable = createService(EvaluateService.class).getEvaluateOther(params);

    request(observable, new RequestListener<CommentEntityPack>() {
      @Override
      public void onSuccess(CommentEntityPack commentEntityPack) {
        // Passes the page through unchanged; on failure the page argument is null, so callers
        // should check the code first.
        listener.onResult(HttpResponseCode.success, "", commentEntityPack);
      }

      @Override
      public void onFail(int code, String msg) {
        listener.onResult(code, msg, null);
      }
    });
  }

  /**
   * 删除评论
   * @param id
   * @param icommonListener
   */
  public void deleteEvaluate(String id, IcommonListener icommonListener) {

    Observable observable = createService(EvaluateService.class).deleteEvaluate(id);

    request(observable, new RequestListener<Object>() {
      @Override
      public void onSuccess(Object data) {
        // Success tolerates a null listener, so the delete can be fired without a callback.
        if (icommonListener != null) {
          icommonListener.onResult(HttpResponseCode.success, "");
        }
      }

      @Override
      public void onFail(int code, String msg) {
        icommonListener.onResult(code, msg);
      }
    });
  }

}
