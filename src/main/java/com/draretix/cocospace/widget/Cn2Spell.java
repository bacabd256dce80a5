package com.draretix.cocospace.widget;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.Locale;

/**
 * 汉字转拼音
 */
public class Cn2Spell {

    /**
     * Lower-case pinyin of the text with no separator; other characters pass through.
     */
    public static String getPinYin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Pinyin.toPinyin(text, "").toLowerCase(Locale.ROOT);
    }

    /**
     * Upper-case first letter of the pinyin, or "#" when it does not start with a letter.
     */
    public static String getPinYinFirstLetter(String text) {
        String pinyin = getPinYin(text);
        if (pinyin.isEmpty()) {
            return "#";
        }
        char first = Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
