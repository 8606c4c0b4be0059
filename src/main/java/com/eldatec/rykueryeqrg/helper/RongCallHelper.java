/*
 * Starts Rong IM one-to-one and group calls by launching the call kit's VoIP intents. For
 * one-to-one calls startCall stores the activity, target and media type, and for a stored sex of
 * "男" first queries ApiService.queryStates with this object as ResultCallback, so the intent is
 * only sent later from onSuccess after status and balance checks; other callers start the call at
 * once. Group calls add the current user to the invited list, either directly or from a listener
 * built for a member picker. A static MemberProvider is held for callers to set and read.
 */
package com.eldatec.rykueryeqrg.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.eldatec.rykueryeqrg.activity.LoginActivity;
import com.eldatec.rykueryeqrg.vo.MessageEvent;
import com.eldatec.rykueryeqrg.vo.UserStateData;

import io.rong.callkit.RongCallAction;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RongCallHelper implements ApiRequest.ResultCallback {
    /**
     * These three fields are written by startCall and read in onSuccess, so a reply uses whatever
     * the most recent startCall stored.
     */
    private Activity activity;
    private String targetId;
    private CallMediaType mediaType;

    public void startCall(Activity activity, String targetId, CallMediaType mediaType) {
        this.activity = activity;
        this.targetId = targetId;
        this.mediaType = mediaType;
        String gender = Prefs.getString(activity, "sex", "");
        // Callers with any other stored sex skip the state query and the balance check entirely.
        if (gender.equals("男")) {
            ApiService.queryStates(activity, this, Prefs.getString(activity, "userId", ""),targetId);
        } else {
            // Audio picks the single-audio action; any other type picks single video.
            String name = mediaType.equals(CallMediaType.CALL_MEDIA_TYPE_AUDIO) ? "io.rong.intent.action.voip.SINGLEAUDIO" : "io.rong.intent.action.voip.SINGLEVIDEO";
            final Intent intent = new Intent(name);
            intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase());
            intent.putExtra("targetId", targetId);
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            activity.startActivity(intent);
        }
    }

    public static void startMultiCall(Context context, Conversation.ConversationType conversationType, String targetId, CallMediaType mediaType, ArrayList<String> groupMemberIds) {
        String name = mediaType.equals(CallMediaType.CALL_MEDIA_TYPE_AUDIO) ? "io.rong.intent.action.voip.MULTIAUDIO" : "io.rong.intent.action.voip.MULTIVIDEO";
        final Intent intent = new Intent(name);
        // The current user id is added to the caller's own list, which is then sent as
        // invitedUsers; reusing the same list adds it again.
        groupMemberIds.add(RongIMClient.getInstance().getCurrentUserId());
        intent.putExtra("conversationType", conversationType.getName().toLowerCase());
        intent.putExtra("targetId", targetId);
        intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
        intent.putStringArrayListExtra("invitedUsers", groupMemberIds);
        context.startActivity(intent);
    }

    @Override
    public void onSuccess(String tag, String result) {
        // Replies under any other tag are ignored.
        if (tag.equals(ApiService.queryStatesUrl)) {
            //查询“作为访问者时”的状态信息
            UserStateData state = new Gson().fromJson(result, UserStateData.class);

            if (state.isSucceed()) {
                UserStateData.State userStateInfo = state.getData().getVisitorStatesInfo();
                // Balance and fee are stored in AppState before the checks, so they update even
                // when no call starts.
                AppState.balance = state.getData().getBalance();
                //需要的金额
                AppState.videoFee = state.getData().getVideoFee();
                //状态为0时才继续，否则提示对方设置免打扰
                if (userStateInfo.getStates() == 0) {
                    //videoDisturb为1时才继续，否则提示对方设置免打扰
                    if (userStateInfo.getVideoDisturb() == 1) {
                        //余额足够时发起通话，否则交给AppUtils处理余额不足
                        if (AppState.balance - AppState.videoFee >= 0) {
                            // With no RongIM instance nothing happens, even after every check has
                            // passed.
                            if (RongIM.getInstance() != null) {
                                final String name = mediaType.equals(CallMediaType.CALL_MEDIA_TYPE_AUDIO) ? "io.rong.intent.action.voip.SINGLEAUDIO" : "io.rong.intent.action.voip.SINGLEVIDEO";
                                Intent intent = new Intent(name);
                                intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase());
                                intent.putExtra("targetId", targetId);
                                intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
                                activity.startActivity(intent);
                            }
                        } else {
                            // Example: balance 9 against a fee of 10 gives -1 and lands here,
                            // while 10 against 10 gives 0 and starts the call.
                            AppUtils.openRecharge(activity);
                        }
                    } else {
                        Toast.makeText(activity, "对方设置免打扰", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "对方设置免打扰", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, state.getMessage(), Toast.LENGTH_SHORT).show();
                // Code 1000 sends the user to login, posts "overtime" and logs out.
                if (state.getCode() == 1000) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                    AppUtils.logout((Context) activity);
                }
            }
        }
    }

    @Override
    public void onError(String tag, String msg) {
    }

    /**
     * The arguments are captured now, and the intent is built only when onMembersSelected runs,
     * adding the current user to the selected list as startMultiCall does.
     */
    public static MemberSelectedListener createMultiCallListener(final Context context, final Conversation.ConversationType conversationType, final String targetId, final CallMediaType mediaType) {
        return new MemberSelectedListener() {
            @Override
            public void onMembersSelected(ArrayList<String> checkedGroupMemberIds) {
                String name = mediaType.equals(CallMediaType.CALL_MEDIA_TYPE_AUDIO) ? "io.rong.intent.action.voip.MULTIAUDIO" : "io.rong.intent.action.voip.MULTIVIDEO";
                Intent intent = new Intent(name);
                checkedGroupMemberIds.add(RongIMClient.getInstance().getCurrentUserId());
                intent.putExtra("conversationType", conversationType.getName().toLowerCase());
                intent.putExtra("targetId", targetId);
                intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
                intent.putStringArrayListExtra("invitedUsers", checkedGroupMemberIds);
                context.startActivity(intent);
            }
        };
    }

    public interface MemberListListener {
        void onMembersListed(ArrayList<String> groupMemberIds);
    }

    public interface MemberProvider {
        ArrayList<String> loadMembers(String targetId, RongCallHelper.MemberListListener listener);
    }

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO,
        CALL_MEDIA_TYPE_VIDEO
    }

    public interface MemberSelectedListener {
        void onMembersSelected(ArrayList<String> memberIds);
    }

    /**
     * Static, so one provider is shared across the process; it stays null until setProvider runs.
     */
    private static RongCallHelper.MemberProvider provider;

    public static MemberProvider getProvider() {
        return provider;
    }

    public static void setProvider(MemberProvider provider) {
        RongCallHelper.provider = provider;
    }
}
