package com.draretix.cocospace.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 支持@成员的输入框: each "@name" inserted by addAtSpan is one coloured span holding the member's
 * uid, and deleting into it removes the whole mention.
 */
public class AtEdittext extends EditText {
    private static final int AT_COLOR = Color.parseColor("#4C5790");
    private boolean fixing;

    public AtEdittext(Context context) {
        this(context, null);
    }

    public AtEdittext(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AtEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                removeBrokenSpans(s);
            }
        });
    }

    /**
     * Inserts prefix + name + " " at the cursor as a mention of uid. With a null prefix the "@"
     * just before the cursor (typed by the user) becomes part of the mention.
     */
    public void addAtSpan(String prefix, String name, String uid) {
        Editable editable = getText();
        int cursor = Math.max(0, getSelectionStart());
        String insert = (prefix == null ? "" : prefix) + (name == null ? "" : name);
        editable.insert(cursor, insert + " ");
        int start = cursor;
        if (prefix == null && cursor > 0 && editable.charAt(cursor - 1) == '@') {
            start = cursor - 1;
        }
        int end = cursor + insert.length();
        editable.setSpan(new MyTextSpan(uid, editable.subSequence(start, end).toString()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(end + 1);
    }

    /**
     * The uids of the mentions still in the text, in text order, comma-separated, without
     * repeats ("" when there are none).
     */
    public String getUserIdString() {
        Editable editable = getText();
        MyTextSpan[] spans = editable.getSpans(0, editable.length(), MyTextSpan.class);
        Arrays.sort(spans, (a, b) -> editable.getSpanStart(a) - editable.getSpanStart(b));
        List<String> uids = new ArrayList<>();
        for (MyTextSpan span : spans) {
            if (span.uid != null && !uids.contains(span.uid)) {
                uids.add(span.uid);
            }
        }
        return android.text.TextUtils.join(",", uids);
    }

    private void removeBrokenSpans(Editable s) {
        if (fixing) {
            return;
        }
        fixing = true;
        for (MyTextSpan span : s.getSpans(0, s.length(), MyTextSpan.class)) {
            int start = s.getSpanStart(span), end = s.getSpanEnd(span);
            if (start < 0 || !s.subSequence(start, end).toString().equals(span.showText)) {
                s.removeSpan(span);
                if (start >= 0 && end > start) {
                    s.delete(start, end);
                }
            }
        }
        fixing = false;
    }

    /**
     * One mention: the member's uid and the text it was inserted with.
     */
    public static class MyTextSpan extends ForegroundColorSpan {
        public final String uid;
        public final String showText;

        public MyTextSpan(String uid, String showText) {
            super(AT_COLOR);
            this.uid = uid;
            this.showText = showText;
        }
    }
}
