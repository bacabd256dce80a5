/*
 * Holds the path strings for the app's server calls and in-app web pages, and joins relative paths
 * onto a base address. The REST paths have no leading slash, so they depend on BASE_URL ending in
 * one. The web routes start with '#/' and become full addresses once joined to BASE_WEB_URL, which
 * is what getWebUrl does for any relative path. The base addresses are mutable static fields that
 * the getters and checkUrl read at call time, so reassigning one changes every later result.
 * getImageUrl and getWebUrl both go through checkUrl, which returns absolute addresses unchanged
 * and turns null or empty input into an empty string.
 */
package com.draretix.cocospace.net;

import android.text.TextUtils;

/**
 * Only static members are used, so nothing here depends on an instance. The base addresses can be
 * reassigned; the path constants and PIC_URL cannot.
 */
public class NetAddress {

    public static String BASE_URL = "https://api.example/api/";
    public static String BASE_WEB_URL = "https://h5.example/";
    /**
     * Unlike the two base addresses above, it has no trailing slash, and getBaseStickerUrl returns
     * it as it is.
     */
    public static String BASE_STICKER_URL = "https://sticker.example";
    /**
     * The host is written as a bare IPv4 address rather than a URL and is paired with
     * BASE_IM_PORT. Neither field has a getter in this class, so other code reads them directly.
     */
    public static String BASE_IM_IP = "203.0.113.10";
    public static int BASE_IM_PORT = 6666;

    // common 图片域名
    public static final String PIC_URL = "http://images.example/";

    /**
     * 以下是各个模块的接口地址
     */
    // 公共
    public static final String SPACE_CITY_LIST = "space/site/getCityList";// 获取城市列表

    /**
     * 用户模块
     */
    public static final String REGISTER_PERSON = "user/userInfo/save";//个人注册
    public static final String REGISTER_ENTERPRISE = "enterprise/enterprise/save";//企业注册
    /**
     * Holds the same path as REGISTER_ENTERPRISE. The two constants are independent, so editing
     * one leaves the other unchanged.
     */
    public static final String enterprisesave = "enterprise/enterprise/save";
    /**
     * Ends in a slash, so whatever is concatenated after it becomes the last path segment:
     * RONG_YUN + "42" gives 'user/accountext/getRongyunToken/42'.
     */
    public static final String RONG_YUN = "user/accountext/getRongyunToken/";//  获取融云token
    public static final String SAVE_JPUSH_ID = "user/accountext/save";   // 保存 jpush id
    public static final String SMS_CODE = "common/sms/sendVerityCode/";  // 验证码
    public static final String FORGET_PASSWORD = "user/account/findBackPassword/"; // 忘记密码 / 修改密码
    public static final String changeLanguageCode = "user/account/changeLanguageCode/"; // 切换语言
    public static final String GET_USER_BY_UID = "user/userInfo/getUid";
    public static final String EVALUATE_OTHER = "enterprise/evaluate/page"; // 查询被人评价列表
    public static final String BUSINESS_INFO = "common/business/businessinfo/getInfoByOuid/";

    /**
     * 企業基础信息
     */
    public static final String ENTERPRISE_DETAIL = "enterprise/enterprise/findEnterpriseDetails/"; // 企业详情接口
    public static final String ENTERPRISE_LIST = "enterprise/enterprise/page";
    public static final String DYNAMIC_PAGE = "enterprise/enterprise/dynamic/page";
    /**
     * Ends in a slash and uses the 'attentionOrCenten' segment. attentionOrCancle further down has
     * neither, so the two reach different server paths.
     */
    public static final String FOCUS_s = "enterprise/attention/attentionOrCenten/";
    public static final String DYNAMIC_DETAIL = "enterprise/enterprise/dynamic/findDynamicDetails";
    public static final String BROWSE_PRODUCT_LIST = "enterprise/enterprise/product/page";// 产品列表
    public static final String BROWSE_PRODUCT_ADD = "enterprise/enterprise/product/addProduct";// 新增基础产品信息
    public static final String BROWSE_PRODUCT_EDIT = "enterprise/enterprise/product/editProduct";// 编辑基础产品信息
    public static final String BROWSE_PRODUCT_DELETE = "enterprise/enterprise/product/deleteProduct";// 删除基础产品信息

