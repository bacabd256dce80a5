package com.draretix.cocospace.department;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Reply of maillist/dept/getDetail/{orgId}: the department and its members.
 */
@Getter
@Setter
public class DepartListEntity {
    private DepartEntity dept;
    private List<DepartUserEntity> mailList;
}
