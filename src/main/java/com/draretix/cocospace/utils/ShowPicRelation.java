/*
 * Bridges a web page's JavaScript to the native photo viewer. The page first passes all image URLs
 * to getImgArray, which fills mUrls; openImg then opens PhotoViewActivity with that list and the
 * clicked URL's position, so the calls must come in that order.
 */
package com.draretix.cocospace.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.draretix.cocospace.activity.PhotoViewActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * h5显示图片
 */

public class ShowPicRelation {
    private static final String TAG = ShowPicRelation.class.getSimpleName();
    private Context mContext;
    private ArrayList<String> mUrls = new ArrayList<>();

    public ShowPicRelation(Context context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void openImg(String url) {
        //webview点击打开图片详情
        Intent intent = new Intent(mContext, PhotoViewActivity.class);
        intent.putExtra("intent_photo_view_image_urls", mUrls);
        // indexOf gives -1 when getImgArray never reported this URL.
        intent.putExtra("intent_photo_view_current_position", mUrls.indexOf(url));
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void getImgArray(String urls) {
        //获取webview 中所有图片路徑
        String[] strUrlArry = urls.split(";");
        Collections.addAll(mUrls, strUrlArry);
    }


}
