/** Stand-in for TinyPinyin's Pinyin (library not served by any registry). Instead of TinyPinyin's own table it uses the platform ICU "Han-Latin" transliterator (android.icu, API 29+), which covers all CJK ideographs; a polyphonic character gets ICU's most common reading, and u-umlaut comes out as "U" (TinyPinyin writes "V"). Results are upper case, tone marks dropped; other characters pass through unchanged. */
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

import java.util.Locale;

public final class Pinyin {

    private static Transliterator hanLatin;

    private Pinyin() {
    }

    public static boolean isChinese(char c) {
        return c == '〇' || Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    public static String toPinyin(char c) {
        if (!isChinese(c)) return String.valueOf(c);
        String latin = transliterate(String.valueOf(c)).trim();
        return latin.isEmpty() ? String.valueOf(c) : latin.toUpperCase(Locale.ROOT);
    }

    /** Each character's pinyin, joined by separator. */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) return str;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0) result.append(separator);
            result.append(toPinyin(str.charAt(i)));
        }
        return result.toString();
    }

    private static synchronized String transliterate(String text) {
        if (hanLatin == null) hanLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        return hanLatin.transliterate(text);
    }
}
