/*
 * Builds the CONNECT packet. The no-argument form reads uid and token from the application
 * singleton; both constructors set the packet type and record the current wall-clock time at
 * construction.
 */
package com.dranonor.im.limaoimlib.protocol;

import com.dranonor.im.limaoimlib.DranoNorImApplication;
import com.dranonor.im.limaoimlib.message.type.LiMMsgType;

/**
 * 连接包，携带当前登录的 uid 和 IM token
 */
public class LiMConnectMsg extends LiMBaseMsg {
    public byte deviceFlag;//设备标识 0:app
    public String uid;
    public String token;
    public long clientTimestamp;//客户端时间（毫秒），服务端用来计算时间差

    public LiMConnectMsg() {
        this(DranoNorImApplication.getInstance().getUid(), DranoNorImApplication.getInstance().getToken());
    }

    public LiMConnectMsg(String uid, String token) {
        this.packetType = LiMMsgType.CONNECT;//数据类型连接包
        this.uid = uid;
        this.token = token;
        this.clientTimestamp = System.currentTimeMillis();
    }
}
