/*
 * Shows a list of strings in a popup attached to a view, and can colour each row's text from a
 * parallel list of colour resource ids. The popup library calls onCreate after the layout is
 * inflated. It binds list through the inner adapter, which reads the outer colorList. A tap passes
 * the string and its index to IItemClick, then dismisses the popup.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

public class ScreenDialogView extends AttachPopupView {

    private Context context;
    private List<String> list;
    private List<Integer> colorList;
    private IItemClick iItemClick;

    /**
     * Leaves colorList null, so rows keep the text colour set in their layout.
     */
    public ScreenDialogView(Context context, List<String> list, IItemClick iItemClick) {
        super(context);
        this.context = context;
        this.list = list;
        this.iItemClick = iItemClick;
    }

    /**
     * A non-empty colorList must hold an entry for every position in list, since each row looks up
     * its colour by adapter position.
     */
    public ScreenDialogView(Context context, List<String> list, List<Integer> colorList, IItemClick iItemClick) {
        super(context);
        this.context = context;
        this.list = list;
        this.colorList = colorList;
        this.iItemClick = iItemClick;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.screen_dialog_view_layout;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        ScreenAdapter adapter = new ScreenAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setNotDoAnimationCount(1);
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            String item = baseQuickAdapter.getItem(position);
            iItemClick.onClick(item, position);
            // The callback runs with the tapped string and index before the popup is dismissed.
            dismiss();
        });
    }


    @Override
    public Drawable getPopupBackground() {
        // A transparent container background lets the layout's own list styling show without a
        // second background behind it.
        return ContextCompat.getDrawable(context, R.drawable.transparent_bg);
    }


    public interface IItemClick {
        void onClick(String value, int index);
    }

    class ScreenAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ScreenAdapter(List<String> data) {
            super(R.layout.item_screen_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // A null or empty colorList skips recolouring entirely; otherwise the colour at the
            // row's adapter position is applied before the text is set.
            if (colorList !=null && colorList.size() > 0) {
                helper.setTextColor(R.id.contentTv, ContextCompat.getColor(mContext,colorList.get(helper.getAdapterPosition())));
            }
            helper.setText(R.id.contentTv,item);
        }
    }


}
