/*
 * Groups a name, a description and an int bg with a CircleEntity list.
 */
package com.draretix.cocospace.circle.entity;

import com.draretix.cocospace.circle.CircleEntity;

import java.util.List;

public class PopularCircle {

    public int bg;
    public String describe;
    public String name;
    public List<CircleEntity> dynamicCircleList;
}
