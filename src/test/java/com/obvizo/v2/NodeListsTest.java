/*
 * Exercises the node list templates (grid, une grid, visuels and the typo list) by opening a
 * section with TestSupport.open and asking the ListView's adapter directly for row views. Each
 * test either uses the sections in the shipped settings ("grid", "unegrid", "visuels", "home") or
 * first calls loadSettings with its own document, so the next open reads that document. In the
 * grid, une grid and visuels lists, row 0 is the header and targets start at row 1. A tap is
 * checked by idling the main looper and then reading mFirstCell of whichever fragment is now
 * current.
 */
package com.obvizo.v2;

import static com.obvizo.v2.TestSupport.bitmap;
import static com.obvizo.v2.TestSupport.current;
import static com.obvizo.v2.TestSupport.idle;
import static com.obvizo.v2.TestSupport.list;
import static com.obvizo.v2.TestSupport.loadSettings;
import static com.obvizo.v2.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.views.cells.NodeListGridCell;
import com.obvizo.v2.views.cells.NodeListUneGridColorCoverCell;
import com.obvizo.v2.views.cells.NodeListUneGridCoverCell;
import com.obvizo.v2.views.cells.NodeListVisuelsCell;
import com.obvizo.v2.views.cells.NodeListVisuelsColorCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The node lists, opened from the start with the shipped settings or a test's own. */
@RunWith(RobolectricTestRunner.class)
public class NodeListsTest {

