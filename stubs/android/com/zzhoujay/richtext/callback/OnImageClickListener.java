/** Stand-in for RichText's OnImageClickListener (library not served by any registry): told the page's image URLs and which one was tapped. */
package com.zzhoujay.richtext.callback;

import java.util.List;

public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
