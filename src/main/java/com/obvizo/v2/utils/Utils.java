/*
 * Small static helpers: platform-level checks against Build.VERSION.SDK_INT, a seconds-to-clock
 * formatter, and a reader that drains an InputStream into a String.
 */
package com.obvizo.v2.utils;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class Utils {

    public static boolean hasKitkat_API19() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasHoneycomb_API11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** "m:ss", or "h:mm:ss" from one hour on: 75 gives "1:15", 3725 gives "1:02:05". */
    public static String secondsToTimer(int seconds) {
        int hours = seconds / 3600;
        // Minutes are taken within the hour: 3725 leaves 125 after % 3600, and 125 / 60 is 2.
        int minutes = seconds % 3600 / 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }

    /** The stream's bytes as UTF-8 text. */
    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop; the stream is left open
        // for the caller to close.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // Decoding once at the end keeps intact any multi-byte UTF-8 character that straddles two
        // 8192-byte reads.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
