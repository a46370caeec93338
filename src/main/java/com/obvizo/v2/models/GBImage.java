/*
 * Holds one image url, set once in the constructor; GBPhoto keeps one as its square thumbnail.
 */
package com.obvizo.v2.models;

/**
 * One size of a photo's image.
 */
public class GBImage {

    private final String mUrl;

    public GBImage(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
