/*
 * Holds a user profile record and its nested enterprise record, which in turn holds lists of
 * industry entries, all as Serializable Lombok beans. It also sorts a string userType code into
 * groups by comparing it against fixed code sets. The person, employee and enterprise checks each
 * come in two forms: a static form that takes the code as an argument, and an instance form that
 * reads this bean's userType field. The VIP and "0"-only checks have only the static form.
 */
package com.draretix.cocospace.activity.mine.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class UserInfoBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form readable across recompiles; changing it
     * makes Java deserialization of previously serialized instances fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 279168064088638522L;

    /**
     * Public string constants that this class never reads.
     */
    public static final String KEY = "UserInfoBeanJson";
    public static final String KEY_UID = "UidJson";

    // Field order defines the order used by the generated equals, hashCode and toString.
    private String attentionNum;

    private String birthday;

    private String code;

    private String createDate;

    private String createName;

    private String creator;

    private int currentPage;

    private String defirend;

    private String defirendMsg;

    private String detailsType;

    private String email;

    private String enterpriseId;

    private EnterpriseVoBean enterpriseVo;

    private String gender;

    private String headImg;

    /**
     * Defaults to the empty string rather than null, so getId() on a fresh instance returns ""
     * until a setter assigns another value.
     */
    private String id = "";

    private String ids;

    private String jobNumber;

    private String mobilephone;

    private boolean needSaveCreator;

    private boolean needSaveUpdator;

    private int pageSize;

    private String position;

    private String pwd;

    private String realName;

    private String name;

    private String registerType;

    private String roleType;

    private String rongyunToken;

    private String type;

    private String uid;

    private String updateDate;

    private String updateName;

    private String updator;

    private String userType;

    private String authApply;


    /**
     * The nested beans are static, so they can be created and serialized without an enclosing
     * UserInfoBean.
     */
    @Data
    public static class EnterpriseVoBean implements Serializable {
        private static final long serialVersionUID = -2515849818892084652L;

        private String enterpriseProvince;

        private int pageSize;

        private String dynamicCount;

        private String type;

        private String authImg;

        private String searchUserId;

        private String authProvince;

        private double score;

        private String foundTime;

        private String mobilephone;

        private int enterUserNum;

        private double serviceScore;


        private String id;

        private String state;

        private String enterpriseCity;

        private int fansNum;

        private String authNo;

        private String industryIds;

        private String authAddress;

        private double productScore;

        private String updateName;

        private boolean needSaveUpdator;

        private String ouid;

        private int cooperationNum;

        private String name;

        private boolean needSaveCreator;

        private String invitaCode;

        private String userType;

        private String pwd;

        private String createName;

        private String isSettled;

        private String attentionNum;

        private String updateDate;

        private String code;

        private String enterpriseArea;

        private String detailsType;

        private String authLegalPeople;

        private String content;

        private String interest;

        private String authRefuseReason;

        private String startTime;

        private String enterpriseName;

        private String email;

        private String createDate;

        private String creator;

        private String authCity;

        private String authStatus;

        private String authEnterpriseName;

        private String userId;

        private String url;

        private String eterpriseAddress;

        private String logoImg;

        private String sortType;

        private String dynamicVO;

        private boolean attention;

        private String enterpriseAcceptType;

        private String updator;

        private String endTime;

        private int currentPage;

        /**
         * Both lists share the IndustryVOsBean element type, and this class fills neither of them.
         */
        private List<IndustryVOsBean> industryVOList;

        private List<IndustryVOsBean> industryVOs;


        @Data
        public static class IndustryVOsBean implements Serializable {
            private static final long serialVersionUID = -2515849818896084652L;

            private boolean needSaveUpdator;

            private String name;

            private boolean needSaveCreator;

            private int pageSize;

            private String id;

            private int currentPage;

            private int type;

            private String parentId;

            /**
             * Typed as long here, while the createDate fields of the outer beans are strings.
             */
            private long createDate;

        }


    }

    /**
     * Putting the literal first in equals makes a null userType return false instead of throwing.
     * The person codes are "0", "1", "2", "5" and "7"; for example, "2" counts as a person but not
     * as an enterprise employee.
     */
    public static boolean isPerson(String userType) {
        return "2".equals(userType) || "1".equals(userType) || "7".equals(userType)
                || "5".equals(userType) || "0".equals(userType);
    }

    /**
     * Uses the same code set as the static overload but applies it to this bean's userType field,
     * so both lists must change together.
     */
    public boolean isPerson() {
        return "2".equals(userType) || "1".equals(userType) || "7".equals(userType)
                || "5".equals(userType) || "0".equals(userType);
    }

    /**
     * The employee codes are the person codes without "2", so every employee code is also a person
     * code.
     */
    public static boolean isEnterpriseEmployee(String userType) {
        return "1".equals(userType) || "7".equals(userType)
                || "5".equals(userType) || "0".equals(userType);
    }

    public boolean isEnterpriseEmployee() {
        return "1".equals(userType) || "7".equals(userType)
                || "5".equals(userType) || "0".equals(userType);
    }


    /**
     * The enterprise codes "3", "4" and "6" share none with the person codes, so no code passes
     * both isPerson and isEnterprise.
     */
    public static boolean isEnterprise(String userType) {
        return "3".equals(userType) || "6".equals(userType) || "4".equals(userType);
    }

    public boolean isEnterprise() {
        return "3".equals(userType) || "6".equals(userType) || "4".equals(userType);
    }

    /**
     * The VIP codes "4" and "6" are a subset of the enterprise codes; unlike the checks above,
     * this one has no instance form.
     */
    public static boolean isVip(String userType) {
        return "6".equals(userType) || "4".equals(userType);
    }

    /**
     * Only "0" matches, and "0" also falls in both the person and the employee sets.
     */
    public static boolean isKeKe(String userType) {
        return "0".equals(userType);
    }
}
