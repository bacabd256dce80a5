/*
 * Renders each added impression tag as a chip styled by its check flag and forwards taps to a
 * listener that the owning screen sets.
 */
package com.draretix.cocospace.expo.impression;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.widget.flowtaglayout.FlowLayout;
import com.draretix.cocospace.widget.flowtaglayout.TagAdapter;

import java.util.List;

public class AddedTagAdapter extends TagAdapter<ImpressionEntity> {

    private Context context;
    private AddedTagAdapter.IClick mIClick;

    public AddedTagAdapter(Context context, List<ImpressionEntity> datas) {
        super(datas);
        this.context = context;
    }

    public void setIClick(IClick mIClick) {
        this.mIClick = mIClick;
    }

    @Override
    public View getView(FlowLayout parent, int position, final ImpressionEntity entity) {
        // A fresh view is inflated on every call; no view is reused between positions.
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_lable_layout, null);
        TextView nameTV = (TextView) view.findViewById(R.id.nameTv);
        nameTV.setText(entity.val);
        // check 1 gives the selected look, accent text on the marked background. Any other value,
        // including the 0 of newly typed tags, gives the plain grey look.
        if (entity.check == 1) {
            nameTV.setBackgroundResource(R.drawable.label_bg_account_disable_normal_radius);
            nameTV.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            nameTV.setBackgroundResource(R.drawable.f6_bg);
            nameTV.setTextColor(ContextCompat.getColor(context, R.color.color707070));
        }
        // Each chip captures its own entity, so the listener receives the exact object held in the
        // adapter's list; taps made before setIClick do nothing.
        nameTV.setOnClickListener(view1 -> {
            if (mIClick != null)
                mIClick.onClick(entity);
        });
        return view;
    }

    /**
     * Tap callback that the activity uses to toggle a tag's selection.
     */
    public interface IClick {
        void onClick(ImpressionEntity impressionEntity);
    }
}
