/*
 * Binds shared calendar entries to a RecyclerView using two row types: itemType 1 is an entry row
 * and itemType 2 is a date header. The constructor maps each type to its layout, both attach hooks
 * pass header type 2 to FullSpanUtil, and convert fills each row according to its type. Entry rows
 * show the title, the times or an all-day label, reminder and repeat icons, the creator unless it
 * is the signed-in user, and the deduplicated names of shared members.
 */
package com.draretix.cocospace.work.share;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.work.CalendarEntity;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public class ShareAdapter extends BaseMultiItemQuickAdapter<CalendarEntity, BaseViewHolder> {

    public ShareAdapter(List<CalendarEntity> data) {
        super(data);
        // Only types 1 and 2 are mapped to layouts, and convert binds only these two.
        addItemType(1, R.layout.item_share_layout);
        addItemType(2, R.layout.item_classify_header_layout);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Called with type 2 here and again for each attached holder, so header rows get full-span
        // handling in both places.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 2);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 2);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarEntity item) {

        int type = item.getItemType();
        switch (type) {
            case 1:
                helper.setText(R.id.titleTv, item.title);
                // Both times are formatted by time2Minute but hidden again below for all-day
                // entries.
                helper.setText(R.id.startTimeTv, TimeUtils.getInstance().time2Minute(item.startTime));
                helper.setText(R.id.endTimeTv, TimeUtils.getInstance().time2Minute(item.endTime));


                // setGone shows the view when the flag is true, so each icon appears only for a
                // nonzero warnType or repeatType.
                helper.setGone(R.id.remindIv, item.warnType != 0);
                helper.setGone(R.id.repeatIv, item.repeatType != 0);

                // The creator name is bound first; whether it shows depends on a case-insensitive
                // comparison of the creator uid with the signed-in uid from Token.
                if (item.creatorAccount != null && !TextUtils.isEmpty(item.creatorAccount.name)) {
                    helper.setText(R.id.createNameTv, item.creatorAccount.name);
                    helper.setGone(R.id.createNameTv, true);
                    helper.setGone(R.id.createIv, true);

                    // Own entries hide both creator views and other people's entries show them,
                    // overriding the two calls just above.
                    if (item.creatorAccount.uid.equalsIgnoreCase(Token.getUid())) {
                        helper.setGone(R.id.createIv, false);
                        helper.setGone(R.id.createNameTv, false);
                    } else {
                        helper.setGone(R.id.createIv, true);
                        helper.setGone(R.id.createNameTv, true);
                    }

                } else {
                    // With no creator, or a creator with an empty name, both creator views are
                    // hidden.
                    helper.setGone(R.id.createNameTv, false);
                    helper.setGone(R.id.createIv, false);
                }

                // The member row is hidden for a null or empty list; otherwise the names are built
                // fresh for this item.
                if (item.shareMemberList == null || item.shareMemberList.isEmpty()) {
                    helper.setGone(R.id.userLayout, false);
                } else {
                    helper.setGone(R.id.userLayout, true);
                    String uName = "";
                    String uUid = "";

                    // Wrapping both the joined list and the uid in commas makes the lookup match
                    // whole entries only: uid 1 is not found in "12,3" because ",1," does not
                    // occur in ",12,3,".
                    for (int i = 0; i < item.shareMemberList.size(); i++) {

                        // A member is added only if its uid is not already one of the entries of
                        // the comma-joined uUid. For uids a, b, a the names are listed as "A、B".
                        if (TextUtils.isEmpty(uUid) || ("," + uUid + ",").indexOf("," + item.shareMemberList.get(i).uid + ",") <= -1) {
                            if (TextUtils.isEmpty(uUid)) {
                                uUid = item.shareMemberList.get(i).uid;
                            } else {
                                uUid += "," + item.shareMemberList.get(i).uid;
                            }

                            // Names are joined with "、", in the same order as the uids kept above.
                            if (TextUtils.isEmpty(uName)) {
                                uName = item.shareMemberList.get(i).name;
                            } else {
                                uName += "、" + item.shareMemberList.get(i).name;
                            }

                        }

                    }
                    // A list in which every member repeats the first still shows a single name.
                    helper.setText(R.id.executorsTv, uName);
                }

                // allD 1 shows the all-day label in place of both times; any other value shows the
                // times and hides the label.
                if (item.allD == 1) {
                    helper.setGone(R.id.alldayTv, true);
                    helper.setGone(R.id.startTimeTv, false);
                    helper.setGone(R.id.endTimeTv, false);
                } else {
                    helper.setGone(R.id.alldayTv, false);
                    helper.setGone(R.id.startTimeTv, true);
                    helper.setGone(R.id.endTimeTv, true);
                }

                break;
            case 2:
                // The header is built from item.ym: the weekday, plus a display date obtained by
                // converting ym to a timestamp and formatting it back.
                final String week = TimeUtils.getInstance().dateToWeek(mContext, item.ym);
                final String nowDate = TimeUtils.getInstance().getNowDate();
                final long stamp = TimeUtils.getInstance().date2TimeStamp(item.ym);
                final String date = TimeUtils.getInstance().getShowDate(stamp);

                // A header whose ym matches getNowDate, ignoring case, gets the accent color and
                // the today prefix; every other header gets color999 and shows only the date and
                // weekday.
                if (item.ym.equalsIgnoreCase(nowDate)) {
                    helper.setTextColor(R.id.timeTv, ContextCompat.getColor(mContext, R.color.colorAccent));
                    helper.setText(R.id.timeTv, mContext.getString(R.string.today) + " " + date + " " + week);
                } else {
                    helper.setTextColor(R.id.timeTv, ContextCompat.getColor(mContext, R.color.color999));
                    helper.setText(R.id.timeTv, date + " " + week);
                }
                break;
        }
    }
}
