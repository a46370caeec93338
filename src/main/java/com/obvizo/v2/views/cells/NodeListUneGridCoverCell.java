/*
 * A single full-width cover tile: a background image under an optional tint overlay and an
 * optional coloured band, with a title and a tinted icon. initUI picks the views and applies the
 * overlay and band settings; when a band is shown, it also stores a blur rectangle. refresh then
 * loads the background, blurred in that rectangle when the band is on, and fills the title and
 * icon. setCustomCellHeight resizes the image, overlay and alone title together.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.utils.UiUtils;

public class NodeListUneGridCoverCell extends CommonCell {

	private boolean mShowIcon;
	private boolean mShowBand;
	private TextView mTitle;
	private ImageView mIcon;
	private ImageView mBackgroundImage;
	private View mOverlay;
	private View mBandOverlay;
	private boolean mShowTitle;
	/**
	 * Blur rectangle as fractions of the image, plus the radius. Only setBandParams sets them, so
	 * they stay zero without a band, and refresh reads them only when mShowBand is true.
	 */
	private double blurXInitPerc;
	private double blurYInitPerc;
	private double blurWidthPerc;
	private double blurHeightPerc;
	private int radiusBlur;
	
	public NodeListUneGridCoverCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.node_une_cover_cell, mContent, true);
	}

	public NodeListUneGridCoverCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.node_une_cover_cell, mContent, true);
	}

	public NodeListUneGridCoverCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.node_une_cover_cell, mContent, true);
	}
	
	/**
	 * Here iconTexture comes before iconColor, unlike the sub-cells.
	 */
	public void refresh(String title, int titleColor, String imageUrl, 
			String iconUrl, String iconTexture, int iconColor) {
		if (mShowTitle) {
			mTitle.setText(title);
			mTitle.setTextColor(titleColor);
		}

		// A null or empty URL hides the image with INVISIBLE rather than GONE, so the view keeps
		// its layout space.
		if (imageUrl != null && !"".equals(imageUrl)) {
			mBackgroundImage.setVisibility(View.VISIBLE);
			
			// With a band, the image is fetched with blur applied inside the rectangle from
			// setBandParams, which matches where the band sits.
			if (mShowBand && getContext() != null) {
				
				mBackgroundImage.setImageDrawable(
						DataManager.instance().getSettingsDrawableWithBlur(getContext(),imageUrl
								, radiusBlur, blurXInitPerc, blurYInitPerc, blurWidthPerc
								, blurHeightPerc)
					);
				
			} else {
				mBackgroundImage.setImageDrawable(
						DataManager.instance().getSettingsDrawable(imageUrl));
			}
		} else {
			mBackgroundImage.setVisibility(View.INVISIBLE);
		}
		
		if (mShowIcon && iconUrl != null) {
			mIcon.setImageBitmap(UiUtils.createTexturedOrColoredBitmap(
	        		DataManager.instance().getSettingsBitmap(iconUrl),
	        		DataManager.instance().getSettingsBitmap(iconTexture), iconColor));
		}
		
	}

	public void initUI(Typeface titleTypeface, int titleSize, boolean showBand,
			int bandColor, float bandOpacity, int borderColor,
			boolean showOverlay, int overlayColor, float overlayOpacity,
			float backgroundOpacity, boolean showIcon,
			boolean showTitle, SettingsConstants.VerticalAlign verticalAlign,
			SettingsConstants.HorizontalAlign horizontalAlign, boolean isRtl) {
		
		super.initUI(getContext(), borderColor, SettingsConstants.SeparatorType.PLAIN, 0);
		showDivider(false);
		
		mTitle = showIcon ? (TextView) findViewById(R.id.nodeListTitle): (TextView) findViewById(R.id.nodeListTitleAlone);
		mIcon = (ImageView) findViewById(R.id.imageViewIcon);
		mBackgroundImage = (ImageView) findViewById(R.id.imageViewBackground);
		mOverlay = findViewById(R.id.viewOverlay);
		mBandOverlay = findViewById(R.id.viewBandOverlay);
		
		mShowTitle = showIcon ? showTitle : true;
		mShowIcon = showIcon;
		mShowBand = showBand;
		
		if (mShowTitle) {
			mTitle.setTypeface(titleTypeface);
			mTitle.setTextSize(titleSize);
		} else {
			mTitle.setVisibility(View.GONE);
		}
		
		if (!showIcon) {
			mIcon.setVisibility(View.GONE);
			
			int textGravity = getTitleAlign(verticalAlign, horizontalAlign);
			mTitle.setGravity(textGravity);
		}
		
		// The overlay is tinted with its colour at the given opacity, or hidden entirely.
		if (showOverlay) {
			mOverlay.setBackgroundColor(UiUtils.addOpacity(overlayColor, overlayOpacity));
		} else {
			mOverlay.setVisibility(View.GONE);
		}
		
		if (!showBand) {
			mBandOverlay.setVisibility(View.GONE);
		} else {
			setBandParams(verticalAlign,bandColor, bandOpacity);
		}
		
	}
	
	/**
	 * Places the band with a RelativeLayout rule for the vertical alignment and records a matching
	 * blur rectangle. The band is a quarter of the height and the full width, so its top fraction
	 * is 0 for TOP, 0.75 for BOTTOM, and (1 - 0.25) / 2 = 0.375 for CENTER; any other value is
	 * treated as BOTTOM.
	 */
	private void setBandParams( SettingsConstants.VerticalAlign verticalAlign, int bandColor, float bandOpacity ) {

		RelativeLayout.LayoutParams paramsBandOverlay = (android.widget.RelativeLayout.LayoutParams) mBandOverlay.getLayoutParams();
		
		
		switch (verticalAlign) {
		case BOTTOM:
			blurYInitPerc = 0.75d;
			paramsBandOverlay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			break;
		case CENTER:
			blurYInitPerc = 0.375d;
			paramsBandOverlay.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			break;
		case TOP:	
			blurYInitPerc = 0.0d;
			paramsBandOverlay.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		break;
		default:
			blurYInitPerc = 0.75d;
			paramsBandOverlay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		}
		
		
			blurXInitPerc = 0.0d;
			blurWidthPerc = 1.0d;
	
			blurHeightPerc = 0.25d;
			// Radius passed to getSettingsDrawableWithBlur in refresh.
			radiusBlur = 20;
			
		

		// Band height comes from the une_cover_height dimension, e.g. 200 px gives (int)(200 *
		// 0.25) = 50 px. setCustomCellHeight does not change it.
		paramsBandOverlay.height = (int) (getResources().getDimension(R.dimen.une_cover_height) * blurHeightPerc);
		mBandOverlay.setLayoutParams(paramsBandOverlay);
		
		mBandOverlay.setBackgroundColor(UiUtils.addOpacity(bandColor, bandOpacity));
	}

	/**
	 * Same vertical and horizontal Gravity mapping as the other cells, falling back to BOTTOM |
	 * LEFT.
	 */
	private int getTitleAlign(SettingsConstants.VerticalAlign verticalAlign,
			SettingsConstants.HorizontalAlign horizontalAlign) {
		int textGravity;
		switch (verticalAlign) {
		
		case BOTTOM:
			textGravity = Gravity.BOTTOM;
			break;
		case CENTER:
			textGravity = Gravity.CENTER_VERTICAL;
			break;
		case TOP:	
			textGravity = Gravity.TOP;
		break;
		default:
			textGravity = Gravity.BOTTOM;
		}
		
		
		switch(horizontalAlign) {
		
		case CENTER:
			textGravity = textGravity | Gravity.CENTER_HORIZONTAL;
		break;
		case LEFT:
			textGravity =textGravity | Gravity.LEFT;
		break;
		case RIGHT:
			textGravity =textGravity | Gravity.RIGHT;
		break;
		default:
			textGravity = textGravity | Gravity.LEFT;
		break;
		}
		
		return textGravity;
	}

	/**
	 * Gives the alone title, overlay and background image the same full width and new height. The
	 * replacement params carry no RelativeLayout rules, so any placement rules from the layout no
	 * longer apply to these views.
	 */
	public void setCustomCellHeight(int height) {

		TextView aloneTitle = ((TextView) findViewById(R.id.nodeListTitleAlone));
		
		aloneTitle.setLayoutParams(
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
		mOverlay.setLayoutParams(
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
		mBackgroundImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
	}
}
