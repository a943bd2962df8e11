/*
 * Shows the story list and keeps it filled. When the view is created it loads the latest stories,
 * a pull to refresh reloads them, and reaching the end loads the day before curDate. Both loads
 * fetch through RetrofitManager on an io thread, then on the main thread mark each story read or
 * unread against StoryDB and hand the list to the adapter. Each response updates curDate, so every
 * load-more asks for an earlier day. A failure shows an indefinite Snackbar whose action retries
 * the same load. Every subscription is held in mSubscriptions until the view is destroyed.
 */
package com.jaltemex.zhibudaily.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaltemex.zhibudaily.R;
import com.jaltemex.zhibudaily.bean.Stories;
import com.jaltemex.zhibudaily.bean.StoriesList;
import com.jaltemex.zhibudaily.db.StoryDB;
import com.jaltemex.zhibudaily.network.RetrofitManager;
import com.jaltemex.zhibudaily.ui.activity.AboutActivity;
import com.jaltemex.zhibudaily.ui.adapter.PtrrvStoriesListAdapter;
import com.jaltemex.zhibudaily.utils.DemoLoadMoreView;
import com.jaltemex.zhibudaily.utils.DividerItemDecoration;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StoriesListFragment extends Fragment {

    private static final int MSG_CODE_LOADMORE = 1;

    private static final int MSG_CODE_REFRESH = 2;

    private PtrrvStoriesListAdapter mAdapter;

    /**
     * Holds the date string from the last response and is passed to getBeforeStories. It stays
     * null until a load succeeds.
     */
    private String curDate;

    @Bind(R.id.ptrrv)
    PullToRefreshRecyclerView mPtrrv;

    private Snackbar mLoadLatestSnackbar;

    private Snackbar mLoadBeforeSnackbar;

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * The refresh and load-more listeners post messages here, so loads start in a later pass of
     * the main looper instead of inside the list widget's callback. The Handler is bound to the
     * looper of the thread that constructs the fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CODE_REFRESH) {
                loadLatestStories();
                // The refresh spinner is dismissed as soon as the request is subscribed. The rows
                // change later, when the response arrives.
                mPtrrv.setOnRefreshComplete();
                mPtrrv.onFinishLoading(true, false);
            } else if (msg.what == MSG_CODE_LOADMORE) {
                // Uses curDate as it stands when the message is handled.
                loadBeforeStories(curDate);
                mPtrrv.onFinishLoading(true, false);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stories_list, container, false);
        // Must run before initViews in onViewCreated, which uses mPtrrv.
        ButterKnife.bind(this, v);
        // Without this call, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        loadLatestStories();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.menu_action_about:
                Intent i = new Intent(getActivity(), AboutActivity.class);
                startActivity(i);
                break;
            default:
                // Any item other than About goes to the base class, and its result is returned.
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    private void initViews() {
        mPtrrv.setSwipeEnable(true);
        mPtrrv.setLoadMoreCount(0);
        final DemoLoadMoreView loadMoreView = new DemoLoadMoreView(getActivity(), mPtrrv.getRecyclerView());
        loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        loadMoreView.setLoadMorePadding(100);
        mPtrrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        Log.w("test", String.valueOf(mPtrrv.getLayoutManager().getItemCount()));

        mPtrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {

            @Override
            public void onLoadMoreItems() {
                mHandler.sendEmptyMessage(MSG_CODE_LOADMORE);
            }
        });
        mPtrrv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mHandler.sendEmptyMessage(MSG_CODE_REFRESH);
            }
        });

        mPtrrv.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST));

        View header = View.inflate(getActivity(), R.layout.header, null);

        mPtrrv.addHeaderView(header);

        mPtrrv.setLoadMoreFooter(loadMoreView);
        // The adapter starts with an empty ArrayList rather than null. This means addData appends
        // in place from the first load-more onward.
        mAdapter = new PtrrvStoriesListAdapter(getActivity(), new ArrayList<Stories>());
        mPtrrv.setAdapter(mAdapter);
        Log.w("test", String.valueOf(mPtrrv.getLayoutManager().getItemCount()));
        mPtrrv.onFinishLoading(true, false);

        // Both Snackbars are built once and reused. LENGTH_INDEFINITE keeps each one on screen
        // until it is dismissed or its retry action is tapped.
        mLoadLatestSnackbar = Snackbar.make(mPtrrv, R.string.load_fail
                , Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.refresh, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadLatestStories();
                    }
                });
        mLoadBeforeSnackbar = Snackbar.make(mPtrrv, R.string.load_more_fail
                , Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.refresh, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry asks for the day before curDate as it is when the button is
                        // tapped.
                        loadBeforeStories(curDate);
                    }
                });
    }

    private void loadLatestStories() {

        mSubscriptions.add(RetrofitManager.getRetrofitManager(getActivity())
                .getLatestStories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<StoriesList, StoriesList>() {
                    @Override
                    public StoriesList call(StoriesList storiesList) {
                        return changeReadState(storiesList);
                    }
                })
                .subscribe(new Action1<StoriesList>() {
                    @Override
                    public void call(StoriesList storiesList) {
                        // changeData replaces the whole list, so a refresh drops the earlier days
                        // added by load-more.
                        mAdapter.changeData(storiesList.getStories());
                        curDate = storiesList.getDate();
                        // A short latest day is followed at once by the previous day. For example,
                        // with 5 stories, 5 < 8, so loadBeforeStories appends the day before.
                        if (storiesList.getStories().size() < 8) {
                            loadBeforeStories(curDate);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLoadLatestSnackbar.show();
                    }
                }));

    }

    private void loadBeforeStories(String date) {

        mSubscriptions.add(RetrofitManager.getRetrofitManager(getActivity())
                .getBeforeStories(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<StoriesList, StoriesList>() {
                    @Override
                    public StoriesList call(StoriesList storiesList) {
                        return changeReadState(storiesList);
                    }
                })
                .subscribe(new Action1<StoriesList>() {
                    @Override
                    public void call(StoriesList storiesList) {
                        mAdapter.addData(storiesList.getStories());
                        // Moves curDate to the returned date, so the next load-more asks for the
                        // day before that one.
                        curDate = storiesList.getDate();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLoadBeforeSnackbar.show();
                    }
                }));
    }


    /**
     * Resets every story to unread, then marks it read if its id appears among the stored strings.
     * Ids are compared as strings, so id 9 matches a stored "9" and id 10 does not. Duplicate rows
     * do not matter, because the loop stops at the first match. The cost is the number of stories
     * times the number of stored ids.
     */
    public StoriesList changeReadState(StoriesList storiesList) {
        //先全部转为未读，如果在数据库找得到，再转换为已读

        List<String> allReadId = new StoryDB(getActivity()).getAllReadStory();
        for (Stories stories : storiesList.getStories()) {
            stories.setRead(false);
            for (String readId : allReadId) {
                if (readId.equals(String.valueOf(stories.getId()))) {
                    stories.setRead(true);
                    break;
                }
            }
        }
        return storiesList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Loads still in flight end here, with the views.
        mSubscriptions.clear();
        ButterKnife.unbind(this);
    }
}
