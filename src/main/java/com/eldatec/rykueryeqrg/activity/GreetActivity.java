/*
 * Four pieces of state drive the screen: greets backs the grid, checkedStates maps each candidate
 * id to its selected flag, pendingIds is the send queue, and handler schedules the sends on the
 * main thread. The order is: load the list, preselect every id, let taps toggle ids, and on the
 * bottom button copy the selected ids into the queue and start sendRunnable. If no Rong token is
 * stored, initViews requests one. onSuccess saves the returned token and connects, and a rejected
 * token sets off a fresh request.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.app.resources.R;
import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.layout.LayoutHelper;
import com.eldatec.rykueryeqrg.vo.GreetData;
import com.eldatec.rykueryeqrg.vo.LoginUserData;
import com.eldatec.rykueryeqrg.vo.MessageEvent;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that shows the greeting candidates in a grid and sends a random greeting text to each
 * selected user. Results for both API calls arrive through onSuccess/onError, keyed by request
 * URL.
 */
public class GreetActivity extends BaseActivity implements ApiRequest.ResultCallback {


    @BindView(R.id.title_name)
    TextView mTitleName;
    @BindView(R.id.icon_back)
    View mIconBack;
    private GreetAdapter adapter;
    @BindView(R.id.grid_view)
    GridView mGridView;
    //用于存储复选框的状态的map
    private HashMap<Integer, Boolean> checkedStates = new HashMap<>();
    //greets列表,用于存储打招呼列表
    private ArrayList<GreetData.Greet> greets = new ArrayList<>();
    /**
     * Send queue. collectCheckedIds fills it from the selected entries, and sendRunnable drains it
     * from the front, one id per finished send.
     */
    private ArrayList<Integer> pendingIds = new ArrayList<>();
    /**
     * The handler is built with the thread that constructs the activity, which is the main thread.
     * So sendRunnable and its callbacks run there and share pendingIds without locking.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greet);
        // Binding must come before initViews, which reads the bound views. greetTexts is filled
        // afterwards, and that is enough because it is only read once a send starts after a click.
        ButterKnife.bind(this);
        initViews();

        loadGreetTexts();
    }

    /**
     * Builds a new list of eleven fixed greetings each call. sendRunnable picks one of them at
     * random for every recipient.
     */
    private void loadGreetTexts() {
        greetTexts = new ArrayList<>();
        greetTexts.add("HI，很高兴认识你");
        greetTexts.add("你好，可以认识一下吗");
        greetTexts.add("在干嘛");
        greetTexts.add("HI~ 来聊聊");
        greetTexts.add("方便聊聊吗");
        greetTexts.add("我喜欢你的头像，来交个心呗");
        greetTexts.add("能交个朋友吗");
        greetTexts.add("你好，对你印象蛮好的，能认识你吗？");
        greetTexts.add("我猜你现在心情不错，猜错了我陪你说一天话");
        greetTexts.add("初来乍到，多多包涵");
        greetTexts.add("第一次玩，一眼就看到了你！如果不介意的话，愿意聊两句吗？");
    }


