/*
 * Renders a shared list of ChooseItem objects as rows in a LinearLayout and shows a check icon
 * only on checked items. Tapping a row rewrites the checked flag of every item in that same list,
 * rebuilds all rows through reseatData, and then reports the tapped item to the view. The list is
 * changed in place, so the caller's copy reflects the new selection.
 */
package com.draretix.cocospace.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretix.cocospace.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChoosePresenter implements ChooseConstract.ChoosePresenter {

    private ChooseConstract.ChooseView chooseView;

    public ChoosePresenter(ChooseConstract.ChooseView chooseView) {
        this.chooseView = new WeakReference<>(chooseView).get();
    }

    @Override
    public void reseatData(Context context, LinearLayout chooseLay, List<ChooseItem> items) {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        chooseLay.removeAllViews();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            View itemView = getItem(context, chooseLay, items, items.get(i));
            chooseLay.addView(itemView);
        }
    }

    private View getItem(Context context, LinearLayout chooseLay, List<ChooseItem> items, ChooseItem item) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_item, null);
        TextView titleTv = view.findViewById(R.id.titleTv);
        titleTv.setText(item.title);

        ImageView checkIv = view.findViewById(R.id.checkIv);
        if (item.checked) {
            checkIv.setVisibility(View.VISIBLE);
        } else {
            checkIv.setVisibility(View.GONE);
        }

        view.setOnClickListener(v -> {
            // mark only the clicked item as checked, then redraw the list
            int size = items.size();
            for (int i = 0; i < size; i++) {
                // Matching is by title ignoring case, so items whose titles differ only in case
                // all become checked.
                items.get(i).checked = items.get(i).title.equalsIgnoreCase(item.title);
            }
            reseatData(context, chooseLay, items);
            chooseView.checkItem(item);
        });
        return view;
    }
}
