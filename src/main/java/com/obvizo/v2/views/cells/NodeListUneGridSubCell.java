/*
 * Builds one tile of a grid node list: a background image, an optional icon and title, a full-tile
 * overlay and an optional band strip. initUI must run before refresh, since it looks up the child
 * views and stores the show flags. When the band is on, initUI also fills the blur fractions that
 * refresh later reads. refresh applies one item's data, fetching images through DataManager and
 * using a blurred background when the band is shown. setBandParams and getTitleAlign serve initUI,
 * turning the align settings into layout rules, blur fractions and text gravity.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants.HorizontalAlign;
import com.obvizo.v2.data.SettingsConstants.VerticalAlign;
import com.obvizo.v2.utils.UiUtils;

/**
 * Every constructor inflates the tile layout into this view, so the child views exist before
 * initUI looks them up.
 */
public class NodeListUneGridSubCell extends RelativeLayout {
    private ImageView mIcon;
    private TextView mTitle;
    private ImageView mBackgroundImage;
    private View mOverlay;
    private View mBandOverlay;
    /**
     * Set by initUI; refresh reads these flags, not its own arguments, to decide what to update.
     */
    private boolean mShowTitle;
    private boolean mShowIcon;
    private boolean mShowBand;
    /**
     * Fractions of the background image, from 0 to 1, that bound the blurred area. Only
     * setBandParams assigns them, so they stay 0 unless the band is enabled.
     */
    private double blurXInitPerc;
    private double blurYInitPerc;
    private double blurWidthPerc;
    private double blurHeightPerc;
    private int radiusBlur;

