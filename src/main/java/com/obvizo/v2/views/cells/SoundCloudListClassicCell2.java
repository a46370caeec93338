/*
 * Builds a SoundCloud track row on the same cell_soundcloud layout as SoundCloudListClassicCell1
 * and styles it through that class's initRow. It then applies the track-only options: hiding the
 * stats block, hiding or moving the thumbnail, and colouring the playing icon. initUI is called
 * once after construction, then refresh for each track.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBSoundCloud;
import com.obvizo.v2.utils.UiUtils;

/**
 * A SoundCloud track row: title, user name, the playback and like counts beside their icons when
 * infos are shown, the artwork on the thumb side when thumbs are shown, and the is-playing icon.
 */
public class SoundCloudListClassicCell2 extends CommonCell {

    public SoundCloudListClassicCell2(Context context) {
        super(context);
        // Inflated into mContent, which CommonCell's constructor has already set, so the row sits
        // inside the borders.
        LayoutInflater.from(context).inflate(R.layout.cell_soundcloud, mContent, true);
    }

    public void initUI(Context c, Typeface titleTypeface, int titleSize, int titleColor, Typeface subtitleTypeface, int subtitleSize, int subtitleColor,
                       Bitmap nbPlaybacksDrawable, Bitmap nbLikesDrawable, boolean showInfos, boolean showThumb, int cellBackgroundColor,
                       SettingsConstants.ThumbPosition thumbPosition, int borderColor, SettingsConstants.SeparatorType dividerType, int dividerColor,
                       int isPlayingIconBackgroundColor, int isPlayingIconColor, boolean isRtl) {
        // The playback and like icons become the sc_stat1 and sc_stat2 drawables, matching the
        // counts refresh writes there.
        SoundCloudListClassicCell1.initRow(this, c, titleTypeface, titleSize, titleColor, subtitleTypeface, subtitleSize, subtitleColor,
                nbPlaybacksDrawable, nbLikesDrawable, cellBackgroundColor, borderColor, dividerType, dividerColor, isRtl);

        // sc_stats holds both counts with their icons, so GONE hides them together and frees their
        // space.
        findViewById(R.id.sc_stats).setVisibility(showInfos ? View.VISIBLE : View.GONE);
        ImageView thumb = (ImageView) findViewById(R.id.sc_thumb);
        if (!showThumb) {
            thumb.setVisibility(View.GONE);
        } else if (thumbPosition == SettingsConstants.ThumbPosition.RIGHT) {
            // Removing and re-adding the thumb makes it the last child of its parent; otherwise it
            // keeps the position the layout gives it.
            ViewGroup row = (ViewGroup) thumb.getParent();
            row.removeView(thumb);
            row.addView(thumb);
        }

        // Shown only while the track plays; nothing in this app plays tracks, so it stays hidden.
        ImageView playing = (ImageView) findViewById(R.id.sc_playing);
        playing.setBackgroundColor(isPlayingIconBackgroundColor);
        // The play icon keeps its shape through its alpha and takes isPlayingIconColor, while the
        // background colour fills the ImageView behind it.
        playing.setImageBitmap(UiUtils.createColoredBitmap(DataManager.instance().getBitmapFromResources(R.drawable.gb_play_button), isPlayingIconColor));
    }

    public void refresh(GBSoundCloud track, Bitmap defaultIcon) {
        ((TextView) findViewById(R.id.sc_title)).setText(track.getTitle());
        ((TextView) findViewById(R.id.sc_subtitle)).setText(track.getUsername());
        ((TextView) findViewById(R.id.sc_stat1)).setText(String.valueOf(track.getPlaybackCount()));
        ((TextView) findViewById(R.id.sc_stat2)).setText(String.valueOf(track.getLikesCount()));
        // getArtworkUrl is null when the track had no artwork_url or a JSON null there;
        // defaultIcon is handed to DataManager either way.
        DataManager.instance().loadItemImage(track.getArtworkUrl(), (ImageView) findViewById(R.id.sc_thumb), defaultIcon, false, false, false);
    }
}
