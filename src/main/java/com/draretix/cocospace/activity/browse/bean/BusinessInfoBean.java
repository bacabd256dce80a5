package com.draretix.cocospace.activity.browse.bean;

import java.io.Serializable;

/**
 * 企业工商信息
 */
public class BusinessInfoBean implements Serializable {

    /**
     * Fixed so that adding fields keeps older serialized forms readable. A renamed or removed
     * field loses its value on deserialization.
     */
    public static final long serialVersionUID = 8204142029255055569L;

    public String id;
    public String ouid;
    public String regNumber;//工商注册号
    public String companyName;//公司名称
    public String companyCode;//公司编码
    public String creditCode;// 统一社会信用代码
    public String areaCode;
    public String areaName;//区域名称
    public String provinceName;//省份
    /**
     * Money and date values are kept as raw strings, and nothing here parses or checks their
     * format.
     */
    public String regMoney;//注册资本
    public String regDate;//成立日期
    public String regOrgName;//登记机关
    public String companyKey;//公司key
    public String faRen;//法人
    public String phoneArea;//电话区域
    public String phone;//电话
    public String webSite;//网址
    public String email;//邮箱
    public String bussiness;//经营范围
    public String bussinessDes;//备注
    public String address;//地址
    public String cerValidityPeriod;//营业执照有效期
    public String yearChk;//年报时间
    public String chkDate;//统计截止时间
    public String tradedic;//所属行业
    public String invalidTime;//营业结束日期
    public String businessStatus;//营业状态
    public String regType;//企业状态
    public String companyType;//公司类型
    public String issueTime;//发照日期
    public int currentPage;
    public int pageSize;
    public boolean needSaveCreator;
    public boolean needSaveUpdator;

}
