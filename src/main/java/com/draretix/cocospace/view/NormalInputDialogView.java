/*
 * Shows a centered popup with a title and one text field that can be prefilled, hinted and capped
 * by a weighted length, and returns the text through IInputListener. Cancel reports type 0 and
 * confirm reports type 1, each with the field's current text. Both buttons also hide the soft
 * keyboard and dismiss, but cancel notifies first while confirm notifies last.
 */
package com.draretix.cocospace.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draretix.cocospace.R;
import com.lxj.xpopup.core.CenterPopupView;

@SuppressLint("ViewConstructor")
public class NormalInputDialogView extends CenterPopupView {
    IInputListener inputListener;
    private String content;
    private String hintContent;
    private int maxLength;
    private String title;

    public NormalInputDialogView(@NonNull Context context, int maxLength, String title, String hintContent, String content, IInputListener inputListener) {
        super(context);
        this.maxLength = maxLength;
        this.hintContent = hintContent;
        this.content = content;
        this.title = title;
        this.inputListener = inputListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.normal_input_dialog_view;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        EditText et = findViewById(R.id.contentEt);

        // A zero or negative maxLength installs no filter, so input length is unlimited.
        if(maxLength>0){
            // Limits input length, counting non-ASCII characters as two
            InputFilter filter = (source, start, end, dest, dstart, dend) -> {
                // First pass weighs the text already in the field, ASCII as 1 and anything else as
                // 2, and stops as soon as the weight passes maxLength.
                int dindex = 0;
                int count = 0;
                while (count <= maxLength && dindex < dest.length()) {
                    char c = dest.charAt(dindex++);
                    // dindex was already advanced, so this skips the character at dindex-1 when it
                    // lies in the span being replaced, dstart up to dend.
                    if (dindex > dstart && dindex <= dend) continue;
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }
                if (count > maxLength){
                    return dest.subSequence(0, dindex-1);
                }
                // Second pass adds inserted characters until the weight passes the cap; with
                // maxLength 5, 4 ASCII characters kept and source "ab", count goes 5 then 6,
                // sindex ends at 2, steps back to 1 and only "a" is inserted.
                int sindex = 0;
                while (count <= maxLength && sindex < source.length()) {
                    char c = source.charAt(sindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }
                if (count > maxLength) {
                    sindex--;
                }
                return source.subSequence(0, sindex);
            };
            // setFilters replaces the whole filter array, including any length filter declared in
            // the layout.
            et.setFilters(new InputFilter[]{filter});
        }

        if(!TextUtils.isEmpty(hintContent)){
            et.setHint(hintContent);
        }
        findViewById(R.id.cancelBtn).setOnClickListener(v -> {
            inputListener.onResult(0,et.getText().toString());
            dismissOrHideSoftInput();
            dismiss();
        });

        // Prefill runs after the filter is installed, so the initial text is clipped by it too;
        // the cursor is then moved to the end.
        if(!TextUtils.isEmpty(content)){
            et.setText(content);
            et.setSelection(et.getText().toString().length());
        }

        findViewById(R.id.sureBtn).setOnClickListener(v -> {
            dismiss();
            dismissOrHideSoftInput();
            inputListener.onResult(1,et.getText().toString());
        });

        TextView tv = findViewById(R.id.titleTv);
        tv.setText(title);

    }

    /**
     * type is 0 for cancel and 1 for confirm; input is the field text at that moment and may be
     * empty.
     */
    public interface IInputListener{
        void onResult(int type,String input);
    }
}
