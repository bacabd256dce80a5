/*
 * Renders suggested (hot) impression tags as plain grey chips and passes the tapped entity to a
 * listener; unlike AddedTagAdapter it ignores the check flag.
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

public class HotTagAdapter extends TagAdapter<ImpressionEntity> {

    Context context;
    private IClick mIClick;

    public HotTagAdapter(Context context, List<ImpressionEntity> datas) {
        super(datas);
        this.context = context;
    }

    public void setIClick(IClick mIClick) {
        this.mIClick = mIClick;
    }

    @Override
    public View getView(FlowLayout parent, int position, final ImpressionEntity entity) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_lable_layout, null);
        TextView nameTV = (TextView) view.findViewById(R.id.nameTv);
        nameTV.setText(entity.val);
        // The chip's own entity object is passed on, which lets the activity set its check and
        // move it into the added list.
        nameTV.setOnClickListener(view1 -> {
            if (mIClick != null)
                mIClick.onClick(entity);
        });
        // The style is fixed, so a hot tag looks the same whatever its check value.
        nameTV.setBackgroundResource(R.drawable.f6_bg);
        nameTV.setTextColor(ContextCompat.getColor(context, R.color.color707070));
        return view;
    }

    public interface IClick {
        void onClick(ImpressionEntity impressionEntity);
    }

}
