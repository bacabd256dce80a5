/*
 * Binds CalendarEntity rows into a RecyclerView list and picks one of three layouts by item type:
 * an empty placeholder, a schedule or task row, and a simpler row for type 3. For type 1 rows,
 * item.type separates schedules from tasks, which differ in time text, colours and whether the
 * checkbox shows. The creator line, executor list and edit controls then depend on comparing uids
 * with Token.getUid(). Every row registers child click ids, so taps are handled by the host's
 * child-click listener rather than here.
 */
package com.draretix.cocospace.work;

import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.TimeUtils;

import java.util.List;

public class CalendarAdapter extends BaseMultiItemQuickAdapter<CalendarEntity, BaseViewHolder> {

    /**
     * When true, a task with status 2 shows its time in the accent colour; otherwise it uses the
     * same grey as pending tasks. The one-argument constructor leaves it false.
     */
    boolean isShowOverdue = false;

    /**
     * Registers a layout per item type: 1 for schedule and task rows, 2 for the empty placeholder,
     * 3 for the layout bound in case 3; convert binds nothing for any other type.
     */
    public CalendarAdapter(List<CalendarEntity> data) {
        super(data);
        addItemType(1, R.layout.item_calendar_layout);
        addItemType(2, R.layout.no_schedule_layout);
        addItemType(3, R.layout.item_calendar_no_endtime_layout);
    }

    /**
     * Same layout registration as the other constructor, plus the overdue colouring switch.
     */
    public CalendarAdapter(List<CalendarEntity> data, boolean isShowOverdue) {
        super(data);
        addItemType(1, R.layout.item_calendar_layout);
        addItemType(2, R.layout.no_schedule_layout);
        addItemType(3, R.layout.item_calendar_no_endtime_layout);
        this.isShowOverdue = isShowOverdue;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CalendarEntity item) {
        switch (item.getItemType()) {
            // The placeholder only exposes noDataView as a clickable child.
            case 2:
                //显示无数据
                helper.addOnClickListener(R.id.noDataView);

                break;
            case 1:
                //显示日程
                TextView timeTv = helper.getView(R.id.timeTv);
                TextView titleTv = helper.getView(R.id.titleTv);
                final ImageView checkboxIv = helper.getView(R.id.checkbox);
                helper.setText(R.id.titleTv, item.title);
                String str = "";
                // type 1 is a schedule; every other value is treated as a task.
                if (item.type == 1) {
                    // 日程
                    //时间设置
                    if (item.allD == 1) {
                        // An all-day span of at most one day shows a single date. Example: endTime
                        // - startTime = 86,400,000 ms gives the start date plus the all-day label,
                        // while one ms more gives a start and end date range.
                        long l = item.endTime - item.startTime;
                        if (l <= 24 * 60 * 60 * 1000) {
                            str = TimeUtils.getInstance().getShowDate(item.startTime) +
                                    mContext.getString(R.string.all_day);
                        } else {
                            str = TimeUtils.getInstance().getShowDate(item.startTime) + " - " +
                                    TimeUtils.getInstance().getShowDate(item.endTime) + " " + mContext.getString(R.string.all_day);
                        }
                    } else {
                        // Timed schedules within one day show the end as time only via
                        // time2Minute; longer spans repeat the full date and minute for the end as
                        // well.
                        long l = item.endTime - item.startTime;
                        if (l <= 24 * 60 * 60 * 1000) {
                            str = TimeUtils.getInstance().getShowDateAndMinute(item.startTime)
                                    + " - " + TimeUtils.getInstance().time2Minute(item.endTime);
                        } else {
                            str = TimeUtils.getInstance().getShowDateAndMinute(item.startTime)
                                    + " - " + TimeUtils.getInstance().getShowDateAndMinute(item.endTime);
                        }
                    }
                    //日程类型图片设置
                    helper.setImageResource(R.id.typeIv, R.mipmap.icon_schedule);
                    //完成状态设置
                    helper.setTextColor(R.id.titleTv, ContextCompat.getColor(mContext, R.color.black));
                    helper.setTextColor(R.id.timeTv, ContextCompat.getColor(mContext, R.color.color555));

                    // Schedules hide the checkbox and the executor row here, but the memberList
                    // block below sets userLayout again, so that later check decides its
                    // visibility.
                    helper.setGone(R.id.checkbox, false);
                    helper.setGone(R.id.userLayout, false);
                    helper.setText(R.id.executorTv, mContext.getString(R.string.collaborator) + "：");
                    // Clears the text decoration flags a recycled TextView may still carry from an
                    // earlier bind.
                    timeTv.getPaint().setFlags(timeTv.getPaint().getFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG));
                    titleTv.getPaint().setFlags(titleTv.getPaint().getFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG));

                } else {
                    // 任务
                    helper.setText(R.id.executorTv, mContext.getString(R.string.exec_user) + "：");

                    // Task rows show the checkbox by default; the creator check further down may
                    // hide it again.
                    helper.setGone(R.id.checkbox, true);
                    //日程类型图片设置
                    final int status = item.finishFlag;
                    int id = R.mipmap.icon_task_finish;
                    // A task's time text comes only from endTime; startTime is not shown.
                    str = TimeUtils.getInstance().getShowDateAndMinute(item.endTime);

                    helper.setImageResource(R.id.typeIv, id);
                    //完成状态设置
                    if (item.status == 1) {
                        helper.setTextColor(R.id.titleTv, ContextCompat.getColor(mContext, R.color.color999));
                        helper.setTextColor(R.id.timeTv, ContextCompat.getColor(mContext, R.color.color999));

                        checkboxIv.setImageResource(R.mipmap.icon_cb_selected);
                    } else {
                        if (item.status == 0) {
                            helper.setTextColor(R.id.timeTv, ContextCompat.getColor(mContext, R.color.color555));
                        } else if (item.status == 2) {
                            helper.setTextColor(R.id.timeTv, ContextCompat.getColor(mContext,isShowOverdue?R.color.colorAccent:R.color.color555));
                        } else {
                            helper.setTextColor(R.id.timeTv, ContextCompat.getColor(mContext, R.color.color555));
                        }
                        helper.setTextColor(R.id.titleTv, ContextCompat.getColor(mContext, R.color.black));
                        checkboxIv.setImageResource(R.mipmap.icon_cb_normal);

                    }

                    // Only the creator may edit or tick a task: an empty creator hides both
                    // controls, otherwise they show only when creator equals the current uid,
                    // ignoring case.
                    if (TextUtils.isEmpty(item.creator)){
                        helper.setGone(R.id.checkbox, false);
                        helper.setGone(R.id.editLayout, false);
                    } else {
                        helper.setGone(R.id.editLayout, item.creator.equalsIgnoreCase(Token.getUid()));
                        helper.setGone(R.id.checkbox, item.creator.equalsIgnoreCase(Token.getUid()));
                    }


                }


