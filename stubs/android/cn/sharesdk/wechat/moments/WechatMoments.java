/* Stand-in for MobTech ShareSDK's WechatMoments platform (share host service; library not served by any registry): its name for ShareSDK.getPlatform. */
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
