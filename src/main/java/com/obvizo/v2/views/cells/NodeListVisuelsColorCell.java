/*
 * Renders a node-list tile with a plain color background instead of an image, plus an optional
 * icon and title. initUI looks up the views and stores the show flags and the background opacity.
 * refresh must run after it, and it applies the item's title, icon and background color.
 * setCustomCellHeight resizes the large title view on its own and does not depend on initUI.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants.HorizontalAlign;
import com.obvizo.v2.data.SettingsConstants.VerticalAlign;
import com.obvizo.v2.utils.UiUtils;

public class NodeListVisuelsColorCell extends FrameLayout {
    private ImageView mIcon;
    private TextView mTitle;

    private boolean mShowTitle;
    private boolean mShowIcon;
    /**
     * Alpha from initUI that refresh applies to each item's background color.
     */
    private float mBackgroundOpacity;

    public NodeListVisuelsColorCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.cell_node_list_visuels_color, this, true);
    }

    public NodeListVisuelsColorCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cell_node_list_visuels_color, this, true);
    }

    public NodeListVisuelsColorCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cell_node_list_visuels_color, this, true);
    }

    /**
     * Needs initUI first. The texture URL precedes the icon color here.
     */
    public void refresh(String title, int titleColor, int backgroundColor, String iconUrl, String iconTexture, int iconColor) {
        if (mShowTitle) {
            mTitle.setText(title);
            mTitle.setTextColor(titleColor);
        }


        // The icon is skipped when hidden or when the URL is null. Otherwise the icon is combined
        // with the texture or tinted with iconColor.
        if (mShowIcon && iconUrl != null) {
            Bitmap iconBitmap = DataManager.instance().getSettingsBitmap(iconUrl);
            Bitmap textureBitmap = DataManager.instance().getSettingsBitmap(iconTexture);
            iconBitmap = UiUtils.createTexturedOrColoredBitmap(iconBitmap, textureBitmap, iconColor);
            mIcon.setImageBitmap(iconBitmap);
        }

        // The background is set on every refresh from the item's color and the opacity saved in
        // initUI.
        this.setBackgroundColor(UiUtils.addOpacity(backgroundColor, mBackgroundOpacity));
    }

    public void initUI(Typeface titleTypeface, int titleSize, float cellBackgroundOpacity,
                       boolean showIcon, boolean showTitle, VerticalAlign verticalAlign,
                       HorizontalAlign horizontalAlign, boolean isRTL) {

        // With an icon the small title is used; without one, title_big is used.
        mTitle = (showIcon) ? (TextView) findViewById(R.id.title) : (TextView) findViewById(R.id.title_big);
        mIcon = (ImageView) findViewById(R.id.icon);

        mBackgroundOpacity = cellBackgroundOpacity;
        mShowIcon = showIcon;
        mShowTitle = showTitle;

        // Title
        mTitle.setTypeface(titleTypeface);
        mTitle.setTextSize(titleSize);

        // The alignment settings set the gravity only for the icon-less title.
        if (!showIcon){
            mIcon.setVisibility(GONE);
            mTitle.setGravity(getTitleAlign(verticalAlign, horizontalAlign));
        }
        if (!showTitle)
            mTitle.setVisibility(View.GONE);
    }


    /**
     * Combines a vertical and a horizontal Gravity flag with OR. For example, BOTTOM and RIGHT
     * give BOTTOM | RIGHT, and the defaults are BOTTOM and LEFT.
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

    /**
     * Gives title_big new layout params of full width and the given height in pixels, replacing
     * the ones from the XML, so any margins or gravity set there return to defaults.
     */
    public void setCustomCellHeight(int cellHeight) {
        TextView tv = (TextView) findViewById(R.id.title_big);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));
    }
}
