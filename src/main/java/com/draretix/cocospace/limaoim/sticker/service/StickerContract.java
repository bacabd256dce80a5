/*
 * Groups the two MVP interfaces for sticker search. A presenter is asked for a keyword and page,
 * and it pushes the resulting sticker list back to its view.
 */
package com.draretix.cocospace.limaoim.sticker.service;

import com.draretix.cocospace.base.CocoBasePrsenter;
import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.limaoim.sticker.StickerGifEntity;

import java.util.List;

public class StickerContract {


    public interface StickerView extends CocoBaseView<StickerPersenter> {

        /**
         * Receives the stickers found by a search so the view can display them.
         */
        void setSticker(List<StickerGifEntity> list);
    }

    public interface StickerPersenter extends CocoBasePrsenter {
        /**
         * The page argument lets a caller request further result pages for the same key.
         */
        void searchSticker(String key, int page);
    }
}
