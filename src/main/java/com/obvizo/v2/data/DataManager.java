/*
 * Serves asset images and fonts, loads network images into views and keeps favourites, all through
 * one lazily created instance. setContext must be called before any method that reads mContext,
 * which GBApplication does in its onCreate; until then those methods fail on a null context. Asset
 * reads run on the caller's thread, while loadItemImage reads on a new thread and posts back to
 * the main looper. The blur path decodes an asset, edits its pixel array in two passes and wraps a
 * new bitmap.
 */
package com.obvizo.v2.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.obvizo.v2.models.GBItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The app's images, fonts and favourites. Settings files (images, fonts) are read from the app's
 * assets; favourites are kept in the app's preferences, by item id.
 */
public class DataManager {

    /**
     * Created on the first call to instance(), which is synchronized so two threads cannot create
     * two instances.
     */
    private static DataManager sInstance;

    private Context mContext;

    DataManager() {
    }

    public static synchronized DataManager instance() {
        if (sInstance == null) {
            sInstance = new DataManager();
        }
        return sInstance;
    }

    /** Given the application context by GBApplication. */
    public void setContext(Context context) {
        // Keeps the application context, so this long-lived instance holds no activity.
        mContext = context.getApplicationContext();
    }

    /** The font among the settings files, or the default typeface when the url is null or absent. */
    public Typeface getTypeface(String url) {
        if (url == null) {
            return Typeface.DEFAULT;
        }
        try {
            // createFromAsset throws a RuntimeException for an asset it cannot load, which falls
            // back to the default.
            return Typeface.createFromAsset(mContext.getAssets(), url);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }

    /** The image among the settings files, or null when the url is null or the file absent. */
    public Bitmap getSettingsBitmap(String url) {
        if (url == null) {
            return null;
        }
        try (InputStream in = mContext.getAssets().open(url)) {
            // decodeStream returns null for data it cannot decode, so an unreadable file also
            // gives null.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public Drawable getSettingsDrawable(String url) {
        Bitmap bitmap = getSettingsBitmap(url);
        return bitmap == null ? null : new BitmapDrawable(mContext.getResources(), bitmap);
    }

    /**
     * The settings image with one rectangle, given as fractions of its width and height, blurred
     * by radius (a box blur, across then down); the rest as it was. Null like getSettingsDrawable.
     */
    public Drawable getSettingsDrawableWithBlur(Context context, String url, int radius, double xPerc, double yPerc, double widthPerc, double heightPerc) {
        Bitmap bitmap = getSettingsBitmap(url);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // Worked example: a 200x100 image with fractions 0.1, 0.5, 0.5, 0.5 gives left 20, top 50,
        // right min(200, 20+100)=120 and bottom min(100, 50+50)=100. Widths are rounded up, then
        // clipped to the image.
        int left = (int) (xPerc * width);
        int top = (int) (yPerc * height);
        int right = Math.min(width, left + (int) Math.ceil(widthPerc * width));
        int bottom = Math.min(height, top + (int) Math.ceil(heightPerc * height));
        // The first pass takes each row of the rectangle, pixels one apart. The second takes each
        // column, pixels width apart, so the vertical pass averages values the row pass has
        // already blurred.
        for (int y = top; y < bottom; y++) {
            boxBlur(pixels, y * width + left, 1, right - left, radius);
        }
        for (int x = left; x < right; x++) {
            boxBlur(pixels, top * width + x, width, bottom - top, radius);
        }
        Bitmap blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        // Uses the given context's resources, not mContext's as getSettingsDrawable does.
        return new BitmapDrawable(context.getResources(), blurred);
    }

    /** Averages each of count pixels (from start, step apart) with its neighbours within radius. */
    private static void boxBlur(int[] pixels, int start, int step, int count, int radius) {
        // Copies the run first, so every average reads original values, not ones already replaced
        // earlier in this same pass.
        int[] line = new int[count];
        for (int i = 0; i < count; i++) {
            line[i] = pixels[start + i * step];
        }
        for (int i = 0; i < count; i++) {
            // The window shrinks at the ends: with radius 2, index 0 averages indexes 0..2 (n=3),
            // not five values. Radius 0 leaves the run unchanged.
            int from = Math.max(0, i - radius);
            int to = Math.min(count - 1, i + radius);
            long a = 0, r = 0, g = 0, b = 0;
            for (int j = from; j <= to; j++) {
                // The unsigned shift keeps alpha in 0..255, where a signed shift would give a
                // negative value for opaque pixels.
                a += line[j] >>> 24;
                r += (line[j] >> 16) & 0xFF;
                g += (line[j] >> 8) & 0xFF;
                b += line[j] & 0xFF;
            }
            int n = to - from + 1;
            pixels[start + i * step] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
        }
    }

    public Bitmap getBitmapFromResources(int resId) {
        return BitmapFactory.decodeResource(mContext.getResources(), resId);
    }

    /**
     * Shows defaultBitmap at once, then reads the url off the main thread and shows that image,
     * unless the view has been given another url meanwhile. A failed read keeps the default. The
     * three flags are the callers' own; no rule here reads them.
     */
    public void loadItemImage(final String url, final ImageView imageView, Bitmap defaultBitmap, boolean flag1, boolean flag2, boolean flag3) {
        // The tag records the wanted url. A later call on the same view changes it, and a null url
        // sets a null tag, so a pending earlier load then fails its equals check.
        imageView.setImageBitmap(defaultBitmap);
        imageView.setTag(url);
        if (url == null) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A malformed url raises MalformedURLException, which is an IOException, so it
                // also keeps the default.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        // Views may only be touched on the main thread, hence the post.
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (url.equals(imageView.getTag())) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    // The default stays.
                }
            }
        }).start();
    }

    public void addFavorite(GBItem item, String sectionId) {
        // Keyed by item id with the section id as the value. Adding again overwrites the section,
        // and apply writes to disk in the background.
        favorites().edit().putString(item.getId(), sectionId).apply();
    }

    public void deleteFavorite(GBItem item) {
        favorites().edit().remove(item.getId()).apply();
    }

    public boolean isFavorite(GBItem item) {
        return favorites().contains(item.getId());
    }

    private SharedPreferences favorites() {
        return mContext.getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }
}
