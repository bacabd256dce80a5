/*
 * Bottom popup that offers quick date choices (today, tomorrow, next week) or a full date picker,
 * and reports the chosen day as a timestamp through the caller's IChooseDate callback before
 * closing. onCreate binds the views, writes weekday labels, then attaches one click handler per
 * option. Each handler works out its own timestamp with TimeUtils, and selectedDate only seeds the
 * full picker.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.lxj.xpopup.core.BottomPopupView;

public class AddChildChooseDateView extends BottomPopupView {


    /**
     * Used for string resources and for TimeUtils weekday names.
     */
    private Context context;

    /**
     * Package-private so AddChildChooseDateView_ViewBinding can assign them; they stay null until
     * ButterKnife.bind runs in onCreate.
     */
    TextView toDayWeekTv;
    TextView nextWeekTv;
    TextView tomorrowWeekTv;

    LinearLayout toDayLayout;
    LinearLayout tomorrowLayout;
    LinearLayout nextWeekLayout;
    LinearLayout chooseDateLayout;

    /**
     * Receives every chosen timestamp; each option calls it once and then dismisses the popup.
     */
    private ChooseDateView.IChooseDate iChooseDate;

    /**
     * Needed only to show the full date picker dialog.
     */
    private FragmentManager fragmentManager;

    /**
     * Initial selection handed to the full date picker; the quick options ignore it.
     */
    private long selectedDate;

    public AddChildChooseDateView(Context context, long selectedDate , FragmentManager fragmentManager,ChooseDateView.IChooseDate iChooseDate) {
        super(context);

        this.context = context;
        this.iChooseDate = iChooseDate;
        this.selectedDate = selectedDate;
        this.fragmentManager = fragmentManager;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.add_child_task_choose_date;
    }

    @Override
    protected void onCreate() {


        super.onCreate();

        // Must come before any view access below, since the view fields are null until this call
        // assigns them.
        ButterKnife.bind(this);

        // Today's and tomorrow's labels are their weekday names.
        toDayWeekTv.setText(TimeUtils.getInstance().dateToWeek(context,TimeUtils.getInstance().getNowDate()));

        tomorrowWeekTv.setText(TimeUtils.getInstance().dateToWeek(context,TimeUtils.getInstance().getTomorrow()));

        // From Saturday to Monday "next week" means next Monday, otherwise the same weekday next week
        if (TimeUtils.getInstance().dateToWeek(context,
                TimeUtils.getInstance().getNowDate()).equalsIgnoreCase(context.getString(R.string.saturday))
                ||  TimeUtils.getInstance().dateToWeek(context,
                TimeUtils.getInstance().getNowDate()).equalsIgnoreCase(context.getString(R.string.sunday))
                ||  TimeUtils.getInstance().dateToWeek(context,
                TimeUtils.getInstance().getNowDate()).equalsIgnoreCase(context.getString(R.string.monday))) {
            // The next Monday's weekday name, so this label reads Monday.
            nextWeekTv.setText(TimeUtils.getInstance().dateToWeek(context,TimeUtils.getInstance().getNextWeekMonday()));
        }else {
            // A date seven days ahead has the same weekday name, so today's name is reused without
            // computing that date.
            String itemweekDay = TimeUtils.getInstance().dateToWeek(context,TimeUtils.getInstance().getNowDate());
            nextWeekTv.setText(itemweekDay);
        }

        // The click handler repeats the label's weekday test so that the delivered date matches
        // the text shown.
        nextWeekLayout.setOnClickListener(v -> {

            if (TimeUtils.getInstance().dateToWeek(context,
                    TimeUtils.getInstance().getNowDate()).equalsIgnoreCase(context.getString(R.string.saturday))
                    ||  TimeUtils.getInstance().dateToWeek(context,
                    TimeUtils.getInstance().getNowDate()).equalsIgnoreCase(context.getString(R.string.sunday))
                    ||  TimeUtils.getInstance().dateToWeek(context,
                    TimeUtils.getInstance().getNowDate()).equalsIgnoreCase(context.getString(R.string.monday))) {
                // date2TimeStamp turns each TimeUtils date into the timestamp the callback
                // expects, the same as for the other quick options.
                iChooseDate.onResult(TimeUtils.getInstance().date2TimeStamp(TimeUtils.getInstance().getNextWeekMonday()));
            }else {
                String itemweekDay = TimeUtils.getInstance().dateToWeek(context,TimeUtils.getInstance().getNowDate());

                if (itemweekDay.equalsIgnoreCase(context.getString(R.string.monday))
                        || itemweekDay.equalsIgnoreCase(context.getString(R.string.tuesday))
                        || itemweekDay.equalsIgnoreCase(context.getString(R.string.wednesday))
                        || itemweekDay.equalsIgnoreCase(context.getString(R.string.thursday))
                        || itemweekDay.equalsIgnoreCase(context.getString(R.string.friday))) {
                    // Tuesday to Friday reach here, so a Wednesday gives the timestamp of
                    // getNextTime(7).
                    iChooseDate.onResult(TimeUtils.getInstance().date2TimeStamp(TimeUtils.getInstance().getNextTime(7)));
                } else if (itemweekDay.equalsIgnoreCase(context.getString(R.string.saturday))) {
                    iChooseDate.onResult(TimeUtils.getInstance().date2TimeStamp(TimeUtils.getInstance().getNextTime(2)));
                } else {
                    iChooseDate.onResult(TimeUtils.getInstance().date2TimeStamp(TimeUtils.getInstance().getNextTime(1)));
                }
            }

            // Dismiss runs after whichever branch delivered the result, so the popup never closes
            // without reporting a date.
            dismiss();

        });

        tomorrowLayout.setOnClickListener(v -> {
            iChooseDate.onResult(TimeUtils.getInstance().date2TimeStamp(TimeUtils.getInstance().getTomorrow()));
            dismiss();
        });

        toDayLayout.setOnClickListener(v -> {
            iChooseDate.onResult(TimeUtils.getInstance().date2TimeStamp(TimeUtils.getInstance().getNowDate()));
            dismiss();
        });

        chooseDateLayout.setOnClickListener(v -> {

            // The popup stays open while the picker is shown; only when the picker returns a
            // timestamp is it passed on unchanged and the popup dismissed.
            CocoDialogUtils.getInstance().showChooseDateDialog(

                    context,
                    fragmentManager,
                    selectedDate,
                    timestamp -> {
                        iChooseDate.onResult(timestamp);
                        dismiss();
                    }
            );
        });

    }
}
