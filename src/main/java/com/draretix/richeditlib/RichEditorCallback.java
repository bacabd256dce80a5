package com.draretix.richeditlib;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑页回调 (JavaScript name "MRichEditor"): the page hands back its HTML through returnHtml and
 * the styles at the cursor through updateStyles; both are passed on on the main thread.
 */
public abstract class RichEditorCallback {
    /** execCommand names as reported by the page, and the toolbar types they stand for. */
    private static final Map<ActionType, String> COMMANDS = new EnumMap<>(ActionType.class);

    static {
        COMMANDS.put(ActionType.BOLD, "bold");
        COMMANDS.put(ActionType.ITALIC, "italic");
        COMMANDS.put(ActionType.UNDERLINE, "underline");
        COMMANDS.put(ActionType.STRIKETHROUGH, "strikeThrough");
        COMMANDS.put(ActionType.SUBSCRIPT, "subscript");
        COMMANDS.put(ActionType.SUPERSCRIPT, "superscript");
        COMMANDS.put(ActionType.ORDERED, "insertOrderedList");
        COMMANDS.put(ActionType.UNORDERED, "insertUnorderedList");
        COMMANDS.put(ActionType.JUSTIFY_LEFT, "justifyLeft");
        COMMANDS.put(ActionType.JUSTIFY_CENTER, "justifyCenter");
        COMMANDS.put(ActionType.JUSTIFY_RIGHT, "justifyRight");
        COMMANDS.put(ActionType.JUSTIFY_FULL, "justifyFull");
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<ActionType, Boolean> states = new EnumMap<>(ActionType.class);
    private OnGetHtmlListener onGetHtmlListener;

    /**
     * A style at the cursor changed; value is "true" when it is now on, "false" when off.
     */
    public abstract void notifyFontStyleChange(ActionType type, String value);

    public void setOnGetHtmlListener(OnGetHtmlListener listener) {
        onGetHtmlListener = listener;
    }

    @JavascriptInterface
    public void returnHtml(String html) {
        mainHandler.post(() -> {
            if (onGetHtmlListener != null) {
                onGetHtmlListener.onGetHtml(html == null ? "" : html);
            }
        });
    }

    /**
     * items: comma-separated execCommand names of the styles that are on. Only styles whose
     * state changed are reported.
     */
    @JavascriptInterface
    public void updateStyles(String items) {
        List<String> on = Arrays.asList((items == null ? "" : items).split(","));
        mainHandler.post(() -> {
            for (Map.Entry<ActionType, String> entry : COMMANDS.entrySet()) {
                boolean now = on.contains(entry.getValue());
                Boolean before = states.put(entry.getKey(), now);
                if (before == null || before != now) {
                    notifyFontStyleChange(entry.getKey(), String.valueOf(now));
                }
            }
        });
    }

    private boolean isOn(ActionType type) {
        Boolean on = states.get(type);
        return on != null && on;
    }

    public boolean isBold() {
        return isOn(ActionType.BOLD);
    }

    public boolean isItalic() {
        return isOn(ActionType.ITALIC);
    }

    public boolean isUnderLine() {
        return isOn(ActionType.UNDERLINE);
    }

    public interface OnGetHtmlListener {
        void onGetHtml(String html);
    }
}
