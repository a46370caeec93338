/*
 * Drives PhotoListInstagramCell's toolbar from a cell refreshed with one fixed GBPhoto whose image
 * is served over local HTTP by serveAsset. Share and comment are checked through the Intents the
 * cell starts, which are read back from Robolectric's shadow of the host activity. Favourite is
 * checked through DataManager, the button's selected state and the count of logs under the
 * StatsManager tag.
 */
package com.obvizo.v2;

import static com.obvizo.v2.TestSupport.bitmap;
import static com.obvizo.v2.TestSupport.serveAsset;
import static com.obvizo.v2.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.obvizo.v2.activities.CommentListActivity;
import com.obvizo.v2.activities.MainActivity;
import com.obvizo.v2.activities.SharingManagerActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.models.GBImage;
import com.obvizo.v2.models.GBPhoto;
import com.obvizo.v2.views.cells.PhotoListInstagramCell;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The photo cell's toolbar: share, comment and favourite. */
@RunWith(RobolectricTestRunner.class)
public class PhotoToolbarTest {

    /**
     * Set again for each test by showPhoto, so the tests do not share a cell or a photo.
     */
    private Activity mActivity;
    private PhotoListInstagramCell mCell;
    private GBPhoto mPhoto;

    @Before
    public void showPhoto() throws Exception {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The assertions below tie the arguments to their roles: "42" is sent as the share id, "A
        // sunset" and the first url make the share text, the two comment urls go to
        // CommentListActivity, and "Sunset" becomes its title.
        mPhoto = new GBPhoto("42", "Sunset", "A sunset", "https://photos.example/42", serveAsset("bg_sunset.png"),
                "https://photos.example/42/comments", "https://photos.example/42/comments/post", new GBImage(null));
        mCell = new PhotoListInstagramCell(mActivity);
        mCell.refresh(mActivity, "photos", mPhoto);
    }

    /** The photo shows; share ends in the share sheet with text and url; comment opens the titled comments screen. */
    @Test
    public void shareAndComment() throws Exception {
        final ImageView photo = (ImageView) mCell.findViewById(R.id.photo);
        // The image arrives over HTTP after refresh returns, so the test polls until the served
        // picture's pixel is there. This tells it apart from any placeholder.
        waitFor(() -> bitmap(photo) != null && bitmap(photo).getPixel(5, 5) == 0xFFE65100);

        mCell.findViewById(R.id.toolbar_share).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // exactly once and in order.
        Intent share = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(SharingManagerActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("42", share.getStringExtra(SharingManagerActivity.EXTRA_ID));
        // Setting up SharingManagerActivity with the intent runs its startup. That startup is
        // where the chooser is started and the activity finishes itself.
        Activity sharing = Robolectric.buildActivity(SharingManagerActivity.class, share).setup().get();
        Intent sheet = shadowOf(sharing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the description, a newline, then the photo url.
        assertEquals("A sunset\nhttps://photos.example/42", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(sharing.isFinishing());

        mCell.findViewById(R.id.toolbar_comment).performClick();
        Intent comment = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("https://photos.example/42/comments", comment.getStringExtra(CommentListActivity.EXTRA_COMMENTS_URL));
        assertEquals("https://photos.example/42/comments/post", comment.getStringExtra(CommentListActivity.EXTRA_COMMENTS_POST_URL));
        assertEquals("Sunset", Robolectric.buildActivity(CommentListActivity.class, comment).setup().get().getTitle().toString());
    }

    /** Favourite stores the photo, selects the item and tracks the event; a second tap removes it. */
    @Test
    public void favouriteTogglesBothWays() {
        // The log is cleared so the counts below see only these two taps.
        ShadowLog.clear();
        mCell.findViewById(R.id.toolbar_favorite).performClick();
        assertTrue(DataManager.instance().isFavorite(mPhoto));
        assertTrue(mCell.findViewById(R.id.toolbar_favorite).isSelected());
        // The add is tracked once.
        assertEquals(1, ShadowLog.getLogsForTag("StatsManager").size());

        mCell.findViewById(R.id.toolbar_favorite).performClick();
        assertFalse(DataManager.instance().isFavorite(mPhoto));
        assertFalse(mCell.findViewById(R.id.toolbar_favorite).isSelected());
        // The count is still 1 after the second tap, so removing a favourite logs nothing under
        // StatsManager.
        assertEquals(1, ShadowLog.getLogsForTag("StatsManager").size());
    }
}
