/*
 * Hosts a one-to-one chat opened through a URI that carries targetId and title, and meters text
 * messages for users whose stored sex is "男". For them, initView requests the balance and
 * onSuccess turns it into maxMessages. The send listener checks sentCount against that limit
 * before each send and reports a charge to the server after each one. Balance and charge replies
 * both arrive in onSuccess, told apart by URL, and only balance replies drive the loading layout.
 * Other users send without limits and make no requests.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.app.resources.R;
import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.layout.LayoutHelper;
import com.eldatec.rykueryeqrg.vo.BaseResult;
import com.eldatec.rykueryeqrg.vo.CallIncomeData;
import com.eldatec.rykueryeqrg.vo.MessageEvent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import mabeijianxi.camera.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationActivity extends BaseFragmentActivity implements ApiRequest.ResultCallback {
    @BindView(R.id.title)
    TextView titleName;
    @BindView(R.id.conversation)
    ViewGroup mainView;
    private String targetId;
    private String sex;
    private String userId;
    /**
     * Number of messages allowed by the last balance reply. It is 0 until that reply arrives, so a
     * metered user cannot send before then.
     */
    private double maxMessages;
    /**
     * Counts sent callbacks in this screen for every user; nothing here resets it.
     */
    private int sentCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The launching intent must carry a data URI whose query holds targetId and title.
        targetId = getIntent().getData().getQueryParameter("targetId");
        String title = getIntent().getData().getQueryParameter("title");
        AppState.currentPage = "ConversationActivity";
        AppState.currentActivity=this;
        titleName.setText(title);
        layoutHelper=new LayoutHelper();
        layoutHelper.init(this, mainView, false, new LayoutHelper.RetryListener() {
            @Override
            public void onRetry() {
                ApiService.getBalance(ConversationActivity.this, ConversationActivity.this, userId,targetId);
            }
        });
        sex= Prefs.getString(this,"sex", "");
        userId= Prefs.getString(this,"userId", "");
        // Only a "男" user triggers the balance request and the loading view; for other users the
        // layout is never put into loading.
        if(sex.equals("男")){
            ApiService.getBalance(this, this, userId,targetId);
            layoutHelper.showLoading();
        }
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                Message messageResult=message;
                // Once the balance is used up, sending is blocked and the recharge page opens
                if(sex.equals("男")){
                    // The comparison uses the fractional limit. A balance of 35 gives 3.5, so
                    // sends at counts 0 to 3 pass and the fifth send is blocked.
                    if(sentCount >=maxMessages){
                        AppUtils.openRecharge( ConversationActivity.this);
                        messageResult=null;
                    }
                }
                return messageResult;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                // Incremented before the sex check, and whatever the error code.
                sentCount+=1;
                if(sex.equals("男")){
                    // Both ids must be decimal strings, since they are parsed with Integer.valueOf
                    // on every send.
                    ApiService.sendHomeMessage(ConversationActivity.this, ConversationActivity.this, Integer.valueOf(userId), Integer.valueOf(targetId),1, 1);
                }
                return false;
            }
        });
    }

    @OnClick({R.id.icon_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String url, String responseStr) {
        // For a charge reply, success is only logged and failure shows the server's message.
        if(url.equals(ApiService.homeMessageUrl)){
            Gson gson=new Gson();
            BaseResult result=gson.fromJson(responseStr, BaseResult.class);
            if(result.isSucceed()){
                Logger.log("单聊","单聊扣费成功");
            }else {
                Toast.makeText(this,result.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }else if(url.equals(ApiService.balanceUrl)){
            Gson gson=new Gson();
            CallIncomeData callIncomeData=gson.fromJson(responseStr, CallIncomeData.class);
            if(callIncomeData.isSucceed()){
                if(callIncomeData.getData()!=null){
                    // The balance and video fee are stored in shared app state as well as setting
                    // the local limit.
                    AppState.balance=callIncomeData.getData().getBalance();
                    AppState.videoFee=callIncomeData.getData().getVideoFee();
                    // Each text message costs 10 of the balance
                    maxMessages=AppState.balance/10.0;
                }
            }else {
                Toast.makeText(this,callIncomeData.getMessage(),Toast.LENGTH_SHORT).show();
                // On code 1000, login opens, "overtime" is posted so that screens handling it
                // close, and then the session is cleared.
                if(callIncomeData.getCode()==1000){
                    Intent intent =new Intent(this,LoginActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                    AppUtils.logout(this);
                }
            }
            // Runs after every balance reply, successful or not, so the loading view always
            // clears.
            layoutHelper.showContent();
        }
    }

    @Override
    public void onError(String url, String err) {
        Toast.makeText(this,err,Toast.LENGTH_SHORT).show();
        // Only a failed balance request shows the error layout, whose retry asks for the balance
        // again; a failed charge shows just a toast.
        if(url.equals(ApiService.balanceUrl)){
            layoutHelper.showError();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageEvent messageEvent) {
        // "ConversationActivity" opens recharge and "overtime" closes this chat.
        if(messageEvent.getMessage().equals("ConversationActivity")){
            AppUtils.openRecharge(this);
        }else if(messageEvent.getMessage().equals("overtime")){
            finish();
        }

    }

}
