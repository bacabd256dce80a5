/*
 * Turns each LabelEntity in the list given to the constructor into a tappable chip for a
 * FlowLayout. getView builds one chip per position, and a tap on it sends that label to whichever
 * IClick is set at that moment.
 */
package com.draretix.cocospace.notes.search;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.notes.lable.LabelEntity;
import com.draretix.cocospace.widget.flowtaglayout.FlowLayout;
import com.draretix.cocospace.widget.flowtaglayout.TagAdapter;

import java.util.List;

/**
 * Label chips in the note search header: the labels of the matching notes; a tap goes to the
 * listener set with setIClick.
 */
public class SearchNoteHeaderAdapter extends TagAdapter<LabelEntity> {

    private Context context;
    private IClick mIClick;

    public SearchNoteHeaderAdapter(Context context, List<LabelEntity> labels) {
        super(labels);
        this.context = context;
    }

    public void setIClick(IClick iClick) {
        mIClick = iClick;
    }

    public interface IClick {
        void onClick(LabelEntity labelEntity);
    }

    @Override
    public View getView(FlowLayout parent, int position, LabelEntity labelEntity) {
        // With a null root, the layout_ attributes on the item's top view are not turned into
        // layout parameters here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_lable_layout, null);
        TextView nameTv = view.findViewById(R.id.nameTv);
        nameTv.setText(labelEntity.label);
        nameTv.setBackgroundResource(R.drawable.label_bg_gary);
        nameTv.setTextColor(ContextCompat.getColor(context, R.color.color313131));
        nameTv.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after the chips are built still gets
            // taps; with none set, a tap does nothing.
            if (mIClick != null) {
                mIClick.onClick(labelEntity);
            }
        });
        return view;
    }
}