                //控制时间显示
                helper.setText(R.id.timeTv, str);


                //设置提醒图标
                helper.setGone(R.id.remindIv, item.warnType != 0);
                //设置重复图标
                helper.setGone(R.id.repeatIv, item.repeatType != 0);

                // The creator line shows only for items created by someone else. If creatorAccount
                // is null or its name is empty, createIv and createNameTv are hidden.
                if (item.creatorAccount != null && !TextUtils.isEmpty(item.creatorAccount.name)) {
                    helper.setText(R.id.createNameTv, item.creatorAccount.name);
                    // The creator line is hidden when the creator is the current user, compared
                    // ignoring case.
                    if (item.creatorAccount.uid.equalsIgnoreCase(Token.getUid())) {
                        helper.setGone(R.id.createIv, false);
                        helper.setGone(R.id.createNameTv, false);
                    } else {
                        helper.setGone(R.id.createIv, true);
                        helper.setGone(R.id.createNameTv, true);
                    }

                } else {
                    helper.setGone(R.id.createIv, false);
                    helper.setGone(R.id.createNameTv, false);
                }

                //执行人字段显示
                if (item.memberList == null || item.memberList.isEmpty()) {
                    // With no members the executor row is hidden, overriding the visibility set in
                    // the branches above.
                    helper.setGone(R.id.userLayout, false);

                } else {
                    // uidStr holds comma-joined uids and is used only to drop duplicates; nameStr
                    // is the displayed text, with names joined by 、.
                    String uidStr = "", nameStr = "";
                    for (int i = 0; i < item.memberList.size(); i++) {
                        // When the current user created the item, their own entry is left out of
                        // the list.
                        if (!TextUtils.isEmpty(item.creator) && item.creator.equalsIgnoreCase(Token.getUid())
                                && item.memberList.get(i).uid.equalsIgnoreCase(Token.getUid())) {
                            continue;
                        }

                        // Skips any uid already contained in the comma-joined uid string.
                        // Entries are matched whole, so a uid that is only part of a longer
                        // earlier one is kept.
                        if (!TextUtils.isEmpty(uidStr) && ("," + uidStr + ",").indexOf("," + item.memberList.get(i).uid + ",") > -1) {
                            continue;
                        }

                        // The first kept entry starts each string without a leading separator.
                        if (TextUtils.isEmpty(uidStr)) {
                            uidStr = item.memberList.get(i).uid;
                        } else {
                            uidStr += "," + item.memberList.get(i).uid;
                        }

                        if (TextUtils.isEmpty(nameStr)) {
                            nameStr = item.memberList.get(i).name;
                        } else {
                            nameStr += "、" + item.memberList.get(i).name;
                        }
                    }


                    // The ellipsis depends on memberList.size(), counted before skipped and
                    // duplicate entries are dropped, and nameStr itself is not shortened. Example:
                    // four members give all four names followed by ..., while three give the names
                    // alone.
                    helper.setText(R.id.executorsTv, item.memberList.size() > 3 ? (nameStr + "...") : nameStr);

                    //特定处理
                    if (item.memberList.size() == 1) {
                        //一个执行人且是自己，而且也是自己创建的
                        if (item.memberList.get(0).uid.equalsIgnoreCase(Token.getUid()) && !TextUtils.isEmpty(item.creator) && item.creator.equalsIgnoreCase(Token.getUid())) {
                            // A sole executor who is both the current user and the creator hides
                            // the row; the loop skipped that entry, so nameStr is empty in this
                            // case anyway.
                            helper.setGone(R.id.userLayout, false);

                        } else {
                            helper.setGone(R.id.userLayout, true);

                        }

                    } else {
                        // Two or more members always show the row, even if the loop skipped every
                        // entry and left nameStr empty, as with two entries for the current user
                        // on an item they created.
                        helper.setGone(R.id.userLayout, true);


                    }
                }

