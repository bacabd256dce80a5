/** Stand-in for textutillib's SmileUtils (library not served by any registry): the emoji table (token text to drawable id) that the app registers, and the replacement of those tokens by image spans. */
package com.shuyu.textutillib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.LinkedHashMap;
import java.util.Map;

public class SmileUtils {

    private static final Map<String, Integer> EMOTICONS = new LinkedHashMap<>();

    public static synchronized void addPattern(String token, int drawableRes) {
        EMOTICONS.put(token, drawableRes);
    }

    public static synchronized void addPatternAll(Map<String, Integer> emoticons) {
        EMOTICONS.putAll(emoticons);
    }

    public static synchronized Map<String, Integer> getEmoticons() {
        return new LinkedHashMap<>(EMOTICONS);
    }

    /** Puts an image span sized size x size px on every registered token in the text; returns whether any was found. */
    public static boolean addSmiles(Context context, Spannable text, int size, int verticalAlignment) {
        boolean found = false;
        String plain = text.toString();
        for (Map.Entry<String, Integer> emoticon : getEmoticons().entrySet()) {
            String token = emoticon.getKey();
            if (token.isEmpty()) continue;
            for (int start = plain.indexOf(token); start >= 0; start = plain.indexOf(token, start + token.length())) {
                int end = start + token.length();
                if (text.getSpans(start, end, ImageSpan.class).length > 0) continue;
                Drawable drawable = context.getResources().getDrawable(emoticon.getValue(), context.getTheme());
                drawable.setBounds(0, 0, size, size);
                text.setSpan(new ImageSpan(drawable, verticalAlignment), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                found = true;
            }
        }
        return found;
    }
}
