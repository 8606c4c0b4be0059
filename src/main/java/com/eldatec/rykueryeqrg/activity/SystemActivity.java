/*
 * System notification list. initView requests the messages with the stored userId and shows the
 * loading state. onSuccess replaces the contents of messages and switches between the list and the
 * no-data view. onError shows the error state, whose retry sends the same request again.
 * MessageAdapter shows each message as a row of two lines that expands on click, and records each
 * row's state in expandedStates by position. A code 1000 reply opens login, broadcasts "overtime"
 * and logs out.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.app.resources.R;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.layout.LayoutHelper;
import com.eldatec.rykueryeqrg.vo.MessageEvent;
import com.eldatec.rykueryeqrg.vo.SystemListData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统消息界面
 * */
public class SystemActivity extends BaseActivity implements ApiRequest.ResultCallback {

    /**
     * System message screen, with a loading, error and retry state from layoutHelper.
     */
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.main_view)
    ViewGroup mView;
    @BindView(R.id.no_data_view)
    View mNodata;


    private MessageAdapter messageAdapter;
    /**
     * Shared with MessageAdapter, which reads this field directly. It is cleared and refilled in
     * place rather than replaced, so notifyDataSetChanged shows the new contents.
     */
    List<SystemListData.MessageSystem> messages = new ArrayList<>();
    /**
     * Maps a row position to an expanded flag; a missing entry counts as collapsed.
     */
    private HashMap<Integer, Boolean> expandedStates = new HashMap<Integer, Boolean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        AppState.currentPage = "SystemActivity";
        titleName.setText("系统通知");
        //从缓存中获取用户Id
        String userId = Prefs.getString(this, "userId", "");
        ApiService.getSystemMessage(this, this, userId);
        messageAdapter = new MessageAdapter();
        mListView.setAdapter(messageAdapter);
        layoutHelper.init(this, mView, true, new LayoutHelper.RetryListener()
        {
            @Override
            public void onRetry()
            {
                // Retry reuses the userId that initView read, captured by this anonymous listener.
                ApiService.getSystemMessage(SystemActivity.this, SystemActivity.this, userId);
            }
        });
        // Loading stays visible until onSuccess or onError replaces it.
        layoutHelper.showLoading();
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
    public void onSuccess(String action, String response) {
        // Replies to other actions skip straight to showContent below.
        if (action.equals(ApiService.systemMessageUrl)) {
            // Date fields, such as a message's time, are parsed with this pattern.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            SystemListData data = gson.fromJson(response, SystemListData.class);

            if (data.isSucceed()) {
                if (data.getData() != null) {
                    messages.clear();
                    messages.addAll(data.getData().getSysList());
                    messageAdapter.notifyDataSetChanged();
                    // An empty list shows the no-data view in place of the list.
                    if (messages.size() > 0) {
                        mListView.setVisibility(View.VISIBLE);
                        mNodata.setVisibility(View.GONE);
                    } else {
                        mListView.setVisibility(View.GONE);
                        mNodata.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
                // Code 1000 is handled as an expired login session.
                if (data.getCode() == 1000) {
                    //删除本地登录信息
                    startActivity(new Intent(SystemActivity.this, LoginActivity.class));
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                    AppUtils.logout(SystemActivity.this);
                }
            }
        }

        // Runs for every reply, failed ones included, so the loading state always ends here on
        // success.
        layoutHelper.showContent();

    }

    @Override
    public void onError(String action, String response) {

        Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
        // The error state offers a retry through the listener passed in initView.
        layoutHelper.showError();

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageEvent event) {

        // Matches the page name written to AppState.currentPage in initView.
        if (event.getMessage().equals("SystemActivity")) {
            AppUtils.openRecharge(this);
        } else if(event.getMessage().equals("overtime")){
            this.finish();
        }
    }

    class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated only when none is passed in, and its holder
            // is kept in the view's tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.system_message_item, null);
                holder = new ViewHolder();
                holder.contentView = convertView.findViewById(R.id.content);
                holder.timeView = convertView.findViewById(R.id.time);
                holder.itemView = convertView.findViewById(R.id.item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.contentView.setText(messages.get(position).getContent());
            // Shows only the date part of the message time, dropping the time of day.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            holder.timeView.setText(dateFormat.format(messages.get(position).getTime()));

            final TextView contentView = holder.contentView;
            // A recycled row gets its line limit set again here, so it never keeps the state of
            // the message it showed before.
            Boolean expanded = expandedStates.get(position);
            if (expanded != null) {
                if (expanded) {
                    contentView.setMaxLines(50);
                } else {
                    contentView.setMaxLines(2);
                }
            } else {
                contentView.setMaxLines(2);
            }

            // A new listener is set on every bind, so a click acts on this row's current position
            // and text view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posting defers the line-count check to a later pass of the main thread's
                    // queue.
                    contentView.post(new Runnable() {
                        @Override
                        public void run() {
                            // More than two lines means the row is open, so it collapses;
                            // otherwise it opens to at most 50 lines. A one-line message always
                            // takes the second branch and is stored as expanded.
                            if (contentView.getLineCount() > 2) {
                                contentView.setMaxLines(2);
                                expandedStates.put(position, false);
                            } else {
                                contentView.setMaxLines(50);
                                expandedStates.put(position, true);
                            }
                        }
                    });
                }
            });

            return convertView;
        }
    }

    /**
     * Caches a row's three views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView contentView;
        TextView timeView;
        View itemView;
    }
}