    @Override
    public void onSuccess(String key, String data) {
        if (key.equals(ApiService.helloListUrl)) {
            //判断key是否等于我们打招呼的接口
            Gson gson = new Gson();
            GreetData greetData = gson.fromJson(data, GreetData.class);
            if (greetData.isSucceed()) {
                if (greetData.getData() != null) {
                    // Clearing before addAll replaces the list instead of appending, so a retry
                    // after an error does not show candidates twice.
                    greets.clear();
                    greets.addAll(greetData.getData().getHelloList());
                    //通知全局数据刷新
                    adapter.notifyDataSetChanged();
                    // Every id starts out selected, so pressing the bottom button without touching
                    // the grid greets every candidate. States are keyed by id, not position, so
                    // candidates sharing an id share one flag.
                    for (int i = 0; i < greets.size(); i++) {
                        //默认选中所有id
                        checkedStates.put(greets.get(i).getId(), true);
                    }
                }
            } else {
                Toast.makeText(this, greetData.getMessage(), Toast.LENGTH_SHORT).show();
                // Code 1000 opens the login screen and then posts "overtime". onUserEvent finishes
                // this activity on that event, and AppUtils.logout runs last.
                if (greetData.getCode() == 1000) {
                    //返回1000时跳转到登录页面重新登录.
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                    AppUtils.logout(this);
                }
            }
            // This runs after both a successful parse and a business failure, so the loading
            // layout is always swapped for content here. Transport failures go through onError
            // instead.
            layoutHelper.showContent();
        } else if (ApiService.rongCloudTokenUrl.equals(key)) {
            // Unlike the hello-list parser above, this one sets the date pattern used by the login
            // data.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            LoginUserData info = gson.fromJson(data, LoginUserData.class);
            if (info.isSucceed()) {
                if (info.getData() != null) {
                    String token = info.getData().getToken();
                    // An empty token is neither saved nor used, so the next initViews finds no
                    // stored token and requests one again.
                    if (!TextUtils.isEmpty(token)) {
                        Prefs.put(this, "rong_token", token);
                        connectRong(token);
                    }
                }
            } else {
                Toast.makeText(this, info.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onError(String key, String data) {
        //请求失败的返回结果
        Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
        // Only the hello list switches to the error layout, whose retry repeats the request. A
        // failed token request just shows the toast.
        if (key.equals(ApiService.helloListUrl)) {
            layoutHelper.showError();
        }
    }

    /**
     * The adapter reads greets and checkedStates directly. getItem and getItemId return fixed
     * placeholders, and the click listener indexes greets by position instead.
     */
    class GreetAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return greets.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GreetHolder holder;
            //我们显示一个方形的图片,我们可以给他设置一个方法,让他的高度随着宽度变化
            if (convertView == null) {
                holder = new GreetHolder();
                // A new row is inflated only when there is no view to recycle. Its holder is
                // stored as the tag so later calls skip findViewById.
                convertView = View.inflate(GreetActivity.this, R.layout.greet_recycler_item, null);
                holder.photo = convertView.findViewById(R.id.photo);
                holder.check = convertView.findViewById(R.id.check);
                convertView.setTag(holder);
            } else {
                holder = (GreetHolder) convertView.getTag();
            }
            // Every photo, new or recycled, is sized to a third of the screen width. For example,
            // a 1080 px wide display gives 360×360.
            setSquareSize(holder.photo);
            AppUtils.loadImage(GreetActivity.this, greets.get(position).getPhotoUrl(), holder.photo);

            // Both branches set the visibility, because a recycled view still carries the check
            // state of the position it last showed.
            if (checkedStates.get(greets.get(position).getId())) {
                //如果为真我们就显示这个选中的框
                holder.check.setVisibility(View.VISIBLE);
            } else {
                holder.check.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    class GreetHolder {
        ImageView photo, check;
    }

    @BindView(R.id.right_title)
    TextView mRightTitle;
    @BindView(R.id.main_view)
    ViewGroup mView;

    /**
     * Asks for the hello list using the stored sex parsed as an int, and asks for a Rong token
     * only when none is stored. The grid stays behind the loading view until onSuccess or onError
     * swaps it.
     */
    private void initViews() {
        AppState.currentPage = "GreetActivity";
        mTitleName.setText("TA们在线很受欢迎");
        mRightTitle.setVisibility(View.VISIBLE);
        mIconBack.setVisibility(View.GONE);

        adapter = new GreetAdapter();
        mGridView.setAdapter(adapter);
        final String sex = Prefs.getString(this, "sex_int", "");
        String photoUrl = Prefs.getString(this, "photoUrl", "");
        String userId = Prefs.getString(this, "userId", "");
        String nickname = Prefs.getString(this, "nikename", "");
        String rongToken = Prefs.getString(this, "rong_token", "");
        ApiService.getHelloList(this, this, Integer.valueOf(sex));
        if (TextUtils.isEmpty(rongToken)) {
            //   获取融云token
            ApiService.getRongCloudToken(this, this, userId, nickname, photoUrl);
        }
        // Retry sends the same hello-list request. Its result again arrives through onSuccess or
        // onError.
        layoutHelper.init(this, mView, true, new LayoutHelper.RetryListener() {
            @Override
            public void onRetry() {
                //重试
                ApiService.getHelloList(GreetActivity.this, GreetActivity.this, Integer.valueOf(sex));
            }
        });
        layoutHelper.showLoading();

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap flips the flag for the tapped candidate's id, then redraws so getView
                // shows or hides the check mark.
                if (checkedStates.get(greets.get(position).getId())) {
                    checkedStates.put(greets.get(position).getId(), false);
                } else {
                    checkedStates.put(greets.get(position).getId(), true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Both buttons store today's date under "today_first" and go to TabActivity. Only the bottom
     * button queues and sends greetings.
     */
    @OnClick({R.id.right_title, R.id.bottom})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom:
                collectCheckedIds();
                // The handler drives the send loop, not the activity lifecycle. The first send
                // fires 300 ms later, after finish() below has run.
                handler.postDelayed(sendRunnable, 300);
                Prefs.put(this, "today_first", AppUtils.getToday());
                Intent intent = new Intent(this, TabActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.right_title:
                startActivity(new Intent(this, TabActivity.class));
                Prefs.put(this, "today_first", AppUtils.getToday());
                finish();
                break;
        }
    }


    /**
     * Sends to the first pending id; the send's callback takes the id off the queue and schedules
     * the next send 500 ms later, so only one send is in flight and a failed id is not sent
     * again. The loop ends once the queue is empty.
     */
    Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            // With the queue empty, no further send is posted and any pending post is cancelled,
            // which ends the loop.
            if (pendingIds.size() == 0) {
                handler.removeCallbacks(sendRunnable);
            } else {
                Integer id = pendingIds.get(0);
                Random random = new Random();
                // nextInt(size) returns 0 to size-1, so with the eleven texts the index is 0 to
                // 10.
                int textIndex = random.nextInt(greetTexts.size());
                TextMessage sendMsg = TextMessage.obtain(greetTexts.get(textIndex));
                // The queued user id, as a string, becomes the target of a private conversation.
                Message message = Message.obtain(String.valueOf(id),
                        Conversation.ConversationType.PRIVATE, sendMsg);
                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        sendNext();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode e) {
                        sendNext();
                    }

                    // Takes the sent or failed id off the queue and sends to the next one 500 ms
                    // later. The size check guards against removing from an empty list.
                    private void sendNext() {
                        if (pendingIds.size() != 0) {
                            pendingIds.remove(0);
                        }
                        handler.postDelayed(sendRunnable, 500);
                    }
                });
                // This logs once sendMessage has been handed the message, before its callback
                // reports the outcome.
                Log.e("message", id + "收到消息");
            }
        }
    };
    private List<String> greetTexts;

    /**
     * Appends without clearing, in HashMap iteration order rather than grid order. For example,
     * states {5:true, 8:false, 9:true} queue 5 and 9.
     */
    private void collectCheckedIds() {
        for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
            int id = entry.getKey();
            if (entry.getValue()) {
                pendingIds.add(id);
            }
        }
    }

    /**
     * Integer division sets width and height to one third of the display width. For example, 1000
     * px gives 333×333.
     */
    public void setSquareSize(ImageView view) {
        int displayWidth = GreetActivity.this.getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = displayWidth / 3;
        params.height = displayWidth / 3;
        view.setLayoutParams(params);
    }

    private void connectRong(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String connectedUserId) {
                String photoUrl = Prefs.getString(GreetActivity.this, "photoUrl", "");
                String userId = Prefs.getString(GreetActivity.this, "userId", "");
                String nickName = Prefs.getString(GreetActivity.this, "nikename", "");
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId, nickName, Uri.parse(photoUrl)));
                }
                //设置消息体内是否携带用户信息。
                RongIM.getInstance().setMessageAttachedUserInfo(true);
            }

            // A rejected token triggers a fresh token request. Its response comes back through
            // the activity's onSuccess, which reconnects.
            @Override
            public void onTokenIncorrect() {
                String photoUrl = Prefs.getString(GreetActivity.this, "photoUrl", "");
                String userId = Prefs.getString(GreetActivity.this, "userId", "");
                String nickName = Prefs.getString(GreetActivity.this, "nikename", "");
                ApiService.getRongCloudToken(GreetActivity.this, GreetActivity.this, userId, nickName, photoUrl);
            }

            // Any other connect error keeps the token: a new one would fail the same way.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * "GreetActivity" opens the recharge flow. "overtime", which onSuccess posts on code 1000,
     * closes this screen.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageEvent event) {
        if (event.getMessage().equals("GreetActivity")){
            AppUtils.openRecharge(GreetActivity.this);
        } else if (event.getMessage().equals("overtime")) {
            finish();
        }
    }
}
