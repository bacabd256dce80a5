/*
 * Shows a list of strings in a popup attached to a given view, each row drawn with its own text
 * colour and icon, taken by position from the parallel colour and image lists. The popup library
 * calls onCreate once the layout is inflated. There, the anchor's screen position picks the list
 * background, and the inner adapter reads the outer lists as it binds rows. A row tap passes the
 * string and its index to IItemClick, then closes the popup.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.WindowUtil;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

/**
 * Popup attached to anchorView, whose background image depends on how far down the screen the anchor
 * sits.
 */
public class ScreenDialogBlackView extends AttachPopupView {

    private Context context;
    private List<String> list;
    private List<Integer> colorIds;
    private List<Integer> resourceIds;
    private IItemClick iItemClick;
    private View anchorView;

    /**
     * list, resourceIds and colorIds are matched by index, so both id lists need an entry for
     * every string in list; colorIds holds colour resource ids, not colour values.
     */
    public ScreenDialogBlackView(Context context, View v, List<String> list, List<Integer> resourceIds, List<Integer> colorIds, IItemClick iItemClick) {
        super(context);
        this.context = context;
        this.colorIds = colorIds;
        this.list = list;
        this.iItemClick = iItemClick;
        this.resourceIds = resourceIds;
        this.anchorView = v;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.screen_dialog_view_layout;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        // 获取View在屏幕上的位置
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int y = location[1];

        int screenHeight = WindowUtil.getInstance().getScreenHeight();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The anchor's top edge as a fraction of the screen height: an anchor at y 1600 on a
        // 1920-pixel screen gives about 0.83, which reaches the 0.8 threshold and selects the
        // bottom background.
        float ratio = y / (float) screenHeight;
        Log.e("计算位置：", ratio + "");
        if (ratio >= 0.8) {
            recyclerView.setBackgroundResource(R.mipmap.icon_screen_black_bg_bottom);
        } else {
            recyclerView.setBackgroundResource(R.mipmap.icon_screen_black_bg);
        }
        ScreenAdapter adapter = new ScreenAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setNotDoAnimationCount(1);
        // With first-only off, the fade-in runs again whenever a row is bound again, not just the
        // first time it appears.
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            String item = baseQuickAdapter.getItem(position);
            iItemClick.onClick(item, position);
            // The callback gets the string and its position before dismiss closes the popup.
            dismiss();
        });
    }


    @Override
    public Drawable getPopupBackground() {
        // A transparent container background leaves the list's own image as the only one visible.
        return ContextCompat.getDrawable(context, R.drawable.transparent_bg);
    }


    public  interface IItemClick {
        void onClick(String value, int index);
    }

    class ScreenAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        ScreenAdapter(List<String> data) {
            super(R.layout.item_screen_black_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.contentTv,item);
            helper.setTextColor(R.id.contentTv, ContextCompat.getColor(mContext,colorIds.get(helper.getAdapterPosition())));
            helper.setImageResource(R.id.imageView,resourceIds.get(helper.getAdapterPosition()));
            // With four rows, only row 2 loses its divider; with five or more, rows 2 and 3 both
            // do; every other row keeps it.
            if ( (helper.getAdapterPosition() == 2 && getData().size() > 3 ) || ( helper.getAdapterPosition() == 3 && getData().size() > 4 ) ) {
                helper.setGone(R.id.viewLine,true);
            } else {
                helper.setGone(R.id.viewLine,false);
            }
        }
    }
}
