/*
 * Declares three Retrofit GET endpoints, each returning an RxJava Observable: the latest story
 * list, the list before a given date, and one story's detail.
 */
package com.jaltemex.zhibudaily.network;

import com.jaltemex.zhibudaily.bean.StoriesDetail;
import com.jaltemex.zhibudaily.bean.StoriesList;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import rx.Observable;

/**
 * The Cache-Control headers let a cached latest list be reused for 60 seconds, and older lists and
 * story details for 604800 seconds, which is seven days.
 */
public interface ZhiHuService {

    /**
     * 获取最新消息
     */
    @GET("stories/latest")
    @Headers("Cache-Control: public, max-age=60")
    Observable<StoriesList> getLatestStories();

    /**
     * 获取前一天消息
     * @param date 需要获取的日期
     */
    @GET("stories/before/{date}")
    @Headers("Cache-Control: public, max-age=604800")
    Observable<StoriesList> getBeforeStories(@Path("date") String date);

    /**
     *
     * 获取消息详情
     * @param id 文章id
     */
    @GET("story/{id}")
    @Headers("Cache-Control: public, max-age=604800")
    Observable<StoriesDetail> getStoriesDetail(@Path("id") int id);
}
