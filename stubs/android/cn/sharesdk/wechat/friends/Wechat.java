/* Stand-in for MobTech ShareSDK's Wechat platform (share host service; library not served by any registry): its name for ShareSDK.getPlatform. */
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
