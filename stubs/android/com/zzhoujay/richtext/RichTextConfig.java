/** Stand-in for RichText's RichTextConfig (library not served by any registry): the HTML source and options collected by RichText.from(...) before into(TextView). */
package com.zzhoujay.richtext;

import android.widget.TextView;

import com.zzhoujay.richtext.callback.OnImageClickListener;

public final class RichTextConfig {

    final String source;
    final OnImageClickListener imageClickListener;
    final Object tag;

    private RichTextConfig(RichTextConfigBuild build, TextView textView) {
        source = build.source == null ? "" : build.source;
        imageClickListener = build.imageClickListener;
        tag = build.tag != null ? build.tag : textView.getContext();
    }

    public static final class RichTextConfigBuild {
        private final String source;
        private OnImageClickListener imageClickListener;
        private Object tag;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        public RichTextConfigBuild imageClick(OnImageClickListener listener) {
            imageClickListener = listener;
            return this;
        }

        /** The tag RichText.clear(tag) releases; defaults to the TextView's context. */
        public RichTextConfigBuild bind(Object tag) {
            this.tag = tag;
            return this;
        }

        public RichText into(TextView textView) {
            RichText richText = new RichText(new RichTextConfig(this, textView), textView);
            richText.render();
            return richText;
        }
    }
}
