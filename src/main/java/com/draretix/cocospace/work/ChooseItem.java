/*
 * A choice row's title and selection flag; new items start unchecked.
 */
package com.draretix.cocospace.work;

public class ChooseItem {
    public String title;
    public boolean checked;

    public ChooseItem(String title) {
        this.title = title;
        this.checked = false;
    }
}
