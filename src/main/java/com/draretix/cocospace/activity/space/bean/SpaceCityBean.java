package com.draretix.cocospace.activity.space.bean;

import lombok.Data;

/**
 * A city of space/site/getCityList.
 */
@Data
public class SpaceCityBean {
    private String cityId;
    private String cityName;
}
