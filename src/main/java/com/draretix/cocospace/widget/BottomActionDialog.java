/*
 * Shows a bottom sheet with one clickable row per title, taken from either string resource ids or
 * plain strings. Tapping a row reports its index to a listener and then dismisses the sheet, and
 * the last row is drawn in red. On dismiss all held references are cleared. Calling show on a
 * dismissed instance therefore throws, because both title arrays are gone.
 */
package com.draretix.cocospace.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draretix.cocospace.R;

public class BottomActionDialog implements DialogInterface.OnDismissListener {

    private final int CANCEL_ITEM_TEXT_COLOR = 0xFFFF0000;
    private BottomSheetDialog dialog;
    private Activity context;
    private OnItemClickListener onItemClickListener;
    /**
     * Each constructor sets one of the two title arrays. If the array passed in is null, show
     * throws.
     */
    private int[] itemTitleIntResArray;
    private String[] itemTitleStringArray;


    public BottomActionDialog(Activity context, int[] itemTitleIntResArray, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.itemTitleIntResArray = itemTitleIntResArray;
        this.onItemClickListener = onItemClickListener;
    }

    public BottomActionDialog(Activity context, String[] itemTitleStringArray, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.itemTitleStringArray = itemTitleStringArray;
        this.onItemClickListener = onItemClickListener;
    }

    public void show() {
        // Resource ids are checked first, then strings. With neither set, no sheet is built.
        BottomSheetAdapter adapter = null;
        if (itemTitleIntResArray != null) {
            adapter = new BottomSheetAdapter(itemTitleIntResArray);
        } else if (itemTitleStringArray != null) {
            adapter = new BottomSheetAdapter(itemTitleStringArray);
        }
        if (adapter == null) {
            throw new IllegalArgumentException("itemContent can not be null");
        }

        // The list is built in code with a vertical layout and dividers, and becomes the sheet's
        // entire content.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        dialog = new BottomSheetDialog(context);
        dialog.setContentView(recyclerView);
        dialog.show();
        // The listener fires however the sheet closes, including the dismiss call that follows a
        // row tap.
        dialog.setOnDismissListener(this);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        context = null;
        itemTitleIntResArray = null;
        itemTitleStringArray = null;
        onItemClickListener = null;
        this.dialog = null;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class BottomSheetAdapter extends RecyclerView.Adapter<BottomSheetAdapter.ViewHolder> {

        private int[] intArray;
        private String[] stringArray;

        public BottomSheetAdapter(int[] intArray) {
            this.intArray = intArray;
        }

        public BottomSheetAdapter(String[] stringArray) {
            this.stringArray = stringArray;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.selector_bg_white);
            // 18dp is converted to pixels with the screen density, for example 36px at density 2,
            // and used as top and bottom padding.
            int position = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
            textView.setPadding(0, position, 0, position);
            return new ViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            if (intArray != null) {
                holder.textView.setText(intArray[position]);
            } else if (stringArray != null) {
                holder.textView.setText(stringArray[position]);
            }

            // 最后一项为取消项，文字标红
            if (position == getItemCount() - 1) {
                holder.textView.setTextColor(CANCEL_ITEM_TEXT_COLOR);
            }


            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called first, because onDismiss clears both it and the
                    // dialog field.
                    onItemClickListener.onItemClick(position);
                    dialog.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns zero rows when neither array is set, though show never builds an adapter
            // without one.
            return intArray != null ? intArray.length : stringArray != null ? stringArray.length : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;

            public ViewHolder(TextView itemView) {
                super(itemView);
                textView = itemView;
            }


        }
    }


}
