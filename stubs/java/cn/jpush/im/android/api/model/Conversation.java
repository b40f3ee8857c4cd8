// Stand-in for a JMessage single conversation, kept on this machine for the signed-in user
// (JMessageClient): its target user, its messages and the time of the last one.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final String targetId;
    private final String targetAppKey;
    private final List<Message> messages = new ArrayList<>();
    private long lastMsgDate;

    Conversation(String targetId, String targetAppKey) {
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
        lastMsgDate = System.currentTimeMillis();
    }

    /** The conversation with this user, made and kept for the signed-in user; null while nobody is signed in. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        Conversation c = JMessageClient.getSingleConversation(userName, appKey);
        if (c == null && JMessageClient.getMyInfo() != null) {
            c = new Conversation(userName, JMessageClient.appKeyOr(appKey));
            JMessageClient.keep(c);
        }
        return c;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    /** A single conversation is titled with its target's user name. */
    public String getTitle() {
        return targetId;
    }

    public long getLastMsgDate() {
        return lastMsgDate;
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public Message createSendTextMessage(String text) {
        return new Message(this, new TextContent(text));
    }

    /** Stores a sent message as the conversation's last one. */
    public synchronized void add(Message message) {
        messages.add(message);
        lastMsgDate = message.getCreateTime();
    }
}
