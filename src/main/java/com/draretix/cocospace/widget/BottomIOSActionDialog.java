/*
 * Shows a bottom sheet with a rounded list of title rows and, under it, a separate rounded button
 * carrying the given text. Tapping a row reports its index to the listener and dismisses. Tapping
 * the button only dismisses, with no callback. Titles come from resource ids or plain strings, and
 * the last row is colored red. onDismiss drops the held references, so a dismissed instance throws
 * if shown again.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretix.cocospace.R;

public class BottomIOSActionDialog implements DialogInterface.OnDismissListener {

    private final int CANCEL_ITEM_TEXT_COLOR = 0xFFFF0000;
    private BottomSheetDialog dialog;
    private Activity context;
    private OnItemClickListener onItemClickListener;
    private int[] itemTitleIntResArray;
    private String[] itemTitleStringArray;
    /**
     * Text of the bottom button. Unlike the other fields, it is not cleared on dismiss.
     */
    private String btn_str;


    public BottomIOSActionDialog(Activity context, int[] itemTitleIntResArray, String btn_str, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.btn_str = btn_str;
        this.itemTitleIntResArray = itemTitleIntResArray;
        this.onItemClickListener = onItemClickListener;
    }

    public BottomIOSActionDialog(Activity context, String[] itemTitleStringArray, String btn_str, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.btn_str = btn_str;
        this.itemTitleStringArray = itemTitleStringArray;
        this.onItemClickListener = onItemClickListener;
    }

    public void show() {
        // Resource ids are checked before strings. With neither set, show stops with an exception
        // before building any views.
        BottomSheetAdapter adapter = null;
        if (itemTitleIntResArray != null) {
            adapter = new BottomSheetAdapter(itemTitleIntResArray);
        } else if (itemTitleStringArray != null) {
            adapter = new BottomSheetAdapter(itemTitleStringArray);
        }
        if (adapter == null) {
            throw new IllegalArgumentException("itemContent can not be null");
        }

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        // The list as a whole gets a rounded white background, and each row gets the same drawable
        // in onCreateViewHolder.
        recyclerView.setBackgroundResource(R.drawable.radius_bg_white);

        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.radius_bg_white);
        // 18dp becomes pixels through the display density, for example 54px at density 3, and pads
        // the button above and below.
        int position = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
        textView.setPadding(0, position, 0, position);
        textView.setText(btn_str);

        // List and button are stacked vertically, so the button sits below the list as its own
        // card.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(recyclerView);
        linearLayout.addView(textView);

        dialog = new BottomSheetDialog(context, R.style.dialog);
        dialog.setContentView(linearLayout);
        // After addView, each child holds its parent's linear layout params, which support
        // margins. The instanceof check guards the cast, and the margins are raw pixels that are
        // not scaled by density.
        if(recyclerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
            ((ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams()).setMargins(50, 0, 50, 30);
            recyclerView.requestLayout();
        }

        if(textView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
            ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).setMargins(50, 0, 50, 50);
            textView.requestLayout();
        }
        dialog.show();
        dialog.setOnDismissListener(this);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the sheet. No position is reported for the button.
                dialog.dismiss();
            }
        });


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
            textView.setBackgroundResource(R.drawable.radius_bg_white);
            // Same padding rule as the button: 18dp in pixels at the top and bottom of each row.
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

            // 最后一项文字标红
            if (position == getItemCount() - 1) {
                holder.textView.setTextColor(CANCEL_ITEM_TEXT_COLOR);
            }


            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the listener before dismissing, since onDismiss nulls both the
                    // listener and the dialog field.
                    onItemClickListener.onItemClick(position);
                    dialog.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count comes from whichever array is set, or zero with neither.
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
