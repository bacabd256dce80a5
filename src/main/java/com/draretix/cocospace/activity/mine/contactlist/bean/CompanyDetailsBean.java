package com.draretix.cocospace.activity.mine.contactlist.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A company with its department tree: dept and the child departments under it.
 */
@Getter
@Setter
public class CompanyDetailsBean {
    private DeptBean dept;

    @Getter
    @Setter
    public static class DeptBean {
        private List<ChildrenBean> children;

        @Getter
        @Setter
        public static class ChildrenBean {
            private String orgId;
            private String orgName;
        }
    }
}
