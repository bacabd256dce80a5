package com.draretix.cocospace.limaoim.service;

/**
 * Parsed from the token response. DranoNorModel saves only the token field.
 */
public class LiMTokenEntity {
    public String token;
    public String uid;
    public int device_level;
    public int device_flag;
}
