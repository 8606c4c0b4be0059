/*
 * Profile tab that fills its header from values cached in Prefs, asks the server for the current
 * user on every resume, and sends taps on its rows to other activities or to a price picker.
 * ApiService replies come back through onSuccess and onError, which tell the user reply from the
 * price reply by URL. The user reply is written into Prefs and the views. The price reply confirms
 * the value the picker callback left in the price field, so that field carries state from the
 * callback to onSuccess.
 */
package com.app.resources.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.app.resources.R;
import com.eldatec.rykueryeqrg.activity.BillRecodeActivity;
import com.eldatec.rykueryeqrg.activity.LoginActivity;
import com.eldatec.rykueryeqrg.activity.PersonalActivity;
import com.eldatec.rykueryeqrg.activity.RechargeActivity;
import com.eldatec.rykueryeqrg.activity.SettingActivity;
import com.eldatec.rykueryeqrg.activity.ShareActivity;
import com.eldatec.rykueryeqrg.activity.SystemActivity;
import com.eldatec.rykueryeqrg.activity.VideoCheckActivity;
import com.eldatec.rykueryeqrg.activity.VideoRecodeActivity;
import com.eldatec.rykueryeqrg.activity.VisitorActivity;
import com.eldatec.rykueryeqrg.activity.WithdrawalsActivity;
import com.app.resources.app.MyApplication;
import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.vo.BaseResult;
import com.eldatec.rykueryeqrg.vo.CheckUserData;
import com.eldatec.rykueryeqrg.vo.MessageEvent;
import com.eldatec.rykueryeqrg.vo.User;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Profile screen. Each onResume refreshes the header from Prefs, then asks the server for the
 * user; onSuccess writes the reply back into Prefs and the views, so the next resume starts from
 * the newest cached values.
 */
