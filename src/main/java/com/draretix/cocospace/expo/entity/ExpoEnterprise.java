/*
 * Plain public-field holder for one enterprise's name, logo, ouid and attention counts.
 */
package com.draretix.cocospace.expo.entity;

public class ExpoEnterprise {
    public String name;
    public String logoImg;
    public String  ouid;
    public int attentionNum;
    public int attention;
}
