/*
 * Builds the SoundCloud profile row inside CommonCell's inner container. The call order is
 * construct, then initUI once for styling, then refresh for the data. initUI only hands its
 * arguments to the static initRow, which SoundCloudListClassicCell2 reuses on the same
 * cell_soundcloud layout, so both rows share the sc_* view ids. refresh writes the profile texts
 * and leaves the avatar to DataManager.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBPageInfos;

/**
 * The SoundCloud profile row: avatar, user name, full name, and the track and follower counts
 * beside their icons.
 */
public class SoundCloudListClassicCell1 extends CommonCell {

    public SoundCloudListClassicCell1(Context context) {
        super(context);
        // super has already set mContent, so the row layout lands inside the bordered inner
        // container rather than beside the borders.
        LayoutInflater.from(context).inflate(R.layout.cell_soundcloud, mContent, true);
    }

    public void initUI(Context c, Typeface titleTypeface, int titleSize, int titleColor, Typeface subtitleTypeface, int subtitleSize, int subtitleColor,
                       Bitmap nbTracksDrawable, Bitmap nbFollowersDrawable, int cellBackgroundColor, int borderColor,
                       SettingsConstants.SeparatorType dividerType, int dividerColor, boolean isRtl) {
        // The track and follower icons become the sc_stat1 and sc_stat2 drawables, matching the
        // counts that refresh writes there.
        initRow(this, c, titleTypeface, titleSize, titleColor, subtitleTypeface, subtitleSize, subtitleColor,
                nbTracksDrawable, nbFollowersDrawable, cellBackgroundColor, borderColor, dividerType, dividerColor, isRtl);
    }

    /**
     * Counts are written as plain decimal text through String.valueOf; calling refresh again
     * overwrites every field.
     */
    public void refresh(GBPageInfos pageInfos, Bitmap defaultIcon) {
        ((TextView) findViewById(R.id.sc_title)).setText(pageInfos.getUsername());
        ((TextView) findViewById(R.id.sc_subtitle)).setText(pageInfos.getFullName());
        ((TextView) findViewById(R.id.sc_stat1)).setText(String.valueOf(pageInfos.getTrackCount()));
        ((TextView) findViewById(R.id.sc_stat2)).setText(String.valueOf(pageInfos.getFollowersCount()));
        // The avatar is loaded into sc_thumb by DataManager, with defaultIcon handed over along
        // with the url.
        DataManager.instance().loadItemImage(pageInfos.getAvatarUrl(), (ImageView) findViewById(R.id.sc_thumb), defaultIcon, false, false, false);
    }

    /**
     * What both SoundCloud rows share: title and subtitle fonts, sizes and colours, the two stat
     * icons at the start of their counts, background, borders, divider and direction.
     */
    static void initRow(CommonCell cell, Context c, Typeface titleTypeface, int titleSize, int titleColor, Typeface subtitleTypeface, int subtitleSize, int subtitleColor,
                        Bitmap stat1Icon, Bitmap stat2Icon, int cellBackgroundColor, int borderColor,
                        SettingsConstants.SeparatorType dividerType, int dividerColor, boolean isRtl) {
        // The base borders and divider are styled first, so the calls below only touch the
        // content.
        cell.initUI(c, borderColor, dividerType, dividerColor);
        // The background goes on mContent, not on the cell, so the borders and divider keep their
        // own colours.
        cell.mContent.setBackgroundColor(cellBackgroundColor);
        // Only mContent changes direction, and its children inherit it. Because the stat icons are
        // set below as relative start drawables, in RTL they move to the right of their counts.
        cell.mContent.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        TextView title = (TextView) cell.findViewById(R.id.sc_title);
        title.setTypeface(titleTypeface);
        // TextView.setTextSize takes scaled pixels (sp), so the size follows the user's font
        // scale.
        title.setTextSize(titleSize);
        title.setTextColor(titleColor);
        // The subtitle style also covers both stat counts, so all three smaller texts look alike.
        int[] subtitles = {R.id.sc_subtitle, R.id.sc_stat1, R.id.sc_stat2};
        for (int id : subtitles) {
            TextView subtitle = (TextView) cell.findViewById(id);
            subtitle.setTypeface(subtitleTypeface);
            subtitle.setTextSize(subtitleSize);
            subtitle.setTextColor(subtitleColor);
        }
        ((TextView) cell.findViewById(R.id.sc_stat1)).setCompoundDrawablesRelativeWithIntrinsicBounds(new BitmapDrawable(c.getResources(), stat1Icon), null, null, null);
        ((TextView) cell.findViewById(R.id.sc_stat2)).setCompoundDrawablesRelativeWithIntrinsicBounds(new BitmapDrawable(c.getResources(), stat2Icon), null, null, null);
    }
}
