/*
 * Handles click events from the RongIM conversation screen. Tapping another user's portrait opens
 * UserDetailActivity for that user. Tapping a message whose object name is RC:VSTMsg starts a
 * video call with the other party through RongCallHelper, on the activity held in AppState. Both
 * handlers compare ids against the current user id stored in Prefs under userId, and long clicks
 * and link clicks return false without acting.
 */
package com.app.resources.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eldatec.rykueryeqrg.activity.UserDetailActivity;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.helper.RongCallHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationListener implements RongIM.ConversationBehaviorListener {

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // With the empty default, that is with no stored id, any portrait with a non-empty id
        // opens the detail screen.
        String userId = Prefs.getString(context, "userId", "");
        if (!userInfo.getUserId().equals(userId)) {
            Intent intent = new Intent(context, UserDetailActivity.class);
            intent.putExtra("userId", userInfo.getUserId());
            context.startActivity(intent);
        }
        // Returns true even for the user's own portrait, claiming that click without taking any
        // action.
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        boolean handled = false;
        if (message.getObjectName().equals("RC:VSTMsg")) {
            handled = true;
            String currentUserId = Prefs.getString(context, "userId", "");
            // For a message the current user sent, the other party is the conversation target;
            // otherwise it is the sender. E.g. A viewing a message A sent to B calls B.
            String opponentId = message.getSenderUserId().equals(currentUserId) ? message.getTargetId() : message.getSenderUserId();

            // With no current activity no call starts, yet the click is still reported as handled.
            if (AppState.currentActivity != null) {
                RongCallHelper callHelper = new RongCallHelper();
                callHelper.startCall(AppState.currentActivity, opponentId, RongCallHelper.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
            }
        }
        return handled;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        return false;
    }
}
