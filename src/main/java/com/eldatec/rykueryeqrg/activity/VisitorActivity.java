/*
 * Lists recent visitors, each with their visit time, as a paged list with pull-to-refresh and
 * load-more. initViews records this screen in AppState, attaches the adapter, installs the pull
 * handler, requests page 1 and sets up retry. onSuccess replaces or extends users and switches
 * between the list and the empty view. onError saves the failed page and rolls pageIndex back, so
 * retry and the next load-more both ask for that page again. EventBus messages on the main thread
 * either open the recharge screen or close this one.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.eldatec.rykueryeqrg.vo.MessageEvent;
import com.eldatec.rykueryeqrg.vo.User;
import com.eldatec.rykueryeqrg.vo.UserListData;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitorActivity extends BaseActivity implements ApiRequest.ResultCallback {

    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.ptr_fragment)
    MyPtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.main_view)
    ViewGroup mView;

    @BindView(R.id.no_data_view)
    View mNodata;

    private VisitorAdapter adapter;
    private List<User> users = new ArrayList<>();
    /**
     * The last page requested. Load-more raises it before the request, and onError lowers it again
     * when that request fails.
     */
    private int pageIndex = 1;
    /** The page of the last failed request, which retry asks for again. */
    private int failedPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        titleName.setText("最近访客");
        // Stores this screen's name in shared app state; onUserEvent matches the same string to
        // open the recharge screen.
        AppState.currentPage = "VisitorActivity";
        adapter = new VisitorAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Without a login the default "0" is sent; the server answers with code 1000.
        final String userId = Prefs.getString(this, "userId", "0");
        // Pulling up calls onLoadMoreBegin and pulling down calls onRefreshBegin.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                pageIndex++;
                ApiService.getVisitorList(VisitorActivity.this, VisitorActivity.this, pageIndex, Integer.valueOf(userId));
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                ApiService.getVisitorList(VisitorActivity.this, VisitorActivity.this, pageIndex, Integer.valueOf(userId));
            }
        });

        // Note the argument order: getVisitorList takes the page before the user id, the reverse of
        // getCallRecords.
        ApiService.getVisitorList(this, this, pageIndex, Integer.valueOf(userId));
        // layoutHelper is not created in this class, so it must already be set by BaseActivity.
        layoutHelper.init(this, mView, false, new LayoutHelper.RetryListener() {
            @Override
            public void onRetry() {
                // Retry goes back to failedPage, so it asks again for exactly the page whose load
                // failed, not the rolled-back pageIndex.
                pageIndex = failedPage;
                ApiService.getVisitorList(VisitorActivity.this, VisitorActivity.this, pageIndex, Integer.valueOf(userId));
            }
        });
        // The loading view stays until onSuccess calls showContent or onError calls showError.
        layoutHelper.showLoading();
    }


    @OnClick(R.id.icon_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String tag, String body) {
        // Only answers tagged with the visitor-list URL are handled; any other tag is ignored.
        if (tag.equals(ApiService.visitorListUrl)) {
            // The date format lets Gson parse the timestamp strings into the Date read for the
            // visit time.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            UserListData userListData = gson.fromJson(body, UserListData.class);
            if (userListData.isSucceed()) {
                if (userListData.getData() != null) {
                    // The server's page number decides between replacing and appending, so a
                    // refresh drops the old rows.
                    if (userListData.getData().getPageIndex() == 1) {
                        users.clear();
                        users.addAll(userListData.getData().getList());
                    } else {
                        // past the last page: nothing more to load
                        if (pageIndex > userListData.getData().getPageCount()) {
                            // Returning here leaves users unchanged and skips the visibility and
                            // showContent updates below.
                            mPtrFrame.refreshComplete();
                            return;
                        }
                        users.addAll(userListData.getData().getList());
                    }

                    // An empty list hides the pull frame and shows the no-data view.
                    if (users.size() > 0) {
                        adapter.notifyDataSetChanged();
                        mPtrFrame.setVisibility(View.VISIBLE);
                        mNodata.setVisibility(View.GONE);
                    } else {
                        mPtrFrame.setVisibility(View.GONE);
                        mNodata.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                Toast.makeText(this, userListData.getMessage(), Toast.LENGTH_SHORT).show();
                // code 1000: session timed out, back to login
                if (userListData.getCode() == 1000) {
                    // Posting "overtime" makes this activity's own onUserEvent finish it, along
                    // with any other subscriber that reacts to that message.
                    startActivity(new Intent(this, LoginActivity.class));
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                    AppUtils.logout(this);
                }
            }
            // Both success and failure answers reach here, apart from the early return, so the
            // spinner always stops.
            mPtrFrame.refreshComplete();
            layoutHelper.showContent();
        }
    }

    @Override
    public void onError(String tag, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // A failed load-more is not a loaded page: the next pull asks for the same page again.
        failedPage = pageIndex;
        // Page 1 is never lowered. For example, with pageIndex at 2, a load-more raises it to 3;
        // if that fails, failedPage becomes 3 and pageIndex falls back to 2. The next pull-up then
        // asks for 3 again.
        if (pageIndex > 1) {
            pageIndex--;
        }
        layoutHelper.showError();
        mPtrFrame.refreshComplete();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("VisitorActivity")) {
            AppUtils.openRecharge(this);
        } else if (messageEvent.getMessage().equals("overtime")) {
            finish();
        }
    }

    /**
     * Adapter over users with a single row type, so onBindViewHolder can always cast to
     * VisitorViewHolder.
     */
    class VisitorAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((VisitorViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public VisitorViewHolder createItemView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(VisitorActivity.this).inflate(R.layout.visitor_item, parent, false);
            return new VisitorViewHolder(view);
        }

        public void bindItem(VisitorViewHolder holder, final int position) {
            AppUtils.loadImage(VisitorActivity.this, users.get(position).getPhotoUrl(), holder.avatar);
            String name = users.get(position).getNikeName();
            // A null or empty name falls back to a fixed placeholder label.
            if (!TextUtils.isEmpty(name)) {
                holder.nameView.setText(name);
            } else {
                holder.nameView.setText("游客");
            }
            holder.ageView.setText(users.get(position).getAge() + "岁");
            // When the stored "sex" preference equals the value checked here and AppState.city is
            // set, the app-wide city is shown instead of the visitor's own; every other case shows
            // the visitor's city.
            String sex = Prefs.getString(VisitorActivity.this, "sex", "");
            if(sex.equals("男")){
                if (!TextUtils.isEmpty(AppState.city)) {
                    holder.positionView.setText(AppState.city);
                } else {
                    holder.positionView.setText(users.get(position).getCityName());
                }
            }else{
                holder.positionView.setText(users.get(position).getCityName());
            }

            // The visit time is shown without the year; a new formatter is built on each bind.
            SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm:ss");
            String visitTime = sf.format(users.get(position).getVisitorTime());
            holder.timeView.setText(visitTime);
            // Tapping a row opens UserDetailActivity with that row's User as the "user" extra.
            holder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VisitorActivity.this, UserDetailActivity.class);
                    intent.putExtra("user", users.get(position));
                    startActivity(intent);
                }
            });
        }


        @Override
        public int getItemCount() {
            // The row count follows users directly.
            return users.size();
        }

        /**
         * Holds a row's child views, looked up once when the row is inflated.
         */
        class VisitorViewHolder extends RecyclerView.ViewHolder {
            ImageView avatar;
            TextView nameView, ageView, positionView, timeView;
            View rowView;

            public VisitorViewHolder(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.photo);
                nameView = itemView.findViewById(R.id.user_name);
                ageView = itemView.findViewById(R.id.user_age);
                positionView = itemView.findViewById(R.id.user_position);
                timeView = itemView.findViewById(R.id.time);
                rowView = itemView.findViewById(R.id.item);
            }
        }
    }
}
