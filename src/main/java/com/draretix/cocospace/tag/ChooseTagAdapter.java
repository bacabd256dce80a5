/*
 * Draws one section of selectable tags (history, hot or category) in a TagFlowLayout. Each getView
 * call inflates a new label, shows the tag name, styles it by the check flag and forwards taps on
 * the name to the IClick set by the activity.
 */
package com.draretix.cocospace.tag;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.widget.flowtaglayout.FlowLayout;
import com.draretix.cocospace.widget.flowtaglayout.TagAdapter;

import java.util.List;

public class ChooseTagAdapter extends TagAdapter<TagEntity> {

    Context context;
    public ChooseTagAdapter(Context context , List<TagEntity> mDatas){
        super(mDatas);
        this.context = context;
    }

    private IClick mIClick;

    public void setIClick(IClick iClick){
        mIClick = iClick;
    }

    @Override
    public View getView(FlowLayout parent, int position, TagEntity tagEntity) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_lable_layout , null);
        TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
        nameTv.setText(tagEntity.name);
        // The listener field is read at tap time, so setIClick can be called after the labels are
        // drawn, as initClick does.
        nameTv.setOnClickListener(v -> {
            if (mIClick != null) {
                mIClick.onClick(tagEntity);
            }
        });

        // Checked tags, those currently in the input row, use the highlighted style; the rest are
        // grey.
        if(tagEntity.check){
            nameTv.setBackgroundResource(com.draretix.cocospace.R.drawable.label_bg_account_disable);
            nameTv.setTextColor(ContextCompat.getColor(context , com.draretix.cocospace.R.color.colorAccent));
        }else{
            nameTv.setBackgroundResource(com.draretix.cocospace.R.drawable.label_bg_gary);
            nameTv.setTextColor(ContextCompat.getColor(context , com.draretix.cocospace.R.color.color313131));
        }
        return view;
    }

    public interface IClick {
        void onClick(TagEntity tagEntity);
    }
}
