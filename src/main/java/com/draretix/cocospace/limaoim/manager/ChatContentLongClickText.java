/*
 * Builds the list of menu items shown when a chat message is long-pressed, chosen by the message's
 * content type. getContents stores the caller's Context in a field and then dispatches to one
 * builder per type. Each builder reads that stored Context to resolve string resources, so the
 * builders rely on getContents having set it first. Every builder offers withdraw only for the
 * current user's own message with status 1 that was sent less than two minutes ago, and then
 * appends a fixed set of actions. ChatEventManager later matches the returned labels against the
 * same string resources to decide what a tap does.
 */
package com.draretix.cocospace.limaoim.manager;

import android.content.Context;

import com.draretix.cocospace.R;
import com.draretix.cocospace.limaoim.ContentType;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.view.menu.MenuItem;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.message.type.LiMMsgContentType;

import java.util.ArrayList;
import java.util.List;

public class ChatContentLongClickText {
    /**
     * Set on every getContents call and read by all the builders. Because the instance is a
     * process-wide singleton, it holds whichever Context was passed last.
     */
    private Context context;

    private ChatContentLongClickText() {
    }

    public static ChatContentLongClickText getInstance() {
        return ChatLongClickTextBinder.chatLongClickText;
    }

    /**
     * The instance is created when getInstance first touches this holder class, so JVM class
     * initialization guarantees a single creation without explicit locking.
     */
    private static class ChatLongClickTextBinder {
        private static ChatContentLongClickText chatLongClickText = new ChatContentLongClickText();
    }

    /**
     * Any type not listed falls through with the initial empty list, so the caller gets no items.
     * The five custom types in the last branch reuse getExpoContent, so they get the same menu as
     * expoMsg.
     */
    public List<MenuItem> getContents(Context context, LiMMsg liMMsg) {
        this.context = context;
        List<MenuItem> menuItems = new ArrayList<>();
        if (liMMsg.type == LiMMsgContentType.TEXT) {
            menuItems = getTextContent(liMMsg);
        } else if (liMMsg.type == LiMMsgContentType.PIC) {
            menuItems = getImgContent(liMMsg);
        } else if (liMMsg.type == LiMMsgContentType.GIF) {
            menuItems = getGifContent(liMMsg);
        } else if (liMMsg.type == LiMMsgContentType.AUDIO) {
            menuItems = geAudioContent(liMMsg);
        } else if (liMMsg.type == ContentType.expoMsg) {
            menuItems = getExpoContent(liMMsg);
        } else if (liMMsg.type == ContentType.cardMsg || liMMsg.type == ContentType.noteMsg || liMMsg.type == ContentType.personalInfoMsg || liMMsg.type == ContentType.circleMsg || liMMsg.type == ContentType.electronicCardMsg) {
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
        // Timestamps are compared in seconds. For example, a message sent at 1000 still shows
        // withdraw at 1119 (119 < 120) but not at 1120. The message must also come from
        // Token.getUid() and have status 1.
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
        // Text messages are the only ones that get copy. The order is withdraw (when allowed),
        // copy, forward, delete.
        List<MenuItem> menuItems = new ArrayList<>();
        if (TimeUtils.getInstance().getCurrentSeconds() - msg.timestamp < 2 * 60
                && msg.from_uid.equals(Token.getUid()) && msg.status == 1) {
            menuItems.add(new MenuItem(context.getString(R.string.withdraw)));
        }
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
        // Audio messages get no forward item, only withdraw (when allowed) and delete.
        List<MenuItem> menuItems = new ArrayList<>();
        if (TimeUtils.getInstance().getCurrentSeconds() - msg.timestamp < 2 * 60
                && msg.from_uid.equals(Token.getUid()) && msg.status == 1) {
            menuItems.add(new MenuItem(context.getString(R.string.withdraw)));
        }
        menuItems.add(new MenuItem(context.getString(R.string.delete)));
        return menuItems;
    }

    /**
     * 获取卡片消息菜单
     *
     * @param msg 消息实体
     */
    private List<MenuItem> getExpoContent(LiMMsg msg) {
        // Same menu as the image menu: withdraw when allowed, then forward and delete.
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
