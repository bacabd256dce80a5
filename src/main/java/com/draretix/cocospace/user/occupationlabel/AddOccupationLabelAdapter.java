/*
 * Renders each dictionary entry as a tag view for the flow layout and reports taps to one listener
 * set through addIItemClick. getView inflates a new view on every call and colours it from the
 * entry's selected flag, so the activity must redraw after changing a flag for the toggle to show.
 */
package com.draretix.cocospace.user.occupationlabel;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.widget.flowtaglayout.FlowLayout;
import com.draretix.cocospace.widget.flowtaglayout.TagAdapter;

import java.util.List;

public class AddOccupationLabelAdapter extends TagAdapter<DictionariesEntity> {
    private Context context;

    public AddOccupationLabelAdapter(Context context,List<DictionariesEntity> datas) {
        super(datas);
        this.context=context;
    }

    @Override
    public View getView(FlowLayout parent, int position,  DictionariesEntity entity) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_add_occupation_label_layout,null);
        TextView nameTv=view.findViewById(R.id.nameTv);
        nameTv.setText(entity.val);
        // Taps are ignored until a listener has been set, and only the most recently registered
        // listener is kept.
        nameTv.setOnClickListener(view1 -> {
            if(null!=iItemClick){
                iItemClick.onClick(entity);
            }
        });
        // Selected entries get the accent text colour; all others get the grey look.
        if(entity.selected){
            nameTv.setBackgroundResource(R.drawable.label_bg_account_disable);
            nameTv.setTextColor(ContextCompat.getColor(context,R.color.colorAccent));
        }else {
            nameTv.setBackgroundResource(R.drawable.label_bg_gary);
            nameTv.setTextColor(ContextCompat.getColor(context,R.color.color313131));
        }
        return view;
    }

    interface  IItemClick{
        void onClick(DictionariesEntity entity);
    }

    private IItemClick iItemClick;

    public void addIItemClick(IItemClick iItemClick){
        this.iItemClick=iItemClick;
    }
}
