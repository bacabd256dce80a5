/*
 * Turns bracketed emoji names in a string into inline images sized from an EditText's text size.
 * It then copies that EditText's existing @-mention spans onto the result so that mentions survive
 * the replacement.
 */
package com.draretix.cocospace.limaoim.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.draretix.cocospace.view.AtEdittext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * emoji替换
 */
public class SpanStringUtils {

    public static SpannableString getEmotionContent(int emojiType, final Context context, final EditText editText, String str) {
        SpannableString spannableString = new SpannableString(str);

        Resources res = context.getResources();
        // Matches one or more CJK ideographs or word characters between square brackets, such as
        // "[smile]"; the whole match, brackets included, is the lookup key.
        String regexEmotion = "\\[([\u4e00-\u9fa5\\w])+\\]";
        Pattern patternEmotion = Pattern.compile(regexEmotion);
        Matcher matcherEmotion = patternEmotion.matcher(spannableString);
        //所有at span存储
        AtEdittext.MyTextSpan[] myTextSpan = editText.getText().getSpans(0, editText.getText().length(), AtEdittext.MyTextSpan.class);
        while (matcherEmotion.find()) {
            // 获取匹配到的具体字符
            String key = matcherEmotion.group();
            // 开始匹配到的位置
            int start = matcherEmotion.start();

            // -1 means the given emoji set has no image for this key, and that text stays as
            // typed.
            int imageRes = EmojiUtils.getInstance().getImgByName(emojiType, key);
            if (imageRes != -1) {
                // The int cast happens before scaling: a 40.5 px text size gives 40 * 13 / 10 = 52
                // px squares.
                int textSize = (int) editText.getTextSize() * 13 / 10;
                Bitmap bitmap = BitmapFactory.decodeResource(res, imageRes);
                Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, textSize, textSize, true);
                ImageSpan imageSpan = new ImageSpan(context, bitmapScaled);
                spannableString.setSpan(imageSpan, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        for (AtEdittext.MyTextSpan myTextSpan1 : myTextSpan) {
            //保留原有的@内容span
            spannableString.setSpan(myTextSpan1, editText.getText().getSpanStart(myTextSpan1), editText.getText().getSpanEnd(myTextSpan1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

}
