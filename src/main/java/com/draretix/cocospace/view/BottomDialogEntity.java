/*
 * Holds one BottomView option: an image resource id and the text shown beside it.
 */
package com.draretix.cocospace.view;

public class BottomDialogEntity {
    public int resourceID;
    public String text;

    public BottomDialogEntity(int resourceID, String text) {
        this.resourceID = resourceID;
        this.text = text;
    }
}
