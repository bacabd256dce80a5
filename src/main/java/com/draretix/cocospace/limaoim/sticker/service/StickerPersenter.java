/*
 * Sticker presenter that holds its view only through a weak reference.
 */
package com.draretix.cocospace.limaoim.sticker.service;

import java.lang.ref.WeakReference;

public class StickerPersenter implements StickerContract.StickerPersenter {

    /**
     * The weak reference means a destroyed view can be garbage-collected even while this presenter
     * is still reachable.
     */
    WeakReference<StickerContract.StickerView> stickeView;

    public StickerPersenter(StickerContract.StickerView stickeView) {
        this.stickeView = new WeakReference<>(stickeView);
    }

    @Override
    public void init() {

    }

    @Override
    public void searchSticker(String key, int page) {
    }
}
