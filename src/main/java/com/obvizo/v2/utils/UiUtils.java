/*
 * Recolours colours and icon bitmaps for the cells. addOpacity swaps a colour's alpha, and the two
 * bitmap helpers repaint an icon's shape pixel by pixel from a colour or a tiled texture. The last
 * two helpers turn a colour into a divider drawable and dp into pixels.
 */
package com.obvizo.v2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.obvizo.v2.data.SettingsConstants;

/**
 * Colour and bitmap helpers. Bitmaps are worked on through their pixel arrays.
 */
public class UiUtils {

    /** The colour with its alpha set to opacity × 255 (opacity from 0 to 1). */
    public static int addOpacity(int color, float opacity) {
        // Example: opacity 0.5 gives Math.round(127.5) = 128, so 0xFFFF0000 becomes 0x80FF0000;
        // the colour's own alpha is dropped.
        return Color.argb(Math.round(opacity * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** The bitmap's shape in one colour: each pixel keeps its alpha and takes the colour. */
    public static Bitmap createColoredBitmap(Bitmap bitmap, int color) {
        return createTexturedOrColoredBitmap(bitmap, null, color);
    }

    /**
     * The icon's shape filled with the texture (repeated) when there is one, else with the colour.
     * Null when there is no icon.
     */
    public static Bitmap createTexturedOrColoredBitmap(Bitmap icon, Bitmap texture, int color) {
        if (icon == null) {
            return null;
        }
        int width = icon.getWidth();
        int height = icon.getHeight();
        // The whole icon is copied into one row-major array with a stride of its width, so pixel
        // (x, y) sits at y * width + x.
        int[] pixels = new int[width * height];
        icon.getPixels(pixels, 0, width, 0, 0, width, height);

        int[] texturePixels = null;
        if (texture != null) {
            texturePixels = new int[texture.getWidth() * texture.getHeight()];
            texture.getPixels(texturePixels, 0, texture.getWidth(), 0, 0, texture.getWidth(), texture.getHeight());
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int fill = texturePixels == null ? color
                        : texturePixels[(y % texture.getHeight()) * texture.getWidth() + x % texture.getWidth()];
                // Multiplying the two alphas keeps the icon's shape and any transparency of the
                // fill. Icon alpha 255 with fill alpha 128 gives 128, and so does icon alpha 128
                // with fill alpha 255; the integer division rounds down.
                int alpha = Color.alpha(pixels[y * width + x]) * Color.alpha(fill) / 255;
                // Only the fill's RGB survives, so the icon's own colours are lost.
                pixels[y * width + x] = (alpha << 24) | (fill & 0xFFFFFF);
            }
        }
        // The result is a new ARGB_8888 bitmap; the icon and texture are only read.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** A line in the colour; PLAIN is the one separator type. */
    public static Drawable getListSeparator(Context context, SettingsConstants.SeparatorType separatorType, int color) {
        return new ColorDrawable(color);
    }

    public static int convertDpToPixel(float dp, Context context) {
        // Example: 60 dp at density 2 gives 120 px, with the product rounded to the nearest pixel.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
