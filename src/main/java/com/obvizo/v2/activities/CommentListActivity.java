/*
 * Opens a comment screen whose only shown state is its title. startActivity packs the section id,
 * both comment urls, the item id and the title into extras, and onCreate reads back only the
 * title.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The comments screen of an item, titled with the item's title.
 */
public class CommentListActivity extends Activity {

    public static final String EXTRA_SECTION_ID = "sectionId";
    public static final String EXTRA_COMMENTS_URL = "commentsUrl";
    public static final String EXTRA_COMMENTS_POST_URL = "commentsPostUrl";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";

    /**
     * Each argument goes under its EXTRA_ key; a null title is stored and read back as null.
     */
    public static void startActivity(Activity activity, String sectionId, String commentsUrl, String commentsPostUrl, String id, String title) {
        Intent intent = new Intent(activity, CommentListActivity.class);
        intent.putExtra(EXTRA_SECTION_ID, sectionId);
        intent.putExtra(EXTRA_COMMENTS_URL, commentsUrl);
        intent.putExtra(EXTRA_COMMENTS_POST_URL, commentsPostUrl);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
    }
}
