package com.draretix.cocospace.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.klinker.android.link_builder.Link;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * True when any of the fields is empty after trimming.
     */
    public static boolean isEditTextsEmpty(EditText... editTexts) {
        return isTextViewsEmpty(editTexts);
    }

    public static boolean isTextViewsEmpty(TextView... textViews) {
        for (TextView textView : textViews) {
            if (textView == null || TextUtils.isEmpty(textView.getText().toString().trim())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStrNotNull(String str) {
        return str != null && !str.trim().isEmpty() && !"null".equalsIgnoreCase(str.trim());
    }

    /**
     * Text with every occurrence of key (ignoring case) drawn in color; a null text gives "".
     */
    public static CharSequence findSearch(int color, String text, String key) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(key)) {
            return spannable;
        }
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKey = key.toLowerCase(Locale.ROOT);
        int index = lowerText.indexOf(lowerKey);
        while (index >= 0 && lowerKey.length() > 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + lowerKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = lowerText.indexOf(lowerKey, index + lowerKey.length());
        }
        return spannable;
    }

    /**
     * One name to show: the remark when set, then the name, then the nickname.
     */
    public static String getShowOneName(String name, String nickName, String remark) {
        if (!TextUtils.isEmpty(remark)) {
            return remark;
        }
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return nickName == null ? "" : nickName;
    }

    /**
     * The remark when set; otherwise "name(nickName)", or whichever of the two is set.
     */
    public static String getShowName(String name, String nickName, String remark) {
        if (!TextUtils.isEmpty(remark)) {
            return remark;
        }
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(nickName) && !name.equals(nickName)) {
            return name + "(" + nickName + ")";
        }
        return !TextUtils.isEmpty(name) ? name : (nickName == null ? "" : nickName);
    }

    /**
     * Counts as shown in lists: 999, 1.2k, 3.4m.
     */
    public static String getShowNum(Context context, int num) {
        if (num < 1000) {
            return String.valueOf(num);
        }
        if (num < 1000000) {
            return BigDecimal.valueOf(num).movePointLeft(3).setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "k";
        }
        return BigDecimal.valueOf(num).movePointLeft(6).setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "m";
    }

    /**
     * Query parameters of a url ("a?x=1&y=2" gives {x=1, y=2}); never null.
     */
    public static HashMap<String, String> urlSplit(String url) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(url) || !url.contains("?")) {
            return map;
        }
        String query = url.substring(url.indexOf('?') + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            } else if (!pair.isEmpty()) {
                map.put(pair, "");
            }
        }
        return map;
    }

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * v1 / v2 rounded half-up to scale places; 0 when v2 is 0. A negative scale is refused.
     */
    public static double div(double v1, double v2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("scale must not be negative");
        }
        if (v2 == 0) {
            return 0;
        }
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Strips HTML tags and the common entities; line breaks in the text are kept.
     */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        return htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*?>.*?</style>", "")
                .replaceAll("<[^>]+>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&").trim();
    }

    /**
     * The visible text of an editor's HTML, with all whitespace removed.
     */
    public static String deleteHtml(String html) {
        return delHTMLTag(html).replaceAll("\\s", "");
    }

    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && str.matches("[0-9]+");
    }

    /**
     * The Chinese characters of str, in order ("张a三" gives "张三").
     */
    public static String getHanzi(String str) {
        StringBuilder builder = new StringBuilder();
        if (str != null) {
            for (char c : str.toCharArray()) {
                if (c >= '\u4e00' && c <= '\u9fa5') {
                    builder.append(c);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Length counting a non-ASCII character as 2.
     */
    public static int length(String str) {
        int length = 0;
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                length += str.charAt(i) < 128 ? 1 : 2;
            }
        }
        return length;
    }

    /**
     * Links for every web address in content, drawn in the accent colour.
     */
    public static List<Link> getExampleLinks(Context context, String content, Link.OnClickListener listener) {
        List<Link> links = new ArrayList<>();
        if (TextUtils.isEmpty(content) || !Patterns.WEB_URL.matcher(content).find()) {
            return links;
        }
        Link link = new Link(Patterns.WEB_URL)
                .setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setUnderlined(false)
                .setBold(false)
                .setHighlightAlpha(0.4f)
                .setOnClickListener(listener);
        links.add(link);
        return links;
    }
}
