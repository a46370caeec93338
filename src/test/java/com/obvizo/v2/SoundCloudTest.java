/*
 * Runs the soundcloud template against a local SoundCloudStub server that serves
 * stubs/soundcloud/data.json. The server is started before each test and stopped after it.
 * loadSection points the root soundcloud apiurl at the stub's port and names the user, and open
 * then starts the fragment's loading off the main thread. Tests therefore waitFor the item list or
 * the fragment's log before they read adapter rows. Row 0 is the header; row 1 is the profile only
 * when page infos exist, and tracks follow.
 */
package com.obvizo.v2;

import static com.obvizo.v2.TestSupport.bitmap;
import static com.obvizo.v2.TestSupport.list;
import static com.obvizo.v2.TestSupport.loadSettings;
import static com.obvizo.v2.TestSupport.open;
import static com.obvizo.v2.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.v2.adapters.SoundCloudListClassicAdapter;
import com.obvizo.v2.fragments.sound.SoundCloudListClassic;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBPageInfos;
import com.obvizo.v2.models.GBSoundCloud;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import soundcloud.SoundCloudStub;

/** The SoundCloud list, its data read from the stand-in API. */
@RunWith(RobolectricTestRunner.class)
public class SoundCloudTest {

    private SoundCloudStub mStub;

    @Before
    public void startStub() throws Exception {
        // The real port is read later with getPort, so the settings never depend on a fixed port.
        mStub = new SoundCloudStub(Paths.get("stubs/soundcloud/data.json"), 0);
    }

    @After
    public void stopStub() {
        // Stopped after every test so each test's server is gone before the next one starts its
        // own.
        mStub.stop();
    }

    private void loadSection(String user) throws Exception {
        // The subtitle colour #00FF00 reappears below as the tint of the likes icon, and showinfos
        // and showthumb turn on the profile row and its fields.
        loadSettings("{'gbsettings':{'root':{'homesection':'home','soundcloud':{'apiurl':'http://127.0.0.1:" + mStub.getPort() + "'}},"
                + "'sections':{'home':{},'s':{'template':'soundcloud','soundcloud':{'user':'" + user + "'},'showinfos':true,'showthumb':true,"
                + "'subtitlefont':{'color':'#00FF00'},'bordercolor':'#0000FF'}}}}");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Header, the profile row, then every track, the bottom border on the last track alone. */
    @Test
    public void showsProfileAndTracksFromTheApi() throws Exception {
        loadSection("demo");
        final SoundCloudListClassic fragment = (SoundCloudListClassic) open("s");
        // The loading ends asynchronously, so the test waits for all three tracks. The adapter
        // then has header + profile + 3 tracks = 5 rows.
        waitFor(() -> fragment.getmListItems().size() == 3);
        ListView list = list(fragment);
        ListAdapter adapter = list.getAdapter();
        assertEquals(5, adapter.getCount());

        View profile = adapter.getView(1, null, list);
        assertEquals("demo", text(profile, R.id.sc_title));
        // Both stat values come straight from the stub's data file.
        assertEquals("3", text(profile, R.id.sc_stat1));
        assertEquals("128", text(profile, R.id.sc_stat2));
        View track = adapter.getView(2, null, list);
        assertEquals("Morning Tide", text(track, R.id.sc_title));
        assertEquals("1520", text(track, R.id.sc_stat1));
        TextView likes = (TextView) track.findViewById(R.id.sc_stat2);
        // The likes icon is the first relative compound drawable, tinted with the section's
        // subtitle font colour.
        assertEquals(0xFF00FF00, bitmap(likes.getCompoundDrawablesRelative()[0]).getPixel(12, 12));

        // A middle track has no bottom border; only the last track gets one.
        assertEquals(View.GONE, adapter.getView(3, null, list).findViewById(R.id.cell_border_bottom).getVisibility());
        View last = adapter.getView(4, null, list);
        assertEquals("Night Drive", text(last, R.id.sc_title));
        assertEquals(View.VISIBLE, last.findViewById(R.id.cell_border_bottom).getVisibility());
        // On the last track the divider is hidden, so it does not stack with the bottom border.
        assertEquals(View.GONE, last.findViewById(R.id.cell_divider).getVisibility());
    }

    /** An unknown user: the API answers 404, so there is no profile and no track. */
    @Test
    public void unknownUserShowsNothing() throws Exception {
        loadSection("nobody");
        final SoundCloudListClassic fragment = (SoundCloudListClassic) open("s");
        // The fragment logs under its own tag when the request fails. That log is the only sign
        // that loading has ended, and idle then runs the work it posted to the main thread.
        waitFor(() -> !ShadowLog.getLogsForTag("SoundCloudListClassic").isEmpty());
        TestSupport.idle();
        // With no page infos and no tracks, only the header row is left.
        assertNull(fragment.getmPageInfos());
        assertEquals(1, list(fragment).getAdapter().getCount());
    }

    /** Without page infos, rows after the header are tracks, and the last one has the bottom border. */
    @Test
    public void withoutProfileRowsAreTracks() throws Exception {
        loadSection("demo");
        final List<GBItem> tracks = Arrays.asList(
                new GBSoundCloud(new JSONObject("{'id':1,'title':'One'}")), new GBSoundCloud(new JSONObject("{'id':2,'title':'Two'}")));
        // The getters are overridden so the adapter reads two fixed tracks and null page infos
        // without any request.
        SoundCloudListClassic fragment = new SoundCloudListClassic() {
            @Override
            public List<GBItem> getmListItems() {
                return tracks;
            }

            @Override
            public GBPageInfos getmPageInfos() {
                return null;
            }
        };
        // The parent list only supplies a context, taken from a started activity.
        ListView parent = new ListView(open("home").getActivity());
        SoundCloudListClassicAdapter adapter = new SoundCloudListClassicAdapter(fragment, parent.getContext(), "s");
        // With no profile row, row 1 is already a track: header + 2 tracks = 3, and row 1 has the
        // track view type 2.
        assertEquals(3, adapter.getCount());
        assertEquals(2, adapter.getItemViewType(1));
        View first = adapter.getView(1, null, parent);
        assertEquals("One", text(first, R.id.sc_title));
        // The first track shows the top border, and only the last track shows the bottom one.
        assertEquals(View.VISIBLE, first.findViewById(R.id.cell_border_top).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.cell_border_bottom).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(2, null, parent).findViewById(R.id.cell_border_bottom).getVisibility());
    }
}