public class PersonalFragment extends Fragment implements View.OnClickListener, ApiRequest.ResultCallback {
    @BindView(R.id.user_id)
    TextView mUserId;
    @BindView(R.id.user_time)
    TextView mUserTime;
    @BindView(R.id.success)
    TextView mSuccess;
    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.video_price)
    TextView mVideoPrice;
    @BindView(R.id.use_name)
    TextView mUserName;
    @BindView(R.id.user_image)
    ImageView mPhoto;
    @BindView(R.id.check_state_view)
    View mPhotoCheckView;
    @BindView(R.id.check_state)
    TextView mPhotoCheckTitle;
    @BindView(R.id.video_check_title)
    TextView mVideoCheckTitle;
    @BindView(R.id.video_conn_view)
    View mSetPriceView;

    /**
     * Rebuilt on every tap of the price row, so nothing from an earlier picker carries over.
     */
    private OptionsPickerView<String> pickerView;//价格
    /**
     * Last price picked, in 蜜币 per minute. onSuccess shows it after a change succeeds and then
     * resets it to 0.
     */
    private int price;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_personal, container, false);
        ButterKnife.bind(this, v);
        // Only called here, so a change to the cached sex shows the next time the view is created,
        // not on resume.
        updatePriceViewVisibility();
        return v;
    }

    /**
     * Hides the price row only when the cached sex is exactly "男". Any other value, including the
     * empty default for a missing key, leaves it visible.
     */
    private void updatePriceViewVisibility() {
        String sex = Prefs.getString(getActivity(), "sex", "");
        if (sex.equals("男")) {
            mSetPriceView.setVisibility(View.GONE);
        } else {
            mSetPriceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String nikename = Prefs.getString(getActivity(), "nikename", "");
        String photoUrl = Prefs.getString(getActivity(), "photoUrl", "");
        String userId = Prefs.getString(getActivity(), "userId", "");
        // A missing or empty nickname falls back to "游客" rather than leaving the previous text.
        if (!TextUtils.isEmpty(nikename)) {
            mUserName.setText(nikename);
        } else {
            mUserName.setText("游客");
        }
        AppUtils.loadImage(getActivity(), photoUrl, mPhoto);
        // The result comes back through onSuccess or onError on this fragment.
        ApiService.getUser(getActivity(), this, userId);
    }

    /**
     * These eleven ids are the only views routed here by the binding class, and each has a case
     * below.
     */
    @OnClick({R.id.balance_view, R.id.user_view, R.id.bill_view, R.id.vieo_view,
    R.id.recharge_view, R.id.setting_view, R.id.video_recode_view, R.id.invate_view, R.id.system_view, R.id.video_conn_view, R.id.visitor_view})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_view:
                startActivity(new Intent(getActivity(), PersonalActivity.class));
                break;
            case R.id.setting_view:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.bill_view:
                startActivity(new Intent(getActivity(), BillRecodeActivity.class));
                break;
            case R.id.balance_view://充值
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.invate_view://分享
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;
            case R.id.system_view:
                startActivity(new Intent(getActivity(), SystemActivity.class));
                break;
            case R.id.recharge_view:
                startActivity(new Intent(getActivity(), WithdrawalsActivity.class));
                break;
            case R.id.video_conn_view://设置价格
                pickerView = new OptionsPickerView<String>(getActivity());
                // Builds 11 labels from 100 to 600 in steps of 50. optionPrice starts at 50 and is
                // raised before each add, so i = 0 gives "100蜜币/分钟" and i = 10 gives "600蜜币/分钟".
                int optionPrice = 50;
                ArrayList<String> priceOptions = new ArrayList<>();
                for (int i = 0; i < 11; i++ ) {
                    optionPrice = optionPrice + 50;
                    priceOptions.add(optionPrice + "蜜币/分钟");
                }
                pickerView.b("选择蜜币价格");
                pickerView.a(priceOptions);
                pickerView.a(1);
                pickerView.a(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void a(int options1, int option2, int options3) {
                        // Recomputes the number in the label at index options1: price = 50 + 50 ×
                        // (options1 + 1), so options1 = 0 gives 100 and options1 = 3 gives 250.
                        // The value stays in the field until onSuccess handles the changePrice
                        // reply.
                        price = 50;
                        for (int i = 0; i <= options1; i++ ) {
                            price = price + 50;
                        }
                        // With no userId cached the default "0" is sent, which the server answers
                        // with code 1000.
                        String userId = Prefs.getString(getActivity(), "userId", "0");
                        // Integer.valueOf needs the cached userId to be a decimal integer string.
                        // Any other text throws NumberFormatException here, before any request is
                        // sent.
                        ApiService.changePrice(getActivity(), PersonalFragment.this, Integer.valueOf(userId), price + "");
                    }
                });
                pickerView.d();
                break;
            //视频通话记录
            case R.id.video_recode_view:
                startActivity(new Intent(getActivity(), VideoRecodeActivity.class));
                break;
            case R.id.visitor_view:
                startActivity(new Intent(getActivity(), VisitorActivity.class));
                break;
            //视频认证和视频认证状态
            case R.id.vieo_view:
                startActivity(new Intent(getActivity(), VideoCheckActivity.class));
                break;
        }
    }

    @Override
    public void onSuccess(String url, String result) {
        // Replies are told apart by comparing the request URL with ApiService's constants. A URL
        // matching neither is ignored.
        if (url.equals(ApiService.userUrl)) {
            // Date strings in the user reply are parsed with this pattern.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();
            CheckUserData data = gson.fromJson(result, CheckUserData.class);
            if (data.isSucceed()) {
                CheckUserData.CheckUser cu = data.getData();
                // With no data or no user, a successful reply changes neither Prefs nor the views.
                if (cu != null && cu.getUser() != null) {
                    // photoUrl written here is what onResume loads first next time. photoCheck and
                    // certed are stored as strings by appending "".
                    Prefs.put(getActivity(), "photoCheck", cu.getUser().getPhotoCheck() + "");
                    Prefs.put(getActivity(), "photoUrl", cu.getUser().getPhotoUrl());
                    Prefs.put(getActivity(), "videoUrl", cu.getUser().getVideoUrl());
                    // Any nonzero videoDisturb is stored as true.
                    if (cu.getUser().getVideoDisturb() == 0) {
                        Prefs.put(getActivity(), "video_state", false);
                    } else {
                        Prefs.put(getActivity(), "video_state", true);
                    }
                    Prefs.put(getActivity(), "certed", cu.getUser().getCerted() + "");
                    User user = cu.getUser();
                    mUserId.setText("ID:" + user.getId());
                    mUserTime.setText("通话分钟数:" + user.getVideoTime() + "分钟");
                    // Example: 3 connected and 1 hung up give callCount 4 and a rate of 3 / 4 ×
                    // 100 = 75. callCount is a double, so the division is floating point even if
                    // the counts are integers.
                    double callCount = user.getHangUp() + user.getConnect();
                    double connectRate = 0;
                    // With no calls at all the rate stays 0 instead of dividing 0 by 0, which
                    // would give NaN.
                    if (callCount != 0) {
                        connectRate = user.getConnect() / callCount * 100;
                    }
                    // The "#" pattern prints a whole number, so 2 of 3 calls (66.67) shows as
                    // "67%".
                    DecimalFormat df = new DecimalFormat("#");
                    mSuccess.setText("接通率:" + df.format(connectRate) + "%");
                    // Balance and fee go through formatMoney. The changePrice branch below instead
                    // shows the raw picked number.
                    mBalance.setText(AppUtils.formatMoney(user.getBalance()) + "蜜币");
                    mVideoPrice.setText(AppUtils.formatMoney(user.getVideoFee()) + "蜜币/分钟");
                    // photoCheck 0 shows the badge with "未通过", and 1 hides the badge. Any other
                    // value shows it with "审核中".
                    if (user.getPhotoCheck() == 0) {
                        mPhotoCheckView.setVisibility(View.VISIBLE);
                        mPhotoCheckTitle.setText("未通过");
                    } else if (user.getPhotoCheck() == 1) {
                        mPhotoCheckView.setVisibility(View.GONE);
                    } else {
                        mPhotoCheckView.setVisibility(View.VISIBLE);
                        mPhotoCheckTitle.setText("审核中");
                    }
                    // certed 0, 1 and any other value map to "去认证", "已认证" and "认证中".
                    if (user.getCerted() == 0) {
                        mVideoCheckTitle.setText("去认证");
                    } else if (user.getCerted() == 1) {
                        mVideoCheckTitle.setText("已认证");
                    } else {
                        mVideoCheckTitle.setText("认证中");
                    }
                }
            } else {
                Toast.makeText(getActivity(), data.getMessage(), Toast.LENGTH_SHORT).show();
                // Code 1000 opens LoginActivity, posts an "overtime" MessageEvent on the default
                // EventBus and calls AppUtils.logout. Any other failure code only shows the toast.
                if (data.getCode() == 1000) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                    AppUtils.logout(getActivity());
                }
            }
        } else if (url.equals(ApiService.changePriceUrl)) {
            BaseResult data = new Gson().fromJson(result, BaseResult.class);
            if (data.isSucceed()) {
                // Shows the value set by the picker callback, not a value read from the reply.
                mVideoPrice.setText(price + "蜜币/分钟");
                Toast.makeText(getActivity(), "修改价格成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), data.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Cleared whether or not the change succeeded.
            price = 0;
        }
    }

    @Override
    public void onError(String url, String error) {
        // Uses the application context, so the toast does not depend on getActivity().
        Toast.makeText(MyApplication.context, error, Toast.LENGTH_SHORT).show();
    }
}
