/*
 * Shows one user's profile: avatar, cover image, name, age, ID, call time, connect rate, prices,
 * note, a photo strip and recent visitor avatars. It also lets the viewer start a video call, open
 * a private chat, watch a paid video preview or report the user. The profile comes from the intent
 * or from a getUser request, and each request's reply returns through onSuccess, which picks a
 * branch by URL. Click handlers show loading and disable their view; the matching reply branch or
 * onError undoes both. A reply with code 1000 sends the viewer to LoginActivity and posts
 * "overtime", which onUserEvent answers by finishing this screen.
 */
package com.eldatec.rykueryeqrg.activity;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.app.resources.R;
import com.eldatec.rykueryeqrg.adapter.PreviewPhotoAdapter;
import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.helper.RongCallHelper;
import com.eldatec.rykueryeqrg.layout.CustomDialog;
import com.eldatec.rykueryeqrg.layout.LayoutHelper;
import com.eldatec.rykueryeqrg.vo.BaseResult;
import com.eldatec.rykueryeqrg.vo.CheckUserData;
import com.eldatec.rykueryeqrg.vo.MessageEvent;
import com.eldatec.rykueryeqrg.vo.User;
import com.eldatec.rykueryeqrg.vo.UserListData;
import com.eldatec.rykueryeqrg.vo.UserMoneyData;
import com.eldatec.rykueryeqrg.vo.UserStateData;

import io.rong.imkit.RongIM;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile screen for one user, filled either from a serialized "user" extra or by fetching a
 * "userId" extra; every network reply comes back through onSuccess/onError and is routed by
 * comparing the request URL.
 */
public class UserDetailActivity extends BaseFragmentActivity implements ApiRequest.ResultCallback {

    @BindView(R.id.main_view)
    ViewGroup mView;
    @BindView(R.id.top_photo)
    ImageView mTopHead;
    @BindView(R.id.user_icon)
    ImageView mPhoto;
    @BindView(R.id.user_name)
    TextView mName;
    @BindView(R.id.meida_play)
    ImageView mMeidaIcon;
    @BindView(R.id.user_age)
    TextView mAge;
    @BindView(R.id.user_id)
    TextView mId;
    @BindView(R.id.user_time)
    TextView mUserTime;
    @BindView(R.id.user_success)
    TextView mUserSuccess;
    @BindView(R.id.user_position)
    TextView mPosition;
    @BindView(R.id.price)
    TextView mPrice;

    @BindView(R.id.message_price)
    TextView mMessagePrice;

