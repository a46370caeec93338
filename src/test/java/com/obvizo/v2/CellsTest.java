/*
 * Robolectric tests that build each cell, or the completion adapter, directly and call their setup
 * and refresh methods as a screen would. They check the resulting view state, drawables and single
 * pixels. Settings a component reads are installed first with TestSupport.loadSettings. Network
 * images come from TestSupport.serveAsset, and waitFor polls until they arrive.
 */
package com.obvizo.v2;

import static com.obvizo.v2.TestSupport.bitmap;
import static com.obvizo.v2.TestSupport.loadSettings;
import static com.obvizo.v2.TestSupport.serveAsset;
import static com.obvizo.v2.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.v2.adapters.SearchCompletionListAdapter;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBImage;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBLivePlus;
import com.obvizo.v2.models.GBPhoto;
import com.obvizo.v2.views.SCProgressCircle;
import com.obvizo.v2.views.cells.LittleSwipeMenuCell;
import com.obvizo.v2.views.cells.LivePlusNewClassicCell;
import com.obvizo.v2.views.cells.MapsListClassicCell;
import com.obvizo.v2.views.cells.NodeListClassicCell;
import com.obvizo.v2.views.cells.PhotoListClassicCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cells and the completion list, through their own calls. */
@RunWith(RobolectricTestRunner.class)
public class CellsTest {

