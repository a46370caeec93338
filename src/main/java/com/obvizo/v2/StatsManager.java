/*
 * Writes one info-level log line per favourite event, joining the item id, section id and url;
 * nothing else is recorded.
 */
package com.obvizo.v2;

import android.util.Log;

import com.obvizo.v2.models.GBItem;

/**
 * Stand-in for the analytics service, which is not part of this app: it logs each event under the
 * tag "StatsManager" and sends nothing.
 */
public class StatsManager {

    public void trackItemFavorite(GBItem item, String sectionId, String url) {
        Log.i("StatsManager", "favorite " + item.getId() + " section " + sectionId + " " + url);
    }
}
