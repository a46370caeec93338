/*
 * A single full-width colour tile with an optional icon and title, whose background is the item's
 * colour at a fixed opacity. initUI runs once first: it picks the title view, stores the opacity
 * and visibility flags, and sets gravity. refresh then applies each item's text, icon and colour
 * using that stored state.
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

public class NodeListUneGridColorCoverCell extends CommonCell {

	private boolean mShowIcon;
	private TextView mTitle;
	private ImageView mIcon;
	private float mBackgroundOpacity;
	private boolean mShowTitle;
	
	public NodeListUneGridColorCoverCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.node_une_color_cover_cell, mContent, true);
	}

	public NodeListUneGridColorCoverCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.node_une_color_cover_cell, mContent, true);
	}

	public NodeListUneGridColorCoverCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.node_une_color_cover_cell, mContent, true);
	}
	
	/**
	 * Here iconTexture comes before iconColor, unlike the sub-cell's refresh. Title and icon are
	 * skipped when hidden by initUI, and a null iconUrl leaves the previous icon in place; the
	 * background is set on every call.
	 */
	public void refresh(String title, int titleColor, int backgroundColor, String iconUrl, 
			String iconTexture, int iconColor) {
		if (mShowTitle) {
			mTitle.setText(title);
			mTitle.setTextColor(titleColor);
		}
		if (mShowIcon && iconUrl != null) {
			mIcon.setImageBitmap(UiUtils.createTexturedOrColoredBitmap(
	        		DataManager.instance().getSettingsBitmap(iconUrl),
	        		DataManager.instance().getSettingsBitmap(iconTexture), iconColor));
		}
		
		// The item colour is combined with the opacity stored in initUI.
		setBackgroundColor(UiUtils.addOpacity(backgroundColor, mBackgroundOpacity));

		
	}

	public void initUI(Typeface titleTypeface, int titleSize, int borderColor,
			float backgroundOpacity, boolean showIcon,
			boolean showTitle, SettingsConstants.VerticalAlign verticalAlign,
			SettingsConstants.HorizontalAlign horizontalAlign, boolean isRtl) {
		
		super.initUI(getContext(), borderColor, SettingsConstants.SeparatorType.PLAIN, 0);
		showDivider(false);
		
		// The layout has two title views: nodeListTitle sits beside the icon, and
		// nodeListTitleAlone is used when there is no icon.
		mTitle = showIcon ? (TextView) findViewById(R.id.nodeListTitle): (TextView) findViewById(R.id.nodeListTitleAlone);
		mIcon = (ImageView) findViewById(R.id.imageViewIcon);
		
		mBackgroundOpacity = backgroundOpacity;
		
		// Without an icon the title is forced on, so the tile shows at least one of title or icon.
		mShowTitle = showIcon ? showTitle : true;
		mShowIcon = showIcon;
		
		if (mShowTitle) {
			mTitle.setTypeface(titleTypeface);
			mTitle.setTextSize(titleSize);
		} else {
			mTitle.setVisibility(View.GONE);
		}
		// Gravity is applied only to the alone title; with an icon, the layout places the title.
		if (!showIcon) {
			mIcon.setVisibility(View.GONE);
			
			int textGravity = getTitleAlign(verticalAlign, horizontalAlign);
			mTitle.setGravity(textGravity);
		}
		
	}
	
	/**
	 * Combines one vertical and one horizontal Gravity flag with OR, e.g. CENTER and RIGHT give
	 * CENTER_VERTICAL | RIGHT. Any other value falls back to BOTTOM and LEFT, and LEFT and RIGHT
	 * are absolute directions, not start and end.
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
	 * Resizes only the alone title, to full width at the given pixel height; the replacement
	 * params carry no RelativeLayout rules.
	 */
	public void setCustomCellHeight(int height) {

		TextView aloneTitle = ((TextView) findViewById(R.id.nodeListTitleAlone));
		
		aloneTitle.setLayoutParams(
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
	}
}
