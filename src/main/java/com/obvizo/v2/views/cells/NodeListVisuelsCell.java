/*
 * Renders one visual tile of a node list: a background image, an optional icon and title, a full
 * overlay and an optional band. initUI looks up the views, stores the flags and configures the
 * overlay and band. refresh needs initUI to have run, and it applies one item's title, background
 * and icon. When the band is enabled, setBandParams records the blur fractions that refresh passes
 * to DataManager, so the strip under the band is blurred. getTitleAlign converts the alignment
 * settings into text gravity.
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
 * Each constructor inflates cell_node_list_visuels into this layout, which initUI then searches by
 * id.
 */
public class NodeListVisuelsCell extends RelativeLayout {
    private ImageView mIcon;
    private TextView mTitle;

    private ImageView mBackground;
    private View mOverlay;
    private View mBandOverlay;

    private boolean mShowTitle;
    private boolean mShowIcon;
    private boolean mShowBand;
    /**
     * Blur rectangle as fractions of the background image, plus its radius below. They keep their
     * zero defaults unless setBandParams ran.
     */
    private double blurXInitPerc;
    private double blurYInitPerc;
    private double blurWidthPerc;
    private double blurHeightPerc;
    private int radiusBlur;

    public NodeListVisuelsCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.cell_node_list_visuels, this, true);
    }

    public NodeListVisuelsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cell_node_list_visuels, this, true);
    }

    public NodeListVisuelsCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cell_node_list_visuels, this, true);
    }

    /**
     * Must follow initUI. Here the texture URL comes before the icon color, the reverse of the
     * grid sub-cell.
     */
    public void refresh(String title, int titleColor, String imageUrlBackground, String iconUrl, String iconTexture, int iconColor) {
        if (mShowTitle) {
            mTitle.setText(title);
            mTitle.setTextColor(titleColor);
        }

        // A null or empty URL makes the image INVISIBLE, keeping its layout space.
        if (imageUrlBackground != null && !"".equals(imageUrlBackground)) {
            mBackground.setVisibility(View.VISIBLE);
            // Only band cells request the blurred drawable, using the rectangle stored by
            // setBandParams.
            if (mShowBand && getContext() != null) {
                Drawable drawableBlurred = DataManager.instance().getSettingsDrawableWithBlur(getContext(), imageUrlBackground, radiusBlur, blurXInitPerc, blurYInitPerc, blurWidthPerc, blurHeightPerc);
                mBackground.setImageDrawable(drawableBlurred);
            } else {
                Drawable image = DataManager.instance().getSettingsDrawable(imageUrlBackground);
                mBackground.setImageDrawable(image);
            }
        } else {
            mBackground.setVisibility(View.INVISIBLE);
        }

        // Icons are only drawn when enabled and a URL is given. The texture is fetched alongside,
        // and UiUtils picks texturing or tinting.
        if (mShowIcon && iconUrl != null) {
            Bitmap iconBitmap = DataManager.instance().getSettingsBitmap(iconUrl);
            Bitmap textureBitmap = DataManager.instance().getSettingsBitmap(iconTexture);
            iconBitmap = UiUtils.createTexturedOrColoredBitmap(iconBitmap, textureBitmap, iconColor);
            mIcon.setImageBitmap(iconBitmap);
        }
    }

    public void initUI(Typeface titleTypeface, int titleSize, boolean showBand, int bandColor, float bandOpacity,
                       boolean showOverlay, int overlayColor, float overlayOpacity,
                       float cellBackgroundOpacity, boolean showIcon, boolean showTitle,
                       VerticalAlign verticalAlign, HorizontalAlign horizontalAlign, boolean isRTL) {

        // The view chosen depends on the icon: with one, the small title; without one, title_big.
        mTitle = (showIcon) ? (TextView) findViewById(R.id.title) : (TextView) findViewById(R.id.title_big);
        mBackground = (ImageView)findViewById(R.id.background_image);
        mOverlay = findViewById(R.id.overlay);
        mBandOverlay = findViewById(R.id.overlay_band);
        mIcon = (ImageView)findViewById(R.id.icon);


        mShowBand = showBand;
        mShowIcon = showIcon;
        // Unlike the grid sub-cell, showTitle is honoured even without an icon, so a cell can show
        // neither icon nor title.
        mShowTitle = showTitle;

        // Title
        mTitle.setTypeface(titleTypeface);
        // The typeface and size are applied even when the title is hidden further down.
        mTitle.setTextSize(titleSize);

        // The text gravity comes from the alignment settings only in the icon-less layout.
        if (!showIcon){
            mIcon.setVisibility(GONE);
            mTitle.setGravity(getTitleAlign(verticalAlign, horizontalAlign));
        }
        if (!showTitle)
            mTitle.setVisibility(View.GONE);

        // Overlay global
        if (!showOverlay) {
            mOverlay.setVisibility(View.GONE);
        } else {
            // The overlay's alpha comes from overlayOpacity through UiUtils.addOpacity.
            mOverlay.setBackgroundColor(UiUtils.addOpacity(overlayColor, overlayOpacity));
        }

        // Band (overlay)
        if (!showBand) {
            mBandOverlay.setVisibility(View.GONE);
        } else {
            setBandParams(verticalAlign, bandColor, bandOpacity);
        }
    }


    /**
     * Set the band params (height and color)
     */
    private void setBandParams(VerticalAlign verticalAlign, int bandColor, float bandOpacity) {
        LayoutParams params = (LayoutParams)mBandOverlay.getLayoutParams();

        // The start fractions 0.0, 0.375 and 0.75 with a 0.25 height place the blurred strip at
        // the top, the middle (0.375 to 0.625) or the bottom. Unknown values fall to the bottom.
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
        // The height is 0.25 of the default_band_height_une_grid dimension. For example, 160px
        // becomes 40px.
        params.height = (int) (getResources().getDimension(R.dimen.default_band_height_une_grid) * blurHeightPerc);
        mBandOverlay.setLayoutParams(params);

        // Apply opacity
        mBandOverlay.setBackgroundColor(UiUtils.addOpacity(bandColor, bandOpacity));
    }


    /**
     * ORs one vertical flag with one horizontal flag. For example, TOP and CENTER give TOP |
     * CENTER_HORIZONTAL, and the defaults are BOTTOM and LEFT.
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
