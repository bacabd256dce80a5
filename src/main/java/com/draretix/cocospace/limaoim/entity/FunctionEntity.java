/*
 * Plain holder for one function-panel entry: a type code, an image resource id and a display name,
 * set by the constructor.
 */
package com.draretix.cocospace.limaoim.entity;

public class FunctionEntity {
    public int type;
    public int imageResourceId;
    public String functionName;

    public FunctionEntity(int type, int imageResourceId, String functionName) {
        this.type = type;
        this.imageResourceId = imageResourceId;
        this.functionName = functionName;
    }
}
