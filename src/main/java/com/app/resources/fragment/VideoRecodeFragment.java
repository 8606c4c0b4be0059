/*
 * Shows a paged list of call records for the user whose id is stored under "userId" in Prefs, with
 * pull-to-refresh and load-more. setupViews sends the first request for the current pageIndex,
 * which starts at 1. It wires the pull handler and the retry listener to send further requests
 * through the same ApiService call, with this fragment as the callback. onSuccess parses each
 * response, replaces or extends the shared users list, and switches between the list and the empty
 * view, while onError shows the error layout. The nested RecordAdapter reads that same users list
 * on every bind, so once notified it renders whatever onSuccess last put there.
 */
package com.app.resources.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.google.gson.GsonBuilder;
import com.app.resources.R;
import com.eldatec.rykueryeqrg.activity.LoginActivity;
import com.eldatec.rykueryeqrg.activity.UserDetailActivity;
import com.app.resources.app.MyApplication;
import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.layout.LayoutHelper;
import com.eldatec.rykueryeqrg.layout.MyPtrClassicFrameLayout;
import com.eldatec.rykueryeqrg.vo.MessageEvent;
import com.eldatec.rykueryeqrg.vo.User;
import com.eldatec.rykueryeqrg.vo.UserList;
import com.eldatec.rykueryeqrg.vo.UserListData;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class VideoRecodeFragment extends Fragment implements ApiRequest.ResultCallback {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_fragment)
    MyPtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.main_view)
    ViewGroup mView;
    @BindView(R.id.no_data)
    View mNoDataView;

    /**
     * Page number sent with every request: refresh resets it to 1, load-more increments it, and
     * retry reuses it unchanged, so a failed page is asked for again.
     */
    private int pageIndex = 1;

    private LayoutHelper loadingController;
    private RecordAdapter adapter;

    /**
     * Rows shown by the adapter, in the order pages arrive; a page-1 response replaces the
     * contents and any later page appends to them.
     */
    private List<User> users = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_video_recode, container, false);
        // Binding must happen before setupViews, because setupViews uses mPtrFrame, mView and
        // mRecyclerView, which the binding fills in.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    /**
     * 初始化主view
     */
    private void setupViews() {
        // The id is read once and captured by the handlers below, so every later request uses the
        // id stored when the view was created.
        final String userId = Prefs.getString(getActivity(), "userId", "");
        // Results come back through onSuccess or onError, because this fragment is passed as the
        // callback.
        ApiService.getCallRecords(getActivity(), this, Integer.valueOf(userId), pageIndex);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page number is advanced before the request, so onSuccess can compare it with
                // the server's page count.
                pageIndex++;
                ApiService.getCallRecords(getActivity(), VideoRecodeFragment.this, Integer.valueOf(userId), pageIndex);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                ApiService.getCallRecords(getActivity(), VideoRecodeFragment.this, Integer.valueOf(userId), pageIndex);
            }
        });
        loadingController = new LayoutHelper();
        // Retry repeats the request for the current pageIndex instead of resetting it to the first
        // page.
        loadingController.init(getActivity(), mView, false, new LayoutHelper.RetryListener() {
            @Override
            public void onRetry() {
                ApiService.getCallRecords(getActivity(), VideoRecodeFragment.this, Integer.valueOf(userId), pageIndex);
            }
        });

        // The loading layout stays up until a callback calls showContent or showError.
        loadingController.showLoading();

        adapter = new RecordAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onSuccess(String url, String data) {
        // Responses for any other URL are ignored, leaving the refresh indicator and the loading
        // layout untouched.
        if (url.equals(ApiService.callRecordsUrl)) {
            // Dates in the response must use this pattern for Gson to parse them into
            // UserListData.
            UserListData result = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(data, UserListData.class);
            if (result.isSucceed()) {
                if (result.getData() != null) {
                    // The page number in the response, not the local pageIndex, decides between
                    // replace and append; a page-1 response clears the list even if load-more
                    // requests were sent meanwhile.
                    if (result.getData().getPageIndex() == 1) {
                        users.clear();
                        users.addAll(result.getData().getList());
                    } else {
                        // When the local pageIndex has passed the server's page count, for example
                        // pageIndex 4 with pageCount 3, the list is kept as it is and the method
                        // returns after stopping the indicator, without reaching showContent.
                        if (pageIndex > result.getData().getPageCount()) {
                            mPtrFrame.refreshComplete();
                            return;
                        }
                        users.addAll(result.getData().getList());
                    }

                    // The adapter is notified only when rows exist; an empty list hides the whole
                    // pull frame and shows the no-data view instead.
                    if (users.size() > 0) {
                        adapter.notifyDataSetChanged();
                        mPtrFrame.setVisibility(View.VISIBLE);
                        mNoDataView.setVisibility(View.GONE);
                    }else{
                        mPtrFrame.setVisibility(View.GONE);
                        mNoDataView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                Toast.makeText(MyApplication.context, result.getMessage(), Toast.LENGTH_SHORT).show();
                // Any failure shows the server message, and code 1000 also opens the login screen,
                // posts an "overtime" event and logs the user out.
                if (result.getCode() == 1000) {
                    // 重新登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                    AppUtils.logout(getActivity());
                }
            }
            // Reached for both successful and failed responses to this URL, so the pull indicator
            // stops and the loading layout gives way to the content.
            mPtrFrame.refreshComplete();
            loadingController.showContent();
        }
    }

    @Override
    public void onError(String url, String error) {
        // Any failed request, whatever its URL, stops the indicator and switches to the error
        // layout, whose retry listener resends the current page.
        Toast.makeText(MyApplication.context, error, Toast.LENGTH_SHORT).show();
        mPtrFrame.refreshComplete();
        loadingController.showError();
    }

    /**
     * Reads the outer fragment's users list directly, so the item count and each row reflect that
     * list at bind time.
     */
    class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {

        @Override
        public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.video_recode_item, parent, false);
            return new RecordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecordViewHolder holder, int position) {
            AppUtils.loadImage(getActivity(), users.get(position).getPhotoUrl(), holder.photo);
            holder.userName.setText(users.get(position).getNikeName());
            holder.userAge.setText(users.get(position).getAge() + "岁");
            // When the stored sex is "男" and AppState.cityName is non-empty, the locally held city
            // name is shown instead of the record's own city.
            String sex = Prefs.getString(getActivity(), "sex", "");
            if (sex.equals("男")) {
                if (!TextUtils.isEmpty(AppState.cityName)) {
                    holder.userPosition.setText(AppState.cityName);
                } else {
                    holder.userPosition.setText(users.get(position).getCityName());
                }
            } else {
                holder.userPosition.setText(users.get(position).getCityName());
            }
            // Video state 2 or 5 counts as a connected call and shows the duration in white; any
            // other value shows "未接通" in red.
            if (users.get(position).getVideoStates() == 2 || users.get(position).getVideoStates() == 5) {
                holder.videoState.setImageResource(R.drawable.conn_video);
                int time = users.get(position).getTime();
                String duration;
                // The time is split as seconds, for example 3725 gives 1, 2 and 5 and prints
                // "1:02:05", while 125 stays under an hour and prints "02:05".
                if (time >= 3600) {
                    duration = String.format("%d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
                } else {
                    duration = String.format("%02d:%02d", time % 3600 / 60, time % 60);
                }
                holder.timeText.setText(duration);
                holder.timeText.setTextColor(getResources().getColor(R.color.mitao_white));
            } else {
                holder.videoState.setImageResource(R.drawable.unconn_video);
                holder.timeText.setText("未接通");
                holder.timeText.setTextColor(getResources().getColor(R.color.call_red));
            }
            // The record counts as outgoing when its sender, turned into a string, equals the
            // stored userId; otherwise it shows the incoming icon.
            String userId = Prefs.getString(getActivity(), "userId", "");
            if (userId.equals(String.valueOf(users.get(position).getSender()))) {
                holder.callStateIcon.setImageResource(R.drawable.call_out_icon);
            } else {
                holder.callStateIcon.setImageResource(R.drawable.call_in_icon);
            }
            // Shows month, day and time without the year.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
            holder.startTime.setText(simpleDateFormat.format(users.get(position).getVideoCreateTime()));
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                    // The record is passed to the detail screen as the "user" extra, so User must
                    // be Serializable.
                    intent.putExtra("user", users.get(position));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        /**
         * Looks up each row's views once when the holder is created, so onBindViewHolder only sets
         * their contents.
         */
        class RecordViewHolder extends RecyclerView.ViewHolder {
            ImageView photo;
            ImageView videoState;
            TextView userName;
            TextView userAge;
            TextView userPosition;
            TextView timeText;
            TextView startTime;
            ImageView callStateIcon;
            View item;

            public RecordViewHolder(View view) {
                super(view);
                photo = (ImageView) view.findViewById(R.id.photo);
                videoState = (ImageView) view.findViewById(R.id.video_state);
                callStateIcon = (ImageView) view.findViewById(R.id.call_state_icon);
                userName = (TextView) view.findViewById(R.id.user_name);
                userAge = (TextView) view.findViewById(R.id.user_age);
                userPosition = (TextView) view.findViewById(R.id.user_position);
                timeText = (TextView) view.findViewById(R.id.time);
                startTime = (TextView) view.findViewById(R.id.start_time);
                item = view.findViewById(R.id.item);
            }
        }
    }
}