    /**
     * 消息模块
     */
    public static final String USER_NOTIFICATION_LIST = "common/msg/platformnotice/getUserMsg";//用户消息列表
    public static final String USER_NOTICE_DETAIL_URL = "common/msg/platformnotice/find/";//通知详情
    public static final String USER_MSG_LIST_UPDATE = "common/msg/platformmsg/updateStatus";// 消息列表点击事项后改为已读
    public static final String msgItemList = "common/msg/platformmsg/msgItem";// 获取未读消息列表
    public static final String msgList = "common/msg/platformmsg/msgList";// 消息列表
    /**
     * Targets the platformnotice resource and has no trailing slash. The next constant targets
     * platformmsg and ends in a slash, so the similar names do not mean the same route.
     */
    public static final String updateNoticeStatusUrl = "common/msg/platformnotice/updateStatus";// 登录后读取地址的状态
    public static final String updateNoticeListStatusUrl = "common/msg/platformmsg/updateRead/";// 地址落地页点读消息状态修改
    public static final String updateAcceptRead = "common/msg/platformmsg/updateAcceptRead";// 多条消息已读
    /**
     * The trailing slash means the value identifying what to delete is expected to be appended as
     * a path segment, not passed as a query string.
     */
    public static final String deleteSysChannelMsg = "common/msg/platformmsg/deleteMsg/";// 删除 用户首页系统 消息
    public static final String unReadMsgList = "common/msg/platformmsg/unreadTotal";

    /**
     * 企业模块
     */
    public static final String ADD_LIKE_NEW = "enterprise/givelike/like/"; //  点赞
    public static final String POST_ADD_EMPLOYEE = "maillist/deptuser/save";// 添加部门员工
    public static final String GET_DEPARTMENT_DETAILS = "maillist/dept/getDetail/";// 通讯录 部门详情
    public static final String POST_DEPARTMENT_SAVA = "maillist/dept/save";// 保存部门信息
    public static final String GET_DELETE_DEPARTMENT = "maillist/dept/delete/";// 删除部门
    public static final String GET_DELETE_EMPLOY = "maillist/deptuser/deleteUser";// 删除员工
    public static final String GET_SEARCH_PERSON = "maillist/search";// 查询用户
    public static final String GET_FRIENDS_LIST = "maillist/friendsref/myFriends"; // 通讯录好友列表
    public static final String GET_DEPT_USER_INFO = "maillist/deptuser/getDeptUser"; // 员工详情
    public static final String GET_MAIL_LIST = "maillist/getMailList"; // 我的通讯录
    public static final String GET_DEPT_LIST = "maillist/dept/getChildren/"; // 获取部门列表
    public static final String GET_CURRENT_COMPANY = "maillist/dept/getUserDefaultOrg"; // 查询当前用户默认的企业
    /**
     * The same path is also held by contactrecord further down.
     */
    public static final String GET_SAVE_CONTACT = "maillist/contactrecord/save";
    public static final String SEARCFH_USER_AND_ORG = "maillist/innerSearch"; // 搜索联系人 和 部门
    public static final String POST_SEARCH_FRIENDS = "maillist/friendapply/searchFriend"; // 搜索好友
    public static final String POST_ADD_FRIEND = "maillist/friendapply/save"; // 添加好友 / 提交好友申请
    public static final String GET_APPLY_LIST = "maillist/friendapply/applyList"; // 申请好友列表
    public static final String GET_ACCEPT_APPLY = "maillist/friendapply/access/"; //  同意申请
    public static final String GET_REJECT_APPLY = "maillist/friendapply/reject/"; //拒绝申请
    public static final String GET_FREQUENT_CONTACTS = "maillist/contactrecord/contactList";//常用联系人列表
    public static final String GET_USER_COUNT = "enterprise/enterprise/getUserCount"; // 获取企業基础信息之公司人数
    /**
     * Shares the 'user/user/group/' prefix with getSelectedUserUrl. This one has no trailing
     * slash, while that one expects an appended segment.
     */
    public static final String initTicked = "user/user/group/initTicked";
    public static final String SEARCH_ADD_TAG = "enterprise/enterprise/searchtags/save"; // 新增标签
    public static final String SEARCH_GET_TAG_LIST = "enterprise/enterprise/searchtags/get/"; // 获取标签
    public static final String SEARCH_GET_HISTORY_TAG = "enterprise/enterprise/searchtags/getHistory/"; // 获取历史标签
    public static final String SEARCH_GET_DELETE_HISTORY_TAG = "enterprise/enterprise/searchtags/deleteHistory"; // 批量删除历史标签
    public static final String getSelectedUserUrl = "user/user/group/fetchTickPerson/";
    public static final String SEARCFH_USER_AND_GROUP = "tools/lmim/group/personGroupSearch"; // 搜索联系人 和 群
    /**
     * Same resource as the constant above, with 'Detail' added to the last segment.
     */
    public static final String userinfo = "tools/lmim/group/personGroupSearchDetail";
    public static final String POST_INVITE_CONTACT = "maillist/invitelist/save";// 邀请制定好友企业注册

