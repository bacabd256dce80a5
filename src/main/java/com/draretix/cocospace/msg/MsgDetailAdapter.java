/*
 * Binds message rows for a RecyclerView. Each row gets its title, content, a date or time-of-day
 * stamp, an optional time label and an optional detail footer. Read and unread rows get different
 * colours and weights. Labels listed in extras become clickable spans that open their target
 * through H5JumpHandler. Rows are recycled, so every branch sets both states of each view it
 * touches.
 */
package com.draretix.cocospace.msg;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.H5JumpHandler;
import com.draretix.cocospace.utils.TimeUtils;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import java.util.ArrayList;
import java.util.List;

public class MsgDetailAdapter extends BaseQuickAdapter<MsgDetailEntity, BaseViewHolder> {
    public MsgDetailAdapter(List<MsgDetailEntity> data) {
        super(R.layout.item_msg_detail_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgDetailEntity item) {
        // setText replaces any spans a recycled row left on contentTv, so links from a previous
        // message do not carry over.
        helper.setText(R.id.titleTv, item.title);
        helper.setText(R.id.contentTv, item.msgContent);
        TextView contentTv = helper.getView(R.id.contentTv);

        // readFlag 1 means read: grey text and normal weight; any other value is unread and gets
        // darker, bold text.
        if (item.readFlag == 1) {
            helper.setTextColor(R.id.detailTimeTv, ContextCompat.getColor(mContext, R.color.color999))
                    .setTextColor(R.id.contentTv, ContextCompat.getColor(mContext, R.color.color999))
                    .setTextColor(R.id.titleTv, ContextCompat.getColor(mContext, R.color.color777777))
                    .setTextColor(R.id.checkDetailTv, ContextCompat.getColor(mContext, R.color.color777777));

            ((TextView) helper.getView(R.id.titleTv)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) helper.getView(R.id.checkDetailTv)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        } else {
            helper.setTextColor(R.id.detailTimeTv, ContextCompat.getColor(mContext, R.color.color777777))
                    .setTextColor(R.id.contentTv, ContextCompat.getColor(mContext, R.color.color777777))
                    .setTextColor(R.id.titleTv, ContextCompat.getColor(mContext, R.color.black))
                    .setTextColor(R.id.checkDetailTv, ContextCompat.getColor(mContext, R.color.black));


            ((TextView) helper.getView(R.id.titleTv)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((TextView) helper.getView(R.id.checkDetailTv)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // Messages from today show only the time of day; older ones show the date. For example, a
        // message created yesterday shows the same string as time2DataDay.
        String dateMsg = TimeUtils.getInstance().time2DataDay(item.createDate);
        String nowDate = TimeUtils.getInstance().getNowDate();
        if (dateMsg.equalsIgnoreCase(nowDate))  {
            helper.setText(R.id.timeTv, TimeUtils.getInstance().time2Minute(item.createDate));
        } else {
            helper.setText(R.id.timeTv,dateMsg);
        }

        // BaseViewHolder.setGone with false hides the view and with true shows it, so the time
        // label appears only when timelabel is non-empty.
        if (TextUtils.isEmpty(item.timelabel)) {
            helper.setGone(R.id.detailTimeTv, false);
        } else {
            helper.setGone(R.id.detailTimeTv, true);
            helper.setText(R.id.detailTimeTv, item.timelabel + "");
        }

        // The separator and the detail footer appear only when the message has a url to open,
        // matching the click handling in the activity.
        if (TextUtils.isEmpty(item.url)) {
            helper.setGone(R.id.bottomLineView, false);
            helper.setGone(R.id.showDetailView, false);
        } else {
            helper.setGone(R.id.bottomLineView, true);
            helper.setGone(R.id.showDetailView, true);
        }

        if (item.extras != null && item.extras.size() > 0) {
            List<Link> links = getExampleLinks(item.extras);
            if (links.size() > 0) {
                // Links are matched by their label text inside contentTv; a label that does not
                // occur there gets no span.
                LinkBuilder.on(contentTv).addLinks(links).build();
            }
        }
    }

    /**
     * Turns each entry with a non-empty label into a bold accent-coloured Link, skipping entries
     * whose label is empty. For example, three extras with one empty label give two links.
     */
    private List<Link> getExampleLinks(List<LinkMsgEntity> linkMsgEntities) {
        List<Link> result = new ArrayList<Link>();

        Link link;
        for (int i = 0, size = linkMsgEntities.size(); i < size; i++) {
            LinkMsgEntity linkMsgEntity = linkMsgEntities.get(i);
            if (!TextUtils.isEmpty(linkMsgEntity.label)) {
                link = new Link(linkMsgEntity.label);
                link.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                link.setHighlightAlpha(1.4f);
                link.setBold(true);
                // The lambda captures this entry, so each link jumps with its own type, url and
                // jumpParam; the url is passed for both address arguments.
                link.setOnClickListener(clickedText -> {
                    H5JumpHandler.getInstance().jumpApp(linkMsgEntity.type, linkMsgEntity.url, linkMsgEntity.url, mContext, linkMsgEntity.jumpParam);
                });
                result.add(link);
            }
        }
        return result;
    }
}
