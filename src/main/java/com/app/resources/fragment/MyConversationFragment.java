package com.app.resources.fragment;

import android.os.Bundle;

import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.vo.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Message;

public class MyConversationFragment extends ConversationFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Men whose balance is under 10 get their page event (recharge) and the screen closes instead of
     * resending; returning true marks the click as handled, false leaves the default resend.
     */
    @Override
    public boolean onResendItemClick(Message message) {
        if (Prefs.getString(getActivity(),"sex", "").equals("男") && AppState.balance < 10.0) {
            EventBus.getDefault().post(new MessageEvent(AppState.currentPage));
            getActivity().finish();
            return true;
        }else {
            return false;
        }
    }
}
