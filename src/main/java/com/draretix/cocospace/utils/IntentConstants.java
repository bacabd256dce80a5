/*
 * Shared string keys for intent extras, so that sender and receiving screen use identical names.
 */
package com.draretix.cocospace.utils;

/**
 * 传递常量
 */

public interface IntentConstants {

    String ENTERPRISE_ID = "enterpriseId";

    String PRODUCT_DATA = "product_data";
    String USER_NAME = "name";
    /**
     * Same "uid" key that H5JumpHandler writes as a literal for the profile screen.
     */
    String USER_ID = "uid";
    String USERINFO = "userinfo";
    String INTENT_PHOTO_VIEW_IMAGE_URLS = "intent_photo_view_image_urls";
    String INTENT_PHOTO_VIEW_CURRENT_POSITION = "intent_photo_view_current_position";
    String ENTERPRISE_CARD_TAB = "enterprise_card_tab";
    String ENTERPRISE_DATA = "enterprise_data";
}
