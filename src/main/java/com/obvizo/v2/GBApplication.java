/*
 * Sets up process-wide state before any activity runs. DataManager gets the context first, since
 * its readers use it. A StatsManager is kept in a static field, and the settings document is
 * parsed from assets.
 */
package com.obvizo.v2;

import android.app.Application;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the settings document from assets/settings.json and hands the context to DataManager.
 */
public class GBApplication extends Application {

    public static StatsManager mStatsManager;

    @Override
    public void onCreate() {
        super.onCreate();
        DataManager.instance().setContext(this);
        mStatsManager = new StatsManager();
        // A missing or malformed file stops the app at start rather than leaving every setting at
        // its default.
        try (InputStream in = getAssets().open("settings.json")) {
            Settings.load(in);
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException("assets/settings.json cannot be read", e);
        }
    }
}
