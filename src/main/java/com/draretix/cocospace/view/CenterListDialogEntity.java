/*
 * Holds one CenterListDialogView row: its text and a color resource id, where -1 means the default
 * black.
 */
package com.draretix.cocospace.view;

public class CenterListDialogEntity {
    public String content;
    public int colorId;

    public CenterListDialogEntity(String content, int colorId) {
        this.content = content;
        this.colorId = colorId;
    }
}
