/*
 * Holds one clickable span of a message: its label text, plus the type, url and jumpParam used
 * when tapped.
 */
package com.draretix.cocospace.msg;

public class LinkMsgEntity {
    public  String msgId;
    public  int type;
    public  String label;
    public  String jumpParam;
    public  String url;
}
