package com.draretix.cocospace.expo.search;

import java.util.List;

/**
 * One page of hot search words.
 */
public class ExpoSearchTagEntityPack {

    public int totalRow;
    public List<ExpoSearchTagEntity> list;

    public List<ExpoSearchTagEntity> getList() {
        return list;
    }
}
