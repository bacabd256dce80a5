/*
 * Location message body; the constructor sets type to locationMsg, and the fields hold latitude,
 * longitude, a cover URL and an address.
 */
package com.draretix.cocospace.limaoim.msgmodel;

import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.draretix.cocospace.limaoim.ContentType;

public class LocationMsgModel extends LiMBaseContentMsgModel {
    public LocationMsgModel() {
        type = ContentType.locationMsg;
    }

    public double latitude;
    public double longitude;
    public String coverUrl;
    public String address;
}
