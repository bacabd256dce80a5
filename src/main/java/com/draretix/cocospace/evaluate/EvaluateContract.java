/*
 * Pairs the presenter operations, fetching reviews by JSON parameters and deleting one by id, with
 * the view callback that receives a page of reviews.
 */
package com.draretix.cocospace.evaluate;

import com.draretix.cocospace.base.CocoBaseView;
import com.google.gson.JsonObject;

public class EvaluateContract {
  public interface EvaluatePresenter {
    void getEvaluateList(JsonObject params);

    void onDeleteEvaluate(String id);
  }

  public interface EvaluateView extends CocoBaseView<EvaluatePresenter> {
    void setEvaluateList(CommentEntityPack comment);

  }
}
