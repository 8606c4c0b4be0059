/*
 * Shows the home page: a banner carousel over a grid of users, loaded page by page from the home
 * list request and filled through the ResultCallback methods. initViews sets up listeners, reads
 * the stored sex settings and sends the first page request; pull-down resets pageIndex to 1,
 * pull-up increments it, and retry resends the current page. onSuccess routes responses by tag,
 * replacing users and banners on page 1 and appending on later pages, then refreshes
 * UserGridAdapter, which reads the shared users list directly. The top button sends a separate top
 * request whose result is only shown as a toast.
 */
package com.app.resources.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.app.resources.R;
import com.eldatec.rykueryeqrg.activity.H5Activity;
import com.eldatec.rykueryeqrg.activity.LoginActivity;
import com.eldatec.rykueryeqrg.activity.UserDetailActivity;
import com.app.resources.app.MyApplication;
import com.app.resources.flycobanner.SimpleImageBanner;
import com.app.resources.flycobanner.widget.banner.base.BaseBanner;
import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.layout.LayoutHelper;
import com.app.resources.pulltorefresh.PullToRefreshBase;
import com.app.resources.pulltorefresh.PullToRefreshScrollView;
import com.eldatec.rykueryeqrg.vo.Banner;
import com.eldatec.rykueryeqrg.vo.BaseResult;
import com.eldatec.rykueryeqrg.vo.MessageEvent;
import com.eldatec.rykueryeqrg.vo.User;
import com.eldatec.rykueryeqrg.vo.UserList;
import com.eldatec.rykueryeqrg.vo.UserListData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页fragment
 */
