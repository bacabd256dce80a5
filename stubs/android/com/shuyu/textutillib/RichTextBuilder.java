/** Stand-in for textutillib's RichTextBuilder (library not served by any registry): renders content into a TextView with registered emoji tokens as images (see SmileUtils), @mentions and #topics# coloured, and http(s)/www links coloured and clickable. */
package com.shuyu.textutillib;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextBuilder {

    private static final Pattern AT = Pattern.compile("(?<!\\w)@[^\\s@#:：,，。]{1,30}");
    private static final Pattern TOPIC = Pattern.compile("#[^#\\s]{1,30}#");
    private static final Pattern LINK = Pattern.compile("(?:https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+", Pattern.CASE_INSENSITIVE);

    private final Context context;
    private String content = "";
    private TextView textView;
    private int emojiSize;
    private int verticalAlignment = DynamicDrawableSpan.ALIGN_BOTTOM;
    private int atColor = Color.BLUE;
    private int linkColor = Color.BLUE;
    private int topicColor = Color.BLUE;

    public RichTextBuilder(Context context) {
        this.context = context;
    }

    public RichTextBuilder setContent(String content) {
        this.content = content == null ? "" : content;
        return this;
    }

    public RichTextBuilder setTextView(TextView textView) {
        this.textView = textView;
        return this;
    }

    public RichTextBuilder setEmojiSize(int emojiSize) {
        this.emojiSize = emojiSize;
        return this;
    }

    public RichTextBuilder setVerticalAlignment(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
        return this;
    }

    public RichTextBuilder setAtColor(int atColor) {
        this.atColor = atColor;
        return this;
    }

    public RichTextBuilder setLinkColor(int linkColor) {
        this.linkColor = linkColor;
        return this;
    }

    public RichTextBuilder setTopicColor(int topicColor) {
        this.topicColor = topicColor;
        return this;
    }

    public void build() {
        if (textView == null) return;
        render(context, textView, content, emojiSize, verticalAlignment, atColor, linkColor, topicColor);
    }

    /** Shared with RichTextView.setRichText. An emoji size of 0 means the text size. */
    static void render(Context context, TextView textView, String content, int emojiSize, int alignment,
                       int atColor, int linkColor, int topicColor) {
        SpannableStringBuilder text = new SpannableStringBuilder(content == null ? "" : content);
        int size = emojiSize > 0 ? emojiSize : (int) textView.getTextSize();
        SmileUtils.addSmiles(context, text, size, alignment);
        // Every @ and #…# match is coloured here, with no click span. textutillib instead checks
        // mentions and topics against the user and topic lists it was given, and makes the matches
        // clickable.
        colour(text, AT, atColor);
        colour(text, TOPIC, topicColor);
        boolean hasLink = false;
        Matcher link = LINK.matcher(text);
        while (link.find()) {
            String url = link.group();
            text.setSpan(new LinkSpan(url.toLowerCase().startsWith("www.") ? "http://" + url : url, linkColor),
                    link.start(), link.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hasLink = true;
        }
        textView.setText(text);
        if (hasLink) textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void colour(SpannableStringBuilder text, Pattern pattern, int color) {
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            text.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** A link that opens its URL when tapped, drawn in the link colour without underline. */
    private static class LinkSpan extends URLSpan {
        private final int color;

        LinkSpan(String url, int color) {
            super(url);
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}