    // 搜索人员
    public static final String searchPerson = "enterprise/enterprise/dynamic/searchPerson/";

    /**
     * 输入邀请码加入企业
     */
    public static final String inviateScanQrCode = "enterprise/enterprise/linkinvitations/scanQrCode"; // 输入邀请码加入企业接口
    public static final String getPublishType = "enterprise/enterprise/accounttype/releaseType"; // 获取认证类型标签
    public static final String savePublishType = "enterprise/enterprise/accounttype/save";
    public static final String getBusinessCount = "common/business/businessinfo/getBusinessCount/"; // 获取企业未读消息数量
    public static final String myGroup = "tools/lmim/group/myGroup";// 获取我群组信息
    /**
     * Holds the same path as myGroup. Both must be edited if the route changes.
     */
    public static final String myGroups = "tools/lmim/group/myGroup";// 获取我群组信息

    /**
     * 空间模块
     */
    public static final String SPACE_LIST_BY_CITY = "space/site/get_sites/"; // 根据城市查询空间
    public static final String SPACE_ACTIVITY_LIST = "space/activities/activities_page"; // 空间活动状态
    public static final String searchByCalendar = "calendar/schedule/searchByCalendar";// 查询行事历下的行事历事务
    public static final String getScheduleAndTask = "calendar/schedule/calendar";// 查询某天事务

    /**
     * 聊天模块
     */
    public static final String getImToken = "tools/im/user/token"; // 获取im token
    public static final String groupInfo = "tools/lmim/group/info/"; // 获取群信息
    public static final String syncMsg = "tools/im/message/sync"; // 同步消息
    public static final String syncackMsg = "tools/im/message/syncack"; // 同步消息确认

    // 首页
    public static final String H5_BUSINESS_INFO = "#/businessinfo?ouid=:ouid"; //  企业基础信息
    public static final String H5_ALL_APP = "#/allApp"; //  全部  app
    public static final String H5_NEXUS = "#/nexus?id=:id"; //  家族企业图谱
    public static final String H5_ENTERPRISE_RISK_INFO = "#/list?companyKey=:companyKey"; // 风险信息
    public static final String H5_ENTERPRISE = "#/enterprise?id=:id"; // 企业主页
    public static final String H5_DYNAMIC = "#/share?id=:id"; //  动态详情
    /**
     * Identical to H5_DYNAMIC, so both constants open the same web route.
     */
    public static final String H5_EXPO = "#/share?id=:id";// 空間展会活动详情
    /**
     * Has no placeholder token and can be passed to getWebUrl as it is.
     */
    public static final String H5_SPACE_ACTIVITY_LIST = "#/activity";
    public static final String H5_SPACE_ACTIVITY_DETAIL = "#/activityDetails?id=:id";
    public static final String H5_SPACE_DETAIL = "#/spaceDetails?id=:id";  // 空间详情
    /**
     * The substituted text ends up in a query string inside the fragment. Characters such as '&'
     * or '#' in it would change how the route is read unless they are encoded first.
     */
    public static final String H5_SPACE_SEARCH = "#/spaceSearch?content=:content"; //  空间搜索

