/*
 * Serializable Lombok @Data holder for three counts, each stored as a String rather than a number.
 */
package com.draretix.cocospace.activity.mine.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserCountBean implements Serializable {

    private static final long serialVersionUID = 425217588464894492L;

    private String attentionNum;
    private String fansNum;
    private String dynamicCount;

}
