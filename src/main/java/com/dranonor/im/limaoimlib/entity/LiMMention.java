/*
 * Mention record pairing a type code with optional text and payload; the shorter constructors
 * leave the missing fields null.
 */
package com.dranonor.im.limaoimlib.entity;

public class LiMMention {
    public String text;
    public Object data;
    public int type;

    public LiMMention(int type, String text, Object data) {
        this.text = text;
        this.type = type;
        this.data = data;
    }

    public LiMMention(int type, String text) {
        this.text = text;
        this.type = type;
    }

    public LiMMention(int type) {
        this.type = type;
    }

    public LiMMention() {
    }
}