public class HomeFragment extends Fragment implements ApiRequest.ResultCallback {
    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.banner)
    SimpleImageBanner mBanner;
    @BindView(R.id.list_title)
    View mListTitle;
    @BindView(R.id.no_data)
    View mNoData;
    @BindView(R.id.ptr_fragment)
    PullToRefreshScrollView mScrollView;
    @BindView(R.id.main_view)
    ViewGroup mView;
    @BindView(R.id.top)
    ImageView mTop;

    /**
     * Switches the page between its loading, content and error views; it shows loading once at
     * start and is switched afterwards by onSuccess and onError.
     */
    private LayoutHelper pageLoader;
    private UserGridAdapter adapter;
    /**
     * Shared by UserGridAdapter and the grid click listener, which both index into it by position;
     * onSuccess clears it on page 1 and appends to it on later pages.
     */
    private List<User> users = new ArrayList<>();
    /**
     * Banner click positions index into this list, which is the same list object passed to
     * mBanner.setSource.
     */
    private List<Banner> banners = new ArrayList<>();
    /**
     * Page most recently asked for: it starts at 1, is reset to 1 by pull-down and is incremented
     * by pull-up, even past the last page.
     */
    private int pageIndex = 1;
    /**
     * Read from prefs as text and parsed on every request; without a login it is the default "0".
     */
    private String sexValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        mGridView.setFocusable(false);
        adapter = new UserGridAdapter();
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                intent.putExtra("user", users.get(position));
                startActivity(intent);
            }
        });
        sexValue = Prefs.getString(getActivity(), "sex_int", "0");
        // A stored sex of "男" hides the top button; any other value, including no stored value,
        // shows it.
        if (Prefs.getString(getActivity(), "sex", "").equals("男")) {
            mTop.setVisibility(View.GONE);
        } else {
            mTop.setVisibility(View.VISIBLE);
        }
        // Asks for page 1; onSuccess recognises the answer by the homeListUrl tag.
        ApiService.getHomeList(getActivity(), this, pageIndex, Integer.valueOf(sexValue));
        // Pull to Refresh
        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // The (true, false) proxy sets the header labels seen on pull-down, and the (false, true)
        // proxy sets the footer labels seen on pull-up.
        mScrollView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("加载中");
        mScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        mScrollView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中");
        mScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pageIndex = 1;
                ApiService.getHomeList(getActivity(), HomeFragment.this, pageIndex, Integer.valueOf(sexValue));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // No upper bound is checked here. With pageCount 3 and pageIndex 3, a pull-up asks
                // for page 4, and onSuccess sees 4 > 3, ends the refresh and leaves users
                // unchanged.
                pageIndex++;
                ApiService.getHomeList(getActivity(), HomeFragment.this, pageIndex, Integer.valueOf(sexValue));
            }
        });
        //页面加载器
        pageLoader = new LayoutHelper();
        pageLoader.init(getActivity(), mView, false, new LayoutHelper.RetryListener() {
            @Override
            public void onRetry() {
                // Resends whatever page pageIndex holds, so a failed pull-up is retried for that
                // same page rather than for page 1.
                ApiService.getHomeList(getActivity(), HomeFragment.this, pageIndex, Integer.valueOf(sexValue));
            }
        });
        // The loading view stays until a list response reaches showContent in onSuccess or onError
        // calls showError.
        pageLoader.showLoading();
        mBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                // Only banners of type 1 open a page, passing their jump URL to H5Activity; clicks
                // on banners of other types do nothing.
                if (banners.get(position).getType() == 1) {
                    Intent intent = new Intent(getActivity(), H5Activity.class);
                    intent.putExtra("url", banners.get(position).getJumpUrl());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onSuccess(String tag, String result) {
        if (tag.equals(ApiService.homeListUrl)) {
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            UserListData userListData = gson.fromJson(result, UserListData.class);
            if (userListData.isSucceed()) {
                UserList userList = userListData.getData();
                if (userList != null) {
                    // The page number reported by the server, not the local pageIndex, decides
                    // between replacing and appending; page 1 clears both lists and restarts the
                    // banner with the new ad list.
                    if (userList.getPageIndex() == 1) {
                        users.clear();
                        banners.clear();
                        banners.addAll(userList.getAdList());
                        mBanner.setSource(banners).setDelay(2L).startScroll();
                        users.addAll(userList.getActiveList());
                    } else {
                        // Here the local pageIndex is compared with the server's pageCount; past
                        // the end nothing is appended, and the method returns before showContent
                        // runs.
                        if (pageIndex > userListData.getData().getPageCount()) {
                            mScrollView.onRefreshComplete();
                            return;
                        }
                        users.addAll(userList.getActiveList());
                    }
                    // An empty users list after a page 1 answer hides the list title and shows the
                    // no-data view instead.
                    if (users.size() > 0) {
                        mListTitle.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    } else {
                        mListTitle.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(getActivity(), userListData.getMessage(), Toast.LENGTH_SHORT).show();
                // Code 1000 also opens the login screen, posts an "overtime" MessageEvent and logs
                // out, in that order.
                if (userListData.getCode() == 1000) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                    AppUtils.logout(getActivity());
                }
            }
            // Runs after both succeeded and failed list results, except for the past-the-last-page
            // return, so the loading view and the pull indicator are cleared either way.
            pageLoader.showContent();
            mScrollView.onRefreshComplete();
        } else if (tag.equals(ApiService.homeTopUrl)) {
            // Only the success flag and the message of the top response are used; either way the
            // result is shown as a toast and the list is not reloaded.
            Gson gson = new Gson();
            BaseResult baseResult = gson.fromJson(result, BaseResult.class);
            if (baseResult.isSucceed()) {
                Toast.makeText(MyApplication.context, "置顶成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MyApplication.context, baseResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(String tag, String error) {
        Toast.makeText(MyApplication.context, error, Toast.LENGTH_SHORT).show();
        // A failed list request swaps the page for the error view; a failed top request only
        // shows the toast.
        if (!tag.equals(ApiService.homeTopUrl)) {
            pageLoader.showError();
        }
        mScrollView.onRefreshComplete();
    }

    @OnClick({R.id.top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top:
                // Without a login the default "0" is sent; the server answers with code 1000.
                String userId = Prefs.getString(getActivity(), "userId", "0");
                ApiService.getHomeTop(getActivity(), HomeFragment.this, Integer.valueOf(userId));
                break;
        }
    }

    /**
     * Adapter over the fragment's users list: getCount follows users.size(), and getView reuses
     * rows through a ViewHolder kept in each row's tag.
     */
    class UserGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return users.size();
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
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its child views looked up once; a recycled row reuses the
            // holder that setTag stored on it.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(getActivity(), R.layout.home_grid_item, null);
                holder.photoView = (ImageView) view.findViewById(R.id.user_photo);
                holder.stateDotView = (ImageView) view.findViewById(R.id.state_point);
                holder.nickNameView = (TextView) view.findViewById(R.id.user_name);
                holder.priceView = (TextView) view.findViewById(R.id.user_price);
                holder.noteView = (TextView) view.findViewById(R.id.qianming);
                holder.ageView = (TextView) view.findViewById(R.id.age);
                holder.provinceView = (TextView) view.findViewById(R.id.provice);
                holder.cityView = (TextView) view.findViewById(R.id.city);
                holder.stateTextView = (TextView) view.findViewById(R.id.state_title);
                holder.videoIconView = view.findViewById(R.id.video_icon_view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Every row's photo is resized on each bind, to a square half the screen wide.
            setPhotoSize(holder.photoView);
            User user = users.get(position);
            // An empty or null nickname or note falls back to fixed placeholder text.
            if (!TextUtils.isEmpty(user.getNikeName())) {
                holder.nickNameView.setText(user.getNikeName());
            } else {
                holder.nickNameView.setText("默认名字");
            }

            if (!TextUtils.isEmpty(user.getNote())) {
                holder.noteView.setText(user.getNote());
            } else {
                holder.noteView.setText("初来乍到,请多指教");
            }

            // Glide shows error_img when the photo fails to load and center-crops the image into
            // the square set above.
            Glide.with(getActivity())
                    .load(user.getPhotoUrl())
                    .error(R.drawable.error_img)
                    .centerCrop()
                    .into(holder.photoView);
            holder.ageView.setText(user.getAge() + "岁");
            // The viewer's stored sex, not the listed user's, picks the layout: "男" shows the
            // video icon, a per-minute price from formatMoney(videoFee) and the city from
            // AppState.city when it is set, else the user's city; other values hide the icon and
            // show province and city.
            if (Prefs.getString(getActivity(), "sex", "").equals("男")) {
                holder.videoIconView.setVisibility(View.VISIBLE);
                holder.priceView.setText(AppUtils.formatMoney(user.getVideoFee()) + "蜜币/分钟");
                if (!TextUtils.isEmpty(AppState.city)) {
                    holder.cityView.setText(AppState.city);
                } else {
                    holder.cityView.setText(user.getCityName());
                }
            } else {
                holder.videoIconView.setVisibility(View.GONE);
                holder.provinceView.setText(user.getProvinceName());
                holder.cityView.setText(user.getCityName());
            }
            // A states value of 0 with videoDisturb 1 shows "空闲" and online_shape; states 0 with
            // any other videoDisturb, and states 2, show "勿扰"; every other states value shows
            // "忙碌"; every case except the first uses busy_oval.
            if (users.get(position).getStates() == 0) {
                if (users.get(position).getVideoDisturb() == 1) {
                    holder.stateTextView.setText("空闲");
                    holder.stateDotView.setImageResource(R.drawable.online_shape);
                } else {
                    holder.stateTextView.setText("勿扰");
                    holder.stateDotView.setImageResource(R.drawable.busy_oval);
                }
            } else if (users.get(position).getStates() == 2) {
                holder.stateTextView.setText("勿扰");
                holder.stateDotView.setImageResource(R.drawable.busy_oval);
            } else {
                holder.stateTextView.setText("忙碌");
                holder.stateDotView.setImageResource(R.drawable.busy_oval);
            }
            return view;
        }
    }

    class ViewHolder {
        ImageView photoView;
        ImageView stateDotView;
        TextView nickNameView;
        TextView ageView;
        TextView provinceView;
        TextView cityView;
        TextView stateTextView;
        TextView priceView;
        TextView noteView;
        View videoIconView;
    }

    /**
     * Both sides come from the default display's width: on a display 1080 pixels wide the photo
     * becomes 540 by 540, and integer division means 1081 also gives 540.
     */
    public void setPhotoSize(ImageView iv) {
        WindowManager wm = getActivity().getWindowManager();
        // 获取屏幕的宽
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams para = iv.getLayoutParams();
        // 按照屏幕宽度的一半设置控件的大小
        para.width = width / 2;
        para.height = width / 2;
        iv.setLayoutParams(para);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner's automatic scrolling, which onSuccess started, once the fragment is
        // destroyed.
        mBanner.pauseScroll();
    }
}