    @BindView(R.id.visitor_photo1)
    ImageView mVisitor1;
    @BindView(R.id.visitor_photo2)
    ImageView mVisitor2;
    @BindView(R.id.visitor_photo3)
    ImageView mVisitor3;
    @BindView(R.id.visitor_photo4)
    ImageView mVisitor4;
    @BindView(R.id.visitor_photo5)
    ImageView mVisitor5;
    @BindView(R.id.visitor_photo6)
    ImageView mVisitor6;
    @BindView(R.id.note)
    TextView mNote;
    @BindView(R.id.image_view)
    FrameLayout mImageView;
    @BindView(R.id.start_video)
    RelativeLayout mStartVideo;
    @BindView(R.id.start_chat)
    RelativeLayout mStartChat;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.price_view)
    View priceView;

    /**
     * Null until the "user" extra or a getUser reply sets it; the click and dialog handlers
     * dereference it without a check.
     */
    private User currentUser;
    /**
     * The same list instance is handed to each new PreviewPhotoAdapter, so it is cleared and
     * refilled rather than replaced.
     */
    private List<String> photoUrls = new ArrayList<>();
    private List<User> visitors = new ArrayList<>();
    /**
     * Set by the video or chat button before queryStates is sent and read in that request's reply
     * to choose between a call and a chat; it is null until one of those buttons is clicked.
     */
    private String chatMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        AppUtils.setStatusBar(this);

        // Binding must come after setContentView and before setupData, because setupData hands the
        // bound mView to the layout helper.
        ButterKnife.bind(this);
        setupData();
    }

    /**
     * A serialized user takes priority and is shown at once; "userId" is only fetched when no user
     * was passed. With neither extra, the screen stays unfilled.
     */
    private void setupData() {
        AppState.currentPage = "UserDetailActivity";
        currentUser = (User)getIntent().getSerializableExtra("user");
        final String userId = getIntent().getStringExtra("userId");
        // layoutHelper is not declared here, so it comes from BaseFragmentActivity. Its retry only
        // re-requests when a userId extra exists, so a screen opened with a serialized user has
        // nothing to retry.
        this.layoutHelper = new LayoutHelper();
        this.layoutHelper.init(this, mView, false, new LayoutHelper.RetryListener() {
            @Override
            public void onRetry() {
                if (!TextUtils.isEmpty(userId)) {
                    ApiService.getUser(UserDetailActivity.this, UserDetailActivity.this, userId);
                }
            }
        });

        if (currentUser != null) {
            showUserInfo();
        } else if (!TextUtils.isEmpty(userId)) {
            ApiService.getUser(this, this, userId);
            // The loading state lasts until the userUrl branch of onSuccess or onError calls
            // showContent.
            layoutHelper.showLoading();
        }
    }

    /**
     * Each call, whether from setupData or from a getUser reply, sends two requests: one records
     * this viewer as a visitor and one fetches page 1 of the user's visitors. It then fills the
     * views from currentUser.
     */
    public void showUserInfo() {
        if (currentUser != null) {
            // Without a login the default "0" is sent; the server answers with code 1000.
            ApiService.addVisitor(this, this, Integer.valueOf(Prefs.getString(this, "userId", "0")), currentUser.getId());
            ApiService.getVisitorList(this, this, 1, currentUser.getId());

            AppUtils.loadCircleImage(this, currentUser.getPhotoUrl(), mPhoto);
            AppUtils.loadImage(this, currentUser.getPhotoUrl(), mTopHead);
            if (!TextUtils.isEmpty(currentUser.getNikeName()))
                mName.setText(currentUser.getNikeName());
            else
                mName.setText("游客");
            mAge.setText(currentUser.getAge() + "岁");
            mId.setText("ID:"+currentUser.getId());
            mUserTime.setText("通话时间:" + currentUser.getVideoTime());

            // The connect rate is connect / (hangUp + connect) as a percentage. For example,
            // hangUp 1 and connect 3 give 3 / 4 * 100 = 75, shown as "75%".
            double hangUp = currentUser.getHangUp();
            double connect = currentUser.getConnect();
            double rate = 0;
            // The zero check keeps 0 / 0 from producing NaN for users with no calls, so they show
            // 0%.
            if (hangUp + connect != 0) rate = connect / (hangUp + connect) * 100;
            // The pattern "#" prints no decimals and rounds half-even, so 2 of 3 calls (66.67)
            // shows as "67%".
            DecimalFormat percentFormat = new DecimalFormat("#");
            mUserSuccess.setText("接通率:" + percentFormat.format(rate) + "%");
            mPrice.setText(AppUtils.formatMoney(currentUser.getVideoFee()) + "蜜币/分钟");
            mMessagePrice.setText(AppUtils.formatMoney(currentUser.getMessageFee()) + "蜜币/条");
            mNote.setText(currentUser.getNote());

            // The certified flag both shows the media icon and gates the preview click in onClick.
            if (currentUser.getCerted() == 1)
                mMeidaIcon.setVisibility(View.VISIBLE);
            else
                mMeidaIcon.setVisibility(View.GONE);

            // Photo URLs are separated by semicolons: "a.jpg;b.jpg" gives two items, and split
            // drops trailing empty strings, so "a;b;" also gives two. With no photos, the recycler
            // view keeps whatever adapter it already had.
            if (!TextUtils.isEmpty(currentUser.getPhotoArray())) {
                photoUrls.clear();
                String[] imgs = currentUser.getPhotoArray().split(";");
                photoUrls.addAll(Arrays.asList(imgs));
                PreviewPhotoAdapter itemListAdapter = new PreviewPhotoAdapter(this, photoUrls);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(itemListAdapter);
            }
            // For users with sex 1 the price block is hidden and their own city is shown.
            // Otherwise prices are visible, and the app-wide AppState.city is preferred over the
            // user's city when it is set.
            if (currentUser.getSex() == 1) {

                priceView.setVisibility(View.GONE);
                mPosition.setText(currentUser.getCityName());
            } else {
                priceView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(AppState.city)) {
                    mPosition.setText(AppState.city);
                } else {
                    mPosition.setText(currentUser.getCityName());
                }
            }
        }
    }

    @OnClick({ R.id.icon_back, R.id.start_video, R.id.start_chat, R.id.report, R.id.image_view })
    public void onClick(View view) {
        // An empty userId means nobody is logged in. The video and chat buttons then send nothing,
        // but the preview still sends the empty string.
        String userId = Prefs.getString(this, "userId", "");
        switch (view.getId()) {
            case R.id.icon_back: {
                finish();
                break;
            }
            case R.id.report: {
                showReportPopup();
                break;
            }
            // The video preview is only clickable for certified users (getCerted() == 1). The view
            // stays disabled until the deduction reply or a failure re-enables it.
            case R.id.image_view: {
                if (currentUser.getCerted() == 1) {
                    layoutHelper.showLoading();
                    mImageView.setClickable(false);
                    ApiService.deductVideo(this, this, userId, String.valueOf(currentUser.getId()));
                }
                break;
            }
            case R.id.start_video: {
                // chatMode is set before the login check, so it changes even when no request is
                // sent.
                chatMode = "video";
                if (!TextUtils.isEmpty(userId)) {
                    layoutHelper.showLoading();
                    mStartVideo.setClickable(false);
                    // The reply arrives in the queryStatesUrl branch of onSuccess, which
                    // re-enables this button and hides the loading state.
                    ApiService.queryStates(this, this, userId, String.valueOf(currentUser.getId()));
                }
                break;
            }
            case R.id.start_chat: {
                chatMode = "chat";
                if (!TextUtils.isEmpty(userId)) {
                    layoutHelper.showLoading();
                    mStartChat.setClickable(false);
                    ApiService.queryStates(this, this, userId, String.valueOf(currentUser.getId()));
                }
                break;
            }
        }
    }

    /**
     * Each branch compares the URL by equality and parses the body with Gson into that endpoint's
     * response type. A URL that matches no branch is ignored.
     */
    @Override
    public void onSuccess(String url, String result) {
        if (url.equals(ApiService.visitorListUrl)) {
            // The date format lets Gson parse the date fields inside the returned users.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            UserListData userListData = gson.fromJson(result, UserListData.class);
            if (userListData.isSucceed() && userListData.getData() != null) {
                visitors.clear();
                visitors.addAll(userListData.getData().getList());
                // Only the first five visitors are shown. With fewer than five, get throws at the
                // first missing index; the catch then stops loading, so earlier avatars stay set
                // and later views keep their previous images.
                if (visitors.size() > 0) {
                    try {
                        AppUtils.loadCircleImage(this, visitors.get(0) .getPhotoUrl(), mVisitor1);
                        AppUtils.loadCircleImage(this, visitors.get(1) .getPhotoUrl(), mVisitor2);
                        AppUtils.loadCircleImage(this, visitors.get(2) .getPhotoUrl(), mVisitor3);
                        AppUtils.loadCircleImage(this, visitors.get(3) .getPhotoUrl(), mVisitor4);
                        AppUtils.loadCircleImage(this, visitors.get(4) .getPhotoUrl(), mVisitor5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (url.equals(ApiService.queryStatesUrl)) {
            UserStateData stateData = new Gson().fromJson(result, UserStateData.class);
            if (stateData.isSucceed()) {
                // The balance and video fee from this reply are stored app-wide before the call or
                // chat starts.
                AppState.balance = stateData.getData().getBalance();
                AppState.videoFee = stateData.getData().getVideoFee();
                // Video mode starts a call through RongCallHelper only when RongIM has an
                // instance; otherwise nothing opens.
                if (chatMode.equals("video")) {
                    if (RongIM.getInstance() != null) {
                        new RongCallHelper().startCall(this, String.valueOf(currentUser.getId()), RongCallHelper.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                    }
                } else {
                    // Only viewers whose stored sex is "男" must afford one message. With balance
                    // 10, a fee of 10 leaves 0 and the chat opens, while a fee of 12 leaves -2 and
                    // the recharge dialog appears instead.
                    if (Prefs.getString(this, "sex", "").equals("男")) {
                        if (AppState.balance - currentUser.getMessageFee() >= 0) {
                            if (RongIM.getInstance() != null) {
                                RongIM.getInstance().startPrivateChat(this, String.valueOf(currentUser.getId()), currentUser.getNikeName());
                            }
                        } else {
                            showConfirmDialog("您的余额不足，请充值后继续聊天", "立即充值", "recharge");
                        }
                    } else {
                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().startPrivateChat(this, String.valueOf(currentUser.getId()), currentUser.getNikeName());
                        }
                    }
                }
            } else {
                Toast.makeText(this, stateData.getMessage(), Toast.LENGTH_SHORT).show();
                // Only this branch also calls AppUtils.logout. The "overtime" event finishes this
                // activity through onUserEvent once the login screen has been started.
                if (stateData.getCode() == 1000) {
                    startActivity(new Intent(this, LoginActivity.class));
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                    AppUtils.logout(this);
                }
            }
            // Both buttons are re-enabled on success and on failure; onError re-enables them and
            // the video preview after a network error.
            mStartVideo.setClickable(true);
            mStartChat.setClickable(true);
            layoutHelper.showContent();
        } else if (url.equals(ApiService.addVisitorUrl)) {
            // Recording a visit has no visible effect on success; only a failure message is shown.
            BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);
            if (baseResult.isSucceed()) {
                Log.e("notify", "success");
            } else {
                Toast.makeText(this, baseResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (url.equals(ApiService.userUrl)) {
            // A successful reply replaces currentUser and calls showUserInfo again, which sends
            // the visitor requests for the fetched user.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            CheckUserData checkUserData = gson.fromJson(result, CheckUserData.class);
            if (checkUserData.isSucceed()) {
                CheckUserData.CheckUser userData = checkUserData.getData();
                if (userData != null) {
                    currentUser = userData.getUser();
                    showUserInfo();
                }
            } else {
                Toast.makeText(this, checkUserData.getMessage(), Toast.LENGTH_SHORT).show();
                if (checkUserData.getCode() == 1000) {
                    startActivity(new Intent(this, LoginActivity.class));
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                }
            }
            // Runs on success and on failure, ending the loading started in setupData or by a
            // retry.
            layoutHelper.showContent();
        } else if (url.equals(ApiService.queryMoneyUrl)) {
            // This request is only sent from the deduction branch below, when the deduction
            // reply's results flag is true.
            UserMoneyData userMoneyData = new Gson().fromJson(result, UserMoneyData.class);
            if (userMoneyData.isSucceed()) {
                if (userMoneyData.getData() != null) {
                    // The balance must be at least 50, the amount quoted in the dialog. A balance
                    // of 49 gets the recharge dialog instead of the viewing prompt.
                    if (userMoneyData.getData().getMoneyInfo().getBalance() >= 50) {
                        showConfirmDialog("观看视频将花费50蜜币", "确认观看", "look");
                    } else {
                        showConfirmDialog("您的余额不足，请充值后继续聊天", "立即充值", "recharge");
                    }
                }
            } else {
                Toast.makeText(this, userMoneyData.getMessage(), Toast.LENGTH_SHORT).show();
                if (userMoneyData.getCode() == 1000) {
                    startActivity(new Intent(this, LoginActivity.class));
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                }
            }
            layoutHelper.showContent();
        } else if (url.equals(ApiService.homeMessageUrl)) {
            BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);
            // Only a failure is reported to the user; a successful reply is ignored.
            if (!baseResult.isSucceed()) {
                Toast.makeText(this, baseResult.getMessage(), Toast.LENGTH_SHORT).show();
                if (baseResult.getCode() == 1000) {
                    startActivity(new Intent(this, LoginActivity.class));
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                }
            }
        } else if (url.equals(ApiService.homeVideoDeductionUrl)) {
            BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);
            if (baseResult.isSucceed()) {
                BaseResult.RequsetResult requsetResult = baseResult.getData();
                if (requsetResult != null) {
                    // A true results flag triggers a balance check and a confirm dialog before the
                    // video plays; false plays currentUser's video at once.
                    if (requsetResult.isResults()) {
                        ApiService.queryMoney(this, this, Prefs.getString(this, "userId", ""));
                    } else {
                        Intent intent = new Intent(this, VideoPlayActivity.class);
                        intent.putExtra("videoUrl", currentUser.getVideoUrl());
                        startActivity(intent);
                    }
                }
            } else {
                Toast.makeText(this, baseResult.getMessage(), Toast.LENGTH_SHORT).show();
                if (baseResult.getCode() == 1000) {
                    startActivity(new Intent(this, LoginActivity.class));
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                }
            }
            // The preview view is re-enabled for every deduction reply, including failures.
            mImageView.setClickable(true);
            layoutHelper.showContent();
        }
    }

    /**
     * Hides the loading state and re-enables the views disabled in onClick.
     */
    @Override
    public void onError(String url, String msg) {
        // The URL is not examined, so any failed request re-enables all three views and hides the
        // loading state.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        mStartVideo.setClickable(true);
        mStartChat.setClickable(true);
        mImageView.setClickable(true);
        layoutHelper.showContent();
    }

    /**
     * 底部推出举报弹框
     */
    public void showReportPopup() {

        // The view is inflated with no parent, so the popup's own MATCH_PARENT by WRAP_CONTENT
        // size applies instead of root layout params.
        View contentView = LayoutInflater.from(this).inflate(R.layout.report_item_pop, null);

        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // Setting a background drawable together with outside touch lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        // The background dims after the popup is shown, and the dismiss listener below brings it
        // back. Each button inside the popup dismisses it, so it always undims.
        dimBackground(true);

        //设置pop关闭监听，用于改变背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dimBackground(false);
            }
        });

        contentView.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserDetailActivity.this, ReportActivity.class);
                // The report screen receives the profile user's id under "tId".
                intent.putExtra("tId", currentUser.getId());
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Animates the window alpha over 400 ms, from 1 to 0.5 when opening and back to 1 when
     * closing. The SDK check matches ValueAnimator's minimum API level.
     */
    public void dimBackground(boolean isOpen) {
        if (Build.VERSION.SDK_INT >= 11) {
            final Window window = this.getWindow();
            final WindowManager.LayoutParams params = window.getAttributes();
            // FLAG_DIM_BEHIND is set so the window can dim; it stays set after the animation back
            // to full alpha.
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ValueAnimator valueAnimator;
            if (isOpen) {
                valueAnimator = ValueAnimator.ofFloat(1f, 0.5f);
            } else {
                valueAnimator = ValueAnimator.ofFloat(0.5f, 1f);
            }
            valueAnimator.setDuration(400);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                @TargetApi(11)
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame writes the new alpha into the same params object and reapplies
                    // it, so the last frame leaves the final value.
                    Float alpha= (Float) animation.getAnimatedValue();
                    params.alpha=alpha;
                    window.setAttributes(params);
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * An action of "recharge" opens RechargeActivity. Any other action, here "look", sends a home
     * message and then plays currentUser's video. The dialog closes after either one.
     */
    public void showConfirmDialog(String strMsg, String positiveText, final String action) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示")
            .setMessage(strMsg)
            .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    if (action.equals("recharge")) {
                        startActivity(new Intent(UserDetailActivity.this, RechargeActivity.class));
                    } else {
                        String userId = Prefs.getString(UserDetailActivity.this, "userId", "");
                        // Like addVisitor, this parses the stored userId with Integer.valueOf, so
                        // it must be numeric. The video starts without waiting for this request's
                        // reply, which onSuccess handles separately.
                        ApiService.sendHomeMessage(UserDetailActivity.this, UserDetailActivity.this, Integer.valueOf(userId), currentUser.getId(), 5, 2);
                        Intent intent = new Intent(UserDetailActivity.this, VideoPlayActivity.class);
                        intent.putExtra("videoUrl", currentUser.getVideoUrl());
                        startActivity(intent);
                    }
                    dialog.dismiss();
                }
            }
            ).setNegativeButton("取消");
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Overrides the base class handler and runs on the main thread. "overtime" closes this screen,
     * including when this activity posted it after a code 1000 reply.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("UserDetailActivity")) {
            AppUtils.openRecharge(this);
        }else if (messageEvent.getMessage().equals("overtime")) {
            finish();
        }
    }
}
