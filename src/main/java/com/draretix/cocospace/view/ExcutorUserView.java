/*
 * Drop-down popup that lists the given users in a four-column grid, shows their count in
 * parentheses, and hands the tapped user to a callback before closing. onCreate binds the inner
 * adapter to the list passed at construction. The adapter only renders names, colours and text
 * sizes; what a selection means is left to the caller through IUserClick.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.BasicUserInfo;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

public class ExcutorUserView extends PartShadowPopupView {

    private Context context;
    private List<BasicUserInfo> list;
    private IUserClick iUserClick;

    public ExcutorUserView(@NonNull Context context, List<BasicUserInfo> list, IUserClick iUserClick) {
        super(context);
        this.context = context;
        this.list = list;
        this.iUserClick = iUserClick;
    }

    @Override
    protected void onCreate() {

        super.onCreate();

        TextView userCountTv = (TextView) findViewById(R.id.userCountTv);
        RecyclerView userRecyclerView = (RecyclerView) findViewById(R.id.userRecyclerView);
        // Four items per row.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(context, 4);
        userRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts empty and the constructor list is set afterwards. That list must be
        // non-null because its size is read next; for example, three users show "(3)".
        ExcutorAdapter adapter = new ExcutorAdapter(new ArrayList<>());
        userRecyclerView.setAdapter(adapter);
        adapter.setNewData(list);
        userCountTv.setText("(" + list.size() + ")");

        adapter.setOnItemClickListener((adapter1, view, position) -> {

            BasicUserInfo userInfo = ((ExcutorAdapter) adapter1).getItem(position);

            if (userInfo != null) {

                // With no callback the tap is ignored and the popup stays open.
                if (iUserClick != null) {
                    iUserClick.onClick(userInfo);
                    dismiss();
                }

            }

        });

        findViewById(R.id.closeIv).setOnClickListener(v -> {

            dismiss();

        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.excutor_user_layout;
    }

    private class ExcutorAdapter extends BaseQuickAdapter<BasicUserInfo, BaseViewHolder> {

        public ExcutorAdapter(@Nullable List<BasicUserInfo> data) {
            super(R.layout.item_category_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BasicUserInfo item) {
            helper.setText(R.id.nameTv, item.name);
            // The item layout has a delete icon, which is hidden here because this list is only
            // for picking.
            helper.setVisible(R.id.deleteIv, false);
            // Both ternary branches pass mContext, so only the colour differs: isCheck 0 gives
            // color555 and any other value gives colorAccent.
            helper.setTextColor(R.id.nameTv, ContextCompat.getColor(item.isCheck == 0 ? mContext : mContext, item.isCheck == 0 ? R.color.color555 : R.color.colorAccent));

            TextView nameTv = (TextView) helper.getView(R.id.nameTv);

            // Longer names get smaller text. Four characters or fewer use 13, exactly five use 12,
            // six or seven use 10, and eight or more use 9. For example, a six-character name is
            // drawn at 10.
            if (item.name.length() == 5) {
                nameTv.setTextSize(12f);
            } else if (item.name.length() > 5 && item.name.length() <= 7) {
                nameTv.setTextSize(10f);
            } else if (item.name.length() > 7) {
                nameTv.setTextSize(9f);
            } else {
                nameTv.setTextSize(13f);
            }

        }
    }


    /**
     * Receives the user tapped in the grid.
     */
    public interface IUserClick {

        void onClick(BasicUserInfo userInfo);

    }

}
