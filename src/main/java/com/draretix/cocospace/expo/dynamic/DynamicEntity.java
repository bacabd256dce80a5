/*
 * Holds one dynamic's data as a plain object with public fields and no behaviour. DynamicModel
 * hands a parsed instance to the detail listener, and the presenter passes it on to the view.
 */
package com.draretix.cocospace.expo.dynamic;

import java.util.List;

public class DynamicEntity {
    public String id;
    public String ouid;
    public String content;
    public boolean admin;
    public int type;
    public long foundTime;
    public long createDate;
    public String enterpriseName;
    public String logoImg;

    public int likeNum;
    public int commentNum;
    public int likeFalg;
    public int forwardNum;
    public List<String> imgs;
    public int attention;
    public String cid;
}
