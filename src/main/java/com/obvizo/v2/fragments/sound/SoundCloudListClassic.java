/*
 * Overrides createAdapter to return an empty SoundCloudListClassicAdapter at once and fill it
 * later. A background thread reads the user object, then the user's tracks, and posts both back to
 * the main thread. There the fields are replaced and the adapter is told to refresh. The fields
 * are written only in that posted runnable, so main-thread readers see either the old pair or the
 * new one.
 */
package com.obvizo.v2.fragments.sound;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ListAdapter;

import com.obvizo.v2.adapters.SoundCloudListClassicAdapter;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBPageInfos;
import com.obvizo.v2.models.GBSoundCloud;
import com.obvizo.v2.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A soundcloud section: reads the section's user (its profile, the page infos) and that user's
 * tracks from the SoundCloud API at the root setting's address, off the main thread, and shows
 * them through SoundCloudListClassicAdapter.
 */
public class SoundCloudListClassic extends SimpleNavbarFragment {

    /**
     * Empty until the load posts, then replaced as a whole.
     */
    private List<GBItem> mListItems = new ArrayList<>();
    private GBPageInfos mPageInfos;

    public List<GBItem> getmListItems() {
        return mListItems;
    }

    /** The profile, or null when none came back. */
    public GBPageInfos getmPageInfos() {
        return mPageInfos;
    }

    @Override
    protected ListAdapter createAdapter(Context context) {
        final SoundCloudListClassicAdapter adapter = new SoundCloudListClassicAdapter(this, context, mSectionId);
        // Example: apiurl A and user u give A/users/u for the profile and A/users/u/tracks for the
        // list; a missing setting appears as "null" in the url.
        final String userUrl = Settings.getGbsettingsRootSoundcloudApiurl() + "/users/" + Settings.getGbsettingsSectionsSoundcloudUser(mSectionId);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                GBPageInfos pageInfos = null;
                final List<GBItem> tracks = new ArrayList<>();
                try {
                    pageInfos = new GBPageInfos(new JSONObject(read(userUrl)));
                    JSONArray array = new JSONArray(read(userUrl + "/tracks"));
                    for (int i = 0; i < array.length(); i++) {
                        tracks.add(new GBSoundCloud(array.getJSONObject(i)));
                    }
                } catch (IOException | JSONException e) {
                    Log.w("SoundCloudListClassic", "cannot read " + userUrl, e);
                }
                final GBPageInfos loaded = pageInfos;
                // Posted even after a failure, so the list always gets a refresh.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        mPageInfos = loaded;
                        mListItems = tracks;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
        return adapter;
    }

    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return Utils.readStream(in);
        }
    }
}
