/*
 * An immutable pair set in the constructor: a duration int and a song image url string, with no
 * conversion or checking.
 */
package com.obvizo.v2.models;

/**
 * A live item: its duration in seconds and its song's image url.
 */
public class GBLivePlus {

    private final int mDuration;
    private final String mSongImage;

    public GBLivePlus(int duration, String songImage) {
        mDuration = duration;
        mSongImage = songImage;
    }

    public int getDuration() {
        return mDuration;
    }

    public String getSongImage() {
        return mSongImage;
    }
}
