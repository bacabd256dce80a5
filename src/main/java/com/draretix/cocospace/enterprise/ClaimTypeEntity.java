/*
 * Pairs a claim option's display name with its type; ChooseStaffTypeActivity treats type 1 as
 * owner and any other type as staff.
 */
package com.draretix.cocospace.enterprise;

public class ClaimTypeEntity {
    public String name;
    public int type;
}
