/*
 * Has no screen of its own. startActivity packs the section id, text, url and id into extras, and
 * onCreate turns the text and url into a plain-text send intent, then finishes.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands an item's text and url to the system share sheet, then closes.
 */
public class SharingManagerActivity extends Activity {

    public static final String EXTRA_SECTION_ID = "sectionId";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_ID = "id";

    public static void startActivity(Activity activity, String sectionId, String content, String url, String id) {
        Intent intent = new Intent(activity, SharingManagerActivity.class);
        intent.putExtra(EXTRA_SECTION_ID, sectionId);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // Text and url are joined by a newline, e.g. "Hi" and u give "Hi\nu"; a missing extra
        // appears as "null" through string concatenation.
        send.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra(EXTRA_CONTENT) + "\n" + getIntent().getStringExtra(EXTRA_URL));
        startActivity(Intent.createChooser(send, null));
        // Finishing at once keeps this screen off the back stack, while the chooser runs as its
        // own activity.
        finish();
    }
}
