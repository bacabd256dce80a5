/*
 * Holds one enterprise row shown by MyEnterpriseAdapter; defaultFlag 0 marks a regular enterprise,
 * and owner is compared with the user's uid.
 */
package com.draretix.cocospace.enterprise.myenterprise;

public class MyEnterpriseEntity {
    public boolean admin;
    public String id;
    public String enterpriseName;
    public String logoImg;

    public int defaultFlag; //是否为默认的企业

    public String content;

    public String ouid;

    public String owner;

    public int enterpriseType;
}
