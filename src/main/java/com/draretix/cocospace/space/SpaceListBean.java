/*
 * Holds one site as returned by SpaceService.getSpaceByCityId, which SpaceModel hands to the
 * presenter and then to the view as a list. It has no logic: each instance field is private and is
 * reached only through its plain getter and setter, so the converter that fills it and the code
 * that reads it see the same values. Many fields are declared Object and the six lists are
 * List<?>, so their runtime types are whatever the converter produced. A nested SiteInfoVoBean
 * carries a second, separately typed set of site details.
 */
package com.draretix.cocospace.space;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets an instance go through Java serialization, but every object
 * reachable from it must be serializable too: siteInfoVo, whatever sits in the Object fields and
 * the elements of each List<?>. Otherwise writeObject throws NotSerializableException.
 */
public class SpaceListBean implements Serializable{

    /**
     * The fixed UID keeps streams written earlier readable after fields are added or removed.
     * Changing the number makes ObjectInputStream reject those older streams with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -7349673106606666591L;

    /**
     * address is a String here but an Object in SiteInfoVoBean. The two are independent fields,
     * filled separately, and setting one never changes the other.
     */
    private String address;
    /**
     * Fields typed Object stay null when no value was supplied, and their runtime type is decided
     * by whatever filled them. Code reading them must check with instanceof before casting, or a
     * ClassCastException follows.
     */
    private Object appointmentDatetime;
    private Object appointmentType;
    private Object auditStatus;
    private Object cityId;
    private String cityName;
    private Object countryId;
    private String countryName;
    /**
     * createDatetime is a primitive long, so a missing value leaves 0 rather than null, and an
     * explicit 0 cannot be told apart from an absent one. The unit of the number is not defined
     * anywhere in this class.
     */
    private long createDatetime;
    private Object createOperator;
    private String createOperatorName;
    private String description;
    /**
     * distance is an Object here but a String in SiteInfoVoBean, so the same name yields different
     * types depending on which bean is read.
     */
    private Object distance;
    private String districtId;
    private String id;
    private String imgUrl;
    private String languageCode;
    /**
     * lat and latitude, and likewise lon and longitude, are separate fields with separate
     * accessors. Setting one leaves the other untouched, so a reader must use whichever of the
     * pair was actually filled.
     */
    private Object lat;
    private Object latitude;
    private Object lon;
    private Object longitude;
    private Object noticeEmail;
    private Object provinceId;
    private String provinceName;
    private Object remark;
    private Object siteCode;
    private String siteContent;
    private String siteId;
    /**
     * siteInfoVo is null until a value is set, so callers must null-check it before calling any of
     * its getters.
     */
    private SiteInfoVoBean siteInfoVo;
    private Object siteManager;
    private String siteName;
    private String siteSimpleName;
    /**
     * spaceNum is a primitive long that defaults to 0 when never set. For example, a bean built
     * without calling setSpaceNum reports 0 spaces.
     */
    private long spaceNum;
    private Object telephone;
    /**
     * updateDatetime is a long here but an Object in SiteInfoVoBean, so code comparing the two
     * values must convert the nested one first.
     */
    private long updateDatetime;
    private Object updateOperator;
    private Object updateOperatorName;
    private Object userId;

    /**
     * List<?> lets each list hold any element type, but elements can be read only as Object and
     * nothing except null can be added through this reference. Each list is null until its setter
     * is called.
     */
    private List<?> activitiesVos;
    private List<?> employeeInfos;
    private List<?> informationVos;
    private List<?> resourceTypes;
    private List<?> resourceVos;
    private List<?> sitePics;