    public NodeListUneGridSubCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.cell_node_list_une_grid_sub_cell, this, true);
    }

    public NodeListUneGridSubCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cell_node_list_une_grid_sub_cell, this, true);
    }

    public NodeListUneGridSubCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cell_node_list_une_grid_sub_cell, this, true);
    }

    /**
     * Call after initUI. In this class the icon color argument comes before the texture URL.
     */
    public void refresh(String title, int titleColor, String imageUrlBackground, String iconUrl, int iconColor, String iconTexture) {
        if (mShowTitle) {
            mTitle.setText(title);
            mTitle.setTextColor(titleColor);
        }

        // A null or empty URL hides the image with INVISIBLE, which keeps its space in the layout
        // instead of collapsing it.
        if (imageUrlBackground != null && !"".equals(imageUrlBackground)) {
            mBackgroundImage.setVisibility(View.VISIBLE);
            // With the band shown, the image is fetched blurred over the strip set in
            // setBandParams, so the band sits over a blurred part of the picture.
            if (mShowBand && getContext() != null) {
                Drawable drawableBlurred = DataManager.instance().getSettingsDrawableWithBlur(getContext(), imageUrlBackground, radiusBlur, blurXInitPerc, blurYInitPerc, blurWidthPerc, blurHeightPerc);
                mBackgroundImage.setImageDrawable(drawableBlurred);
            } else {
                Drawable image = DataManager.instance().getSettingsDrawable(imageUrlBackground);
                mBackgroundImage.setImageDrawable(image);
            }
        } else {
            mBackgroundImage.setVisibility(View.INVISIBLE);
        }

        // The texture URL is looked up as well, and UiUtils combines the icon with that texture or
        // tints it with iconColor.
        if (mShowIcon && iconUrl != null) {
            Bitmap iconBitmap = DataManager.instance().getSettingsBitmap(iconUrl);
            Bitmap textureBitmap = DataManager.instance().getSettingsBitmap(iconTexture);
            iconBitmap = UiUtils.createTexturedOrColoredBitmap(iconBitmap, textureBitmap, iconColor);
            mIcon.setImageBitmap(iconBitmap);
        }
    }

    /**
     * The title view depends on showIcon: the small title goes beside the icon, and title_big is
     * used when there is no icon.
     */
    public void initUI(Typeface titleTypeface, int titleSize, boolean showBand, int bandColor, float bandOpacity,
                       boolean showOverlay, int overlayColor, float overlayOpacity,
                       float cellBackgroundOpacity, boolean showIcon, boolean showTitle,
                       VerticalAlign verticalAlign, HorizontalAlign horizontalAlign, boolean isRTL) {

        mTitle = (showIcon) ? (TextView) findViewById(R.id.title) : (TextView) findViewById(R.id.title_big);
        mIcon = (ImageView) findViewById(R.id.icon);
        mBackgroundImage = (ImageView) findViewById(R.id.background_image);

        mOverlay = findViewById(R.id.overlay);
        mBandOverlay = findViewById(R.id.overlay_band);

        // Without an icon the title is forced on and showTitle is ignored; with an icon, showTitle
        // decides.
        mShowTitle = (showIcon) ? showTitle : true;
        mShowIcon = showIcon;
        mShowBand = showBand;

        // Title
        if (mShowTitle) {
            mTitle.setTypeface(titleTypeface);
            mTitle.setTextSize(titleSize);
        } else {
            mTitle.setVisibility(GONE);
        }

        // The alignment settings only set the text gravity when there is no icon; with an icon the
        // gravity is left as the layout defines it.
        if (!showIcon) {
            mIcon.setVisibility(GONE);
            mTitle.setGravity(getTitleAlign(verticalAlign, horizontalAlign));
        }

        // Overlay global
        if (showOverlay) {
            mOverlay.setBackgroundColor(UiUtils.addOpacity(overlayColor, overlayOpacity));
        } else {
            mOverlay.setVisibility(GONE);
        }

        // Band (overlay)
        if (!showBand) {
            mBandOverlay.setVisibility(GONE);
        } else {
            setBandParams(verticalAlign, bandColor, bandOpacity);
        }
    }

    /**
     * Set the band params (height and color)
     */
    private void setBandParams(VerticalAlign verticalAlign, int bandColor, float bandOpacity) {
        LayoutParams params = (LayoutParams)mBandOverlay.getLayoutParams();

        // Each case pins the band with a RelativeLayout rule and sets where the blurred area
        // starts. With a height fraction of 0.25, the starts 0.0, 0.375 and 0.75 cover 0–0.25,
        // 0.375–0.625 (centred on 0.5) and 0.75–1.0 of the image.
        switch (verticalAlign){
            case CENTER:
                blurYInitPerc = 0.375;               
                params.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
                break;

            case TOP:
                blurYInitPerc = 0.0;
                params.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                break;

            case BOTTOM:
            default:
                blurYInitPerc = 0.75;
                params.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                break;
        }
        blurXInitPerc = 0.0;
        blurWidthPerc = 1.0;
        blurHeightPerc = 0.25;
        radiusBlur = 20;
        // The band height is a quarter of the default_band_height_une_grid dimension. For example,
        // 200px gives 50px, and the int cast truncates any fraction.
        params.height = (int) (getResources().getDimension(R.dimen.default_band_height_une_grid) * blurHeightPerc);
        mBandOverlay.setLayoutParams(params);

        // Apply opacity
        mBandOverlay.setBackgroundColor(UiUtils.addOpacity(bandColor, bandOpacity));
    }


    /**
     * Builds a Gravity mask by OR-ing one vertical flag with one horizontal flag. For example,
     * CENTER and RIGHT give CENTER_VERTICAL | RIGHT, and unmatched values fall back to BOTTOM and
     * LEFT.
     */
    private int getTitleAlign(VerticalAlign verticalAlign, HorizontalAlign horizontalAlign) {
        int textGravity;

        switch (verticalAlign){
            case TOP:
                textGravity = Gravity.TOP;
                break;

            case CENTER:
                textGravity = Gravity.CENTER_VERTICAL;
                break;

            case BOTTOM:
            default:
                textGravity = Gravity.BOTTOM;
                break;
        }

        switch (horizontalAlign){
            case LEFT:
            default:
                textGravity |= Gravity.LEFT;
                break;

            case CENTER:
                textGravity |= Gravity.CENTER_HORIZONTAL;
                break;

            case RIGHT:
                textGravity |= Gravity.RIGHT;
                break;
        }

        return textGravity;

    }
}
