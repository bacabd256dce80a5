/*
 * Popup that shows the given strings as a vertical list. onCreate binds them to the list. When a
 * row is tapped, its text and index go to the caller's callback, and then the popup closes.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

public class ListAttachView extends AttachPopupView {
    Context context;
    RecyclerView recyclerView;

    /**
     * May be null. A tap then only closes the popup.
     */
    IListItemClick iListItemClick;
    /**
     * The list is not read until onCreate hands it to the adapter, so it must be supplied at
     * construction.
     */
    List<String> list;
    public ListAttachView(Context context, List<String> list, IListItemClick iListItemClick) {
        super(context);
        this.context=context;
        this.iListItemClick = iListItemClick;
        this.list = list;
    }

    private class ListAttachAdapter extends BaseQuickAdapter<String, BaseViewHolder>{
        public ListAttachAdapter(List data) {
            // Each string is drawn into contentTv of the item_attach_view row layout.
            super(R.layout.item_attach_view, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.contentTv,item);
        }
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        ListAttachAdapter adapter = new ListAttachAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String item = (String) adapter.getItem(position);
                // Rows whose text is null or empty are not reported to the callback, but the popup
                // still closes below.
                if(!TextUtils.isEmpty(item)){
                    if(iListItemClick!=null)iListItemClick.onClick(item, position);
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.list_attach_view_layout;
    }

    /**
     * Receives the tapped row's text and its index in the list.
     */
    public interface IListItemClick{
        void onClick(String str,int position);
    }
}