    /**
     * Each accessor returns or stores the field directly, with no validation and no copying. Null
     * is accepted for every reference-typed field.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Object getAppointmentDatetime() {
        return appointmentDatetime;
    }

    public void setAppointmentDatetime(Object appointmentDatetime) {
        this.appointmentDatetime = appointmentDatetime;
    }

    public Object getAppointmentType() {
        return appointmentType;
    }

    public void setAppointmentType(Object appointmentType) {
        this.appointmentType = appointmentType;
    }

    public Object getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Object auditStatus) {
        this.auditStatus = auditStatus;
    }

    public Object getCityId() {
        return cityId;
    }

    public void setCityId(Object cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Object getCountryId() {
        return countryId;
    }

    public void setCountryId(Object countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Returns 0 when setCreateDatetime was never called, because the field is a primitive long.
     */
    public long getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(long createDatetime) {
        this.createDatetime = createDatetime;
    }

    public Object getCreateOperator() {
        return createOperator;
    }

    public void setCreateOperator(Object createOperator) {
        this.createOperator = createOperator;
    }

    public String getCreateOperatorName() {
        return createOperatorName;
    }

    public void setCreateOperatorName(String createOperatorName) {
        this.createOperatorName = createOperatorName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getDistance() {
        return distance;
    }

    public void setDistance(Object distance) {
        this.distance = distance;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * Returns lat only and never falls back to latitude, so it gives null when only latitude was
     * filled.
     */
    public Object getLat() {
        return lat;
    }

    public void setLat(Object lat) {
        this.lat = lat;
    }

    /**
     * Returns latitude only and does not consult lat.
     */
    public Object getLatitude() {
        return latitude;
    }

    public void setLatitude(Object latitude) {
        this.latitude = latitude;
    }

    public Object getLon() {
        return lon;
    }

    public void setLon(Object lon) {
        this.lon = lon;
    }

    public Object getLongitude() {
        return longitude;
    }

    public void setLongitude(Object longitude) {
        this.longitude = longitude;
    }

    public Object getNoticeEmail() {
        return noticeEmail;
    }

    public void setNoticeEmail(Object noticeEmail) {
        this.noticeEmail = noticeEmail;
    }

    public Object getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Object provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Object getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Object siteCode) {
        this.siteCode = siteCode;
    }

    public String getSiteContent() {
        return siteContent;
    }

    public void setSiteContent(String siteContent) {
        this.siteContent = siteContent;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * Returns the nested instance itself, not a copy, so changes made through it are visible to
     * every holder of this bean.
     */
    public SiteInfoVoBean getSiteInfoVo() {
        return siteInfoVo;
    }

    /**
     * Stores the given reference as is. A later change to that SiteInfoVoBean shows up through
     * getSiteInfoVo.
     */
    public void setSiteInfoVo(SiteInfoVoBean siteInfoVo) {
        this.siteInfoVo = siteInfoVo;
    }

    public Object getSiteManager() {
        return siteManager;
    }

    public void setSiteManager(Object siteManager) {
        this.siteManager = siteManager;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteSimpleName() {
        return siteSimpleName;
    }

    public void setSiteSimpleName(String siteSimpleName) {
        this.siteSimpleName = siteSimpleName;
    }

    /**
     * Returns 0 when no count was set.
     */
    public long getSpaceNum() {
        return spaceNum;
    }

    public void setSpaceNum(long spaceNum) {
        this.spaceNum = spaceNum;
    }

    public Object getTelephone() {
        return telephone;
    }

    public void setTelephone(Object telephone) {
        this.telephone = telephone;
    }

    public long getUpdateDatetime() {
        return updateDatetime;
    }

    public void setUpdateDatetime(long updateDatetime) {
        this.updateDatetime = updateDatetime;
    }

    public Object getUpdateOperator() {
        return updateOperator;
    }

    public void setUpdateOperator(Object updateOperator) {
        this.updateOperator = updateOperator;
    }

    public Object getUpdateOperatorName() {
        return updateOperatorName;
    }

    public void setUpdateOperatorName(Object updateOperatorName) {
        this.updateOperatorName = updateOperatorName;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    /**
     * May return null rather than an empty list, so callers iterating over the result must check
     * it first. The same holds for the other five list getters.
     */
    public List<?> getActivitiesVos() {
        return activitiesVos;
    }

    /**
     * Keeps the caller's list reference, so later additions to or removals from that list are seen
     * through getActivitiesVos.
     */
    public void setActivitiesVos(List<?> activitiesVos) {
        this.activitiesVos = activitiesVos;
    }

    public List<?> getEmployeeInfos() {
        return employeeInfos;
    }

    public void setEmployeeInfos(List<?> employeeInfos) {
        this.employeeInfos = employeeInfos;
    }

    public List<?> getInformationVos() {
        return informationVos;
    }

    public void setInformationVos(List<?> informationVos) {
        this.informationVos = informationVos;
    }

    public List<?> getResourceTypes() {
        return resourceTypes;
    }

    public void setResourceTypes(List<?> resourceTypes) {
        this.resourceTypes = resourceTypes;
    }

    public List<?> getResourceVos() {
        return resourceVos;
    }

    public void setResourceVos(List<?> resourceVos) {
        this.resourceVos = resourceVos;
    }

    public List<?> getSitePics() {
        return sitePics;
    }

    public void setSitePics(List<?> sitePics) {
        this.sitePics = sitePics;
    }

    /**
     * Being a static nested class, it holds no reference to an enclosing SpaceListBean and can be
     * created or deserialized on its own. It needs its own Serializable because the outer bean
     * holds it as a field.
     */
    public static class SiteInfoVoBean implements Serializable {

        /**
         * This UID is separate from the outer class's, so each class's stream compatibility is
         * governed independently.
         */
        private static final long serialVersionUID = 1264044801226700966L;

        /**
         * Several fields here use different types from the same-named fields in the outer bean:
         * address is an Object, cityId a String, siteName an Object, updateDatetime an Object.
         */
        private Object address;
        private String cityId;
        private String cityName;
        private String countryId;
        private String countryName;
        private long createDatetime;
        private Object createOperator;
        private Object details;
        private String distance;
        private String districtId;
        private Object firstResponsible;
        private Object firstResponsibleId;
        private Object groupId;
        private String id;
        private String imgUrl;
        private Object investmentStartTime;
        private Object isRecommend;
        private Object languageCode;
        /**
         * lat and lon are primitive longs, so they hold whole numbers only and default to 0.
         * latitude and longitude are Strings that default to null.
         */
        private long lat;
        private String latitude;
        private long lon;
        private String longitude;
        private String noticeEmail;
        private Object openingTime;
        private String orgName;
        private String provinceId;
        private String provinceName;
        private String realName;
        private Object remark;
        private Object resources;
        private Object secondResponsible;
        private Object secondResponsibleId;
        private String sequenceNo;
        private Object serviceIds;
        private Object services;
        private Object simpleCode;
        private String siteCode;
        private Object siteCodes;
        private Object siteManager;
        private Object siteManagerId;
        /**
         * siteName is an Object here while SpaceListBean.siteName is a String, so it needs a type
         * check before being treated as text.
         */
        private Object siteName;
        private String siteSimpleName;
        private String status;
        private String telephone;
        /**
         * updateDatetime is an Object, so an absent value stays null, unlike the outer bean's
         * long, which defaults to 0.
         */
        private Object updateDatetime;
        private Object updateOperator;
        private String zip;

        public Object getAddress() {
            return address;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCountryId() {
            return countryId;
        }

        public void setCountryId(String countryId) {
            this.countryId = countryId;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public long getCreateDatetime() {
            return createDatetime;
        }

        public void setCreateDatetime(long createDatetime) {
            this.createDatetime = createDatetime;
        }

        public Object getCreateOperator() {
            return createOperator;
        }

        public void setCreateOperator(Object createOperator) {
            this.createOperator = createOperator;
        }

        public Object getDetails() {
            return details;
        }

        public void setDetails(Object details) {
            this.details = details;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDistrictId() {
            return districtId;
        }

        public void setDistrictId(String districtId) {
            this.districtId = districtId;
        }

        public Object getFirstResponsible() {
            return firstResponsible;
        }

        public void setFirstResponsible(Object firstResponsible) {
            this.firstResponsible = firstResponsible;
        }

        public Object getFirstResponsibleId() {
            return firstResponsibleId;
        }

        public void setFirstResponsibleId(Object firstResponsibleId) {
            this.firstResponsibleId = firstResponsibleId;
        }

        public Object getGroupId() {
            return groupId;
        }

        public void setGroupId(Object groupId) {
            this.groupId = groupId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public Object getInvestmentStartTime() {
            return investmentStartTime;
        }

        public void setInvestmentStartTime(Object investmentStartTime) {
            this.investmentStartTime = investmentStartTime;
        }

        public Object getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(Object isRecommend) {
            this.isRecommend = isRecommend;
        }

        public Object getLanguageCode() {
            return languageCode;
        }

        public void setLanguageCode(Object languageCode) {
            this.languageCode = languageCode;
        }

        /**
         * Returns 0 when unset, which is indistinguishable from a stored 0.
         */
        public long getLat() {
            return lat;
        }

        public void setLat(long lat) {
            this.lat = lat;
        }

        /**
         * Returns the text value as stored, with no parsing and no link to getLat.
         */
        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public long getLon() {
            return lon;
        }

        public void setLon(long lon) {
            this.lon = lon;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getNoticeEmail() {
            return noticeEmail;
        }

        public void setNoticeEmail(String noticeEmail) {
            this.noticeEmail = noticeEmail;
        }

        public Object getOpeningTime() {
            return openingTime;
        }

        public void setOpeningTime(Object openingTime) {
            this.openingTime = openingTime;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public Object getResources() {
            return resources;
        }

        public void setResources(Object resources) {
            this.resources = resources;
        }

        public Object getSecondResponsible() {
            return secondResponsible;
        }

        public void setSecondResponsible(Object secondResponsible) {
            this.secondResponsible = secondResponsible;
        }

        public Object getSecondResponsibleId() {
            return secondResponsibleId;
        }

        public void setSecondResponsibleId(Object secondResponsibleId) {
            this.secondResponsibleId = secondResponsibleId;
        }

        public String getSequenceNo() {
            return sequenceNo;
        }

        public void setSequenceNo(String sequenceNo) {
            this.sequenceNo = sequenceNo;
        }

        public Object getServiceIds() {
            return serviceIds;
        }

        public void setServiceIds(Object serviceIds) {
            this.serviceIds = serviceIds;
        }

        public Object getServices() {
            return services;
        }

        public void setServices(Object services) {
            this.services = services;
        }

        public Object getSimpleCode() {
            return simpleCode;
        }

        public void setSimpleCode(Object simpleCode) {
            this.simpleCode = simpleCode;
        }

        public String getSiteCode() {
            return siteCode;
        }

        public void setSiteCode(String siteCode) {
            this.siteCode = siteCode;
        }

        public Object getSiteCodes() {
            return siteCodes;
        }

        public void setSiteCodes(Object siteCodes) {
            this.siteCodes = siteCodes;
        }

        public Object getSiteManager() {
            return siteManager;
        }

        public void setSiteManager(Object siteManager) {
            this.siteManager = siteManager;
        }

        public Object getSiteManagerId() {
            return siteManagerId;
        }

        public void setSiteManagerId(Object siteManagerId) {
            this.siteManagerId = siteManagerId;
        }

        /**
         * Returns an Object, so callers wanting text must check its type before casting to String.
         */
        public Object getSiteName() {
            return siteName;
        }

        public void setSiteName(Object siteName) {
            this.siteName = siteName;
        }

        public String getSiteSimpleName() {
            return siteSimpleName;
        }

        public void setSiteSimpleName(String siteSimpleName) {
            this.siteSimpleName = siteSimpleName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public Object getUpdateDatetime() {
            return updateDatetime;
        }

        public void setUpdateDatetime(Object updateDatetime) {
            this.updateDatetime = updateDatetime;
        }

        public Object getUpdateOperator() {
            return updateOperator;
        }

        public void setUpdateOperator(Object updateOperator) {
            this.updateOperator = updateOperator;
        }

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }
    }
}
