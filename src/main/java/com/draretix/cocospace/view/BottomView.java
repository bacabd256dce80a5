/*
 * Shows a bottom sheet with a cancel button and two options taken from the first two
 * BottomDialogEntity items. Tapping an option reports its index, 0 or 1, through IClick and then
 * closes the sheet. Cancel closes the sheet without a callback.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class BottomView extends BottomPopupView {

    private IClick iClick;
    List<BottomDialogEntity> list;

    public BottomView(Context context, List<BottomDialogEntity> list, IClick iClick) {
        super(context);
        this.list = list;
        this.iClick = iClick;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.comment_bottom_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.cancelBtn).setOnClickListener(view -> {
            dismiss();
        });
        ImageView imageView1 = findViewById(R.id.imageView1);
        ImageView imageView2 = findViewById(R.id.imageView2);
        TextView text1 = findViewById(R.id.text1);
        TextView text2 = findViewById(R.id.text2);

        // The list must hold at least two entries. Only indexes 0 and 1 are read, and any further
        // items are ignored.
        imageView1.setImageResource(list.get(0).resourceID);
        text1.setText(list.get(0).text);
        imageView2.setImageResource(list.get(1).resourceID);
        text2.setText(list.get(1).text);

        // The index passed matches the list entry shown in that row, so callers can look it up in
        // the list they supplied.
        findViewById(R.id.view1).setOnClickListener(view -> {
            iClick.onClick(0);
            dismiss();
        });
        findViewById(R.id.view2).setOnClickListener(view -> {
            iClick.onClick(1);
            dismiss();
        });
    }

    public interface IClick {
        void onClick(int position);
    }
}
