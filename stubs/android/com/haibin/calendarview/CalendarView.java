/** Stand-in for CalendarView's CalendarView (library not served by any registry): a month grid drawn in code (week bar plus six rows, Sunday first, days of the neighbouring months greyed), today highlighted, one selected day, a dot on each scheme day. A tap selects a day (onCalendarSelect(day, true)); scrollToCalendar/scrollToPre/scrollToNext select programmatically (isClick false) and report month and year changes. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        /**
         * Never called in this stub, which has no selectable range, unlike CalendarView, which
         * reports a day outside its set minimum and maximum dates here.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    private static final int ACCENT = 0xFF2F80ED;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
    private final Map<String, Calendar> schemes = new HashMap<>();
    private Calendar today;
    private Calendar selected;
    private int shownYear;
    private int shownMonth;

    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;
    private OnMonthChangeListener monthListener;
    private OnViewChangeListener viewListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        // XML attributes go to View only; no styling attribute such as colors, week start or item
        // height is read, unlike CalendarView, whose attributes style the grid.
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        updateCurrentDate();
        selected = day(today.getYear(), today.getMonth(), today.getDay());
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        setClickable(true);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    /** Kept for callers; this grid never switches to a week view, so it is not called. */
    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewListener = listener;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    /** Re-reads today's date (e.g. after midnight). */
    public void updateCurrentDate() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        invalidate();
    }

    public void scrollToCalendar(int year, int month, int day) {
        if (month < 1 || month > 12 || day < 1 || day > daysIn(year, month)) return;
        select(year, month, day, false);
    }

    /** Shows the previous month and selects its first day (today in the current month). */
    public void scrollToPre() {
        // The grid redraws at once, without the page slide that CalendarView's month pager shows.
        int year = shownMonth == 1 ? shownYear - 1 : shownYear;
        int month = shownMonth == 1 ? 12 : shownMonth - 1;
        selectMonth(year, month);
    }

    public void scrollToNext() {
        int year = shownMonth == 12 ? shownYear + 1 : shownYear;
        int month = shownMonth == 12 ? 1 : shownMonth + 1;
        selectMonth(year, month);
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) schemes.putAll(schemeDates);
        invalidate();
    }

    public void clearSchemeDate() {
        schemes.clear();
        invalidate();
    }

    private void selectMonth(int year, int month) {
        boolean current = year == today.getYear() && month == today.getMonth();
        select(year, month, current ? today.getDay() : 1, false);
    }

    private void select(int year, int month, int dayOfMonth, boolean isClick) {
        boolean monthChanged = year != shownYear || month != shownMonth;
        boolean yearChanged = year != shownYear;
        selected = day(year, month, dayOfMonth);
        Calendar scheme = schemes.get(selected.toString());
        if (scheme != null) {
            selected.setScheme(scheme.getScheme());
            selected.setSchemeColor(scheme.getSchemeColor());
        }
        shownYear = year;
        shownMonth = month;
        invalidate();
        if (monthChanged && monthListener != null) monthListener.onMonthChange(year, month);
        if (yearChanged && yearListener != null) yearListener.onYearChange(year);
        if (selectListener != null) selectListener.onCalendarSelect(selected, isClick);
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(dayOfMonth);
        return c;
    }

    private static int daysIn(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** The day shown in grid cell 0..41 of the shown month. */
    private Calendar cellDay(int index) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, index - (c.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        return day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private float weekBarHeight() {
        return 30 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (7 * 48 * density) : MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (weekBarHeight() + 6 * 46 * density);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = (getHeight() - weekBarHeight()) / 6f;
        paint.setTextSize(12 * density);
        paint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekdays[i + 1], cellWidth * (i + 0.5f), weekBarHeight() * 0.65f, paint);
        }
        paint.setTextSize(15 * density);
        for (int i = 0; i < 42; i++) {
            Calendar cell = cellDay(i);
            float cx = cellWidth * (i % 7 + 0.5f);
            float cy = weekBarHeight() + cellHeight * (i / 7 + 0.5f);
            boolean isSelected = cell.equals(selected);
            if (isSelected) {
                paint.setColor(ACCENT);
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, paint);
            }
            paint.setColor(isSelected ? 0xFFFFFFFF : cell.equals(today) ? ACCENT
                    : cell.getMonth() == shownMonth ? 0xFF333333 : 0xFFBBBBBB);
            canvas.drawText(String.valueOf(cell.getDay()), cx, cy + paint.getTextSize() * 0.35f, paint);
            Calendar scheme = schemes.get(cell.toString());
            if (scheme != null) {
                paint.setColor(isSelected ? 0xFFFFFFFF : scheme.getSchemeColor());
                canvas.drawCircle(cx, cy + paint.getTextSize() * 0.85f, 2.5f * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a tap is handled; a horizontal swipe does not change the month here, unlike
        // CalendarView, where the month pages can be swiped.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() > weekBarHeight() && getWidth() > 0) {
            int column = Math.min(6, (int) (event.getX() * 7 / getWidth()));
            int row = Math.min(5, (int) ((event.getY() - weekBarHeight()) * 6 / (getHeight() - weekBarHeight())));
            Calendar cell = cellDay(row * 7 + column);
            select(cell.getYear(), cell.getMonth(), cell.getDay(), true);
            performClick();
        }
        return true;
    }
}
