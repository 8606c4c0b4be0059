/*
 * Lets the user top up an account. On each resume it loads a grid of top-up packages and the
 * account balance from the server. The user picks a package and the "wx" or "zfb" method, and the
 * pay button then requests a prepay order whose data goes to the pay plugin. Both server calls
 * return through onSuccess and onError, which tell them apart by the request tag. The adapter
 * writes the chosen package into selectedMoney, selectedCoins and selectedGoodsId, which the pay
 * button reads. A server code of 1000 opens login and posts an "overtime" event, which onUserEvent
 * handles by finishing.
 */
package com.eldatec.rykueryeqrg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.app.resources.R;
import com.eldatec.rykueryeqrg.layout.LayoutHelper;
import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.vo.MessageEvent;
import com.eldatec.rykueryeqrg.vo.PayDataRes;
import com.eldatec.rykueryeqrg.vo.RechargeData;

import dxtx.dj.pay.PayuPlugin;
import dxtx.dj.pay.enums.PayType;
import dxtx.dj.pay.iter.PayBack;
import dxtx.dj.pay.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 充值
 *
 */

public class RechargeActivity extends BaseActivity implements ApiRequest.ResultCallback {

    @BindView(R.id.main_view)
    ViewGroup mView;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.cb_wx)
    RadioButton mCbWx;
    @BindView(R.id.cb_zfb)
    RadioButton mCbAlipy;
    /**
     * Read from prefs on every resume and reused by the retry and post-payment reloads; it is an
     * empty string when the key is absent.
     */
    private String userId;
    /**
     * The currently checked method, "wx" or "zfb"; initView starts it at "wx".
     */
    private String payType;
    private String prepayType;
    private RechargeAdapter adapter;
    /**
     * The chosen package's price, coin label and goods id; the first getView sets them to package
     * 0, and item taps replace them.
     */
    private double selectedMoney;
    private String selectedCoins;
    private String selectedGoodsId;
    /**
     * Index drawn as selected; 0 matches the default values that the first getView copies from
     * package 0.
     */
    private int selectedIndex = 0;
    private List<RechargeData.Recharge> rechargeList = new ArrayList<>();
    /**
     * The first getView clears this flag, so package 0's values are copied into the selection
     * fields only once per activity.
     */
    private boolean needsDefaultSelection = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        AppState.currentPage = "RechargeActivity";
        titleName.setText("充值");
        adapter = new RechargeAdapter(this);
        mGridView.setAdapter(adapter);
        // payType and its radio button are set together so the checked method and the stored
        // method agree from the start.
        payType = "wx";
        mCbWx.setChecked(true);
        // The helper switches mView between loading, content and error states; its retry repeats
        // the package request with the stored userId.
        layoutHelper.init(this, mView, true, new LayoutHelper.RetryListener() {
            @Override
            public void onRetry() {
                ApiService.choseRecharge(RechargeActivity.this, RechargeActivity.this, userId);
            }
        });
        // Loading stays visible until onSuccess for the package request or onError runs.
        layoutHelper.showLoading();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Because the id is reloaded on every resume, returning from login picks up the new id and
        // refreshes the packages and balance.
        userId = Prefs.getString(this, "userId", "");
        ApiService.choseRecharge(this, this, userId);
    }


    @OnClick({R.id.icon_back, R.id.btn_pay, R.id.balance_view, R.id.zfb_view, R.id.wx_view})
    public void OnClick(View view) {
        // The fallback here is "0" because the value is parsed as a number for prepay, unlike the
        // "" used in onResume.
        String userId = Prefs.getString(this, "userId", "0");
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.balance_view:
                startActivity(new Intent(this, BillRecodeActivity.class));
                break;
            case R.id.btn_pay:
                prepayType = payType;
                if (payType.equals("wx")){
                    // The last argument is a channel code: 5 for "wx", 1 otherwise.
                    // Without a login the id is 0, which the server answers with code 1000.
                    ApiService.prepay(this, this, Integer.valueOf(userId), String.valueOf(selectedMoney), selectedGoodsId, 5);
                }else {
                    ApiService.prepay(this, this, Integer.valueOf(userId), String.valueOf(selectedMoney), selectedGoodsId, 1);
                }
                break;
            case R.id.zfb_view:
                // Switching method changes only payType and the radio button; nothing is sent
                // until pay is tapped.
                payType = "zfb";
                mCbAlipy.setChecked(true);
                break;
            case R.id.wx_view:
                payType = "wx";
                mCbWx.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String tag, String response) {
        // Routes by request tag: the package list and balance, or a prepay order.
        if (tag.equals(ApiService.choseRechargeUrl)) {
            RechargeData res = new Gson().fromJson(response, RechargeData.class);
            if (res.isSucceed()) {
                if (res.getData() != null) {
                    // The list is replaced rather than appended to, since this runs on every
                    // resume and after each successful payment.
                    rechargeList.clear();
                    rechargeList.addAll(res.getData().getRecharge());
                    adapter.notifyDataSetChanged();
                    if (res.getData().getBalance() != null) {
                        double balance = res.getData().getBalance().getBalance();
                        String account = AppUtils.formatMoney(balance);
                        mBalance.setText(account);
                    }
                }
            } else {
                Toast.makeText(this, res.getMessage(), Toast.LENGTH_SHORT).show();
                // Code 1000 opens login, posts "overtime" so that subscribers such as onUserEvent
                // finish, and calls AppUtils.logout.
                if (res.getCode() == 1000) {
                    startActivity(new Intent(this, LoginActivity.class));
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                    AppUtils.logout((Context) this);
                }
            }
            // Content is shown after both a successful and a failed reply, so the loading view
            // never outlasts a response.
            layoutHelper.showContent();
        } else if (tag.equals(ApiService.prepayUrl)) {
            // In the prepay branch, the method chosen at the tap (prepayType) decides, so a switch
            // made before the response arrives does not change the order's channel.
            PayDataRes res = new Gson().fromJson(response, PayDataRes.class);
            if (res.isSucceed()) {

                PayDataRes.PayData data = res.getData();

                // If the order carries no data, nothing further happens and no message is shown.
                if (data != null) {
                    if (prepayType.equals("wx")) {
                        //微信支付
                        startPay(this, data.getMerchantId(), "", PayType.PAY_WX_APP, data.getGoodsId(), selectedCoins, data.getPrice(), "");
                    } else {
                        //支付宝支付
                        startPay(this, data.getMerchantId(), "", PayType.PAY_ZFB, data.getGoodsId(), selectedCoins, data.getPrice(), "");
                    }
                }
            } else {
                Toast.makeText(this, res.getMessage(), Toast.LENGTH_SHORT).show();
                // This branch opens login and posts "overtime" but, unlike the package branch,
                // does not call AppUtils.logout.
                if (res.getCode() == 1000) {
                    startActivity(new Intent(this, LoginActivity.class));
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                }
            }
        }
    }

    /**
     * 调用支付
     *
     * @param context    上下文
     * @param merchantId 商户号
     * @param remark     订单备注
     * @param payType    订单类型
     * @param goodsId    商品ID
     * @param goodsName  商品名称
     * @param rechargeSum       充值的金额
     */
    public void startPay(Activity context, String merchantId, String remark, PayType payType, int goodsId, String goodsName, double rechargeSum, String vinCode) {
        // rechargeSum receives the server's order price rather than selectedMoney, and goodsName
        // receives the coin label built by the adapter.
        OrderModel orderModel = new OrderModel(merchantId, remark, payType, goodsId, goodsName, rechargeSum, vinCode);

        // The plugin runs the payment and calls back; on success the packages and balance are
        // reloaded so the new balance shows.
        PayuPlugin.getPayPlugin().pay(context, "YOUR_PAY_APP_KEY", orderModel, new PayBack() {
            @Override
            public void success() {
                ApiService.choseRecharge(RechargeActivity.this, RechargeActivity.this, userId);
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void failure(int errorCode, String errorMsg) {
                // On failure only the plugin's message is shown; nothing is retried or reloaded.
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onError(String tag, String errMsg) {
        // Any request error, prepay included, shows the error view, and its retry reloads the
        // packages rather than repeating the prepay.
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        layoutHelper.showError();
    }

    /**
     * Renders rechargeList in the grid and owns the selection: a tap stores that package's values
     * and redraws so that only selectedIndex is highlighted.
     */
    class RechargeAdapter extends BaseAdapter {
        private Context context;

        public RechargeAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return rechargeList.size();
        }

        @Override
        public Object getItem(int position) {
            return rechargeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the root layout params from the XML are not
                // applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.mt_pay_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.pay_title);
                holder.successView = (TextView) convertView.findViewById(R.id.pay_success);
                holder.checkView = (ImageView) convertView.findViewById(R.id.bottom);
                holder.priceView = (TextView) convertView.findViewById(R.id.price);
                holder.itemLayout = convertView.findViewById(R.id.item);
                holder.feeView = convertView.findViewById(R.id.fee_price_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Whichever row is drawn first triggers this, but the values always come from index 0;
            // the highlight set here is then overwritten by the selectedIndex check below.
            if (needsDefaultSelection) {
                needsDefaultSelection = false;
                holder.checkView.setVisibility(View.VISIBLE);
                holder.itemLayout.setBackgroundResource(R.drawable.mt_main_shape);
                selectedMoney = rechargeList.get(0).getMoney();
                selectedCoins = AppUtils.formatMoney(rechargeList.get(0).getTopUpMoney()) + "蜜币";
                selectedGoodsId = rechargeList.get(0).getAndroidGoodsId();
            }

            // A new listener on each bind captures this row's position, so a recycled view selects
            // the package it now shows.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = position;
                    selectedMoney = rechargeList.get(position).getMoney();
                    selectedCoins = AppUtils.formatMoney(rechargeList.get(position).getTopUpMoney()) + "蜜币";
                    selectedGoodsId = rechargeList.get(position).getAndroidGoodsId();
                    notifyDataSetChanged();
                }
            });
            // Every row is restyled on each bind, since a recycled view keeps the previous row's
            // check mark and background.
            if (position == selectedIndex) {
                holder.checkView.setVisibility(View.VISIBLE);
                holder.itemLayout.setBackgroundResource(R.drawable.mt_main_shape);
            } else {
                holder.checkView.setVisibility(View.GONE);
                holder.itemLayout.setBackgroundResource(R.drawable.mt_gary_shape);
            }

            // The bonus badge shows only for a positive give amount; for zero or less it is
            // hidden.
            if (rechargeList.get(position).getGiveMoney() > 0) {
                holder.feeView.setVisibility(View.VISIBLE);
                holder.priceView.setText("送 " + AppUtils.formatMoney(rechargeList.get(position).getGiveMoney()));
            } else {
                holder.feeView.setVisibility(View.GONE);
            }

            // The title shows the coin amount with its unit suffix, and the line below shows the
            // money amount with a currency sign.
            holder.titleView.setText(AppUtils.formatMoney(rechargeList.get(position).getTopUpMoney()) + "蜜币");

            holder.successView.setText("￥" + AppUtils.formatMoney(rechargeList.get(position).getMoney()));

            return convertView;
        }
    }

    /**
     * Stored as the row's tag so that a recycled row reuses its child views without calling
     * findViewById again.
     */
    class ViewHolder {
        TextView titleView;
        TextView successView;
        ImageView checkView;
        View itemLayout;
        TextView priceView;
        View feeView;
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageEvent event) {
        // A "RechargeActivity" message opens recharge through AppUtils, and "overtime", posted on
        // a 1000 code, closes this screen.
        if (event.getMessage().equals("RechargeActivity")) {
            AppUtils.openRecharge(this);
        } else if (event.getMessage().equals("overtime")) {
            finish();
        }
    }


}