    /**
     * Refresh and placement both end in a slash, so each takes the product it acts on as an
     * appended path segment.
     */
    public static final String refreshProductUrl = "enterprise/enterprise/product/oneClickRefresh/"; // 一键刷新
    public static final String topProductUrl = "enterprise/enterprise/product/roofPlacement/"; // 置顶产品
    public static final String myAttention = "enterprise/attention/myAttention"; // 我的关注列表
    /**
     * Differs from FOCUS_s in its last segment and in having no trailing slash.
     */
    public static final String attentionOrCancle = "enterprise/attention/attentionOrCancle";
    public static final String attentUser = "enterprise/enterprise/highqualityusers/attentUser";
    public static final String evaluateAppeal = "enterprise/evaluateAppeal/save"; // 启动评价申诉
    public static final String deleteEvaluate = "enterprise/evaluate/delete/"; // 删除评价
    public static final String homePage = "enterprise/enterprise/dynamic/homePage"; // 首页动态列表
    public static final String searchDynamic = "enterprise/enterprise/dynamic/esSearch";
    public static final String selectDynamicByPage = "enterprise/enterprise/dynamic/selectDynamicByPage"; // 根据标签查询列表
    public static final String dynamicPage = "enterprise/enterprise/dynamic/selectDynamicByPageFromES"; // 根据标签查询 热点资讯 列表
    public static final String searchAll = "enterprise/enterprise/dynamic/siteQuery/"; // 搜索所有站点内数据
    public static final String enterpriseApplyList = "enterprise/enterpriseuserapply/applyList"; // 加入企业申请列表
    public static final String accessApply = "enterprise/enterpriseuserapply/access/"; // 加入企业 同意申请
    public static final String rejectApply = "enterprise/enterpriseuserapply/reject/"; //加入企业拒绝申请
    public static final String claimType = "enterprise/enterprise/claimType";
    public static final String claimOrJoinEnterprise = "enterprise/enterprise/claimOrJoinEnterprise";
    public static final String expoPushType = "enterprise/enterprise/pushEnterprise";
    public static final String getMainUrl = "enterprise/enterprise/mainurl/getUrl";
    public static final String powerOnPoster = "enterprise/enterprise/banner/powerOnPoster"; // 开机海报

    public static final String getMyEnterprise = "enterprise/enterprise/myEnterprise";

    /**
     * 新版找企业工作台
     */
    public static final String getNumList = "user/account/search/";
    public static final String searchUserByName = "user/account/searchByName/";

    /**
     * 企业管理
     */
    public static final String GET_USER_DETAILS_INFO = "user/userInfo/getUserDetails/"; // 获取个人信息
    public static final String ACCEPT_INVITE = "enterprise/enterprise/enterpriseaccept/save";
    /**
     * Holds the same path as ACCEPT_INVITE, so sending and accepting an invitation post to one
     * route.
     */
    public static final String SEND_INVITE = "enterprise/enterprise/enterpriseaccept/save";// 和邀请是同一个接口
    public static final String addEnterprisePhoto = "enterprise/enterprise/addEnterprisePhoto"; // 添加公司相册
    public static final String addHonorPhoto = "enterprise/enterprise/addHonorPhoto";// 新增公司荣誉
    public static final String getHonorPhoto = "enterprise/enterprise/getHonorPhoto/"; // 获取公司荣誉
    public static final String getEnterprisePhoto = "enterprise/enterprise/getEnterprisePhoto/";// 获取公司相册
    public static final String addUpdateTask = "calendar/task/save";// 编辑，新增任务
    public static final String getExcutor = "calendar/task/getExcutor";// 获取执行人
    public static final String updateTaskProgress = "calendar/taskexcutor/save";// 保存任务进度
    public static final String getGetTaskDetails = "calendar/task/getTaskById/";// 获取任务详情
    public static final String connectGroup = "calendar/task/connectGroup/";// 关联群组

    /**
     * Each enterprise-management path in this group ends in a slash, so callers append the
     * enterprise (or other target) as the final segment.
     */
    public static final String delEnterprise = "enterprise/enterprise/delEnterprise/";// 删除企业
    public static final String setMyDeafultEnterprise = "enterprise/enterprise/setMyDeafultEnterprise/";// 设置默认企业
    public static final String changeEnterpriseOwner = "enterprise/enterprise/changeEnterpriseOwner/";// 企业所有者转让
    public static final String setEnterpriseAdmin = "enterprise/enterprise/setEnterpriseAdmin/";// 企业管理员设置
    public static final String adminList = "enterprise/enterprise/adminList/";// 企业管理员列表
    public static final String allAdminList = "enterprise/enterprise/allAdminList/";
    public static final String interaction = "enterprise/enterprise/interaction/";// 主页动态互动数量

    public static final String getUnReadCount = "maillist/getUnReadCount";  //获取未读消息数量

    /**
     * Has no module prefix, unlike the paths around it, so the result is the bare 'login' segment
     * directly under BASE_URL.
     */
    public static final String LOGIN = "login";//  登录
    public static final String channelUserRemind = "tools/im/setNotDisturb/";// 设置消息免打扰
    public static final String channelUserTop = "tools/im/setTop/";// 设置消息置顶
    public static final String channelUserInfo = "tools/im/getUserInfo/";// 获取消息详情信息
    public static final String clearUnread = "tools/im/conversations/clearUnread";// 清除未读消息
    public static final String deleteMsg = "tools/im/message/delete";// 删除消息

