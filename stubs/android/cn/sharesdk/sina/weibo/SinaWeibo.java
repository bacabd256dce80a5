/* Stand-in for MobTech ShareSDK's SinaWeibo platform (share host service; library not served by any registry): its name for ShareSDK.getPlatform. */
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
