/*
 * Checks the rules that other code builds on: Settings getters and their defaults, the UiUtils
 * opacity, tint and texture bitmaps, DataManager's blur, settings files, fonts, favourites and
 * image loading, and Utils.secondsToTimer. Each test loads its own settings or uses files from the
 * assets, so the tests do not depend on one another's order.
 */
package com.obvizo.v2.data;

import static com.obvizo.v2.TestSupport.bitmap;
import static com.obvizo.v2.TestSupport.idle;
import static com.obvizo.v2.TestSupport.loadSettings;
import static com.obvizo.v2.TestSupport.serveAsset;
import static com.obvizo.v2.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.widget.ImageView;

import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under every job: settings paths, colours and pixels, blur, timer, favourites, image loads. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void settingsPathsIndexesAndDefaults() throws Exception {
        // Root typo colours at two indexes, and a section 's' with two targets, per-target title
        // colours, an icon path, vertical alignment and opacity.
        loadSettings("{'gbsettings':{'root':{'typo':{'textfont':{'size':18},'sectionparams':[{'color':'#111111'},{'color':'#80222222'}]}},"
                + "'sections':{'s':{'title':'S','targets':['a','b'],'titleverticalalign':'center','cellbackgroundopacity':0.25,"
                + "'icon':{'image':{'image':{'url':'i.png'}}},'sectionparams':[{'titlecolor':'#FF0000'},{'titlecolor':'#00FF00'}]}}}}");
        assertEquals(18, Settings.getGbsettingsRootTypoTextfontSize());
        // An eight-digit colour keeps its alpha, so #80222222 gives 0x80222222. A six-digit one
        // gets full alpha, so #00FF00 gives 0xFF00FF00.
        assertEquals(0x80222222, Settings.getGbsettingsRootTypoSectionparamsColor(1));
        assertEquals(0xFF00FF00, Settings.getGbsettingsSectionsSectionparamsTitlecolor("s", 1));
        assertEquals("i.png", Settings.getGbsettingsSectionsIconImageImageUrl("s"));
        assertArrayEquals(new String[] {"a", "b"}, Settings.getGbsettingsSectionsTargets("s"));
        assertEquals(SettingsConstants.VerticalAlign.CENTER, Settings.getGbsettingsSectionsTitleverticalalign("s"));
        assertEquals(0.25f, Settings.getGbsettingsSectionsCellbackgroundopacity("s"), 0f);

        // Missing values: past an array's end, an absent key, an unknown section.
        assertEquals(0, Settings.getGbsettingsRootTypoSectionparamsColor(2));
        // An absent key reads as 0 here, the same as an index past the end of an array.
        assertEquals(0, Settings.getGbsettingsSectionsTitlefontSize("s"));
        assertNull(Settings.getGbsettingsSectionsTitle("nope"));
        assertFalse(Settings.getGbsettingsSectionsShowicon("nope"));
        assertEquals(0, Settings.getGbsettingsSectionsTargets("nope").length);
        // An unknown section falls back to BOTTOM, not to a null value.
        assertEquals(SettingsConstants.VerticalAlign.BOTTOM, Settings.getGbsettingsSectionsTitleverticalalign("nope"));
        // This getter's missing value is -1, not 0, so callers can tell "unset" from a zero
        // height.
        assertEquals(-1, Settings.getGbsettingsRootLittlemenuCellheight());
    }

    @Test
    public void opacityTintAndTexture() {
        // Half of full alpha comes out as 0x80 (128), not 127.5 truncated to 0x7F.
        assertEquals(0x80123456, UiUtils.addOpacity(0xFF123456, 0.5f));

        // Three pixels: half-transparent white, fully transparent, and opaque black.
        Bitmap icon = Bitmap.createBitmap(new int[] {0x80FFFFFF, 0, 0xFF000000}, 3, 1, Bitmap.Config.ARGB_8888);
        Bitmap tinted = UiUtils.createColoredBitmap(icon, 0xFF0000FF);
        // Tinting keeps each pixel's alpha and replaces its colour, so 0x80 white becomes 0x80
        // blue and the transparent pixel stays transparent.
        assertEquals(0x800000FF, tinted.getPixel(0, 0));
        assertEquals(0, tinted.getPixel(1, 0) >>> 24);
        assertEquals(0xFF0000FF, tinted.getPixel(2, 0));

        Bitmap texture = Bitmap.createBitmap(new int[] {0xFFFF0000, 0xFF00FF00}, 2, 1, Bitmap.Config.ARGB_8888);
        // The texture is 2 px wide against an icon 3 px wide. Pixel 2 reads red, the texture's x =
        // 0 colour, not green, and again the icon's alpha is kept.
        Bitmap textured = UiUtils.createTexturedOrColoredBitmap(icon, texture, 0xFF0000FF);
        assertEquals(0x80FF0000, textured.getPixel(0, 0));
        assertEquals(0xFFFF0000, textured.getPixel(2, 0));
        assertNull(UiUtils.createTexturedOrColoredBitmap(null, texture, 0xFF0000FF));
    }

    /** The circle's edge inside the bottom quarter is blurred; the edge above it is as it was. */
    @Test
    public void blurTouchesOnlyItsRectangle() {
        // The icon is 64 px wide, as the loop below shows. Row 56 falls in the bottom quarter
        // (rows 48–63), and row 40 lies above it.
        Bitmap original = DataManager.instance().getSettingsBitmap("icon_circle.png");
        Bitmap blurred = bitmap(DataManager.instance().getSettingsDrawableWithBlur(mContext, "icon_circle.png", 4, 0, 0.75, 1, 0.25));
        assertEquals(0, original.getPixel(10, 56) >>> 24);
        int alpha = blurred.getPixel(10, 56) >>> 24;
        // An alpha strictly between 0 and 255 at a pixel that was fully transparent shows that
        // neighbouring opaque pixels were blended in.
        assertTrue(alpha > 0 && alpha < 255);
        for (int x = 0; x < 64; x++) {
            assertEquals(original.getPixel(x, 40), blurred.getPixel(x, 40));
        }
    }

    @Test
    public void settingsFilesAndFonts() {
        // A null name or an absent file gives null rather than an exception. Fonts fall back to
        // the very Typeface.DEFAULT instance.
        assertNull(DataManager.instance().getSettingsBitmap(null));
        assertNull(DataManager.instance().getSettingsDrawable("absent.png"));
        assertSame(Typeface.DEFAULT, DataManager.instance().getTypeface(null));
        assertSame(Typeface.DEFAULT, DataManager.instance().getTypeface("absent.ttf"));
    }

    @Test
    public void timerWithAndWithoutHours() {
        // Under an hour the format is m:ss with only the seconds zero-padded. 3725 s is 1 h 2 min
        // 5 s, and once hours show, the minutes are padded too: 1:02:05.
        assertEquals("0:05", Utils.secondsToTimer(5));
        assertEquals("1:15", Utils.secondsToTimer(75));
        assertEquals("1:02:05", Utils.secondsToTimer(3725));
    }

    @Test
    public void favouriteOutlivesTheManagerUntilRemoved() {
        GBItem item = new GBItem("7");
        DataManager.instance().addFavorite(item, "photos");
        // A second DataManager given only the context already sees the favourite, so it is not
        // held only in the singleton's memory. Deleting it through that second manager is then
        // seen by the singleton.
        DataManager other = new DataManager();
        other.setContext(mContext);
        assertTrue(other.isFavorite(item));
        other.deleteFavorite(item);
        assertFalse(DataManager.instance().isFavorite(item));
    }

    @Test
    public void loadItemImageShowsDefaultThenUrlAndKeepsDefaultOnFailure() throws Exception {
        String url = serveAsset("bg_sea.png");
        // The 2×2 default is kept apart from the served image by its width: bg_sea.png is 120 px
        // wide.
        Bitmap defaultBitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        final ImageView view = new ImageView(mContext);
        DataManager.instance().loadItemImage(url, view, defaultBitmap, false, false, false);
        // The default is in place as soon as loadItemImage returns, before any network answer.
        assertSame(defaultBitmap, bitmap(view));
        waitFor(() -> bitmap(view).getWidth() == 120);

        ImageView failed = new ImageView(mContext);
        // The changed path matches no served context, so the server answers 404.
        DataManager.instance().loadItemImage(url.replace("bg_sea", "absent"), failed, defaultBitmap, false, false, false);
        // A failed load leaves nothing to poll for, so the test waits a fixed time, runs posted
        // work and checks that the default is still shown.
        Thread.sleep(300);
        idle();
        assertSame(defaultBitmap, bitmap(failed));
    }
}
