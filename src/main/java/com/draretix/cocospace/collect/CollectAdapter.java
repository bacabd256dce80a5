/*
 * Binds each collected item to a row, using the item's type to choose which text views show and
 * what they hold. Types 1 and 6 put the content as rich text in the title view. Type 5 shows a
 * title plus a summary with its HTML removed, and type 9 shows the jump URL. After that the
 * thumbnail, relative time and source name are set for every row.
 */
package com.draretix.cocospace.collect;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.expo.entity.ExpoUIEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.shuyu.textutillib.RichTextView;

import java.text.MessageFormat;
import java.util.List;

public class CollectAdapter extends BaseQuickAdapter<ExpoUIEntity, BaseViewHolder> {

    public CollectAdapter(List<ExpoUIEntity> list) {
        super(R.layout.item_collect_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpoUIEntity item) {
        RichTextView contentTv = helper.getView(R.id.contentTv);
        RichTextView titleTv = helper.getView(R.id.titleTv);

        // Starts empty, so only types 1 and 5 can supply a thumbnail; any other type leaves the
        // image view hidden.
        String imgUrl = "";
        if (item.expoItemEntity.type == 1) {
            if (item.expoItemEntity.imgs != null && item.expoItemEntity.imgs.size() > 0) {
                imgUrl = item.expoItemEntity.imgs.get(0);
            }
            contentTv.setVisibility(View.GONE);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setEmojiSize(WindowUtil.getInstance().dip2px(mContext, 23));
            titleTv.setEmojiVerticalAlignment(2);
            titleTv.setRichText(item.expoItemEntity.content);
        } else if (item.expoItemEntity.type == 5) {
            imgUrl = item.expoItemEntity.mainUrl;

            contentTv.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(item.expoItemEntity.title);
            String contentStr = "";
            if (!TextUtils.isEmpty(item.expoItemEntity.content)) {
                // Paragraph end tags and </br> become newlines and <p> tags are dropped before the
                // remaining tags are stripped, so paragraphs survive as line breaks; for example
                // "<p>a</p><p>b</p>" becomes "a\nb\n".
                contentStr = StringUtils.delHTMLTag(item.expoItemEntity.content.replaceAll("</p>", "\n")
                        .replaceAll("</br>", "\n")
                        .replaceAll("<p>", ""));
            }
            // A non-empty synopsis wins over the cleaned body text. If both are empty, the
            // published_article string is filled in with the title as a fallback.
            if (!TextUtils.isEmpty(item.expoItemEntity.synopsis)) {
                contentStr = item.expoItemEntity.synopsis;
            }
            if (TextUtils.isEmpty(contentStr)) {
                contentStr = MessageFormat.format(mContext.getString(R.string.published_article), item.expoItemEntity.title);
            }
            contentTv.setEmojiSize(WindowUtil.getInstance().dip2px(mContext, 23));
            contentTv.setEmojiVerticalAlignment(2);
            contentTv.setRichText(contentStr);
        } else if (item.expoItemEntity.type == 6) {
            contentTv.setVisibility(View.GONE);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setEmojiSize(WindowUtil.getInstance().dip2px(mContext, 23));
            titleTv.setEmojiVerticalAlignment(2);
            titleTv.setRichText(item.expoItemEntity.content);
        } else if (item.expoItemEntity.type == 9) {
            titleTv.setVisibility(View.VISIBLE);
            contentTv.setVisibility(View.GONE);
            titleTv.setText(item.expoItemEntity.jumpUrl);
        }

        // setGone shows the view when the flag is true, so the image view is visible only when a
        // URL was found.
        helper.setGone(R.id.avatarIv, !TextUtils.isEmpty(imgUrl));
        if (!TextUtils.isEmpty(imgUrl)) {
            GlideUtil.getInstance().showImg(mContext,
                    NetAddress.getImageUrl(imgUrl),
                    (ImageView) helper.getView(R.id.avatarIv));
        }
        helper.setText(R.id.timeTv,
                TimeUtils.getInstance().getTimeFormatText(mContext,
                        item.expoItemEntity.releaseTime));
        // The source label is the circle name when the item belongs to a circle. Otherwise it is
        // the nickname when releaseType is 1 and the enterprise name for any other releaseType.
        helper.setText(R.id.fromTv,
                !TextUtils.isEmpty(item.expoItemEntity.circleId) ? item.expoItemEntity.circleName :
                        (item.expoItemEntity.releaseType == 1?item.expoItemEntity.nickName:item.expoItemEntity.enterpriseName));
    }
}
