/*
 * Carries everything one share needs: the link, text and image fields that ShareBottomView reads
 * for each platform, mini-program fields, and flags for which options to show.
 */
package com.draretix.cocospace.view;

import android.graphics.Bitmap;

/**
 * 分享图片实体
 */
public class ShareContentEntity{
    public String url;
    public String imageUrl;
    public String title;
    public String titleUrl;
    public String content;
    public String imgPath;

    /**
     * Passed to ShareParams for Moments and for a friend share without a mini-program path.
     */
    public int shareType;
    public String userName;
    public String path;

    public Bitmap imageData;

    public String wechatDynamicContent;

    public boolean isCollected;

    /**
     * The only flag that defaults to true; all the others start false.
     */
    public boolean showExpo = true;
    // 是否显示收藏标志
    public boolean showCollect;
    // 是否显示海报
    public boolean showPoster;
    // 是否显示投诉标志
    public boolean showComplaint;
    // 是否显示删除标志
    public boolean showDelete;
    public boolean showCircle;
}
