/*
 * A list row that holds one or two side-by-side tiles, either image tiles or plain-colour tiles,
 * and passes a tap on a tile to a shared listener along with that tile's target string. initUI or
 * initUIColorMode runs first. It builds the sub-cells and sizes each container to half the screen
 * width, or hides the right container and the separator when the row is alone. Each bind then
 * calls refresh or refreshColorMode to fill the tiles. refresh works on the tiles made by initUI,
 * and refreshColorMode works on those made by initUIColorMode.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.adapters.NodeListUneGridAdapter;
import com.obvizo.v2.data.SettingsConstants;

public class NodeListUneGridCell extends CommonCell {
	
	/**
	 * Image-mode tiles created in initUI; rightCell stays null when the row is alone.
	 */
	private NodeListUneGridSubCell leftCell;
	private NodeListUneGridSubCell rightCell;
	/**
	 * Colour-mode tiles created in initUIColorMode; colorRightCell stays null when the row is
	 * alone.
	 */
	private NodeListUneGridColorSubCell colorLeftCell;
	private NodeListUneGridColorSubCell colorRightCell;
	/**
	 * Receives the target of a tapped tile; it is stored by either init method and read only when
	 * a tap happens.
	 */
	private NodeListUneGridAdapter.NodeGridUneListener mClickListener;
	
	public NodeListUneGridCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflates into the content container inherited from CommonCell, so the base class framing
		// wraps this row's layout.
		LayoutInflater.from(context).inflate(R.layout.node_une_cell, mContent, true);
	}

	public NodeListUneGridCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.node_une_cell, mContent, true);
	}

	public NodeListUneGridCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.node_une_cell, mContent, true);
	}

	
	/**
	 * Binds the colour-mode tiles. A null targetRightCell marks a row with only a left tile, so
	 * the right tile is neither refreshed nor given a click handler.
	 */
	public void refreshColorMode(String titleLeftCell, int titleLeftCellColor, int backgroundColorLeftCell,
			String iconUrlLeftCell, int iconColorLeftCell, String iconTextureLeftCell,
			String titleRightCell, int titleRightCellColor, int backgroundColorRightCell, 
			String iconUrlRightCell, int iconColorRightCell, String iconTextureRightCell,
			final String targetLeftCell, final String targetRightCell) {
		
		colorLeftCell.refresh(titleLeftCell, titleLeftCellColor, backgroundColorLeftCell, 
				iconUrlLeftCell, iconColorLeftCell, iconTextureLeftCell);
		// A new listener is set on each bind, so a reused row reports the target of its current
		// data rather than an earlier one.
		colorLeftCell.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mClickListener.onClickItem(targetLeftCell);
			}
		});
		
		// The right-side arguments are used only when a right target exists. The check is on the
		// target, not the title, so a right tile with a null title but a target is still bound.
		if (targetRightCell != null) {
			colorRightCell.refresh(titleRightCell, titleRightCellColor, backgroundColorRightCell,
					iconUrlRightCell, iconColorRightCell, iconTextureRightCell);
			
			colorRightCell.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mClickListener.onClickItem(targetRightCell);
				}
			});
		}

	}
	
	/**
	 * Image-mode counterpart of refreshColorMode with the same null-target rule; the backgrounds
	 * here are image URLs instead of colours.
	 */
	public void refresh(String titleLeftCell, int titleLeftCellColor, String imageUrlBackgroundLeftCell,
			String iconUrlLeftCell, int iconColorLeftCell, String iconTextureLeftCell,
			String titleRightCell, int titleRightCellColor, String imageUrlBackgroundRightCell, 
			String iconUrlRightCell, int iconColorRightCell, String iconTextureRightCell,
			final String targetLeftCell, final String targetRightCell) {
		
		leftCell.refresh(titleLeftCell, titleLeftCellColor, imageUrlBackgroundLeftCell, 
				iconUrlLeftCell, iconColorLeftCell, iconTextureLeftCell);
		leftCell.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mClickListener.onClickItem(targetLeftCell);
			}
		});
		
		if (targetRightCell != null) {
			rightCell.refresh(titleRightCell, titleRightCellColor, imageUrlBackgroundRightCell,
					iconUrlRightCell, iconColorRightCell, iconTextureRightCell);
			
			rightCell.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mClickListener.onClickItem(targetRightCell);
				}
			});
		}

	}
	
	/**
	 * Builds the image-mode layout and must run before refresh. Band, overlay, icon and title
	 * settings go to both tiles, and borderColor also paints the separator between them.
	 */
	public void initUI(NodeListUneGridAdapter.NodeGridUneListener clickListener, Typeface titleTypeface, int titleSize, boolean showBand, int bandColor, float bandOpacity,
			int borderColor, boolean showOverlay, int overlayColor, float overlayOpacity, float cellBackgroundOpacity,
			boolean showIcon, boolean showTitle, SettingsConstants.VerticalAlign verticalAlign, SettingsConstants.HorizontalAlign horizontalAlign,
			boolean isAlone, boolean isRtl) {
		
		// Sets up the base with the border colour, then hides the base divider, so the only
		// visible split is the middle separator view.
		super.initUI(getContext(), borderColor, SettingsConstants.SeparatorType.PLAIN, 0);
		showDivider(false);
		
		mClickListener = clickListener;
		
		
		FrameLayout leftContainer = (FrameLayout) findViewById(R.id.cellContentContainerLeft);
		FrameLayout rightContainer = (FrameLayout) findViewById(R.id.cellContentContainerRight);
		View separator = findViewById(R.id.cellContentSeparator);
		
		separator.setBackgroundColor(borderColor);
		
		// The left tile is created in both branches; only its container sizing differs.
		leftCell = new NodeListUneGridSubCell(getContext());
		
		leftCell.initUI(titleTypeface, titleSize, showBand, bandColor, bandOpacity, showOverlay, overlayColor
				, overlayOpacity, cellBackgroundOpacity, showIcon , showTitle, verticalAlign, horizontalAlign,
				isRtl);
		
		if (!isAlone) {
			
			// The cast relies on the container sitting in a RelativeLayout. Its width is half the
			// screen in pixels, e.g. 1080 px gives 540 px per tile; integer division drops the
			// remainder, so 1081 px also gives 540.
			RelativeLayout.LayoutParams leftParams = (android.widget.RelativeLayout.LayoutParams) leftContainer.getLayoutParams();
			leftParams.width = getResources().getDisplayMetrics().widthPixels / 2;
			leftContainer.setLayoutParams(leftParams);
			leftContainer.addView(leftCell);
			
			rightCell = new NodeListUneGridSubCell(getContext());
			
			rightCell.initUI(titleTypeface, titleSize, showBand, bandColor, bandOpacity, showOverlay, overlayColor
					, overlayOpacity, cellBackgroundOpacity, showIcon , showTitle, verticalAlign, horizontalAlign,
					isRtl);
			
			RelativeLayout.LayoutParams rightParams = (android.widget.RelativeLayout.LayoutParams) rightContainer.getLayoutParams();
			rightParams.width = getContext().getResources().getDisplayMetrics().widthPixels / 2;
			rightContainer.setLayoutParams(rightParams);
			rightContainer.addView(rightCell);
			
		} else {
			// An alone row keeps the container's XML width and hides the right side and separator,
			// so refresh should then get a null targetRightCell.
			leftContainer.addView(leftCell);
			rightContainer.setVisibility(View.GONE);
			separator.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Colour-mode counterpart of initUI with the same half-width split and alone handling, but the
	 * tiles take no band or overlay settings; it must run before refreshColorMode.
	 */
	public void initUIColorMode(NodeListUneGridAdapter.NodeGridUneListener clickListener, Typeface titleTypeface, int titleSize,
			int borderColor, float cellBackgroundOpacity,
			boolean showIcon, boolean showTitle, SettingsConstants.VerticalAlign verticalAlign, SettingsConstants.HorizontalAlign horizontalAlign,
			boolean isAlone, boolean isRtl) {
		
		super.initUI(getContext(), borderColor, SettingsConstants.SeparatorType.PLAIN, 0);
		showDivider(false);
		
		mClickListener = clickListener;
		
		FrameLayout leftContainer = (FrameLayout) findViewById(R.id.cellContentContainerLeft);
		FrameLayout rightContainer = (FrameLayout) findViewById(R.id.cellContentContainerRight);
		View separator = findViewById(R.id.cellContentSeparator);
		
		separator.setBackgroundColor(borderColor);
		
		colorLeftCell = new NodeListUneGridColorSubCell(getContext());
		
		colorLeftCell.initUI(titleTypeface, titleSize, cellBackgroundOpacity, showIcon,
				showTitle, verticalAlign, horizontalAlign, isRtl);
		
		if (!isAlone) {
			
			RelativeLayout.LayoutParams leftParams = (android.widget.RelativeLayout.LayoutParams) leftContainer.getLayoutParams();
			leftParams.width = getResources().getDisplayMetrics().widthPixels / 2;
			leftContainer.setLayoutParams(leftParams);
			leftContainer.addView(colorLeftCell);
			
			colorRightCell = new NodeListUneGridColorSubCell(getContext());
			
			colorRightCell.initUI(titleTypeface, titleSize, cellBackgroundOpacity, showIcon, showTitle, verticalAlign, horizontalAlign,
					isRtl);
			
			RelativeLayout.LayoutParams rightParams = (android.widget.RelativeLayout.LayoutParams) rightContainer.getLayoutParams();
			rightParams.width = getContext().getResources().getDisplayMetrics().widthPixels / 2;
			rightContainer.setLayoutParams(rightParams);
			rightContainer.addView(colorRightCell);
			
		} else {
			leftContainer.addView(colorLeftCell);
			rightContainer.setVisibility(View.GONE);
			separator.setVisibility(View.GONE);
		}
		
	}
}