    /**
     * 设置
     */
    public static final String getVersionUrl = "user/version/checkLatest/0/";
    public static final String addFeedBack = "user/userfeedback/save";  //提交意见反馈

    /*
    首页
     */
    public static final String hotSpot = "enterprise/enterprise/dynamic/hotSpot"; // 热点资讯
    public static final String myEnterpriseEvents = "enterprise/enterprise/enterpriseevents/myEnterpriseEvents/"; // 获取我的活动
    public static final String eventDelete = "enterprise/enterprise/enterpriseevents/delete/";// 删除活动

    /**
     * 动态
     */
    public static final String getDynamicDetail = "enterprise/enterprise/dynamic/getDynamicDetail"; // 查询动态详情
    public static final String forwardDynamic = "enterprise/enterprise/dynamic/forwardDynamic";// 转发动态
    public static final String deletedynamic = "enterprise/enterprise/dynamic/delete/"; // 动态详情删除接口
    public static final String getDynamicType = "enterprise/enterprise/dynamic/getDynamicType/"; // 动态标签类型
    public static final String saveInviteQr = "enterprise/enterprise/linkinvitations/save"; // 保存邀请码 / 更新邀请码
    public static final String getInviteQr = "enterprise/enterprise/linkinvitations/getQrCode"; // 获取邀请二维码
    public static final String getDetailByCode = "enterprise/enterprise/linkinvitations/getDetailByCode"; // 根据邀请邀请码获取详情

    /**
     * 个人模块
     */
    public static final String getPersonalDetail = "user/user/personalinfo/getPersonalDetail"; // 获取个人信息
    public static final String savePersonal = "user/personal/savePersonal"; // 保存个人信息
    /**
     * Ends in the same 'savePersonal' segment as savePersonal above, but under
     * 'user/user/personalinfo/' instead of 'user/personal/', so they are separate routes.
     */
    public static final String editUserInfo = "user/user/personalinfo/savePersonal"; // 编辑个人资料
    public static final String getUserAppListUrl = "tools/app/userList"; //获取个人应用功能列表
    public static final String getUserBasicUrl = "user/personal/getPersonalBriefByUid/"; // 获取个人简介
    public static final String getPersonalBrief = "user/personal/getPersonalBrief"; // 获取个人信息(里面分状态的 有企业 和无企业的)
    /**
     * Same last segment as getUserBasicUrl but under a different prefix and without a trailing
     * slash, so the uid cannot be appended as a path segment here.
     */
    public static final String getPersonalBriefInfo = "user/user/personalinfo/getPersonalBriefByUid";
    public static final String getPersonalDetailByUid = "user/personal/getPersonalDetailByUid/"; // 获取个人完整主页
    public static final String getMyCircle = "enterprise/enterprise/dynamiccircle/myCircles/"; // 获取我的圈子
    public static final String quitCircle = "enterprise/enterprise/dynamiccircle/quitCircle/"; // 退出圈子
    public static final String joinCircle = "enterprise/enterprise/dynamiccircle/joinCircle/"; // 加入圈子
    public static final String circleDetail = "enterprise/enterprise/dynamiccircle/circleDetail/"; // 圈子详情
    public static final String circleMembers = "enterprise/enterprise/dynamiccirclemembers/page";
    public static final String removeCircleMember = "enterprise/enterprise/dynamiccircle/removeCircleMember/"; // 移除成员
    public static final String deleteCircle = "enterprise/enterprise/dynamiccircle/delete/"; // 删除圈子
    public static final String addCircle = "enterprise/enterprise/dynamiccircle/save";
    public static final String allCircle = "enterprise/enterprise/dynamiccircle/page";
    public static final String myVisite = "user/uservisite/myVisite/";
    public static final String circleSet = "enterprise/enterprise/dynamiccirclemembers/setMyPushStatus/"; // 设置圈子推送状态
    public static final String getCircleSet = "enterprise/enterprise/dynamiccirclemembers/getMySetting/";
    public static final String mainSubscribeCircle = "enterprise/enterprise/dynamiccircle/mainSubscribeCircle";
    /**
     * Comments under 'biz/' are handled separately from ADD_COMMENT, getCommentByDynamic and
     * deletecommet, which live under 'enterprise/comment/'.
     */
    public static final String addCommentUrl = "biz/comment/save";
    public static final String commentListUrl = "biz/comment/getComment/";
    public static final String isLikeUrl = "biz/givelike/isLikedIt/";
    /**
     * Has the same 'givelike/like/' tail as ADD_LIKE_NEW but under 'biz/', so switching between
     * them changes the server route.
     */
    public static final String likeUrl = "biz/givelike/like/";
    public static final String deleteCommentUrl = "biz/comment/delete/";
    /**
     * Parallel to selectLikeUsers, which has the same last segment under 'enterprise/givelike/'.
     */
    public static final String likeListUrl = "biz/givelike/selectLikeUsers/";
    public static final String getCommentByDynamic = "enterprise/comment/getCommentByDynamic/"; // 查询资讯下评论
    public static final String deletecommet = "enterprise/comment/delete/"; // 删除资讯评论
    public static final String ADD_COMMENT = "enterprise/comment/save"; // 为资讯添加评论
    public static final String selectLikeUsers = "enterprise/givelike/selectLikeUsers/"; // 查询点赞用户
    public static final String quitDeptUser = "maillist/orgUserData/quit/";
    public static final String deleteDeptUser = "maillist/deptuser/batchDelete";
    public static final String sveDeptUser = "maillist/orgUserData/save";
    public static final String getDeptUser = "maillist/orgUserData/find/";
    /**
     * Ends in a slash and differs from groupDetailInfo only in its last segment, 'incData' instead
     * of 'find'.
     */
    public static final String groupDetailInfoByVersion = "tools/lmim/group/incData/";
    public static final String groupDetailInfo = "tools/lmim/group/find/";


