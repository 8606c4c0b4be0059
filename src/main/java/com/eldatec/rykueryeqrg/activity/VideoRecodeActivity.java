/*
 * Shows the current user's video call records as a paged list with pull-to-refresh and load-more.
 * initViews sends the first request for page 1. The pull handler then resets pageIndex to 1 on
 * refresh, or raises it by one on load-more, before asking again. Every answer comes back through
 * onSuccess or onError. These fill the shared users list, switch between the list and the empty
 * view, and stop the pull animation. VideoRecodeAdapter reads users directly, so rows change only
 * after notifyDataSetChanged.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

/**
 * Screen listing video call records, loaded page by page through ApiService and shown with
 * pull-to-refresh and load-more; results arrive via onSuccess/onError.
 */
public class VideoRecodeActivity extends BaseActivity implements ApiRequest.ResultCallback {

    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.ptr_fragment)
    MyPtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.main_view)
    ViewGroup mView;

    /**
     * Page number sent with every request. It starts at 1, refresh resets it to 1 and load-more
     * raises it, while retry sends the current value unchanged.
     */
    private int pageIndex = 1;
    private VideoRecodeAdapter adapter;
    /**
     * Rows read by the adapter. The list is replaced when the server reports page 1 and appended
     * to for later pages.
     */
    private List<User> users = new ArrayList<>();

    @BindView(R.id.no_data)
    View mNoDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_recode);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        titleName.setText("视频通话");
        // Integer.valueOf needs a numeric userId in Prefs; with the "" default it throws
        // NumberFormatException.
        final String userId = Prefs.getString(this, "userId", "");
        // The first request goes out before layoutHelper is set up; this relies on the response
        // arriving asynchronously, after initViews has finished.
        ApiService.getCallRecords(this, this, Integer.valueOf(userId), pageIndex);
        // PtrDefaultHandler2 handles both directions: pulling up calls onLoadMoreBegin and pulling
        // down calls onRefreshBegin.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                pageIndex++;
                ApiService.getCallRecords(VideoRecodeActivity.this, VideoRecodeActivity.this, Integer.valueOf(userId), pageIndex);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                ApiService.getCallRecords(VideoRecodeActivity.this, VideoRecodeActivity.this, Integer.valueOf(userId), pageIndex);
            }
        });
        layoutHelper = new LayoutHelper();
        // The error layout's retry repeats the request for the current pageIndex without changing
        // it.
        layoutHelper.init(this, mView, false, new LayoutHelper.RetryListener() {
            @Override
            public void onRetry() {
                ApiService.getCallRecords(VideoRecodeActivity.this, VideoRecodeActivity.this, Integer.valueOf(userId), pageIndex);
            }
        });
        // The loading view stays until onSuccess calls showContent or onError calls showError.
        layoutHelper.showLoading();
        adapter = new VideoRecodeAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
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
        // Only answers tagged with the call-records URL are handled here; any other tag is
        // ignored.
        if (tag.equals(ApiService.callRecordsUrl)) {
            // The date format lets Gson turn the server's timestamp strings in this pattern into
            // the Date fields read by bindItem.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            UserListData userListData = gson.fromJson(body, UserListData.class);
            if (userListData.isSucceed()) {
                if (userListData.getData() != null) {
                    // The page number in the response, not the local pageIndex, decides between
                    // replacing and appending, so a refresh always drops the old rows.
                    if (userListData.getData().getPageIndex() == 1) {
                        users.clear();
                        users.addAll(userListData.getData().getList());
                    } else {
                        // past the last page: nothing more to load
                        if (pageIndex > userListData.getData().getPageCount()) {
                            // Returning here leaves users and the adapter unchanged and skips the
                            // visibility and layoutHelper updates below.
                            mPtrFrame.refreshComplete();
                            return;
                        }
                        users.addAll(userListData.getData().getList());
                    }

                    // An empty list after a refresh hides the pull frame and shows the no-data
                    // view instead.
                    if (users.size() > 0) {
                        adapter.notifyDataSetChanged();
                        mPtrFrame.setVisibility(View.VISIBLE);
                        mNoDataView.setVisibility(View.GONE);
                    } else {
                        mPtrFrame.setVisibility(View.GONE);
                        mNoDataView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Any failure code shows the server's message; only code 1000 also leads to the
                // login screen.
                Toast.makeText(this, userListData.getMessage(), Toast.LENGTH_SHORT).show();
                // code 1000: session timed out, back to login
                if (userListData.getCode() == 1000) {
                    startActivity(new Intent(this, LoginActivity.class));
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                    AppUtils.logout(this);
                }
            }
            // Both success and failure answers reach this point, apart from the early return
            // above, so the spinner stops and the loading view gives way to content.
            mPtrFrame.refreshComplete();
            layoutHelper.showContent();
        }
    }

    @Override
    public void onError(String tag, String message) {
        // Network-level failures show the error layout, whose retry sends pageIndex again as it
        // stands, including a value already raised by load-more.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        mPtrFrame.refreshComplete();
        layoutHelper.showError();
    }

    /**
     * Adapter over the activity's users list. It has one view type, so onCreateViewHolder always
     * inflates the same row and onBindViewHolder can cast to VideoRecodeViewHolder.
     */
    class VideoRecodeAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((VideoRecodeViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public VideoRecodeViewHolder createItemView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(VideoRecodeActivity.this).inflate(R.layout.video_recode_item, parent, false);
            return new VideoRecodeViewHolder(view);
        }

        public void bindItem(VideoRecodeViewHolder holder, final int position) {
            AppUtils.loadImage(VideoRecodeActivity.this, users.get(position).getPhotoUrl(), holder.avatar);
            holder.nameView.setText(users.get(position).getNikeName());
            holder.ageView.setText(users.get(position).getAge() + "岁");
            holder.positionView.setText(users.get(position).getCityName());
            // The video state picks the icon and time text: state 2 shows the call length, 3 or 4
            // shows one fixed red label, and any other value shows a second red label.
            if (users.get(position).getVideoStates() == 2) {
                holder.stateIcon.setImageResource(R.drawable.conn_video);
                int duration = users.get(position).getTime();
                String durationVal;
                // The duration is in seconds. For 3725, 3725/3600 = 1 hour, 3725%3600/60 = 2
                // minutes and 3725%60 = 5 seconds, giving "1:02:05". Under an hour, 125 gives
                // "02:05".
                if (duration >= 3600) {
                    durationVal = String.format("%d:%02d:%02d", duration / 3600, duration % 3600 / 60, duration % 60);
                } else {
                    durationVal = String.format("%02d:%02d", duration % 3600 / 60, duration % 60);
                }
                holder.timeView.setText(durationVal);
                holder.timeView.setTextColor(getResources().getColor(R.color.mitao_white));
            } else if (users.get(position).getVideoStates() == 3 || users.get(position).getVideoStates() == 4) {
                holder.stateIcon.setImageResource(R.drawable.unconn_video);
                holder.timeView.setText("未接通");
                holder.timeView.setTextColor(getResources().getColor(R.color.call_red));
            } else {
                holder.stateIcon.setImageResource(R.drawable.unconn_video);
                holder.timeView.setText("通话异常");
                holder.timeView.setTextColor(getResources().getColor(R.color.call_red));
            }
            // A record counts as outgoing when its sender id, as a string, equals the stored
            // userId; otherwise it is shown as incoming.
            String userId = Prefs.getString(VideoRecodeActivity.this, "userId", "");
            if (userId.equals(String.valueOf(users.get(position).getSender()))) {
                holder.callIcon.setImageResource(R.drawable.call_out_icon);
            } else {
                holder.callIcon.setImageResource(R.drawable.call_in_icon);
            }
            // The start time is shown without the year; a new formatter is built on each bind.
            SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm:ss");
            String startTimeStr = sf.format(users.get(position).getVideoCreateTime());
            holder.startTimeView.setText(startTimeStr);
            // Tapping a row opens UserDetailActivity with that row's User as the "user" extra.
            holder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VideoRecodeActivity.this, UserDetailActivity.class);
                    intent.putExtra("user", users.get(position));
                    startActivity(intent);
                }
            });
        }


        @Override
        public int getItemCount() {
            // The row count follows users directly, so it must match the list at the time of the
            // last notify.
            return users.size();
        }

        /**
         * Holds a row's child views, looked up once when the row is inflated.
         */
        class VideoRecodeViewHolder extends RecyclerView.ViewHolder {
            ImageView avatar, stateIcon, callIcon;
            TextView nameView, ageView, positionView, timeView, startTimeView;
            View rowView;

            public VideoRecodeViewHolder(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.photo);
                stateIcon = itemView.findViewById(R.id.video_state);
                callIcon = itemView.findViewById(R.id.call_state_icon);
                nameView = itemView.findViewById(R.id.user_name);
                ageView = itemView.findViewById(R.id.user_age);
                positionView = itemView.findViewById(R.id.user_position);
                timeView = itemView.findViewById(R.id.time);
                startTimeView = itemView.findViewById(R.id.start_time);
                rowView = itemView.findViewById(R.id.item);
            }
        }
    }

}
