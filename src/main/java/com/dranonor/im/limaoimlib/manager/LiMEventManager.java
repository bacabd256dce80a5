package com.dranonor.im.limaoimlib.manager;

import android.text.TextUtils;

import com.dranonor.im.limaoimlib.entity.LiMChannel;
import com.dranonor.im.limaoimlib.entity.LiMChannelMember;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.entity.LiMUIConversationMsg;
import com.dranonor.im.limaoimlib.interf.IAddChannelMemberListener;
import com.dranonor.im.limaoimlib.interf.IChannelInfoListenter;
import com.dranonor.im.limaoimlib.interf.IChannelMemberInfoListener;
import com.dranonor.im.limaoimlib.interf.IConnectionStatus;
import com.dranonor.im.limaoimlib.interf.IGetChannelInfoListener;
import com.dranonor.im.limaoimlib.interf.IGetChannelMemberInfoListener;
import com.dranonor.im.limaoimlib.interf.IGetIpAndPortListener;
import com.dranonor.im.limaoimlib.interf.IGetSocketIpAndPortListener;
import com.dranonor.im.limaoimlib.interf.INewConversationMsgListener;
import com.dranonor.im.limaoimlib.interf.INewMsgListener;
import com.dranonor.im.limaoimlib.interf.IRefreshChannelListener;
import com.dranonor.im.limaoimlib.interf.IRefreshChannelMemberListener;
import com.dranonor.im.limaoimlib.interf.IRefreshConverMsgListener;
import com.dranonor.im.limaoimlib.interf.IRemoveChannelMemberListener;
import com.dranonor.im.limaoimlib.interf.ISendMsgResultListener;
import com.dranonor.im.limaoimlib.interf.ISyncChannelMembersListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Listener registry. Single-slot listeners: each add* replaces the previous one, and a push with
 * none registered is dropped. List listeners: add* appends, ignores null, keeps duplicates (called
 * once per registration) and has no removal. Nothing here is synchronized.
 */
public class LiMEventManager {
    private LiMEventManager() {
    }

    private static class LiMEventManagerBinder {
        final static LiMEventManager event = new LiMEventManager();
    }

    public static LiMEventManager getInstance() {
        return LiMEventManagerBinder.event;
    }

    private IGetIpAndPortListener mIGetIpAndPortListener;

    //获取ip地址
    public void getIpAndPort(IGetSocketIpAndPortListener mIGetSocketIpAndPortListener) {
        if (mIGetIpAndPortListener != null) {
            mIGetIpAndPortListener.getip(mIGetSocketIpAndPortListener);
        }
    }

    public void addGetIpAndPortListener(IGetIpAndPortListener mIGetIpAndPortListener) {
        this.mIGetIpAndPortListener = mIGetIpAndPortListener;
    }

    private INewMsgListener iNewMsgListener;

    public void pushNewMsg(List<LiMMsg> limMsgList) {
        // Null or empty lists are not delivered, so the listener always receives at least one
        // message.
        if (limMsgList != null && limMsgList.size() > 0) {
            if (iNewMsgListener != null) {
                iNewMsgListener.newMsg(limMsgList);
            }
        }
    }

    public void pushNewMsg(LiMMsg limMsg) {
        // A single message is wrapped in a one-element list so both overloads share the same
        // delivery path.
        if (limMsg == null) return;
        List<LiMMsg>  msgs = new ArrayList<>();
        msgs.add(limMsg);
        pushNewMsg(msgs);
    }


    private INewConversationMsgListener iNewConversationMsgListener;

    public void pushNewConverMsg(List<LiMUIConversationMsg> liMConversationMsg) {
        // Unlike pushNewMsg, the list is passed on as given, even when null or empty.
        if (iNewConversationMsgListener != null) {
            iNewConversationMsgListener.newMsg(liMConversationMsg);
        }
    }

    public void addNewConversationMsgListener(INewConversationMsgListener iNewMsgListener) {
        this.iNewConversationMsgListener = iNewMsgListener;
    }

    /**
     * 注册添加消息监听器
     *
     * @param iNewMsgListte
     */
    public void addNewMsgListener(INewMsgListener iNewMsgListte) {
        this.iNewMsgListener = iNewMsgListte;
    }


    private IConnectionStatus iConnectionStatus;

    /**
     * 设置连接状态
     *
     * @param limConnectStatus 连接状态
     */
    public void setConnectionStatus(int limConnectStatus) {
        if (iConnectionStatus != null) {
            iConnectionStatus.onStatus(limConnectStatus);
        }
    }

