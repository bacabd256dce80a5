/*
 * Carries the fields of one agenda entry as public mutable fields, with no methods, constructor
 * logic or checks, so any code holding an instance reads and writes values directly.
 */
package com.draretix.cocospace.bean;

import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.calendar.sharegroup.ShareGroupnEntity;

import java.util.List;

public class AgendaDetailBean {

    public String addressDetail;
    public int allDay;
    public ShareGroupnEntity calendarTag;
    public String collaborator;
    /**
     * Typed as Object, like finishDate, jobId, repeatLabel and warnLabel, so any value fits; check
     * the runtime type before casting.
     */
    public Object collaboratorNum;
    public long createDate;
    public String createName;
    public String creator;
    public int currentPage;
    public long endTime;
    public Object finishDate;
    public int finishFlag;
    public String id;
    public Object jobId;
    public double latitude;
    public double longitude;
    public boolean needSaveCreator;
    public boolean needSaveUpdator;
    public int pageSize;
    public String remark;
    public Object repeatLabel;
    public String repeatType;
    public long startTime;
    public String title;
    public long updateDate;
    public String updateName;
    public String updator;
    public Object warnLabel;
    public int warnType;
    /**
     * Both lists start null and nothing here fills them, so guard before iterating.
     */
    public List<BasicUserInfo> collaboratorList;
    public List<BasicUserInfo> shareMemberList;
}
