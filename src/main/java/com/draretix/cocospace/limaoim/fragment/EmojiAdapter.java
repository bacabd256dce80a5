/*
 * Binds a list of drawable resource ids into emoji cells, each shown as a fixed 30 dp square.
 */
package com.draretix.cocospace.limaoim.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.WindowUtil;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int width = 0;

    public EmojiAdapter(List<Integer> datas, int width) {
        super(R.layout.item_emoji_layout, datas);
        this.width = width;

    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.emojiIv, item);
        ImageView imageView = helper.getView(R.id.emojiIv);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowUtil.getInstance().dip2px(mContext, 30), WindowUtil.getInstance().dip2px(mContext, 30));
        // Margins scale with the width given to the constructor: 1080 px gives 1080 / 14 = 77 px
        // on every side, truncated by integer division.
        params.setMargins(width / 14, width / 14, width / 14, width / 14);
        imageView.setLayoutParams(params);
    }
}
