/*
 * Receives the outcome of one image upload started by PublishArticleActivity: on success the
 * response becomes an image URL that is added to the activity's imgList and inserted into the
 * editor, and on failure the error message is shown.
 */
package com.draretix.cocospace.expo.article;

import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.util.List;

class ImageUploadListener implements RequestListener<String> {
    final PublishArticleActivity activity;
    final int index;
    final List file;

    ImageUploadListener(PublishArticleActivity activity, int index, List file) {
        this.activity = activity;
        this.index = index;
        this.file = file;
    }

    @Override
    public void onSuccess(String response) {
        // Only the listener created with the last index (size minus one) hides the popup on
        // success; with three files that is the one holding index 2.
        if (index == file.size() - 1) {
            activity.loadingPopup.dismiss();
        }
        activity.imgList.add(NetAddress.getImageUrl(response));
        activity.mRichEditorAction.insertImageUrl(NetAddress.getImageUrl(response));
    }

    @Override
    public void onFail(int code, String msg) {
        activity.loadingPopup.dismiss();
        CocoToastUtils.getInstance().showToastNormal(msg);
    }
}
