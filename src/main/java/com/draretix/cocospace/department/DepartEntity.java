package com.draretix.cocospace.department;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One department node of maillist/dept/getDetail, with its child departments.
 */
@Getter
@Setter
public class DepartEntity {
    private String orgId;
    private String orgName;
    private String ouid;
    /**
     * 部门人数
     */
    private int totalNum;
    private List<DepartEntity> children;
}
