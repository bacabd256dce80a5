/*
 * Lets the user type a 24-hour time into four single-digit boxes (hour tens, hour units, minute
 * tens, minute units) and reports the HH:MM string to an IupdateTime listener. initData fills the
 * boxes from selectedTime. Each box's MyTextWatcher keeps one digit per box, moves focus forward,
 * and changes the allowed digits of later boxes: an hour starting with 2 must end in 0–4, and hour
 * 24 permits only 00 minutes. getTime joins the boxes, counting blanks as 0, and the top header
 * shows the date of selectedTime followed by that time.
 */
package com.draretix.cocospace.view.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.TimeUtils;

import java.util.List;

public class InputTimeFragment extends CocoBaseFragment {

    @BindView(R.id.topDateTv)
    TextView topDateTv;
    /**
     * Milliseconds from the selectedDate bundle key or from setDate; 0 makes initData skip filling
     * the boxes.
     */
    private long selectedTime;
    /**
     * Order matters: indexes 0 to 3 are the H, H, M, M digits, and MyTextWatcher and getTime index
     * into this list.
     */
    @BindViews(value = {R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4})
    List<EditText> editTextList;
    private IupdateTime iupdateTime;

    public void setIupdateTime(IupdateTime iupdateTime) {
        this.iupdateTime = iupdateTime;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_input_time_layout;
    }

    @Override
    protected void setTitle(TextView titleTv) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {

        // Each watcher carries its box index so it knows which later boxes to restrict and where
        // focus goes next.
        editTextList.get(0).addTextChangedListener(new MyTextWatcher(0));
        editTextList.get(1).addTextChangedListener(new MyTextWatcher(1));
        editTextList.get(2).addTextChangedListener(new MyTextWatcher(2));
        editTextList.get(3).addTextChangedListener(new MyTextWatcher(3));


    }

    @Override
    protected void getDataBundle(Bundle bundle) {
        super.getDataBundle(bundle);
        selectedTime = bundle.getLong("selectedDate");
    }

