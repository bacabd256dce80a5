/*
 * Holds the member profile that getDeptUser returns. DepartUserDetailActivity copies it into text
 * views and treats a zero date as unset.
 */
package com.draretix.cocospace.department;

public class DepartUserDetailEntity {
   public String name;
   public String uid;
   public String id;
   public String ouid;
   public String rootId;
   public String defaultOuid;
   public String telphone;
   public String gender;
   public String email;
   public String idCardNo;
   public String jobNumber;
   public String dept;
   public String position;
   public long	entryDate;
   public long	promotionDate;
   public int actived;
}
