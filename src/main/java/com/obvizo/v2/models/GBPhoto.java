/*
 * An immutable GBItem carrying a photo's title, content, page url, photo url, its two comment urls
 * and a GBImage thumbnail, all set in one constructor. Its id goes to GBItem, so photos are kept
 * as favourites by id like any other item.
 */
package com.obvizo.v2.models;

/**
 * A photo: its texts, its page and image urls, its comment urls and its square thumbnail.
 */
public class GBPhoto extends GBItem {

    private final String mTitle;
    private final String mContent;
    private final String mUrl;
    private final String mUrlPhoto;
    private final String mCommentsUrl;
    private final String mCommentsPostUrl;
    private final GBImage mPhotoImageSquare;

    public GBPhoto(String id, String title, String content, String url, String urlPhoto,
                   String commentsUrl, String commentsPostUrl, GBImage photoImageSquare) {
        // The id is stored by GBItem, where getId reads it.
        super(id);
        mTitle = title;
        mContent = content;
        mUrl = url;
        mUrlPhoto = urlPhoto;
        mCommentsUrl = commentsUrl;
        mCommentsPostUrl = commentsPostUrl;
        mPhotoImageSquare = photoImageSquare;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getUrlPhoto() {
        return mUrlPhoto;
    }

    public String getCommentsUrl() {
        return mCommentsUrl;
    }

    public String getCommentsPostUrl() {
        return mCommentsPostUrl;
    }

    public GBImage getPhotoImageSquare() {
        return mPhotoImageSquare;
    }
}
