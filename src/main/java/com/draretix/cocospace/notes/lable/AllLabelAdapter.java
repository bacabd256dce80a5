/*
 * Renders each label of the full list as a tappable tag, drawn in the accent colour when check is
 * set and grey otherwise. Taps go to the registered IClick with the tapped entity;
 * AddLabelActivity toggles check there and hands the list back through setmTagDatas.
 */
package com.draretix.cocospace.notes.lable;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.widget.flowtaglayout.FlowLayout;
import com.draretix.cocospace.widget.flowtaglayout.TagAdapter;

import java.util.List;

public class AllLabelAdapter extends TagAdapter<LabelEntity> {

    Context context;

    public AllLabelAdapter(Context context, List<LabelEntity> mTagDatas) {
        super(mTagDatas);
        this.context = context;
    }

    public void setIClick(IClick IClick) {
        mIClick = IClick;
    }

    private IClick mIClick;

    public interface IClick {
        void onClick(LabelEntity lableEntity);
    }

    @Override
    public View getView(FlowLayout parent, int position, LabelEntity lableEntity) {
        // A new view is inflated for every position with no parent, so nothing carries over
        // between tags.
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_lable_layout, null);
        TextView nameTv = view.findViewById(R.id.nameTv);
        nameTv.setText(lableEntity.label);
        nameTv.setOnClickListener(view1 -> {
            // With no listener registered, a tap does nothing.
            if (mIClick != null) {
                mIClick.onClick(lableEntity);
            }
        });
        if (lableEntity.check) {
            nameTv.setBackgroundResource(R.drawable.label_bg_account_disable);
            nameTv.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            nameTv.setBackgroundResource(R.drawable.label_bg_gary);
            nameTv.setTextColor(ContextCompat.getColor(context, R.color.color313131));
        }
        return view;
    }
}
