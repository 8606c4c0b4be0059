/*
 * Abstract RelativeLayout base for views that render a chat MessageContent; each subclass fills
 * itself in when setContent is called.
 */
package com.app.chat.receive;

import android.content.Context;
import android.widget.RelativeLayout;

import io.rong.imlib.model.MessageContent;

public abstract class MessageContentView extends RelativeLayout {
    public MessageContentView(Context context) {
        super(context);
    }

    public abstract void setContent(MessageContent content);
}
