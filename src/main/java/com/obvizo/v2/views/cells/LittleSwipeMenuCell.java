/*
 * A swipe-menu cell with an "on" look and an "off" look. Every constructor inflates the layout,
 * and initUI then sets it up once: it stores the on/off icons, title colors and backgrounds in
 * fields. setStillSelected applies one of those sets to the icon, title and background views.
 * refresh swaps in a new title and new icons without repainting the icon, so a following
 * setStillSelected call is what shows them. initUI must run before refresh, setStillSelected or
 * showDivider, because those use the views it looks up.
 */
package com.obvizo.v2.views.cells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.Utils;

public class LittleSwipeMenuCell extends RelativeLayout{

    private ImageView mBackground;
    private ImageView mIcon;
    private ImageView mDivider;
    private TextView mTitle;

    private Drawable mIconOn;
    private Drawable mIconOff;
    private Drawable mBackgroundOn;
    private Drawable mBackgroundOff;

    private int mTitleColorOn;
    private int mTitleColorOff;

    /**
     * Views are looked up here, so the layout inflated by the constructors must already be
     * attached. The icons are stored here and by refresh().
     */
    @SuppressLint("NewApi")
	public void initUI(Context context, Drawable iconOn, Drawable iconOff, String title, int titleColorOn, int titleColorOff, int fontSize, Typeface typeface, Drawable backgroundOn,
            Drawable backgroundOff, int borderColor, int dividerColor, SettingsConstants.SeparatorType separatorType
    		, boolean showLabel) {

    	mBackground = (ImageView)findViewById(R.id.cell_bg);
    	mIcon = (ImageView)findViewById(R.id.icon);
    	mIcon.setAdjustViewBounds(true); /*keep the icon's aspect ratio when it is scaled*/
    	mTitle = (TextView)findViewById(R.id.cell_title);

    	mDivider = (ImageView)findViewById(R.id.cell_divider);
    	Drawable separator = UiUtils.getListSeparator(context, separatorType, dividerColor);
        // setLayerType only exists from API 11, so the version check keeps older platforms from
        // reaching it. On newer ones the divider is drawn in a software layer.
        if(Utils.hasHoneycomb_API11())
        	mDivider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    	mDivider.setImageDrawable(separator);

        mTitleColorOn = titleColorOn;
        mTitleColorOff = titleColorOff;

        mBackgroundOn = backgroundOn;
        mBackgroundOff = backgroundOff;

        mIconOn = iconOn;
        mIconOff = iconOff;

        mTitle.setTypeface(typeface);
        mTitle.setTextSize(fontSize);
        mTitle.setText(title);

        // A value of -1 keeps the layout's own background height. Any other value is read as dp
        // and converted to pixels, and the background image is stretched with FIT_XY to fill
        // exactly that height.
        int height = Settings.getGbsettingsRootLittlemenuCellheight();
        if(height != -1){
        	height = UiUtils.convertDpToPixel(height, context);
        	mBackground.getLayoutParams().height = height;
        	mBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        }


        if(showLabel) { //big icon size when the label is shown
        	int iconMaxSize = getResources().getDimensionPixelSize(R.dimen.little_swipemenu_big_icon_maxheight);
        	mIcon.setMaxHeight(iconMaxSize);
        	mIcon.setMaxWidth(iconMaxSize);
        	mTitle.setVisibility(View.VISIBLE);

        } else { //small icon size when the label is hidden
        	int iconMaxSize = getResources().getDimensionPixelSize(R.dimen.little_swipemenu_small_icon_maxheight);
        	mIcon.setMaxHeight(iconMaxSize);
        	mIcon.setMaxWidth(iconMaxSize);
        	mTitle.setVisibility(View.GONE);
        }

        // Starting in the off state puts the off icon, title color and background on screen as
        // soon as setup ends.
        setStillSelected(false);
    }

    /**
     * Only the title text changes on screen here. The new icons are stored but not shown until the
     * next setStillSelected call picks one of them.
     */
    public void refresh(String title, Drawable iconOn, Drawable iconOff){
        mTitle.setText(title);
        mIconOn = iconOn;
        mIconOff = iconOff;
    }

    public void setStillSelected(boolean on){
    	if(on){
    		mIcon.setImageDrawable(mIconOn);
    		mTitle.setTextColor(mTitleColorOn);
    		mBackground.setImageDrawable(mBackgroundOn);
    	} else {
    		mIcon.setImageDrawable(mIconOff);
    		mTitle.setTextColor(mTitleColorOff);
    		mBackground.setImageDrawable(mBackgroundOff);
    	}
    }

    public LittleSwipeMenuCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.little_swipemenu_cell_layout, this, true);
    }

    public LittleSwipeMenuCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.little_swipemenu_cell_layout, this, true);
    }

    public LittleSwipeMenuCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.little_swipemenu_cell_layout, this, true);
    }

    /**
     * GONE removes the divider from the layout, so hiding it also gives back the space it took.
     */
    public void showDivider(boolean on){
    	mDivider.setVisibility(on ? View.VISIBLE : View.GONE);
    }
}
