/*
 * Builds one process-wide ZhiHuService the first time getRetrofitManager is called, then hands out
 * its three calls as RxJava Observables. Every request goes through an OkHttp client with a 10 MiB
 * disk cache in the app's cache folder. A network interceptor puts each request's Cache-Control
 * onto the response so that the cache will store it. Gson turns the JSON answers into the bean
 * classes.
 */
package com.jaltemex.zhibudaily.network;

import android.content.Context;

import com.jaltemex.zhibudaily.R;
import com.jaltemex.zhibudaily.bean.StoriesDetail;
import com.jaltemex.zhibudaily.bean.StoriesList;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/**
 * The shared ZhiHuService at the api_base_url setting, with an HTTP cache in the cache folder.
 */
public class RetrofitManager {

    /**
     * Set once, under the class lock, by getRetrofitManager, and then shared by every caller.
     */
    private static RetrofitManager mRetrofitManager;

    private ZhiHuService mZhiHuService;

    private RetrofitManager(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(new Cache(new File(context.getCacheDir(), "http"), 10 * 1024 * 1024))
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The server sends no cache header: the answer takes the Cache-Control
                        // that ZhiHuService put on the request, so the cache reuses it that long.
                        Request request = chain.request();
                        // header() replaces any Cache-Control the response already had instead of
                        // adding a second one.
                        return chain.proceed(request).newBuilder()
                                .header("Cache-Control", request.cacheControl().toString())
                                .build();
                    }
                })
                .build();
        mZhiHuService = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ZhiHuService.class);
    }

    public static synchronized RetrofitManager getRetrofitManager(Context context) {
        if (mRetrofitManager == null) {
            // The application context is kept rather than the caller's, so the singleton holds no
            // activity alive. The cache folder and the base URL are read from it.
            mRetrofitManager = new RetrofitManager(context.getApplicationContext());
        }
        return mRetrofitManager;
    }

    public Observable<StoriesList> getLatestStories() {
        return mZhiHuService.getLatestStories();
    }

    public Observable<StoriesList> getBeforeStories(String date) {
        return mZhiHuService.getBeforeStories(date);
    }

    public Observable<StoriesDetail> getStoriesDetail(int id) {
        return mZhiHuService.getStoriesDetail(id);
    }
}
