/** Stand-in for XPopup's PopupPosition (library not served by any registry): side an attached popup opens on. */
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
