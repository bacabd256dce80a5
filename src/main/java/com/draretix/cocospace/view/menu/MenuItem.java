/*
 * Holds one label for the long-press menu; FloatMenu shows the text from getItem.
 */
package com.draretix.cocospace.view.menu;

/**
 * 长按菜单的一项
 */
public class MenuItem {
    private String item;

    public MenuItem(String item) {
        this.item = item;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
