package com.youth.banner;

/** Stand-in for Banner 1.4's BannerConfig (library not served by any registry): indicator styles. */
public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;
}
