package com.jaltemex.zhibudaily.bean;

import java.util.List;

/**
 * One day of stories, as stories/latest and stories/before/{date} answer it.
 */
public class StoriesList {

    /**
     * The day of these stories, yyyyMMdd.
     */
    private String date;

    private List<Stories> stories;

    public String getDate() {
        return date;
    }

    public List<Stories> getStories() {
        return stories;
    }
}
