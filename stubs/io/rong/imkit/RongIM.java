/*
 * Keeps RongCloud's cloud in process-wide static maps and reaches no server: user info, each
 * user's message box and the registered content types. connect runs on the main looper.
 * sendMessage fills the boxes on the caller's thread, and unread counts come from the current
 * user's box.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the RongCloud IM kit (a cloud service that can't be had here). The cloud is kept in memory
 * for every user of this process: a token from the app server ("rong-&lt;userId&gt;-…") connects that user;
 * a message sent is kept in the sender's conversation and, encoded and decoded by its registered type, in
 * the receiver's, unread; the receiver's receive listener gets it once they connect. startPrivateChat opens
 * the conversation screen through its rong:// intent.
 */
public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static final Map<String, UserInfo> USERS = new HashMap<>();
    private static final Map<String, List<Entry>> BOXES = new HashMap<>();
    private static RongIMClient.OnReceiveMessageListener receiveListener;
    private static ConversationBehaviorListener behaviorListener;

    private OnSendMessageListener sendListener;
    private boolean attachUserInfo;
    private final List<IUnReadMessageObserver> observers = new ArrayList<>();

    private static final class Entry {
        final Message message;
        boolean read;
        boolean delivered;

        Entry(Message message, boolean read) {
            this.message = message;
            this.read = read;
            this.delivered = read;
        }
    }

    /** A new app process: its client starts disconnected, with no listeners; the cloud keeps its messages. */
    public static void init(Context context) {
        registerMessageType(TextMessage.class);
        RongIMClient.getInstance().setCurrentUserId(null);
        receiveListener = null;
        behaviorListener = null;
        INSTANCE.sendListener = null;
        INSTANCE.attachUserInfo = false;
        INSTANCE.observers.clear();
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        TYPES.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        behaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return behaviorListener;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // A token that is not exactly three dash-separated parts starting with rong gets
                // onTokenIncorrect, and onError is never called; the RongCloud SDK checks the
                // token with its server instead.
                String[] parts = token == null ? new String[0] : token.split("-");
                if (parts.length != 3 || !parts[0].equals("rong")) {
                    callback.onTokenIncorrect();
                    return;
                }
                RongIMClient.getInstance().setCurrentUserId(parts[1]);
                callback.onSuccess(parts[1]);
                // Pending messages reach the receive listener only here, so a message sent to a
                // user who is already connected waits until that user connects again, whereas the
                // SDK pushes it to an online receiver.
                INSTANCE.deliver();
            }
        });
    }

    /** Hands the connected user's undelivered messages to the receive listener. */
    private void deliver() {
        List<Entry> pending = new ArrayList<>();
        for (Entry entry : box(RongIMClient.getInstance().getCurrentUserId())) {
            if (!entry.delivered) {
                pending.add(entry);
            }
        }
        for (int i = 0; i < pending.size(); i++) {
            pending.get(i).delivered = true;
            if (receiveListener != null) {
                receiveListener.onReceived(pending.get(i).message, pending.size() - 1 - i);
            }
        }
        notifyUnread();
    }

    private static List<Entry> box(String userId) {
        List<Entry> box = BOXES.get(userId);
        if (box == null) {
            box = new ArrayList<>();
            BOXES.put(userId, box);
        }
        return box;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendListener = listener;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        USERS.put(userInfo.getUserId(), userInfo);
    }

    public void setMessageAttachedUserInfo(boolean attach) {
        attachUserInfo = attach;
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (sendListener != null) {
            message = sendListener.onSend(message);
            if (message == null) {
                return;
            }
        }
        String me = RongIMClient.getInstance().getCurrentUserId();
        message.setSenderUserId(me);
        message.setSentTime(System.currentTimeMillis());
        if (attachUserInfo && me != null) {
            message.getContent().setUserInfo(USERS.get(me));
        }
        if (callback != null) {
            callback.onAttached(message);
        }
        if (me == null) {
            message.setFailed(true);
            if (callback != null) {
                callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED);
            }
            if (sendListener != null) {
                sendListener.onSent(message, SentMessageErrorCode.NOT_CONNECTED);
            }
            return;
        }
        box(me).add(new Entry(message, true));
        Message received = Message.obtain(me, message.getConversationType(), decode(message));
        received.setSenderUserId(me);
        received.setSentTime(message.getSentTime());
        box(message.getTargetId()).add(new Entry(received, false));
        if (callback != null) {
            callback.onSuccess(message);
        }
        if (sendListener != null) {
            sendListener.onSent(message, null);
        }
        notifyUnread();
    }

    /** The content as the receiver gets it: encoded, then decoded by its registered type. */
    private static MessageContent decode(Message message) {
        Class<? extends MessageContent> type = TYPES.get(message.getObjectName());
        try {
            return type == null ? message.getContent() : type.getConstructor(byte[].class).newInstance((Object) message.getContent().encode());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The conversation types are ignored: every unread entry in the current user's box is counted,
     * unlike the SDK, which counts only the types given.
     */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        observers.add(observer);
        observer.onCountChanged(unreadCount());
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
    }

    private int unreadCount() {
        int count = 0;
        for (Entry entry : box(RongIMClient.getInstance().getCurrentUserId())) {
            count += entry.read ? 0 : 1;
        }
        return count;
    }

    private void notifyUnread() {
        int count = unreadCount();
        for (IUnReadMessageObserver observer : observers) {
            observer.onCountChanged(count);
        }
    }

    /** The current user's messages with one user, oldest first; they count as read from now on. */
    public List<Message> readConversation(String targetId) {
        List<Message> messages = new ArrayList<>();
        for (Entry entry : box(RongIMClient.getInstance().getCurrentUserId())) {
            if (entry.message.getTargetId().equals(targetId)) {
                entry.read = true;
                messages.add(entry.message);
            }
        }
        notifyUnread();
        return messages;
    }

    /** The current user's conversations, newest first. */
    public List<UIConversation> getConversationList() {
        Map<String, List<Entry>> byTarget = new LinkedHashMap<>();
        for (Entry entry : box(RongIMClient.getInstance().getCurrentUserId())) {
            List<Entry> list = byTarget.get(entry.message.getTargetId());
            if (list == null) {
                list = new ArrayList<>();
                byTarget.put(entry.message.getTargetId(), list);
            }
            list.add(entry);
        }
        List<UIConversation> conversations = new ArrayList<>();
        for (Map.Entry<String, List<Entry>> item : byTarget.entrySet()) {
            int unread = 0;
            for (Entry entry : item.getValue()) {
                unread += entry.read ? 0 : 1;
            }
            Message last = item.getValue().get(item.getValue().size() - 1).message;
            UserInfo user = USERS.get(item.getKey());
            conversations.add(0, new UIConversation(item.getKey(), user == null ? item.getKey() : user.getName(), textOf(last),
                    unread, last.getSentTime(), user == null ? null : user.getPortraitUri()));
        }
        return conversations;
    }

    public static UserInfo getUserInfo(String userId) {
        return USERS.get(userId);
    }

    public static String textOf(Message message) {
        return message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent()
                : "[" + message.getObjectName() + "]";
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public enum SentMessageErrorCode {
        NOT_CONNECTED
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);
    }
}
