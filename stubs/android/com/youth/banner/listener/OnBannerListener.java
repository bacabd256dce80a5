package com.youth.banner.listener;

/** Stand-in for Banner 1.4's OnBannerListener (library not served by any registry): a page tap. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