    /**
     * Asks the adapter for the row with no view to reuse, so the result depends only on the
     * adapter and not on what the ListView has laid out. Each call builds a new row view.
     */
    private static View row(SimpleNavbarFragment fragment, int position) {
        ListView list = list(fragment);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Reads mFirstCell of the fragment now in android.R.id.content. After a tap it holds the title
     * of the section that was opened.
     */
    private static String section(Activity activity) {
        return ((TextView) current(activity).mFirstCell).getText().toString();
    }

    /** Grid, colour mode: two targets a row, each tile its target's icon tinted or textured; an odd count leaves the last right tile empty. */
    @Test
    public void gridShowsTargetsTwoPerRowAndOpensTappedOne() {
        SimpleNavbarFragment grid = open("grid");
        // Three targets give one header plus two tile rows, (0,1) and (2,empty). That is 1 + 2 =
        // 3.
        assertEquals(3, list(grid).getAdapter().getCount());
        NodeListGridCell row = (NodeListGridCell) row(grid, 1);
        // Child 0 is the left tile and child 2 is the right tile. Child 1 is not a tile and is
        // skipped.
        View news = row.getChildAt(0);
        View music = row.getChildAt(2);
        assertEquals("News", text(news, R.id.cell_title));
        assertEquals("Music", text(music, R.id.cell_title));
        Bitmap newsIcon = bitmap((ImageView) news.findViewById(R.id.icon));
        Bitmap musicIcon = bitmap((ImageView) music.findViewById(R.id.icon));
        // News's circle in its yellow; Music's diamond (empty at 10,20) filled with the gold texture.
        assertEquals(0xFFFFEB3B, newsIcon.getPixel(10, 20));
        // The unsigned shift by 24 keeps only the alpha byte, so an opaque pixel gives 255 and not
        // a negative int. Here 0 means fully transparent.
        assertEquals(0, musicIcon.getPixel(10, 20) >>> 24);
        assertEquals(0xFFD4AF37, musicIcon.getPixel(32, 32));
        // INVISIBLE, not GONE, so the empty right slot still takes its space and the lone left
        // tile keeps its width.
        assertEquals(View.INVISIBLE, ((NodeListGridCell) row(grid, 2)).getChildAt(2).getVisibility());

        // The activity is taken before the click. The tap replaces the fragment, and a detached
        // fragment's getActivity would no longer reach it.
        Activity activity = grid.getActivity();
        music.performClick();
        // The section opens through queued main-thread work, so the looper must run before the
        // title is read.
        idle();
        assertEquals("Music", section(activity));
    }

    /** Grid, perso-icon mode: each tile shows its own perso icon as it is, on its background with the opacity. */
    @Test
    public void gridPersoModeShowsPersoIcons() throws Exception {
        // One target, 'a', whose sectionparams entry 0 gives tile 0 a red background and a perso
        // icon. An opacity of 0.5 turns the colour's 0xFF alpha into 0x80, which is what the check
        // below expects.
        loadSettings("{'gbsettings':{'root':{'homesection':'home'},'sections':{'home':{},"
                + "'g':{'template':'grid','showicon':true,'showtitle':true,'cellbackgroundopacity':0.5,'targets':['a'],"
                + "'sectionparams':[{'cellbackgroundcolor':'#FF0000','iconperso':{'imageurl':'icon_perso_teal.png'}}]},"
                + "'a':{'title':'A','icon':{'image':{'image':{'url':'icon_circle.png'}}}}}}}");
        NodeListGridCell row = (NodeListGridCell) row(open("g"), 1);
        View tile = row.getChildAt(0);
        // The centre pixel comes from icon_perso_teal.png as it is, not from the target's
        // icon_circle.png and not from a tint.
        assertEquals(0xFF00897B, bitmap((ImageView) tile.findViewById(R.id.icon)).getPixel(32, 32));
        assertEquals(0x80FF0000, ((ColorDrawable) tile.getBackground()).getColor());
        // An odd count leaves the right tile empty: a tap on it opens nothing.
        assertFalse(row.getChildAt(2).performClick());
    }

    /** Une grid, image mode: header, cover for target 0 with its band, a pair row, then the alone cell. */
    @Test
    public void uneGridShowsCoverPairsAndAloneCell() throws Exception {
        SimpleNavbarFragment uneGrid = open("unegrid");
        ListAdapter adapter = list(uneGrid).getAdapter();
        // The shipped une grid has four targets: the cover takes target 0, one pair row takes
        // targets 1 and 2, and the alone cell takes target 3. With the header that makes 4 rows.
        assertEquals(4, adapter.getCount());
        // View types are not numbered in row order: header 0, cover 1, alone 2, pair 3.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(3, adapter.getItemViewType(2));
        assertEquals(2, adapter.getItemViewType(3));

        NodeListUneGridCoverCell cover = (NodeListUneGridCoverCell) row(uneGrid, 1);
        assertEquals("News", text(cover, R.id.nodeListTitle));
        assertEquals(View.VISIBLE, cover.findViewById(R.id.viewBandOverlay).getVisibility());
        assertNotNull(((ImageView) cover.findViewById(R.id.imageViewBackground)).getDrawable());

        // In the alone cell the right container is GONE, so target 3 has the row to itself.
        View alone = row(uneGrid, 3);
        assertEquals("Events", text(alone, R.id.title));
        assertEquals(View.GONE, alone.findViewById(R.id.cellContentContainerRight).getVisibility());

        // Row 2 pairs targets 1 and 2. Photos is target 2, so it sits in the right container.
        View pair = row(uneGrid, 2);
        ViewGroup right = (ViewGroup) pair.findViewById(R.id.cellContentContainerRight);
        assertEquals("Photos", text(right, R.id.title));
        Activity activity = uneGrid.getActivity();
        right.getChildAt(0).performClick();
        idle();
        assertEquals("Photos", section(activity));

        // A section with no targets shows its header alone.
        loadSettings("{'gbsettings':{'root':{'homesection':'home'},'sections':{'home':{},'u':{'template':'unegrid','targets':[]}}}}");
        // An empty targets array still gives the header row, so the count is 1, with no cover.
        assertEquals(1, list(open("u")).getAdapter().getCount());
    }

    /** Une grid, colour mode: the colour cover grows to fill the screen left under the grid rows. */
    @Test
    public void uneGridColorCoverFillsTheScreen() throws Exception {
        // Three targets in colour mode. Only target 0 has a cell background colour, and opacity 1
        // leaves its alpha at 0xFF.
        loadSettings("{'gbsettings':{'root':{'homesection':'home'},'sections':{'home':{},"
                + "'u':{'template':'unegrid','colormode':true,'cellbackgroundopacity':1,'targets':['a','b','c'],"
                + "'sectionparams':[{'cellbackgroundcolor':'#123456'},{},{}]},'a':{'title':'A'},'b':{'title':'B'},'c':{'title':'C'}}}}");
        SimpleNavbarFragment uneGrid = open("u");
        NodeListUneGridColorCoverCell cover = (NodeListUneGridColorCoverCell) row(uneGrid, 1);
        assertEquals(0xFF123456, ((ColorDrawable) cover.getBackground()).getColor());
        Resources res = uneGrid.getResources();
        // The cover's height is the screen height minus the navbar minus one grid row, which is
        // the cell height plus a border above and below. Three targets leave one pair row (targets
        // 1 and 2) under the cover. For example, 800 − 56 − (150 + 2·1) = 592.
        int expected = res.getDisplayMetrics().heightPixels - res.getDimensionPixelSize(R.dimen.navbarHeight)
                - (res.getDimensionPixelSize(R.dimen.unegrid_cell_height) + 2 * res.getDimensionPixelSize(R.dimen.cellBorderSize));
        assertEquals(expected, cover.findViewById(R.id.nodeListTitleAlone).getLayoutParams().height);
    }

    /** Visuels, colour mode: one row per target in its colour, stretched to share the screen; a tap opens it. */
    @Test
    public void visuelsShowsOneStretchedRowPerTarget() {
        // Header plus two targets makes 3 rows.
        SimpleNavbarFragment visuels = open("visuels");
        ListView list = list(visuels);
        assertEquals(3, list.getAdapter().getCount());
        NodeListVisuelsColorCell news = (NodeListVisuelsColorCell) row(visuels, 1);
        assertEquals("News", text(news, R.id.title));
        assertEquals(0xFF6A1B9A, ((ColorDrawable) news.getBackground()).getColor());
        Resources res = visuels.getResources();
        // The two targets split the height left below the navbar and status bar. Integer division
        // floors, so 720 left gives 360 each.
        int share = (res.getDisplayMetrics().heightPixels - res.getDimensionPixelSize(R.dimen.navbar_and_status_bar)) / 2;
        // Without this, the check below could pass because the cell kept its own minimum height
        // rather than being stretched.
        assertTrue(share > res.getDimensionPixelSize(R.dimen.gb_node_list_visuels_color_cell_height));
        assertEquals(share, news.findViewById(R.id.title_big).getLayoutParams().height);

        // Row n's item is target n - 1, the header being row 0.
        assertEquals("news", list.getItemAtPosition(1));
        assertEquals("music", list.getItemAtPosition(2));

        Activity activity = visuels.getActivity();
        // This goes through the list's item click with position 1, unlike the grid, where the
        // tile's own click handles the tap.
        list.performItemClick(news, 1, 1);
        idle();
        assertEquals("News", section(activity));
    }

    /** Visuels, image mode: the row shows its target's background image under the band. */
    @Test
    public void visuelsImageModeShowsBackgroundAndBand() throws Exception {
        // Image mode, with band and title shown. Target 0's sectionparams gives it bg_sea.png as a
        // background image.
        loadSettings("{'gbsettings':{'root':{'homesection':'home'},'sections':{'home':{},"
                + "'v':{'template':'visuels','showband':true,'showtitle':true,'targets':['a'],"
                + "'sectionparams':[{'cellbackgroundimage':{'image':{'url':'bg_sea.png'}}}]},'a':{'title':'A'}}}}");
        NodeListVisuelsCell cell = (NodeListVisuelsCell) row(open("v"), 1);
        assertEquals("A", text(cell, R.id.title_big));
        // Point (60,40) lies inside bg_sea.png, which is 120 px wide, so the pixel comes from the
        // image.
        assertEquals(0xFF1565C0, bitmap((ImageView) cell.findViewById(R.id.background_image)).getPixel(60, 40));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.overlay_band).getVisibility());
    }

    /** Une grid and visuels, image mode: a cell that showed no background image shows the next target's when it is reused. */
    @Test
    public void reusedImageCellsShowTheNewBackground() throws Exception {
        // Five identical targets, with only index 3 having a background image. The une grid lays
        // them out as cover 0, pair (1,2), pair (3,4), so row 3's left cell is the one with an
        // image.
        String image = "{'cellbackgroundimage':{'image':{'url':'bg_sea.png'}}}";
        loadSettings("{'gbsettings':{'root':{'homesection':'home'},'sections':{'home':{},'a':{'title':'A'},"
                + "'u':{'template':'unegrid','targets':['a','a','a','a','a'],'sectionparams':[{},{},{}," + image + ",{}]},"
                + "'v':{'template':'visuels','targets':['a','a'],'sectionparams':[{}," + image + "]}}}}");
        ListView uneGrid = list(open("u"));
        NodeListUneGridCoverCell cover = (NodeListUneGridCoverCell) uneGrid.getAdapter().getView(1, null, uneGrid);
        // refresh is called here with bg_sea.png as the image, and the image view must become
        // visible.
        cover.refresh("A", 0, "bg_sea.png", null, null, 0);
        assertEquals(View.VISIBLE, cover.findViewById(R.id.imageViewBackground).getVisibility());
        // Row 2's view, whose left cell had no image, is passed as the view to reuse for row 3,
        // whose left cell has one.
        View pair = uneGrid.getAdapter().getView(3, uneGrid.getAdapter().getView(2, null, uneGrid), uneGrid);
        assertEquals(View.VISIBLE, pair.findViewById(R.id.cellContentContainerLeft).findViewById(R.id.background_image).getVisibility());

        // In the visuels list only target 1 has an image, so row 1's view without an image is
        // reused for row 2.
        ListView visuels = list(open("v"));
        View row = visuels.getAdapter().getView(2, visuels.getAdapter().getView(1, null, visuels), visuels);
        assertEquals(View.VISIBLE, row.findViewById(R.id.background_image).getVisibility());
    }

    /** Typo list: plain title rows in the root typo font size and colour, each row's colour by its index; RTL moves them right. */
    @Test
    public void typoRowsTakeRootTypoSettings() throws Exception {
        // The typo list has no header. Row 1 is the second target, "Une grid", because row 0 is
        // "Grid" as the start test shows.
        SimpleNavbarFragment home = open("home");
        View second = row(home, 1);
        TextView title = (TextView) second.findViewById(R.id.Cellule_title);
        assertEquals("Une grid", title.getText().toString());
        // The background colour comes from the root typo sectionparams entry at index 1, the row's
        // index.
        assertEquals(0xFF2E7D32, ((ColorDrawable) title.getBackground()).getColor());
        assertEquals(0xFFFFFFFF, title.getCurrentTextColor());
        // A font size of 20 is read as sp, so the expected size in pixels is 20 times
        // scaledDensity.
        assertEquals(20f * home.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01f);

        // Turns on isrtl in the root typo and gives home a single target, so row 0 is that target.
        loadSettings("{'gbsettings':{'root':{'homesection':'home','typo':{'isrtl':true}},'sections':{'home':{'targets':['a']},'a':{'title':'A'}}}}");
        RelativeLayout rtl = (RelativeLayout) row(open("home"), 0);
        // The mask drops the vertical gravity bits, so only the horizontal alignment is compared.
        assertEquals(Gravity.RIGHT, rtl.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }
}
