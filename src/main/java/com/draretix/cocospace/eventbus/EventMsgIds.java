/*
 * String ids for event messages, grouped under short Javadoc headings covering login, notes and
 * calendar, groups and chat, topics and expo, audio, contacts and enterprise. The class only holds
 * values, and its header requires every id to be unique; all values listed here currently differ.
 * Fields marked final are compile-time constants, copied into using code when it is compiled and
 * usable as switch case labels. The others are plain static fields, read at run time and open to
 * reassignment.
 */
package com.draretix.cocospace.eventbus;

/**
 * EventBus变量控制中心(Id必须保证唯一)
 */
public class EventMsgIds{


    /**
     * 登录状态监控
     */
    public static String monitorLogin="monitor_login";

    /**
     * 退出登录
     */
    public static String exitLogin="exit_login";

    /**
     * 刷新页面通用通知
     */
    public static String refreshMsgitem="refresh_msg_item";

    /**
     * 更新日历
     */
    public static String updateNote="update_note";

    /**
     * 更新任务
     */
    public static String completeTask="complete_task";

    /**
     * 删除备忘录
     */
    public static String deleteNote="delete_note";

    /**
     * 删除日历
     */
    public static String deleteCalendar="delete_calendar";

    /**
     *刷新工作台应用列表
     */
    public static String refreshWorkAppList="refresh_work_app_list";

    /**
     * 刷新日历相关列表
     */
    public static String refreshCalendar="refresh_calendar";

    /**
     * 删除留档信息
     */
    public static String deleteDynamic="delete_dynamic";

    /**
     * 切换分享班级后刷新名称
     */
    public static String refreshShareGroupName = "refresh_share_group_name";

    /**
     *删除群组相关信息
     */
    public static String deleteGroupInfo = "delete_group_info";

    /**
     * 刷新个人信息
     */
    public static final String refreshPersonalInfo = "refresh_personal_info";

    /**
     * 群组加入或退出
     */
    public static final String joinOrQuitCircle = "join_or_quit_circle";

    /**
     * 删除聊天界面的数据
     */
    public static final String deleteMsg = "delete_msg";
    /**
     * Undocumented final id placed among the chat-related ones.
     */
    public static final String deleteNoteMsgCount = "delete_note_msg_count";

    /**
     * 聊天界面退群
     */
    public static final String quitGroup = "quit_group";

    /**
     * 更新群数据
     */
    public static final String updateGroupInfo = "update_group_info";

    /**
     * 更新聊天界面的消息状态
     */
    public static final String sendMsgStatus = "send_msg_status";

    /**
     * 显示群界面的群昵称 微信号
     */
    public static final String showChatNickName = "show_chat_nick_name";

    /**
     * 隐藏聊天界面的表情
     */
    public static final String hideChatInput = "hide_chat_input";

    /**
     * Four final ids for topic and expo refreshes. A new value added here must still differ from
     * every other id in the class.
     */
    public static final String refreshTopic = "refresh_topic";
    public static final String refreshExpoAttention = "refresh_expo_attention";
    public static final String refreshExpoPraise = "refresh_expo_parise";
    public static final String refreshExpoReply = "refresh_expo_reply";

    /**
     * 首页 切换账号
     */
    public static String refreshMyEnterprise = "refresh_my_enterprise";

    /**
     *
     * 首页新消息
     *
     */
    public static final String newConversationMsg = "lim_new_conversation_msg";
    /**
     * Message and chat-sync ids, all final. A value need not match its field name letter for
     * letter, for example newMsg holds "lim_new_msg", so callers should use the field rather than
     * retype the string.
     */
    public static final String newMsg = "lim_new_msg";
    public static final String syncChatMsgComplete = "sync_chat_msg_complete";
    public static final String synacMsging = "synac_msging";
    public static final String refreshChatMsg = "refresh_chat_msg";

    /**
     * 公用：执行再次发送
     */
    public static final String retransSendMsg = "retrans_send_msg";

    /**
     * 更改聊天组织信息
     * */
    public static final String refreshMyChatInfo = "refesh_my_chat_info";

    /**
     * Final id without Javadoc, placed next to the audio-related ids.
     */
    public static final String startPlayAudio = "start_play_audio";

    /**
     * 刷新音频data
     */
    public static final String refreshAudioData = "refresh_audio_data";

    /**
     * 清空聊天信息
     */
    public static final String clearChatMsg = "clear_chat_msg";

    /**
     * 刷新联系人
     */
    public static String refreshContactList = "refresh_contact_list";

    /**
     * 刷新组织
     */
    public static String refreshEnterprise = "refresh_enterprise";

    /**
     * 刷新收藏状态
     */
    public static final String refreshCollectStatus = "refresh_collect_status";

    /**
     * 刷新动态列表
     */
    public static String refreshExpoList = "refresh_expo_list";
    /**
     * Not final, like refreshExpoList above it, so it is read at run time rather than copied into
     * callers.
     */
    public static String searchExpo = "search_expo";

}
