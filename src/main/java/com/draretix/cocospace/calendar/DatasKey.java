/*
 * Defines two string constants named as keys for location and search info.
 */
package com.draretix.cocospace.calendar;

public class DatasKey {

    /*地址*/
    public static final String LOCATION_INFO = "locationInfo";
    public static final String SEARCH_INFO = "searchInfo";
}
