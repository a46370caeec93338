/*
 * Runs the app under Robolectric and captures its first screen. It can swap in a settings file,
 * then starts a SoundCloudStub that serves data.json from -Dstub.dir on the port of the configured
 * SoundCloud API url. Next it launches the launcher Activity and pumps the main looper so
 * background loads can post their results, then prints every visible text and saves the window as
 * a PNG. The order matters: settings before the url is read, the server before the Activity's
 * first requests, and output only after the looper has run.
 */
package com.obvizo.v2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.v2.data.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Paths;

import soundcloud.SoundCloudStub;

/**
 * The start: runs the launcher Activity under Robolectric, the host here, with the SoundCloud
 * stand-in (stubs/soundcloud) serving on the port of the settings' API address. It prints the
 * texts on the screen and writes a screenshot to -Dscreenshot. -Dsettings.file, when given,
 * replaces assets/settings.json for the run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // An empty default means the bundled settings stay in force.
        String settingsFile = System.getProperty("settings.file", "");
        if (!settingsFile.isEmpty()) {
            try (InputStream in = new FileInputStream(settingsFile)) {
                Settings.load(in);
            }
        }
        // Only the port is used, so the configured url must name one explicitly; URI.getPort gives
        // -1 otherwise.
        URI api = URI.create(Settings.getGbsettingsRootSoundcloudApiurl());
        SoundCloudStub stub = new SoundCloudStub(Paths.get(System.getProperty("stub.dir"), "data.json"), api.getPort());

        Context app = RuntimeEnvironment.getApplication();
        // The launcher Activity is found through the manifest's launch intent and loaded by class
        // name, so this runner never names it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the Activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets the loads that run off the main thread come back.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The decor view covers the whole window, so the text dump and screenshot include
        // everything the Activity shows.
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ", title \"" + activity.getTitle() + "\":");
        printTexts(screen);
        // The size follows the 360 × 640 dp xhdpi screen fixed by @Config, so each run produces
        // the same dimensions.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(System.getProperty("screenshot"))) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + System.getProperty("screenshot"));
        stub.stop();
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses print too; empty texts are skipped, and each line
        // is indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
