/*
 * Supplies story rows to the pull-to-refresh list. Each row shows the title, the first image and a
 * read or unread title colour. A tap marks the story read, both in memory and in StoryDB, then
 * opens the detail screen. The adapter shares its list with the caller: changeData swaps the list,
 * addData appends to it, and both redraw every row.
 */
package com.jaltemex.zhibudaily.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jaltemex.zhibudaily.R;
import com.jaltemex.zhibudaily.base.PtrrvBaseAdapter;
import com.jaltemex.zhibudaily.bean.Stories;
import com.jaltemex.zhibudaily.db.StoryDB;
import com.jaltemex.zhibudaily.ui.activity.StoriesDetailActivity;

import java.util.List;

public class PtrrvStoriesListAdapter
        extends PtrrvBaseAdapter<PtrrvStoriesListAdapter.ViewHolder> {

    private List<Stories> mStoriesList;

    private Context mContext;

    private StoryDB mStoryDB;

    /**
     * The list is kept by reference. addData later appends to this same object, so the caller's
     * list grows with it.
     */
    public PtrrvStoriesListAdapter(Context context, List<Stories> storiesList) {
        super(context);
        this.mContext = context;
        this.mStoriesList = storiesList;
        mStoryDB = new StoryDB(context);
    }

    @Override
    public PtrrvStoriesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams")
        View view = mInflater.inflate(R.layout.item_stories_list, null);
        return new PtrrvStoriesListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PtrrvStoriesListAdapter.ViewHolder holder, int position) {
        final Stories stories = mStoriesList.get(position);
        if (null != stories) {
            holder.mNewsTitle.setText(stories.getTitle());
            List<String> images = stories.getImages();
            // Only the first image is loaded. With no images, the image view is cleared.
            if (images != null && images.size() > 0) {
                Glide.with(mContext).load(images.get(0)).placeholder(R.drawable.ic_placeholder).into(holder.mNewsImage);
            } else {
                // Cancels any Glide load still pending on this recycled view, so an image meant
                // for the row it showed before cannot arrive later.
                Glide.clear(holder.mNewsImage);
                holder.mNewsImage.setImageDrawable(null);
            }
            // Both colours are set explicitly because rows are recycled and would otherwise keep
            // the previous story's colour.
            if (!stories.isRead()) {
                holder.mNewsTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_unread));
            } else {
                holder.mNewsTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_read));
            }

            holder.mNewsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first tap on an unread story writes its id to the database. Later
                    // taps just open the detail screen.
                    if (!stories.isRead()) {
                        stories.setRead(true);
                        holder.mNewsTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_read));
                        // The in-memory flag and the colour change at once, while the database
                        // insert runs on a new thread, off the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mStoryDB.insertReadStory(String.valueOf(stories.getId()));
                            }
                        }).start();
                    }
                    StoriesDetailActivity.start(mContext, stories);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return null == mStoriesList ? 0 : mStoriesList.size();
    }

    public void changeData(List<Stories> storiesList) {
        mStoriesList = storiesList;
        notifyDataSetChanged();
    }

    public void addData(List<Stories> storiesList) {
        // If no list is held yet, the incoming list is adopted as it is. Otherwise its items are
        // appended to the held list, so 20 rows plus 18 more become 38.
        if (null == mStoriesList) {
            changeData(storiesList);
        } else {
            mStoriesList.addAll(storiesList);
            notifyDataSetChanged();
        }
    }

    public List<Stories> getNewsList() {
        return mStoriesList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_news_item)
        LinearLayout mNewsItem;
        @Bind(R.id.iv_news_image)
        ImageView mNewsImage;
        @Bind(R.id.tv_news_title)
        TextView mNewsTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
