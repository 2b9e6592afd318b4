/*
 * Builds outgoing chat messages of several kinds and sends each through send. send sets the chat
 * type and stamps the sender's name and face from UserSession. It then adds either the group's
 * name and picture, or the peer's name and picture plus the two follow flags, and hands the
 * message to the chat client. The public methods differ only in how the body and its extra JSON
 * attributes are made. checkEnvironment stands apart and answers whether the caller runs in the
 * app's default process.
 */
package com.pelmevex.app89845.easemob.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pelmevex.app89845.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发送聊天消息（文字、图片、分享卡片、红包）。每条消息带上发送者的昵称与头像（from/fheadimg），
 * 单聊再带对方的（to/theadimg），群聊带群的（groupname/groupimage），单聊还带关注关系（followed/mefollowed），
 * 会话列表与未关注消息页按这些属性显示。
 */
public class EaseMessageSender {

    /** 聊天只在应用主进程中初始化和登录。 */
    public static boolean checkEnvironment(Context context) {
        // Finds the current process among the running ones by pid and compares its name with the
        // package name, which is the name of the app's default process. A process declared under a
        // suffixed name therefore gets false.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            // When the process list cannot be read, it assumes the default process, so chat setup
            // still goes ahead.
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    public static void sendTextMessage(String text, EMMessage.ChatType chatType, String to, String name, String avatar,
                                       int followed, int meFollowed, boolean anonymous, JSONObject ext) {
        // The overload without links passes null, so no links attribute is written.
        sendTextMessage(text, chatType, to, name, avatar, followed, meFollowed, anonymous, ext, null);
    }

    public static void sendTextMessage(String text, EMMessage.ChatType chatType, String to, String name, String avatar,
                                       int followed, int meFollowed, boolean anonymous, JSONObject ext, JSONArray links) {
        // ext and links are attached only when given, so receivers must treat both attributes as
        // optional.
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        if (ext != null) {
            message.setAttribute("ext", ext);
        }
        if (links != null) {
            message.setAttribute("links", links);
        }
        send(message, chatType, name, avatar, followed, meFollowed);
    }

    public static void sendImageMessage(EMMessage.ChatType chatType, String to, String name, String avatar,
                                        int followed, int meFollowed, boolean anonymous, String imagePath, JSONObject ext) {
        EMMessage message = EMMessage.createImageSendMessage(imagePath, false, to);
        if (ext != null) {
            message.setAttribute("ext", ext);
        }
        send(message, chatType, name, avatar, followed, meFollowed);
    }

    /** 视频消息：本机的视频文件和它的秒数。 */
    public static void sendVideoMessage(EMMessage.ChatType chatType, String to, String name, String avatar, String videoPath, int seconds) {
        // Passes 0 for both follow flags, so a single-chat video still carries followed and
        // mefollowed, each set to 0.
        send(EMMessage.createVideoSendMessage(videoPath, "", seconds, to), chatType, name, avatar, 0, 0);
    }

    /** 分享卡片：文字消息带 share 属性（标题、内容、图片、站内链接、网页地址、来源）。 */
    public static void sendShareMessage(String text, EMMessage.ChatType chatType, String to, String name, String avatar,
                                        int followed, int meFollowed, boolean anonymous, String title, String content,
                                        String image, String direct, String link, int fromType) {
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        JSONObject share = new JSONObject();
        // A put with a null value leaves that key out rather than storing null. If a put throws,
        // the error is only printed and the card is still sent with the keys added before it.
        try {
            share.put("title", title).put("content", content).put("image", image).put("direct", direct)
                    .put("url", link).put("from", fromType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        message.setAttribute("share", share);
        send(message, chatType, name, avatar, followed, meFollowed);
    }

    /** 红包消息：red_packet 属性带红包 id、祝福语和状态（0 未领取）。 */
    public static void sendRedPacket(String text, EMMessage.ChatType chatType, String to, String name, String avatar,
                                     int followed, int meFollowed, boolean anonymous, int packetId, String packetMsg) {
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        JSONObject redPacket = new JSONObject();
        try {
            // packetId is stored as a number; a null packetMsg leaves out the red_packet_msg key.
            redPacket.put("red_packet_id", packetId).put("red_packet_msg", packetMsg).put("red_packet_status", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        message.setAttribute("red_packet", redPacket);
        send(message, chatType, name, avatar, followed, meFollowed);
    }

    private static void send(EMMessage message, EMMessage.ChatType chatType, String name, String avatar,
                             int followed, int meFollowed) {
        message.setChatType(chatType);
        UserSession session = UserSession.getInstance();
        // The empty-string prefix turns a null name or face into the text "null", so receivers
        // always find the from and fheadimg keys.
        message.setAttribute("from", "" + session.getUserName());
        message.setAttribute("fheadimg", "" + session.getFaceUrl());
        // Every chat type other than GroupChat takes the single-chat branch and gets to, theadimg
        // and the follow flags.
        if (chatType == EMMessage.ChatType.GroupChat) {
            message.setAttribute("groupname", "" + name);
            message.setAttribute("groupimage", "" + avatar);
        } else {
            message.setAttribute("to", "" + name);
            message.setAttribute("theadimg", "" + avatar);
            message.setAttribute("followed", followed);
            message.setAttribute("mefollowed", meFollowed);
        }
        // No callback is attached here, so the outcome of the send is left to the chat client.
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
