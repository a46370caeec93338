/*
 * One tile of a two-tile colour-mode row: a RelativeLayout that inflates its layout into itself
 * and shows a title and/or tinted icon over a colour background at a set opacity.
 * NodeListUneGridCell creates it, calls initUI once, then calls refresh on each bind.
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

/**
 * Extends RelativeLayout directly, so unlike the cover cells it gets no border or divider from
 * CommonCell.
 */
public class NodeListUneGridColorSubCell extends RelativeLayout {

	private boolean mShowIcon;
	private TextView mTitle;
	private ImageView mIcon;
	private float mBackgroundOpacity;
	private boolean mShowTitle;
	
	public NodeListUneGridColorSubCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.node_une_color_sub_cell, this, true);
	}

	public NodeListUneGridColorSubCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.node_une_color_sub_cell, this, true);
	}

	public NodeListUneGridColorSubCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.node_une_color_sub_cell, this, true);
	}
	
	/**
	 * Takes iconColor before iconTexture, matching the call in
	 * NodeListUneGridCell.refreshColorMode.
	 */
	public void refresh(String title, int titleColor, int backgroundColor,
			String iconUrl, int iconColor, String iconTexture) {
		if (mShowTitle) {
			mTitle.setText(title);
			mTitle.setTextColor(titleColor);
		}

		setBackgroundColor(UiUtils.addOpacity(backgroundColor, mBackgroundOpacity));
		
		// The icon is built from the icon bitmap and a texture bitmap, both looked up through
		// DataManager, with iconColor applied; a null iconUrl keeps whatever icon was shown
		// before.
		if (mShowIcon && iconUrl != null) {
			
			mIcon.setImageBitmap(UiUtils.createTexturedOrColoredBitmap(
					DataManager.instance().getSettingsBitmap(iconUrl), 
					DataManager.instance().getSettingsBitmap(iconTexture), 
					iconColor));
		}
		
	}

	public void initUI(Typeface titleTypeface, int titleSize, float cellBackgroundOpacity,
			boolean showIcon, boolean showTitle, SettingsConstants.VerticalAlign verticalAlign,
			SettingsConstants.HorizontalAlign horizontalAlign, boolean isRtl) {
		

		// Same two-title scheme as the cover cells: the title beside the icon, or the alone title
		// when there is no icon.
		mTitle = showIcon ? (TextView) findViewById(R.id.nodeListTitle): (TextView) findViewById(R.id.nodeListTitleAlone);
		mIcon = (ImageView) findViewById(R.id.imageViewIcon);
		
		mBackgroundOpacity = cellBackgroundOpacity;
		
		// Forcing the title on when there is no icon keeps the tile from being blank.
		mShowTitle = showIcon ? showTitle : true;
		mShowIcon = showIcon;
		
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
		
	}
	
	/**
	 * Same mapping as the cover cells, e.g. TOP and CENTER give TOP | CENTER_HORIZONTAL; other
	 * values fall back to BOTTOM | LEFT.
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

}
