package com.draretix.cocospace.limaoim.manager;

import android.content.Context;

import com.draretix.cocospace.R;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.view.menu.MenuItem;
import com.dranonor.im.limaoimlib.entity.LiMMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that builds the long-press menu labels for one chat message. ChatEventManager
 * dispatches on these labels by comparing their text, so each label here must match the string it
 * checks.
 */
public class ChatContentLongClickText {
    private Context context;

    private ChatContentLongClickText() {
    }

    public static ChatContentLongClickText getInstance() {
        return ChatLongClickTextBinder.chatLongClickText;
    }

    private static class ChatLongClickTextBinder {
        private static ChatContentLongClickText chatLongClickText = new ChatContentLongClickText();
    }

    public List<MenuItem> getContents(Context context, LiMMsg liMMsg) {
        // The context is kept on the shared instance and replaced on every call. The builders
        // below read their labels from the context of the latest call.
        this.context = context;
        List<MenuItem> menuItems = new ArrayList<>();
        // Types 100, 102, 103, 104, 105 and 107 share the card menu. Any other type returns an
        // empty list.
        if (liMMsg.type == 1) {
            menuItems = getTextContent(liMMsg);
        } else if (liMMsg.type == 2) {
            menuItems = getImgContent(liMMsg);
        } else if (liMMsg.type == 3) {
            menuItems = getGifContent(liMMsg);
        } else if (liMMsg.type == 4) {
            menuItems = geAudioContent(liMMsg);
        } else if (liMMsg.type == 100) {
            menuItems = getExpoContent(liMMsg);
        } else if (liMMsg.type == 102 || liMMsg.type == 103 || liMMsg.type == 105 || liMMsg.type == 107 || liMMsg.type == 104) {
            menuItems = getExpoContent(liMMsg);
        }
        return menuItems;
    }

    /**
     * 获取图片菜单
     *
     * @param msg 消息实体
     */
    private List<MenuItem> getImgContent(LiMMsg msg) {
        List<MenuItem> menuItems = new ArrayList<>();
        // Withdraw is offered only for a message the current user sent, with status 1, less than 2
        // * 60 = 120 seconds old. For example, a message with timestamp 1000 shows it at second
        // 1119 but not at 1120. from_uid must not be null, or equals() throws.
        if (TimeUtils.getInstance().getCurrentSeconds() - msg.timestamp < 2 * 60
                && msg.from_uid.equals(Token.getUid()) && msg.status == 1) {
            menuItems.add(new MenuItem(context.getString(R.string.withdraw)));
        }
        menuItems.add(new MenuItem(context.getString(R.string.forward)));
        menuItems.add(new MenuItem(context.getString(R.string.delete)));
        return menuItems;
    }

    /**
     * 获取文本菜单
     *
     * @param msg 消息实体
     */
    private List<MenuItem> getTextContent(LiMMsg msg) {
        List<MenuItem> menuItems = new ArrayList<>();
        if (TimeUtils.getInstance().getCurrentSeconds() - msg.timestamp < 2 * 60
                && msg.from_uid.equals(Token.getUid()) && msg.status == 1) {
            menuItems.add(new MenuItem(context.getString(R.string.withdraw)));
        }
        // The list order is the order the menu shows. Copy appears only for text messages, which
        // ChatEventManager casts to TextMsgModel.
        menuItems.add(new MenuItem(context.getString(R.string.copy)));
        menuItems.add(new MenuItem(context.getString(R.string.forward)));
        menuItems.add(new MenuItem(context.getString(R.string.delete)));
        return menuItems;
    }

    /**
     * 获取gif菜单
     *
     * @param msg 消息实体
     */
    private List<MenuItem> getGifContent(LiMMsg msg) {
        List<MenuItem> menuItems = new ArrayList<>();
        if (TimeUtils.getInstance().getCurrentSeconds() - msg.timestamp < 2 * 60
                && msg.from_uid.equals(Token.getUid()) && msg.status == 1) {
            menuItems.add(new MenuItem(context.getString(R.string.withdraw)));
        }
        menuItems.add(new MenuItem(context.getString(R.string.forward)));
        menuItems.add(new MenuItem(context.getString(R.string.delete)));
        return menuItems;
    }

    /**
     * 获取音频菜单
     *
     * @param msg 消息实体
     */
    private List<MenuItem> geAudioContent(LiMMsg msg) {
        List<MenuItem> menuItems = new ArrayList<>();
        if (TimeUtils.getInstance().getCurrentSeconds() - msg.timestamp < 2 * 60
                && msg.from_uid.equals(Token.getUid()) && msg.status == 1) {
            menuItems.add(new MenuItem(context.getString(R.string.withdraw)));
        }
        // Audio messages offer no forward or copy, only withdraw (when allowed) and delete.
        menuItems.add(new MenuItem(context.getString(R.string.delete)));
        return menuItems;
    }

    /**
     * 获取卡片消息菜单
     *
     * @param msg 消息实体
     */
    private List<MenuItem> getExpoContent(LiMMsg msg) {
        List<MenuItem> menuItems = new ArrayList<>();
        if (TimeUtils.getInstance().getCurrentSeconds() - msg.timestamp < 2 * 60
                && msg.from_uid.equals(Token.getUid()) && msg.status == 1) {
            menuItems.add(new MenuItem(context.getString(R.string.withdraw)));
        }
        menuItems.add(new MenuItem(context.getString(R.string.forward)));
        menuItems.add(new MenuItem(context.getString(R.string.delete)));
        return menuItems;
    }

}
