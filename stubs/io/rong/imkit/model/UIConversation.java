package io.rong.imkit.model;

import android.net.Uri;

/**
 * Stand-in for the RongCloud IM SDK (a cloud service that can't be had here): one row of the conversation list.
 */
public class UIConversation {

    private final String targetId;
    private final String title;
    private final String content;
    private final int unread;
    private final long time;
    private final Uri iconUrl;

    public UIConversation(String targetId, String title, String content, int unread, long time, Uri iconUrl) {
        this.targetId = targetId;
        this.title = title;
        this.content = content;
        this.unread = unread;
        this.time = time;
        this.iconUrl = iconUrl;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public String getConversationContent() {
        return content;
    }

    public int getUnReadMessageCount() {
        return unread;
    }

    public long getUIConversationTime() {
        return time;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }
}
