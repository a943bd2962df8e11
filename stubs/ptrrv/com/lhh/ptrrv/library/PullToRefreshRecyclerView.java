/*
 * Stand-in for the PullToRefreshRecyclerView library, which no registry serves: only the members
 * that the app calls. Pull to refresh comes from SwipeRefreshLayout; the rows sit between a header
 * and a load-more footer; the paging listener is told when a scroll reaches the end of the list
 * while loading more is on.
 */
package com.lhh.ptrrv.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * setAdapter wraps the app's adapter so that position 0 is the header view and the last position
 * is the footer view, with the app's rows shifted by one. Only whole-set changes of the app's
 * adapter (onChanged) reach the wrapper. mHasMoreItems starts false, so no load-more request comes
 * before onFinishLoading(true, ...) has been called, and onFinishLoading hides the footer when it
 * is given false.
 */
public class PullToRefreshRecyclerView extends SwipeRefreshLayout {

    public interface PagingableListener {
        void onLoadMoreItems();
    }

    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView mRecyclerView;

    private View mHeader;

    private View mFooter;

    private PagingableListener mPagingableListener;

    private int mLoadMoreCount;

    private boolean mHasMoreItems;

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
                // A scroll toward the end asks once, until onFinishLoading.
                if (dy > 0 && mHasMoreItems && mPagingableListener != null
                        && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 1 - mLoadMoreCount) {
                    mHasMoreItems = false;
                    mPagingableListener.onLoadMoreItems();
                }
            }
        });
    }

    public void setSwipeEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setLoadMoreCount(int count) {
        mLoadMoreCount = count;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    public void setPagingableListener(PagingableListener listener) {
        mPagingableListener = listener;
    }

    public void addHeaderView(View header) {
        mHeader = header;
    }

    public void setLoadMoreFooter(View footer) {
        mFooter = footer;
    }

    public void setAdapter(final RecyclerView.Adapter adapter) {
        final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapper = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return adapter.getItemCount() + 2;
            }

            @Override
            public int getItemViewType(int position) {
                return position == 0 ? TYPE_HEADER
                        : position == getItemCount() - 1 ? TYPE_FOOTER : adapter.getItemViewType(position - 1);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                    return new RecyclerView.ViewHolder(viewType == TYPE_HEADER ? mHeader : mFooter) {
                    };
                }
                return adapter.onCreateViewHolder(parent, viewType);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (position > 0 && position < getItemCount() - 1) {
                    adapter.onBindViewHolder(holder, position - 1);
                }
            }
        };
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(wrapper);
    }

    public void onFinishLoading(boolean hasMoreItems, boolean needSetSelection) {
        mHasMoreItems = hasMoreItems;
        mFooter.setVisibility(hasMoreItems ? VISIBLE : GONE);
    }

    public void setOnRefreshComplete() {
        setRefreshing(false);
    }
}
