package com.jaltemex.zhibudaily.bean;

/**
 * One story in full, as story/{id} answers it. The body is an HTML fragment.
 */
public class StoriesDetail {

    private String title;

    private String image;

    private String body;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getBody() {
        return body;
    }
}
