/*
 * A plain holder whose public totalRow and list fields are read directly or through getList.
 */
package com.draretix.cocospace.expo;

import java.util.List;

/**
 * One page of dynamics.
 */
public class ExpoEntityPack {

    public int totalRow;
    public List<ExpoEntity> list;

    public List<ExpoEntity> getList() {
        return list;
    }
}
