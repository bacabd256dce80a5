/*
 * Shows a centered list of text rows, each with its own color. Tapping a row passes its entity and
 * position to IClick and closes the dialog. The inner adapter draws each row and picks its
 * background and divider from the row's place in the list, so a single row, the first, the last
 * and the middle rows each look different.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.WindowUtil;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public class CenterListDialogView extends CenterPopupView {

    private RecyclerView recyclerView;
    private CenterListDialogAdapter adapter;
    private List<CenterListDialogEntity> list;
    private IClick iClick;

    public CenterListDialogView(Context context, List<CenterListDialogEntity> list, IClick iClick) {
        super(context);
        this.list = list;
        this.iClick = iClick;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.center_list_dialog_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        // Width is four fifths of the screen, with integer division done first. For example, a
        // 1080 px screen gives 1080 / 5 * 4 = 864.
        recyclerView.getLayoutParams().width = WindowUtil.getInstance().getScreenWidth() / 5 * 4;
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new CenterListDialogAdapter(list);
        // Rows fade in as they appear, except the first one. Because isFirstOnly is false, the
        // fade repeats whenever a row comes back into view, not only the first time.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setNotDoAnimationCount(1);
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        // The entity is read from the adapter's current data at the clicked position, before the
        // callback and the dismiss.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            CenterListDialogEntity entity = adapter.getData().get(i);
            iClick.onItemClick(entity, i);
            dismiss();
        });
    }

    private class CenterListDialogAdapter extends BaseQuickAdapter<CenterListDialogEntity, BaseViewHolder> {
        List<CenterListDialogEntity> data;

        public CenterListDialogAdapter(List<CenterListDialogEntity> data) {
            super(R.layout.item_centerlistdialog_layout, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, CenterListDialogEntity item) {
            helper.setText(R.id.contentTv, item.content);
            // -1 selects the default black, and any other value is treated as a color resource id.
            if (item.colorId != -1) {
                helper.setTextColor(R.id.contentTv, ContextCompat.getColor(CenterListDialogView.this.getContext(), item.colorId));
            } else {
                helper.setTextColor(R.id.contentTv, ContextCompat.getColor(CenterListDialogView.this.getContext(), R.color.black));
            }
            // A lone row gets the single-row background and no divider. Otherwise the first row
            // gets the top background, the last row the bottom one, and the rest the plain one.
            // Every row except the last shows the divider line.
            if (data.size() == 1) {
                helper.setBackgroundRes(R.id.contentLayout, R.drawable.center_signle_bg);
                helper.setGone(R.id.line_view, false);
            } else if (helper.getAdapterPosition() == 0) {
                helper.setBackgroundRes(R.id.contentLayout, R.drawable.center_top_bg);
                helper.setGone(R.id.line_view, true);
            } else if (helper.getAdapterPosition() == data.size() - 1) {
                helper.setBackgroundRes(R.id.contentLayout, R.drawable.center_bottom_bg);
                helper.setGone(R.id.line_view, false);
            } else {
                helper.setBackgroundRes(R.id.contentLayout, R.drawable.layout_bg);
                helper.setGone(R.id.line_view, true);
            }

        }
    }

    public interface IClick {
        void onItemClick(CenterListDialogEntity entity, int position);
    }
}
