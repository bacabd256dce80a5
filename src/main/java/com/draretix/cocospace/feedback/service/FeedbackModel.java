/*
 * Provides one shared FeedbackModel, created the first time getInstance runs by loading the nested
 * holder class; the private constructor blocks any other instances.
 */
package com.draretix.cocospace.feedback.service;

import com.draretix.cocospace.net.BaseModel;

public class FeedbackModel extends BaseModel {


    private static class FeedbackModelBinder {
        public static FeedbackModel feedbackModel=new FeedbackModel();
    }

    private FeedbackModel() {
    }

    public static FeedbackModel getInstance() {
        return FeedbackModelBinder.feedbackModel;
    }

}