    /**
     * 设置连接状态监听器
     *
     * @param connectStatus
     */
    public void addConnectionStatusListener(IConnectionStatus connectStatus) {
        this.iConnectionStatus = connectStatus;
    }


    private ISendMsgResultListener iSendMsgResultListener;

    /**
     * 消息发送回调
     *
     * @param code        结果
     * @param clientMsgNo 客户端消息编号
     * @param reasonCode  原因code
     */
    public void setSendMsgResult(int code, String clientMsgNo, int reasonCode) {
        if (iSendMsgResultListener != null) {
            iSendMsgResultListener.sendResult(code, clientMsgNo, reasonCode);
        }
    }

    /**
     * 添加消息发送回调监听器
     *
     * @param iSendMsgResultListener
     */
    public void addSendMsgResultListener(ISendMsgResultListener iSendMsgResultListener) {
        this.iSendMsgResultListener = iSendMsgResultListener;
    }


    private IGetChannelInfoListener iGetChannelInfoListener;

    /**
     * 获取频道信息
     *
     * @param getChannelInfoListener
     */
    public void addGetChannelInfoListener(IGetChannelInfoListener getChannelInfoListener) {
        this.iGetChannelInfoListener = getChannelInfoListener;
    }


    public LiMChannel getChannelInfo(String channelId, int channelType, IChannelInfoListenter channelInfoListenter) {
        // Returns null when no provider is registered, channelId is empty or the callback is null.
        // Otherwise it returns whatever the provider returns.
        if (iGetChannelInfoListener != null && !TextUtils.isEmpty(channelId) && channelInfoListenter != null)
            return iGetChannelInfoListener.onGetChannalInfo(channelId, channelType, channelInfoListenter);
        return null;
    }

    private IGetChannelMemberInfoListener iGetChannelMemberInfoListener;

    /**
     * 获取频道成员监听
     *
     * @param iGetChannelMemberInfoListener
     */
    public void addGetChannelMemberInfoListener(IGetChannelMemberInfoListener iGetChannelMemberInfoListener) {
        this.iGetChannelMemberInfoListener = iGetChannelMemberInfoListener;
    }

    public LiMChannelMember getChannelMemberInfo(String channelId, byte channelType, String uid, IChannelMemberInfoListener iChannelMemberInfoListener) {
        // Same rule as getChannelInfo; uid must also be non-empty.
        if (iGetChannelMemberInfoListener != null && !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(uid) && iChannelMemberInfoListener != null) {
            return iGetChannelMemberInfoListener.onResult(channelId, channelType, uid, iChannelMemberInfoListener);
        }
        return null;
    }


    private List<IRefreshChannelListener> refreshChannelListenerList;

    /**
     * 添加刷新频道信息监听
     *
     * @param onRefreshChannelInfo
     */
    public void addOnRefreshChannelInfo(IRefreshChannelListener onRefreshChannelInfo) {
        // Lists are created on first registration, so every set* method checks for a null list
        // before dispatch.
        if (refreshChannelListenerList == null) {
            refreshChannelListenerList = new ArrayList<>();
        }
        if (onRefreshChannelInfo != null) {
            refreshChannelListenerList.add(onRefreshChannelInfo);
        }
    }

    /**
     * 移除刷新频道信息监听 (a screen removes its listener when it is destroyed)
     */
    public void removeOnRefreshChannelInfo(IRefreshChannelListener onRefreshChannelInfo) {
        if (refreshChannelListenerList != null) {
            refreshChannelListenerList.remove(onRefreshChannelInfo);
        }
    }

    public void setRefreshChannel(LiMChannel liMChannel) {
        if (refreshChannelListenerList != null) {
            // Size is read once, so a listener registered during dispatch is not called in this
            // round. Null entries are skipped.
            int len = refreshChannelListenerList.size();
            for (int i = 0; i < len; i++) {
                if (refreshChannelListenerList.get(i) != null) {
                    refreshChannelListenerList.get(i).onRefreshChannel(liMChannel);
                }
            }
        }
    }

    private List<IRefreshChannelMemberListener> refreshChannelMemberListenerList;

    /**
     * 添加刷新群成员信息监听
     *
     * @param onRefreshChannelMemberInfo
     */
    public void addOnRefreshChannelMemberInfo(IRefreshChannelMemberListener onRefreshChannelMemberInfo) {
        if (refreshChannelMemberListenerList == null) {
            refreshChannelMemberListenerList = new ArrayList<>();
        }
        if (onRefreshChannelMemberInfo != null) {
            refreshChannelMemberListenerList.add(onRefreshChannelMemberInfo);
        }
    }

