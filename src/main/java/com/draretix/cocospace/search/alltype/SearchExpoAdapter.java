/*
 * Binds each ExpoItemEntity search result into an item_search_expo_layout row and highlights the
 * current keyword in the accent color. convert chooses the text, the timestamp and the author line
 * from type codes on the item. It then sizes the right-hand layout for either an image or text
 * alone. setKeyWord stores the keyword and redraws every row, so the highlight follows each new
 * search.
 */
package com.draretix.cocospace.search.alltype;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.utils.WindowUtil;

import java.util.List;

/**
 * Function: 搜索动态adapter
 */
public class SearchExpoAdapter extends BaseQuickAdapter<ExpoItemEntity, BaseViewHolder> {
    /**
     * Passed to StringUtils.findSearch for every row; it stays null until setKeyWord is called.
     */
    private String keyWord;

    public SearchExpoAdapter(List<ExpoItemEntity> data) {
        super(R.layout.item_search_expo_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpoItemEntity item) {
        // Type 5 items show their title. Every other type shows its content in the same title
        // view.
        if (item.type == 5) {
            helper.setText(R.id.titleTv, StringUtils.findSearch(ContextCompat.getColor(mContext, R.color.colorAccent), item.title, keyWord));
        } else {
            helper.setText(R.id.titleTv, StringUtils.findSearch(ContextCompat.getColor(mContext, R.color.colorAccent), item.content, keyWord));
        }

        // Type 3 items are dated by their update time, and all other types by their creation time.
        long time = item.type == 3 ? item.updateDate : item.createDate;
        helper.setText(R.id.timeTv, TimeUtils.getInstance().getTimeFormatText(mContext, time));

        // A releaseType of 1 shows the personal nickname; any other value shows the enterprise
        // name.
        if (item.releaseType == 1) {
            helper.setText(R.id.authorNameTv, item.nickName);
        } else {
            helper.setText(R.id.authorNameTv, item.enterpriseName);
        }

        LinearLayout rightLayout = helper.getView(R.id.rightLayout);
        ViewGroup.LayoutParams layoutParams = rightLayout.getLayoutParams();
        // mainUrl takes precedence. The first entry of imgs is used only when mainUrl is empty,
        // and with neither, the image is hidden.
        if (TextUtils.isEmpty(item.mainUrl)) {
            if (item.imgs != null && item.imgs.size() > 0) {
                GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(item.imgs.get(0)), helper.<ImageView>getView(R.id.imageView));
                // The layout is fixed at 83dp while an image shows and set back to wrap content
                // when there is none. Each branch sets the height because a recycled row still
                // holds the previous item's params.
                layoutParams.height = WindowUtil.getInstance().dip2px(mContext, 83);
                helper.setGone(R.id.imageView, true);
            } else {
                helper.setGone(R.id.imageView, false);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

        } else {
            layoutParams.height = WindowUtil.getInstance().dip2px(mContext, 83);
            helper.setGone(R.id.imageView, true);
            GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(item.mainUrl), helper.<ImageView>getView(R.id.imageView));
        }
        // Reassigning the params applies the new height to this recycled row.
        rightLayout.setLayoutParams(layoutParams);
    }

    /**
     * notifyDataSetChanged rebinds all rows, so rows already on screen are highlighted again for
     * the new keyword.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }
}