    /**
     * The application context Robolectric creates for each test; the views are built on it without
     * an Activity.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /** One text row per suggestion in the section's title colour and size, a tinted arrow, RTL gravity. */
    @Test
    public void searchCompletionRows() throws Exception {
        // Section "s" gets a red title font of size 15 and right-to-left layout; org.json's parser
        // accepts the single-quoted JSON.
        loadSettings("{'gbsettings':{'sections':{'s':{'titlefont':{'size':15,'color':'#FF0000'},'isrtl':true}}}}");
        SearchCompletionListAdapter adapter = new SearchCompletionListAdapter(Arrays.asList("alpha", "beta"), mContext, "s");
        assertEquals(2, adapter.getCount());
        // Passing null as convertView makes the adapter build a fresh row, and the ListView parent
        // gives it list layout params.
        TextView row = (TextView) adapter.getView(1, null, new ListView(mContext));
        assertEquals("beta", row.getText().toString());
        assertEquals(0xFFFF0000, row.getCurrentTextColor());
        // The size is read as sp, so 15 becomes 15 × scaledDensity pixels.
        assertEquals(15f * mContext.getResources().getDisplayMetrics().scaledDensity, row.getTextSize(), 0.01f);
        // isrtl shows up as right gravity, and the mask drops the vertical bits before comparing.
        assertEquals(Gravity.RIGHT, row.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // Compound drawable index 2 is the right-hand one; its pixel at (2, 12) must carry the red
        // title colour, which shows the arrow is tinted.
        assertEquals(0xFFFF0000, bitmap(row.getCompoundDrawables()[2]).getPixel(2, 12));
    }

    /** Icon, title, arrow tinted with the title colour, background with the opacity; colour-mode icon. */
    @Test
    public void nodeClassicRow() {
        NodeListClassicCell cell = new NodeListClassicCell(mContext);
        // The third argument is the colour the last check reads back from the divider, and 0.5 is
        // the background opacity.
        cell.initUI(Typeface.DEFAULT, 14, 0xFF0000FF, 0.5f, true, true, false);
        cell.refresh("Title", 0xFF00FF00, 0xFFFF0000, "icon_perso_teal.png");
        TextView title = (TextView) cell.findViewById(R.id.cell_title);
        assertEquals("Title", title.getText().toString());
        assertEquals(0xFF00FF00, title.getCurrentTextColor());
        // Opacity 0.5 over red gives alpha 0x80, as UiUtils.addOpacity would compute it:
        // Math.round(0.5 × 255) = 128.
        assertEquals(0x80FF0000, ((ColorDrawable) cell.findViewById(R.id.cell_inner_container).getBackground()).getColor());
        // The arrow pixel must match the green title colour, not the blue argument.
        assertEquals(0xFF00FF00, bitmap((ImageView) cell.findViewById(R.id.cell_arrow)).getPixel(12, 2));
        // The expected value is the centre pixel of icon_perso_teal.png as drawn.
        assertEquals(0xFF00897B, bitmap((ImageView) cell.findViewById(R.id.icon)).getPixel(32, 32));
        assertEquals(0xFF0000FF, ((ColorDrawable) ((ImageView) cell.findViewById(R.id.cell_divider)).getDrawable()).getColor());

        // In colour mode the same centre pixel must turn to the yellow passed in, so the icon's
        // shape is repainted in that colour.
        cell.refreshColorMode("Title", 0xFF00FF00, 0xFFFF0000, "icon_circle.png", 0xFFFFFF00, null);
        assertEquals(0xFFFFFF00, bitmap((ImageView) cell.findViewById(R.id.icon)).getPixel(32, 32));
    }

    /** Starts in the off look with its off icon, switches to the on look; the configured height. */
    @Test
    public void littleSwipeMenuOnAndOffLooks() throws Exception {
        loadSettings("{'gbsettings':{'root':{'littlemenu':{'cellheight':60}}}}");
        // The distinct colours only make the four drawables different objects, since assertSame
        // checks identity, not colour.
        Drawable iconOn = new ColorDrawable(1), iconOff = new ColorDrawable(2), backgroundOn = new ColorDrawable(3), backgroundOff = new ColorDrawable(4);
        LittleSwipeMenuCell cell = new LittleSwipeMenuCell(mContext);
        cell.initUI(mContext, iconOn, iconOff, "Menu", 0xFFFFFFFF, 0xFF888888, 12, Typeface.DEFAULT, backgroundOn, backgroundOff,
                0, 0xFF000000, SettingsConstants.SeparatorType.PLAIN, true);
        ImageView icon = (ImageView) cell.findViewById(R.id.icon);
        ImageView background = (ImageView) cell.findViewById(R.id.cell_bg);
        TextView title = (TextView) cell.findViewById(R.id.cell_title);
        // A new cell starts in the off look.
        assertSame(iconOff, icon.getDrawable());
        assertSame(backgroundOff, background.getDrawable());
        assertEquals(0xFF888888, title.getCurrentTextColor());
        // cellheight is in dp, so the expected height in pixels is 60 × density, rounded.
        assertEquals(Math.round(60 * mContext.getResources().getDisplayMetrics().density), background.getLayoutParams().height);

        // Switching to selected swaps the icon, background and title colour to their on values.
        cell.setStillSelected(true);
        assertSame(iconOn, icon.getDrawable());
        assertSame(backgroundOn, background.getDrawable());
        assertEquals(0xFFFFFFFF, title.getCurrentTextColor());
    }

    /** Duration and default image; playing spins, loading shows the spinner and disables the button, idle neither. */
    @Test
    public void livePlayerStates() {
        LivePlusNewClassicCell cell = new LivePlusNewClassicCell(mContext);
        // The expected "1:02:05" matches Utils.secondsToTimer for 3725: 3725 / 3600 = 1 hour, 3725
        // % 3600 = 125 and 125 / 60 = 2 minutes, and 3725 % 60 = 5 seconds.
        cell.initUI(0xFF000000, 0xFFFF0000, 0xFFFFFFFF, 12, Typeface.DEFAULT, new GBLivePlus(3725, null), null, "default_thumb.png");
        assertEquals("1:02:05", ((TextView) cell.findViewById(R.id.duration)).getText().toString());
        assertEquals(48, bitmap((ImageView) cell.findViewById(R.id.image1x1)).getWidth());
        SCProgressCircle circle = (SCProgressCircle) cell.findViewById(R.id.progresscircle);
        // The default screen is under 530 dp high: the circle takes the too-small height.
        assertEquals(Math.round(120 * mContext.getResources().getDisplayMetrics().density), circle.getLayoutParams().height);
        View play = cell.getPlayButton();
        View loading = cell.findViewById(R.id.loading_indicator);

        // First flag only: the circle spins and the play button is both selected and enabled,
        // while the loading indicator stays invisible.
        cell.refreshUI(true, false);
        assertTrue(circle.isSpinning());
        assertTrue(play.isSelected() && play.isEnabled());
        assertEquals(View.INVISIBLE, loading.getVisibility());

        // Second flag only: spinning stops, the button is neither selected nor enabled, and the
        // indicator shows.
        cell.refreshUI(false, true);
        assertFalse(circle.isSpinning());
        assertFalse(play.isSelected() || play.isEnabled());
        assertEquals(View.VISIBLE, loading.getVisibility());

        // With both flags false, the button is enabled again and the indicator hidden; spinning is
        // not checked here.
        cell.refreshUI(false, false);
        assertTrue(play.isEnabled());
        assertEquals(View.INVISIBLE, loading.getVisibility());
    }

    /** The maps row sits inside the common cell's inner container. */
    @Test
    public void mapsRowInsideCommonCell() {
        MapsListClassicCell cell = new MapsListClassicCell(mContext);
        // The maps row is the container's only child, and a new cell shows its bottom border.
        assertEquals(1, ((ViewGroup) cell.findViewById(R.id.cell_inner_container)).getChildCount());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.cell_border_bottom).getVisibility());
    }

    /** Four thumbnails loaded from their urls; a tap reports row * 4 + slot. */
    @Test
    public void photoRowLoadsThumbnailsAndReportsIndex() throws Exception {
        String url = serveAsset("bg_sea.png");
        // A one-element array lets the lambda record the reported position.
        final int[] clicked = {-1};
        final PhotoListClassicCell cell = new PhotoListClassicCell(mContext);
        cell.initUI(mContext, position -> clicked[0] = position, 0xFFFFFFFF, 0);
        List<GBItem> photos = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Each photo carries only its id and the image at the served url; its other fields
            // stay null.
            photos.add(new GBPhoto("p" + i, null, null, null, null, null, null, new GBImage(url)));
        }
        // A 2 px wide default lets a loaded thumbnail be told apart by its width.
        Bitmap defaultIcon = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        cell.refresh(photos, defaultIcon, 2);
        for (int id : new int[] {R.id.one, R.id.two, R.id.three, R.id.four}) {
            final ImageView thumb = (ImageView) cell.findViewById(id);
            // Loading happens off the test thread, so each thumb is polled until its bitmap has
            // the loaded width.
            waitFor(() -> bitmap(thumb).getWidth() == 120);
        }
        // R.id.three is slot 2, counting one as 0, and refresh was given row 2, so the tap reports
        // 2 × 4 + 2 = 10.
        cell.findViewById(R.id.three).performClick();
        assertEquals(10, clicked[0]);
    }
}
