/*
 * Turns one SoundCloud track JSON object into fixed display fields. The constructor reads every
 * field once and passes the id to GBItem, and the getters only return what it stored.
 */
package com.obvizo.v2.models;

import org.json.JSONObject;

/**
 * A SoundCloud track, filled from the API's track object.
 */
public class GBSoundCloud extends GBItem {

    private final String mTitle;
    private final String mUsername;
    private final String mArtworkUrl;
    private final int mPlaybackCount;
    private final int mLikesCount;

    public GBSoundCloud(JSONObject track) {
        // optString and optInt never throw on a missing key: absent text becomes an empty string,
        // and an absent or non-numeric count becomes 0.
        super(track.optString("id"));
        mTitle = track.optString("title");
        JSONObject user = track.optJSONObject("user");
        mUsername = user == null ? "" : user.optString("username");
        // isNull is true both for a missing key and for a JSON null, so either case leaves the url
        // null instead of a string.
        mArtworkUrl = track.isNull("artwork_url") ? null : track.optString("artwork_url");
        mPlaybackCount = track.optInt("playback_count");
        mLikesCount = track.optInt("likes_count");
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getArtworkUrl() {
        return mArtworkUrl;
    }

    public int getPlaybackCount() {
        return mPlaybackCount;
    }

    public int getLikesCount() {
        return mLikesCount;
    }
}
