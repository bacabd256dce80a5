/*
 * Holds one impression tag: its server id, display text and selection flag.
 */
package com.draretix.cocospace.expo.impression;

/**
 * 印象标签
 */
public class ImpressionEntity {

    String id;
    String val;

    /**
     * 0:默认未选中
     * 1:选中
     */
    public int check;
}
