/*
 * Links a presenter that rebuilds a LinearLayout of choice rows with a view that is told which row
 * was picked.
 */
package com.draretix.cocospace.work;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.List;

public interface ChooseConstract {

    interface ChoosePresenter {
        void reseatData(Context context, LinearLayout chooseLay, List<ChooseItem> items);
    }

    interface ChooseView {
        void checkItem(ChooseItem item);
    }
}
