/**
 * Stand-in for Android-PickerView's OptionsPickerView (library not served by any registry): up to
 * three linked wheels (a column's items depend on the choices to its left; moving a column resets
 * the ones to its right); OK reports the three indexes. Items show getPickerViewText() when they
 * are IPickerViewData, else their toString().
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private final int[] selected = new int[3];
    private final Wheel[] wheels = new Wheel[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        addTitleBar();
        for (int i = 0; i < 3; i++) {
            int column = i;
            wheels[i] = addWheel(delta -> step(column, delta));
        }
        contentView.addView(wheelRow);
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        selected[0] = selected[1] = selected[2] = 0;
        refresh();
    }

    /** Items of a column for the current choices to its left; null when the column is not used. */
    private List<?> column(int i) {
        if (i == 0) return options1;
        if (i == 1) return get(options2, selected[0]);
        List<List<T>> cities = get(options3, selected[0]);
        return cities == null ? null : get(cities, selected[1]);
    }

    private static <E> E get(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private void step(int column, int delta) {
        List<?> items = column(column);
        if (items == null || items.isEmpty()) return;
        selected[column] = Math.max(0, Math.min(items.size() - 1, selected[column] + delta));
        for (int i = column + 1; i < 3; i++) selected[i] = 0;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < 3; i++) {
            List<?> items = column(i);
            wheels[i].setVisibility(items == null ? View.GONE : View.VISIBLE);
            Object item = items == null ? null : get(items, selected[i]);
            wheels[i].setLabel(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : item == null ? "" : item.toString());
        }
    }

    @Override
    protected void submit(View v) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], v);
        }
    }
}