    /**
     * 申请电子名片
     */
    public static final String applyElectronicCard = "user/user/vcard/save";
    public static final String historyList = "user/user/vcard/historyList";
    public static final String myCardList = "user/user/vcard/myCardList"; // 我激活的名片
    public static final String findcard = "user/user/vcard/find/"; // 检查登录人是否有电子名片


    /**
     * 以下是 web H5 页面地址
     */
    public static final String aboutUs = "#/aboutUs";  // 关于我们
    public static final String userAgreent = "#/userAgreent"; // 用户协议
    public static final String privacyAgreement = "#/privacyAgreement"; // 隐私政策
    /**
     * Contains an ':id' token that must be replaced before the route is used, like the other
     * parameterised web routes in this class.
     */
    public static final String fieldDetails = "#/fieldDetails?id=:id"; // 场地详情
    public static final String bookField = "#/bookField?id=:id"; //预定场地
    public static final String fieldAll = "#/fieldAll"; //场地所有的列表

    /**
     * 修改电话或者修改邮箱地址
     */
    public static final String updateTelphone = "user/account/updateTelphone/"; //修改手机号

    /**
     * 商务名片
     */
    public static final String editUserCard = "user/usercard/save";
    public static final String getUserCard = "user/usercard/cardInfo/";

    public static final String arrangeUserList = "calendar/task/creatorList"; //指派给我的任务

    public static final String getImpressions = "enterprise/enterprise/enterpriseimpression/getImpressions/";// 获取自己的 我的印象
    public static final String addImpression = "enterprise/enterprise/impressionlabel/addImpression";// 新增印象
    public static final String deleteImpression = "enterprise/enterprise/impressionlabel/deleteMyAll/";// 删除我的印象

    public static final String getCommonMembersUrl = "user/businessmember/page";

    /**
     * 收藏模块
     */
    public static final String myNoteListUrl = "tools/notes/cloudnotes/myself";
    public static final String myShareNoteListUrl = "tools/notes/cloudnotes/myshare";

    public static final String noteDetailUrl = "tools/notes/cloudnotes/find/";
    /**
     * Despite the name, the path ends in 'noteshare/delete/' and takes the target as an appended
     * segment.
     */
    public static final String noteDetailShareUrl = "tools/notes/noteshare/delete/";
    public static final String allLableUrl = "tools/notes/notelabel/myLableList";
    public static final String myLableListManage = "tools/notes/notelabel/myLableListManage";
    public static final String saveLableUrl = "tools/notes/notelabel/save";
    public static final String deleteLabel = "tools/notes/notelabel/delete/";
    public static final String noteUnReadUrl = "tools/notes/cloudnotes/unReadShare";

