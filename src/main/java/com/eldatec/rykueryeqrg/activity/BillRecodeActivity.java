/*
 * Shows the signed-in user's transaction history as a paged list with pull-to-refresh and pull-up
 * loading. initView sends the first page request and installs the refresh, load-more and retry
 * handlers. Each reply comes back through onSuccess or onError, which fill the shared bills list
 * that the inner adapter reads, switch between the list and the empty view, and stop the pull
 * spinner. pageIndex is the only paging state: refresh resets it to 1, load-more raises it and
 * retry reuses it. A reply with code 1000 opens login and posts an "overtime" event that this
 * screen also receives and finishes on.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.eldatec.rykueryeqrg.layout.MyPtrClassicFrameLayout;
import com.eldatec.rykueryeqrg.vo.BillRecodeData;
import com.eldatec.rykueryeqrg.vo.MessageEvent;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillRecodeActivity extends BaseActivity implements ApiRequest.ResultCallback {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.btn_recharge)
    TextView btnRecharge;
    @BindView(R.id.ptr_fragment)
    MyPtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.main_view)
    ViewGroup mView;
    @BindView(R.id.no_data_view)
    View mNodata;
    /**
     * Backing list for the adapter. Only onSuccess changes it, and each change there is followed
     * by notifyDataSetChanged.
     */
    private List<BillRecodeData.Bill> bills = new ArrayList<>();
    private BillRecodeAdapter adapter;
    /**
     * 1-based page number of the latest request; every list request sends it.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_recode);
        // Binding has to run before initView, which reads the bound views right away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleName.setText("交易记录");
        // Marks this screen as the current page in shared app state, once, when it is created.
        AppState.currentPage = "BillRecodeActivity";
        adapter = new BillRecodeAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // Without a login "sex_int" is missing and the default "0" is sent; the server answers
        // with code 1000.
        final String userId = Prefs.getString(this, "userId", "");
        // The stored value must be a decimal string, since every request parses it with
        // Integer.valueOf.
        final String sexInt = Prefs.getString(this, "sex_int", "0");
        // The first request asks for page 1. onSuccess replaces the list whenever the reply's page
        // index is 1.
        ApiService.getTransactionRecords(this, this, userId, Integer.valueOf(sexInt), pageIndex);

        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The index is raised before the reply arrives; onSuccess ends loading quietly
                // once it passes the server's page count.
                pageIndex++;
                ApiService.getTransactionRecords(BillRecodeActivity.this, BillRecodeActivity.this, userId, Integer.valueOf(sexInt), pageIndex);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh starts over at page 1, so its reply clears and refills the list instead
                // of appending to it.
                pageIndex = 1;
                ApiService.getTransactionRecords(BillRecodeActivity.this, BillRecodeActivity.this, userId, Integer.valueOf(sexInt), pageIndex);
            }
        });

        // Retry repeats the request for the current pageIndex, so after a failed load-more it asks
        // for that already raised page again.
        layoutHelper.init(this, mView, false, new LayoutHelper.RetryListener() {
            @Override
            public void onRetry() {
                ApiService.getTransactionRecords(BillRecodeActivity.this, BillRecodeActivity.this, userId, Integer.valueOf(sexInt), pageIndex);
            }
        });
        // The loading state lasts until the first records reply, which switches it to content in
        // onSuccess or to the error view in onError.
        layoutHelper.showLoading();
    }

    @OnClick({R.id.icon_back, R.id.btn_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_recharge:
                Intent intent = new Intent(this, RechargeActivity.class);
                startActivity(intent);
                // Finishing after starting recharge means going back from the recharge page does
                // not return to this list.
                finish();
                break;
            case R.id.icon_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Raw adapter over the bills field. Every row uses the one layout, so onBindViewHolder can
     * cast each holder to BillRecordViewHolder.
     */
    class BillRecodeAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return bills.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BillRecordViewHolder) holder, position);
        }

        public BillRecordViewHolder createItemHolder(final ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(BillRecodeActivity.this).inflate(R.layout.bill_recode_item, parent, false);
            return new BillRecordViewHolder(itemView);
        }

        public void bindItem(final BillRecordViewHolder holder, final int position) {
            int type = bills.get(position).getType();

            // Treated as seconds. For example, 3725 gives 1:02:05 (3725/3600 = 1, 125/60 = 2,
            // 125%60 = 5), while 125 gives 02:05 with no hour part.
            int time = bills.get(position).getTime();
            String formatTime;
            if (time >= 3600) {
                formatTime = String.format("%d:%02d:%02d", time / 3600, time % 3600 / 60,
                        time % 60);
            } else {
                formatTime = String.format("%02d:%02d", time % 3600 / 60,
                        time % 60);

            }
            // Types 1 to 5 pick the title. The nickname is added for types 1 to 3 and the duration
            // only for type 3; types outside 1 to 5 set no title here.
            if (type == 3) {
                holder.titleText.setText("视频通话—" + bills.get(position).getNikeName() + "(" + formatTime + ")");
            } else if (type == 1) {
                holder.titleText.setText("文字聊天—" + bills.get(position).getNikeName());
            } else if (type == 2) {
                holder.titleText.setText("观看视频—" + bills.get(position).getNikeName());
            } else if (type == 4) {
                holder.titleText.setText("充值");
            } else if (type == 5) {
                holder.titleText.setText("提现");
            }
            // Read from preferences each time a row is bound, unlike the request code, which reads
            // it once in initView.
            String sexInt = Prefs.getString(BillRecodeActivity.this, "sex_int", "0");

            // Sign rule: type 4 adds and types 1, 2 and 5 subtract. Every other type, 3 included,
            // is decided by the sex_int check below.
            if (type == 4) {
                holder.balanceText.setText("+" + AppUtils.formatMoney(bills.get(position).getTotalPrices()));
            } else if (type == 2 || type == 1 || type == 5) {
                holder.balanceText.setText("-" + AppUtils.formatMoney(bills.get(position).getTotalPrices()));
            } else {
                // Video calls are a charge for sex_int 1 and an income otherwise
                if (Integer.valueOf(sexInt) == 1) {
                    holder.balanceText.setText("-" + AppUtils.formatMoney(bills.get(position).getTotalPrices()));
                } else {
                    holder.balanceText.setText("+" + AppUtils.formatMoney(bills.get(position).getTotalPrices()));
                }
            }
            // Makes the amount bold through the text paint rather than by changing the typeface.
            holder.balanceText.getPaint().setFakeBoldText(true);
            // resultCode 0 reads as failed (交易失败), 1 as succeeded (交易成功) and any other value as in
            // progress (交易中). Failed and in-progress rows share the state_failed colour.
            if (bills.get(position).getResultCode() == 0) {
                holder.stateText.setText("交易失败");
                holder.stateText.setTextColor(getResources().getColor(R.color.state_failed));
            } else if (bills.get(position).getResultCode() == 1) {
                holder.stateText.setText("交易成功");
                holder.stateText.setTextColor(getResources().getColor(R.color.mitao_text_color));
            } else {
                holder.stateText.setText("交易中");
                holder.stateText.setTextColor(getResources().getColor(R.color.state_failed));
            }
            String createTime = AppUtils.formatTime(bills.get(position).getCreatTime());
            holder.timeText.setText(createTime);
        }

        class BillRecordViewHolder extends RecyclerView.ViewHolder {
            View itemLayout;
            TextView titleText;
            TextView timeText;
            TextView balanceText;
            TextView stateText;

            /**
             * Finds the row's views once per holder, so binding a recycled row does no view
             * searches.
             */
            public BillRecordViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.title);
                timeText = itemView.findViewById(R.id.time);
                balanceText = itemView.findViewById(R.id.balance);
                stateText = itemView.findViewById(R.id.state);
                itemLayout = itemView.findViewById(R.id.item);
            }
        }

    }

    @Override
    public void onSuccess(String url, String responseStr) {
        // Only replies from the transaction-records endpoint are handled here; replies for any
        // other URL are ignored.
        if (url.equals(ApiService.transactionRecordsUrl)) {
            // Date-typed fields in the reply are parsed with this pattern.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            BillRecodeData billRecodeData = gson.fromJson(responseStr, BillRecodeData.class);
            if (billRecodeData.isSucceed()) {
                // When data is null the list stays as it was, but the spinner still stops and
                // content is shown below.
                if (billRecodeData.getData() != null) {
                    // The reply's own page index picks the mode: page 1 replaces the list and any
                    // later page appends. Example: with pageCount 3 and page 3 loaded, a pull-up
                    // requests page 4; since 4 > 3, nothing is appended and only the spinner
                    // stops.
                    if (billRecodeData.getData().getPageIndex() == 1) {
                        bills.clear();
                        bills.addAll(billRecodeData.getData().getTransactionRecord());
                    } else {
                        if (pageIndex > billRecodeData.getData().getPageCount()) {
                            mPtrFrame.refreshComplete();
                            // Returning here skips notifyDataSetChanged and showContent.
                            return;
                        }
                        bills.addAll(billRecodeData.getData().getTransactionRecord());
                    }
                    // An empty result hides the pull frame and shows the no-data view in its
                    // place.
                    if(bills.size()>0){
                        mPtrFrame.setVisibility(View.VISIBLE);
                        mNodata.setVisibility(View.GONE);
                    }else {
                        mPtrFrame.setVisibility(View.GONE);
                        mNodata.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(this, billRecodeData.getMessage(), Toast.LENGTH_SHORT).show();
                // On code 1000, login is started, then "overtime" is posted, which reaches this
                // screen's own onUserEvent through the BaseActivity registration and finishes it,
                // and then the local session is cleared.
                if (billRecodeData.getCode() == 1000) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                    AppUtils.logout(this);
                }
            }
            // Runs after success and failure replies alike, so the spinner stops and the loading
            // view clears after every records reply that does not return early.
            mPtrFrame.refreshComplete();
            layoutHelper.showContent();
        }

    }

    @Override
    public void onError(String url, String err) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
        // Any failed request, whatever its URL, shows the error layout, whose retry sends the
        // current page again.
        layoutHelper.showError();
        mPtrFrame.refreshComplete();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageEvent messageEvent) {
        // "VisitorActivity" opens the recharge flow and "overtime" closes this screen; other
        // messages are ignored.
        if(messageEvent.getMessage().equals("VisitorActivity")){
            AppUtils.openRecharge(this);
        }else if(messageEvent.getMessage().equals("overtime")){
           finish();
        }
    }
}
