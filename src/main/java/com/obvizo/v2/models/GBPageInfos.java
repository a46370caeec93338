/*
 * Copies five fields out of a user JSON object once, at construction, so later changes to that
 * object do not affect it.
 */
package com.obvizo.v2.models;

import org.json.JSONObject;

/**
 * A SoundCloud profile, filled from the API's user object.
 */
public class GBPageInfos {

    private final String mUsername;
    private final String mFullName;
    private final String mAvatarUrl;
    private final int mTrackCount;
    private final int mFollowersCount;

    public GBPageInfos(JSONObject user) {
        // optString gives "" for a missing name, and optInt gives 0 for a missing count.
        mUsername = user.optString("username");
        mFullName = user.optString("full_name");
        // isNull is true for both an absent key and JSON null, so the avatar url is null in either
        // case rather than "" or "null".
        mAvatarUrl = user.isNull("avatar_url") ? null : user.optString("avatar_url");
        mTrackCount = user.optInt("track_count");
        mFollowersCount = user.optInt("followers_count");
    }

    public String getUsername() {
        return mUsername;
    }

    public String getFullName() {
        return mFullName;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public int getTrackCount() {
        return mTrackCount;
    }

    public int getFollowersCount() {
        return mFollowersCount;
    }
}
