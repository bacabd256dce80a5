/** Stand-in for Android-PickerView's (wheelview module) IPickerViewData (library not served by any registry): the text a picker shows for an item. */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