    public static final String noteSearchList = "tools/notes/cloudnotes/searchList";

    public static final String noteSetTop = "tools/notes/cloudnotes/setTop";
    public static final String noteSetStar = "tools/notes/cloudnotes/setStarSign";

    public static final String deleteRelationship = "enterprise/enterprise/enterpriseaccept/delete/";// 取消关系
    public static final String selectAcceptRelationship = "enterprise/enterprise/enterpriseaccept/selectAcceptRelationship/";// 查询谁向自己发出过邀请
    public static final String getMyAccept = "enterprise/enterprise/enterpriseaccept/getMyAccept";//查询谁向自己发出过邀请

    public static final String enterpriseClaimList = "enterprise/enterprise/enterpriseClaimList/";// 查找官方认证的企业


    /**
     * 标签
     */
    public static final String noteListUrl = "tools/notes/cloudnotes/pageListSearch";
    public static final String saveNoteUrl = "tools/notes/cloudnotes/save";

    public static final String getNoteSettingUrl = "tools/notes/nodepermistionsettings/mySetting";
    public static final String noteSettingUrl = "tools/notes/nodepermistionsettings/save";
    public static final String noteShareUrl = "tools/notes/noteshare/share";
    public static final String noteDeleteUrl = "tools/notes/cloudnotes/delete/";
    public static final String getValues = "common/dictionary/value/getValues"; // 查询字典表--->根据编号查询字典内容

    public static final String getNoteType = "tools/notes/cloudnotes/getType";

    /**
     * 活动模块
     */
    public static final String addEnterpriseevents = "enterprise/enterprise/enterpriseevents/save"; // 保存活动

    /**
     * 行事历
     */
    public static final String getShareCalendar = "calendar/schedule/shareList"; // 获取共享行事历

    public static final String getSelectSchedule = "calendar/schedule/selectSchedule";
    public static final String getSelectTask = "calendar/schedule/selectTask";
    public static final String getSelectFinishPage = "calendar/schedule/selectFinishPage/";
    public static final String getSelectBeOverduePage = "calendar/schedule/selectBeOverduePage/";
    public static final String getSelectTimeZone = "calendar/schedule/selectTimeZone";
    public static final String getShareSelectTimeZone = "calendar/schedule/selectShareTimeZone";
    public static final String selectAgencyPage = "calendar/schedule/selectAgencyPage/";

    /**
     * Uses 'calendar/calendarschedule/', while the neighbouring schedule paths use
     * 'calendar/schedule/'.
     */
    public static final String calendarschedule = "calendar/calendarschedule/save";
    public static final String calendarscheduleDetail = "calendar/schedule/getScheduleById/";
    public static final String updateTotalProgress = "calendar/schedule/updateStatus/";
    public static final String delTask = "calendar/schedule/delTask/";

    public static final String selectTaskFinishPage = "calendar/task/selectFinishPage";//已完成任务
    /**
     * The task counterpart of selectAgencyPage. It sits under 'calendar/task/' and, unlike that
     * constant, has no trailing slash.
     */
    public static final String selectTaskAgencyPage = "calendar/task/selectAgencyPage";//我的代理任务
    /**
     * 日程管理标签
     */
    public static final String queryDefaultTag = "calendar/calendartag/queryDefaultTag";

    /**
     * 查询自定义标签（这里就是全局的类似销售部的当前有多少事务）
     */
    public static final String calendarTagList = "calendar/calendartag/page";
    /**
     * 保存自定义标签
     */
    public static final String createCalendarTag = "calendar/calendartag/save";

    public static final String authOccupationUser = "user/user/occupationlabelaccept/save"; // 授权职业标签
    public static final String occupationlabelaccept = "user/user/occupationlabelaccept/acceptList/"; // 查询标签授权列表
    public static final String deleteOccupationLabel = "user/user/personalinfo/deleteLabel/"; // 删除个人资料中的职业标签
    public static final String editShowRealName = "user/user/personalinfo/editShowRealName/";
    public static final String editShowIdentity = "user/user/personalinfo/editShowIdentity/";
    public static final String saveFrinedRemark = "user/user/friendremark/save"; // 添加好友备注
    /**
     * Ends in a slash, so the target is appended to the path. authOccupationUser has no slash and
     * carries its data otherwise.
     */
    public static final String saveOccupationLabel = "user/user/personalinfo/saveOccupationLabel/"; // 保存授权职业标签或者拒绝授权
    public static final String addMember = "tools/lmim/group/addMember"; // 添加多个群成员
    /**
     * Same path as GET_SAVE_CONTACT, so the two constants are interchangeable as long as neither
     * is edited.
     */
    public static final String contactrecord = "maillist/contactrecord/save"; // 常用联系人
    public static final String editShowMe = "user/user/personalinfo/editShowMe"; // 密友之是否删除我
    public static final String createGroup = "tools/lmim/group/save"; // 创建群聊