                //添加点击事件
                helper.addOnClickListener(R.id.checkbox);
                // Child click ids are registered on every bind; the host's child-click listener
                // tells them apart by view id.
                helper.addOnClickListener(R.id.contentLayout).addOnClickListener(R.id.editIv)
                        .addOnClickListener(R.id.deleteIv);

                break;
            // Type 3 rows bind no time or executor text, only the title, reminder and repeat
            // icons, checkbox state and edit access.
            case 3:
                //显示待办事项
                helper.setText(R.id.titleTv, item.title);
                helper.setGone(R.id.remindIv, item.warnType != 0);
                helper.setGone(R.id.repeatIv, item.repeatType != 0);

                int status = item.status;
                //图片和完成状态设置
                int id = R.mipmap.icon_task_finish;

                // The type icon is always the task icon, whatever the status.
                helper.setImageResource(R.id.typeIv, id);
                // status 1 ticks the checkbox and greys the title; every other value shows an
                // empty checkbox and a black title.
                if (status == 1) {
                    helper.setImageResource(R.id.checkbox, R.mipmap.icon_cb_selected);
                    helper.setTextColor(R.id.titleTv, ContextCompat.getColor(mContext, R.color.color999));

                } else {
                    helper.setImageResource(R.id.checkbox, R.mipmap.icon_cb_normal);
                    helper.setTextColor(R.id.titleTv, ContextCompat.getColor(mContext, R.color.black));

                }

                //添加点击事件
                helper.addOnClickListener(R.id.checkbox);
                helper.addOnClickListener(R.id.contentLayout)
                        .addOnClickListener(R.id.editIv)
                        .addOnClickListener(R.id.deleteIv);

                //只有创建人可以修改
                helper.setGone(R.id.editLayout, !TextUtils.isEmpty(item.creator)
                        && item.creator.equalsIgnoreCase(Token.getUid()));
                break;
        }
    }
}
