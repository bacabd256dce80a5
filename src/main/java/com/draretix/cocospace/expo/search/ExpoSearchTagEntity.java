package com.draretix.cocospace.expo.search;

/**
 * A hot search word (enterprise/hotword/page).
 */
public class ExpoSearchTagEntity {
    public String id;
    public String name;

    public String getName() {
        return name;
    }
}