    @Override
    protected void initData() {
        if (selectedTime != 0) {

            String currentTime = TimeUtils.getInstance().time2Minute(selectedTime);
            // A 00:00 time leaves the boxes blank instead of filling them with zeros, yet the
            // listener below still receives 00:00.
            if (!currentTime.equalsIgnoreCase("00:00")) {
                // time2Minute is expected to give two-digit HH:MM; each character goes into its
                // own box, e.g. 09:45 puts 0, 9, 4 and 5 into the four boxes.
                editTextList.get(0).setText(currentTime.split(":")[0].substring(0, 1));
                editTextList.get(1).setText(currentTime.split(":")[0].substring(1, 2));
                editTextList.get(2).setText(currentTime.split(":")[1].substring(0, 1));
                editTextList.get(3).setText(currentTime.split(":")[1].substring(1, 2));
                editTextList.get(0).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccentTrans));
                editTextList.get(1).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccentTrans));
                editTextList.get(2).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccentTrans));
                editTextList.get(3).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccentTrans));


                String todayView = TimeUtils.getInstance().time2DataDay(selectedTime);
                topDateTv.setText(Integer.valueOf(todayView.split("-")[0]) + " - " + Integer.valueOf(todayView.split("-")[1])
                        + " - " + Integer.valueOf(todayView.split("-")[2]) + " " + TimeUtils.getInstance().dateToWeek(getContext(), todayView) + getTime());

            }
            iupdateTime.onResult(currentTime);

            // Focus returns to the first box with the cursor at its end.
            editTextList.get(0).requestFocus();
            editTextList.get(0).setSelection(editTextList.get(0).getText().toString().length());
            String firstNumber = editTextList.get(0).getText().toString();
            // Applies the same limits the watchers use: a leading 0 or 1 allows any second digit,
            // a leading 2 allows only 0–4.
            if (!TextUtils.isEmpty(firstNumber)) {
                if (firstNumber.equalsIgnoreCase("1") || firstNumber.equalsIgnoreCase("0")) {
                    editTextList.get(1).setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                } else if (firstNumber.equalsIgnoreCase("2")) {
                    editTextList.get(1).setKeyListener(DigitsKeyListener.getInstance("01234"));
                }
            }
            // Hour 24 allows only 0 in both minute boxes; any other hour allows minute tens 0–5
            // and minute units 0–9.
            if (editTextList.get(1).getText().toString().equalsIgnoreCase("4") && firstNumber.equalsIgnoreCase("2")) {
                editTextList.get(2).setKeyListener(DigitsKeyListener.getInstance("0"));
                editTextList.get(3).setKeyListener(DigitsKeyListener.getInstance("0"));
            } else {
                editTextList.get(2).setKeyListener(DigitsKeyListener.getInstance("012345"));
                editTextList.get(3).setKeyListener(DigitsKeyListener.getInstance("0123456789"));

            }
        }
    }

    /**
     * Empty boxes count as 0, so four blanks give 00:00 and a lone 1 in the first box gives 10:00.
     */
    public String getTime() {
        String firstNumber = editTextList.get(0).getText().toString();
        String secondNumber = editTextList.get(1).getText().toString();
        String thirdNumber = editTextList.get(2).getText().toString();
        String fourthNumber = editTextList.get(3).getText().toString();
        firstNumber = TextUtils.isEmpty(firstNumber) ? "0" : firstNumber;
        secondNumber = TextUtils.isEmpty(secondNumber) ? "0" : secondNumber;
        thirdNumber = TextUtils.isEmpty(thirdNumber) ? "0" : thirdNumber;
        fourthNumber = TextUtils.isEmpty(fourthNumber) ? "0" : fourthNumber;
        return firstNumber + secondNumber + ":" + thirdNumber + fourthNumber;
    }

    /**
     * Per-box watcher that cuts each edit down to the newly typed characters, so a box keeps only
     * its latest entry.
     */
    class MyTextWatcher implements TextWatcher {
        /**
         * The box's text before the current edit, set in beforeTextChanged and again after a
         * rewrite.
         */
        String old = "";
        int index;

        MyTextWatcher(int index) {
            this.index = index;
            old = "";
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            old = s.toString();

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String nts = s.toString();
            // Growth and clearing are handled. The setText below re-enters this watcher, but then the
            // text shrinks from nts to a non-empty minus or stays empty, so the nested call does
            // nothing.
            if (!old.equalsIgnoreCase(nts)) {
                if (old.length() < nts.length() || nts.isEmpty()) {
                    // Worked case: the box holds 3 and the user types 7, giving 37; removing the
                    // first 3 leaves 7, which replaces the box's content.
                    String minus = nts.replaceFirst(old, "");
                    old = minus;
                    editTextList.get(index).setText(minus);
                    if (!TextUtils.isEmpty(minus)) {
                        editTextList.get(index).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccentTrans));
                        if (index == 0) {
                            // A leading 0 or 1 allows any second digit and the normal minute
                            // ranges.
                            if (minus.equalsIgnoreCase("1") || minus.equalsIgnoreCase("0")) {
                                editTextList.get(1).setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                                editTextList.get(2).setKeyListener(DigitsKeyListener.getInstance("012345"));
                                editTextList.get(3).setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                            } else if (minus.equalsIgnoreCase("2")) {
                                editTextList.get(1).setKeyListener(DigitsKeyListener.getInstance("01234"));
                                String currentTime = editTextList.get(1).getText().toString();
                                if (!TextUtils.isEmpty(currentTime)) {
                                    int secondDigit = Integer.valueOf(currentTime);
                                    if (secondDigit > 3) {
                                        editTextList.get(2).setKeyListener(DigitsKeyListener.getInstance("012345"));
                                        editTextList.get(3).setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                                        editTextList.get(1).setText("0");
                                        editTextList.get(2).setText("0");
                                        editTextList.get(3).setText("0");
                                    }
                                }
                            }

                            // After the first digit, focus moves to the second box with the cursor
                            // at its end.
                            editTextList.get(1).requestFocus();
                            editTextList.get(1).setSelection(editTextList.get(1).getText().toString().length());
                        } else if (index == 1) {
                            // Hour 24 forces 0 into both minute boxes and allows nothing else
                            // there.
                            if (minus.equalsIgnoreCase("4")
                                    && editTextList.get(0).getText().toString().equalsIgnoreCase("2")) {
                                editTextList.get(2).setKeyListener(DigitsKeyListener.getInstance("0"));
                                editTextList.get(3).setKeyListener(DigitsKeyListener.getInstance("0"));
                                editTextList.get(2).setText("0");
                                editTextList.get(3).setText("0");
                            } else {
                                editTextList.get(2).setKeyListener(DigitsKeyListener.getInstance("012345"));
                                editTextList.get(3).setKeyListener(DigitsKeyListener.getInstance("0123456789"));

                            }
                            editTextList.get(2).requestFocus();
                            editTextList.get(2).setSelection(editTextList.get(2).getText().toString().length());
                        } else if (index == 2) {
                            editTextList.get(3).requestFocus();
                            editTextList.get(3).setSelection(editTextList.get(3).getText().toString().length());
                        } else if (index == 3) {
                            // The last box keeps focus and the keyboard is hidden because all four
                            // digits are in.
                            editTextList.get(3).setSelection(editTextList.get(3).getText().toString().length());
                            SoftKeyboardUtil.hideSoftKeyboard(getActivity(), editTextList.get(3));
                        }
                    } else {
                        // A cleared box goes back to the default background and focus does not
                        // move.
                        editTextList.get(index).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_home));
                    }
                    // Each accepted edit or clear reports the full time, with blanks counted as 0,
                    // and redraws the header for selectedTime.
                    iupdateTime.onResult(getTime());
                    String todayView = TimeUtils.getInstance().time2DataDay(selectedTime);
                    topDateTv.setText(Integer.valueOf(todayView.split("-")[0]) + " - " + Integer.valueOf(todayView.split("-")[1])
                            + " - " + Integer.valueOf(todayView.split("-")[2]) + " -  " +
                            TimeUtils.getInstance().dateToWeek(getContext(), todayView) + getTime());
                }
            }
        }
    }

    /**
     * Changes the date in the header and keeps the entered time; topDateTv must already be bound
     * when this is called.
     */
    public void setDate(long time) {
        this.selectedTime = time;
        String todayView = TimeUtils.getInstance().time2DataDay(selectedTime);
        topDateTv.setText(Integer.valueOf(todayView.split("-")[0]) + " - " + Integer.valueOf(todayView.split("-")[1])
                + " - " + Integer.valueOf(todayView.split("-")[2]) + " " + TimeUtils.getInstance().dateToWeek(getContext(), todayView) + getTime());


    }

    /**
     * Receives getTime's HH:MM string, or the time2Minute string straight from initData.
     */
    public interface IupdateTime {
        void onResult(String result);
    }
}
