/*
 * Shows one story in full for the Stories handed to newInstance. newInstance stores the story in
 * the fragment's arguments, and onCreateView reads its id back and requests story/{id} on the IO
 * scheduler. The answer fills the title, the image and the web view on the main thread; an error
 * shows an indefinite load-fail bar instead. The subscription is kept so that onDestroyView can
 * drop the request when the view goes.
 */
package com.jaltemex.zhibudaily.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaltemex.zhibudaily.R;
import com.jaltemex.zhibudaily.bean.Stories;
import com.jaltemex.zhibudaily.bean.StoriesDetail;
import com.jaltemex.zhibudaily.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One story in full: its title, image and body, loaded from story/{id}.
 */
public class StoriesDetailsFragment extends Fragment {

    private static final String ARG_STORIES = "stories";

    private Subscription mSubscription;

    public static StoriesDetailsFragment newInstance(Stories stories) {
        Bundle args = new Bundle();
        // Stored in the arguments rather than a field, so the story is still there when the system
        // recreates the fragment.
        args.putParcelable(ARG_STORIES, stories);
        StoriesDetailsFragment fragment = new StoriesDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_stories_detail, container, false);
        final TextView title = v.findViewById(R.id.tv_detail_title);
        final ImageView image = v.findViewById(R.id.iv_detail_image);
        final WebView body = v.findViewById(R.id.wv_detail_body);
        Stories stories = getArguments().getParcelable(ARG_STORIES);
        mSubscription = RetrofitManager.getRetrofitManager(getActivity())
                .getStoriesDetail(stories.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StoriesDetail>() {
                    @Override
                    public void call(StoriesDetail detail) {
                        title.setText(detail.getTitle());
                        Glide.with(getActivity()).load(detail.getImage()).placeholder(R.drawable.ic_placeholder).into(image);
                        // With a null base URL, relative links and images in the body have no page
                        // to resolve against.
                        body.loadDataWithBaseURL(null, detail.getBody(), "text/html", "utf-8", null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Snackbar.make(v, R.string.load_fail, Snackbar.LENGTH_INDEFINITE).show();
                    }
                });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a late answer from writing into the views that were just torn down.
        mSubscription.unsubscribe();
    }
}