    public void setRefreshChannelMember(LiMChannelMember liMChannelMember) {
        if (refreshChannelMemberListenerList != null) {
            final int len = refreshChannelMemberListenerList.size();
            for (int i = 0; i < len; i++) {
                if (refreshChannelMemberListenerList.get(i) != null) {
                    refreshChannelMemberListenerList.get(i).onRefresh(liMChannelMember);
                }
            }
        }
    }


    private List<IAddChannelMemberListener> addChannelMemberListenerList;

    /**
     * 监听群成员新增
     *
     * @param onAddChannelMember
     */
    public void addOnAddChannelMemberListener(IAddChannelMemberListener onAddChannelMember) {
        if (addChannelMemberListenerList == null) {
            addChannelMemberListenerList = new ArrayList<>();
        }
        if (onAddChannelMember != null) {
            addChannelMemberListenerList.add(onAddChannelMember);
        }
    }

    public void setOnAddChannelMember(List<LiMChannelMember> list) {
        if (addChannelMemberListenerList != null) {
            int len = addChannelMemberListenerList.size();
            for (int i = 0; i < len; i++) {
                if (addChannelMemberListenerList.get(i) != null) {
                    addChannelMemberListenerList.get(i).onAddMembers(list);
                }
            }
        }
    }

    private List<IRemoveChannelMemberListener> removeChannelMemberListenerList;

    /**
     * 添加移除成员回调监听
     *
     * @param onRemoveChannelMember
     */
    public void addOnRemoveChannelMemberListener(IRemoveChannelMemberListener onRemoveChannelMember) {
        if (removeChannelMemberListenerList == null) {
            removeChannelMemberListenerList = new ArrayList<>();
        }
        if (onRemoveChannelMember != null) {
            removeChannelMemberListenerList.add(onRemoveChannelMember);
        }
    }

    public void setOnRemoveChannelMember(List<LiMChannelMember> list) {
        if (removeChannelMemberListenerList != null) {
            final int len = removeChannelMemberListenerList.size();
            for (int i = 0; i < len; i++) {
                if (removeChannelMemberListenerList.get(i) != null) {
                    removeChannelMemberListenerList.get(i).onRemoveMembers(list);
                }
            }
        }
    }


    /**
     * 界面销毁时移除它注册的监听：所在位置置空（派发时跳过空项），正在派发的循环不受影响
     */
    @SuppressWarnings("unchecked")
    public void removeListeners(Object... listeners) {
        for (List<?> list : Arrays.asList(refreshChannelListenerList, refreshChannelMemberListenerList, addChannelMemberListenerList, removeChannelMemberListenerList)) {
            for (int i = 0; list != null && i < list.size(); i++) {
                if (Arrays.asList(listeners).contains(list.get(i))) {
                    ((List<Object>) list).set(i, null);
                }
            }
        }
    }

    private List<ISyncChannelMembersListener> syncChannelMembersListeners;

    public void addOnSyncChannelMembers(ISyncChannelMembersListener onSyncChannelMembers) {
        if (syncChannelMembersListeners == null) {
            syncChannelMembersListeners = new ArrayList<>();
        }
        if (onSyncChannelMembers != null) {
            syncChannelMembersListeners.add(onSyncChannelMembers);
        }
    }

    public void setOnSyncChannelMembers(String channelId, byte channelType) {
        // An empty list is skipped explicitly here. Other set* methods reach the same result
        // through a zero-length loop.
        if (syncChannelMembersListeners != null && syncChannelMembersListeners.size() > 0) {
            int len = syncChannelMembersListeners.size();
            for (int i = 0; i < len; i++) {
                if (syncChannelMembersListeners.get(i) != null) {
                    syncChannelMembersListeners.get(i).onSyncChannelMembers(channelId, channelType);
                }
            }
        }
    }


    private List<IRefreshConverMsgListener> refreshConverMsgListeners;

    public void addOnRefreshConverMsg(IRefreshConverMsgListener onRefreshConverMsg) {
        if (refreshConverMsgListeners == null) {
            refreshConverMsgListeners = new ArrayList<>();
        }
        if (onRefreshConverMsg != null) {
            refreshConverMsgListeners.add(onRefreshConverMsg);
        }
    }

    public void setOnRefreshConverMsg() {
        if (refreshConverMsgListeners != null && refreshConverMsgListeners.size() > 0) {
            int len = refreshConverMsgListeners.size();
            for (int i = 0; i < len; i++) {
                if (refreshConverMsgListeners.get(i) != null) {
                    refreshConverMsgListeners.get(i).onRefreshConverMsg();
                }
            }
        }
    }
}
