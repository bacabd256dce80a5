/** Stand-in for XPopup's OnSrcViewUpdateListener (library not served by any registry): the image viewer moved to another page. */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
