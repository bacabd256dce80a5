/* Stand-in for MobTech ShareSDK's QQ platform (share host service; library not served by any registry): its name for ShareSDK.getPlatform. */
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