    /**
     * 圈子
     */
    public static final String startCircles = "enterprise/enterprise/dynamiccircle/startCircles";
    public static final String createTagUrl = "enterprise/community/save"; // 创建标签
    public static final String tagCheckUrl = "enterprise/community/tagCheck"; // 检查标签
    /**
     * Despite the name, the last segment is 'subscribeTagCheck', next to the 'tagCheck' route of
     * tagCheckUrl.
     */
    public static final String allTagUrl = "enterprise/community/subscribeTagCheck"; // 获取标签列表
    public static final String hotword = "enterprise/hotword/page"; // 搜索标签列表页面
    public static final String subscrieeTagUrl = "enterprise/enterprise/tagsubscribe/tagSubscribe/"; // 订阅标签

    public static final String industryListUrl = "enterprise/enterprise/tagsubscribe/findTagDynamic"; // 标签内容列表
    public static final String industrySubscribeUrl = "enterprise/enterprise/tagsubscribe/save"; // 标签修改订阅状态

    public static final String industryDetailUrl = "enterprise/enterprise/tagsubscribe/tagDetail"; // 标签详情接口


    public static final String updateGroupName = "tools/lmim/group/updateName"; // 更新群名

    public static final String updateGroupAvatar = "tools/lmim/group/uploadPhoto";// 更新群头像

    public static final String updateMyRemarkInGroup = "tools/lmim/group/updateMyRemark";// 更改我的群备注

    public static final String quitGroup = "tools/lmim/group/quit/";// 退群

    public static final String setDisturbGroup = "tools/lmim/group/setDisturb/";// 设置免打扰

    public static final String setTopGroup = "tools/lmim/group/setTop/";// 设置置顶

    public static final String removeMember = "tools/lmim/group/removeMember"; // 移除群成员

    /**
     * The trailing slash means the value being bound is appended as the last path segment.
     */
    public static final String pcLogin = "tools/scan/bindToken/";// 扫码登录
    public static final String startChartWithOrg = "tools/lmim/group/startChartWithOrg/";// 群和部门的添加

    public static final String reigsterDevice = "user/device/save"; // 注册设备
    public static final String unReigsterDevice = "user/device/distroy"; // 注销设备
    /**
     * Sits under 'user/device/' with reigsterDevice and unReigsterDevice. Only this one ends in a
     * slash and takes an appended segment.
     */
    public static final String upUnRead = "user/device/upUnRead/"; // 未读消息重置

    public static final String userConfig = "user/envConfig/myenv"; // 用户环境配置

    public static String getImageUrl(String path) {
        return checkUrl(PIC_URL, path);
    }

    public static String getWebUrl(String path) {
        return checkUrl(BASE_WEB_URL, path);
    }

    // 非 http 开头的相对地址拼接上基础地址
    private static String checkUrl(String baseUrl, String url) {
        // TextUtils.isEmpty is true for null as well as for a zero-length string, so both return
        // an empty string instead of the bare base. A whitespace-only string is not empty and gets
        // the base prepended.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Only the all-lowercase and all-uppercase prefixes are checked, so 'https' and 'HTTPS'
        // count as absolute. A mixed-case prefix such as 'Http' is treated as relative, while a
        // relative path that starts with 'http', like 'httpdocs/x', is treated as absolute.
        if (!url.startsWith("http") && !url.startsWith("HTTP")) {
            return baseUrl + url;
        }
        // Absolute addresses are returned as they are, even when they point somewhere other than
        // baseUrl.
        return url;
    }

    /**
     * Reads the field on each call, so callers that keep the result will not see a later
     * reassignment.
     */
    public static String getBaseUrl() {
        return BASE_URL;
    }

    /**
     * Returns the same field that getWebUrl joins onto relative paths.
     */
    public static String getBaseWebUrl() {
        return BASE_WEB_URL;
    }

    /**
     * Returns the sticker base without adding a trailing slash.
     */
    public static String getBaseStickerUrl() {
        return BASE_STICKER_URL;
    }
}
