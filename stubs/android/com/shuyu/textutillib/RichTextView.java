/** Stand-in for textutillib's RichTextView (library not served by any registry): a TextView whose setRichText renders emoji tokens, @mentions, #topics# and links like RichTextBuilder. */
package com.shuyu.textutillib;

import android.content.Context;
import android.graphics.Color;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class RichTextView extends TextView {

    private int emojiSize;
    private int emojiVerticalAlignment = DynamicDrawableSpan.ALIGN_BOTTOM;

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmojiSize(int emojiSize) {
        this.emojiSize = emojiSize;
    }

    public void setEmojiVerticalAlignment(int emojiVerticalAlignment) {
        this.emojiVerticalAlignment = emojiVerticalAlignment;
    }

    public void setRichText(String text) {
        RichTextBuilder.render(getContext(), this, text, emojiSize, emojiVerticalAlignment, Color.BLUE, Color.BLUE, Color.BLUE);
    }
}
