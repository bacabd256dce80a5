/*
 * Plain data holder for one sticker GIF; the shown adapter reads only url.
 */
package com.draretix.cocospace.limaoim.sticker;

public class StickerGifEntity {

    public String url;
    public String title;
    public int width;
    public int height;
    public long size;
}
