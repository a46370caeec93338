/*
 * A list row that shows two node cells side by side, each taking half the width, with a spacer
 * between them. initUI fixes the row height, builds both InnerCells and the spacer, and stores the
 * click listener. refresh and refreshColorMode always fill the left cell, and fill the right one
 * only when targetRight is non-null. Each cell's click passes its own target string to the stored
 * listener. An InnerCell hides itself when it gets neither a title nor an icon URL, which lets a
 * row show a single item.
 */
package com.obvizo.v2.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.adapters.NodeListUneGridAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.utils.UiUtils;

public class NodeListGridCell extends LinearLayout {

	private InnerCell leftCell;
	private InnerCell rightCell;

	private NodeListUneGridAdapter.NodeGridUneListener mClickListener;

	@TargetApi(11)
	public NodeListGridCell(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public NodeListGridCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NodeListGridCell(Context context) {
		super(context);
	}

	public void initUI(NodeListUneGridAdapter.NodeGridUneListener clickListener, Typeface typeface, int titleSize, int borderColor,
			float cellBackgroundOpacity, boolean showIcon, boolean showTitle, boolean showBlur, int spaceBetweenCells, boolean isRtl) {

		int cellHeight = getResources().getDimensionPixelSize(R.dimen.node_grid_cell_height);
		/*setup main gridview params*/
		AbsListView.LayoutParams lpGlobal = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, cellHeight);
		setLayoutParams(lpGlobal);

		mClickListener = clickListener;

		setOrientation(LinearLayout.HORIZONTAL);

		leftCell = new InnerCell(getContext());
		leftCell.initUI(typeface, titleSize, borderColor, cellBackgroundOpacity, showIcon, showTitle, showBlur, isRtl);
		// A width of 0 with weight 1 on both cells splits whatever width the fixed spacer leaves
		// into two equal halves.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1); /*equal weight*/
        leftCell.setLayoutParams(llp);
		addView(leftCell);

		View spacer = new View(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(spaceBetweenCells, LinearLayout.LayoutParams.MATCH_PARENT);
		spacer.setLayoutParams(lp);
		addView(spacer);

		rightCell = new InnerCell(getContext());
		rightCell.initUI(typeface, titleSize, borderColor, cellBackgroundOpacity, showIcon, showTitle, showBlur, isRtl);
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1); /*equal weight*/
		rightCell.setLayoutParams(rlp);
		addView(rightCell);

        setBackgroundColor(Color.TRANSPARENT);
        // The full gap goes on the left and right, and half the gap on the top and bottom, so two
        // stacked rows add up to one full gap. For example, with spaceBetweenCells at 10 px there
        // are 5 px below one row plus 5 px above the next, giving 10 px, the same as the spacer
        // and the side edges.
        setPadding(spaceBetweenCells, spaceBetweenCells / 2, spaceBetweenCells, spaceBetweenCells / 2);
	}

	public void refreshColorMode (final String targetLeft, final String targetRight, String titleLeft, String titleRight, int titleColorLeft, int titleColorRight, int backgroundColorLeft,
			int backgroundColorRight, String iconUrlLeft, String iconUrlRight, String textureUrlLeft, String textureUrlRight, int iconColorLeft, int iconColorRight) {

		leftCell.refreshColorMode(titleLeft, titleColorLeft, backgroundColorLeft, iconUrlLeft, textureUrlLeft, iconColorLeft);
		// The listener is replaced on every refresh and captures the new target, so a reused row
		// clicks through to its current data.
		leftCell.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mClickListener.onClickItem(targetLeft);
		}});

		// INVISIBLE rather than GONE keeps the right cell's weighted space, so a lone left cell
		// stays half-width instead of stretching across the row.
		if(targetRight == null) { /*no data*/
			rightCell.setVisibility(View.INVISIBLE);

		} else { /*normal init*/
			rightCell.setVisibility(View.VISIBLE);
			rightCell.refreshColorMode(titleRight, titleColorRight, backgroundColorRight, iconUrlRight, textureUrlRight, iconColorRight);
			rightCell.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mClickListener.onClickItem(targetRight);
			}});
		}
	}

	public void refresh(final String targetLeft, final String targetRight, String titleLeft, String titleRight, int titleColorLeft, int titleColorRight, int backgroundColorLeft,
			int backgroundColorRight, String iconPersoUrlLeft, String iconPersoUrlRight) {

		leftCell.refresh(titleLeft, titleColorLeft, backgroundColorLeft, iconPersoUrlLeft);
		leftCell.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mClickListener.onClickItem(targetLeft);
		}});

		if(targetRight == null){
			rightCell.setVisibility(View.INVISIBLE);

		} else {
			rightCell.setVisibility(View.VISIBLE);
			rightCell.refresh(titleRight, titleColorRight, backgroundColorRight, iconPersoUrlRight);
			rightCell.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mClickListener.onClickItem(targetRight);
			}});
		}
	}

	/**
	 * Each inner cell inflates node_grid_many_cell_layout into itself when built. initUI must run
	 * before either refresh method so the title and icon views and the flags are set.
	 */
	public class InnerCell extends RelativeLayout {

		public ImageView mIcon;
		private TextView mTitle;


		private float mCellBackgroundOpacity;

		private boolean mShowIcon;
        private boolean mShowTitle;

		public InnerCell (Context context) {
			super(context);

			LayoutInflater.from(context).inflate(R.layout.node_grid_many_cell_layout, this, true);
		}

		public void initUI(Typeface typeface, int titleSize, int borderColor, float cellBackgroundOpacity, boolean showIcon, boolean showTitle, boolean showBlur, boolean isRtl) {
			mTitle = (TextView)findViewById(R.id.cell_title);
			mIcon = (ImageView)findViewById(R.id.icon);

			// The raw showTitle is kept here, so without a title the refresh methods never touch
			// the title view.
			mShowIcon = showIcon;
			mShowTitle = showTitle;
			mCellBackgroundOpacity = cellBackgroundOpacity;


			if(!showIcon){
	        	mIcon.setVisibility(View.GONE);
	        }
	        // Without a title the icon is centered vertically.
	        if(!showTitle){
	        	mTitle.setVisibility(View.GONE);
	        	((RelativeLayout.LayoutParams)mIcon.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
	        }

			// The four corner views take the border color.
			findViewById(R.id.corner_top_left).setBackgroundColor(borderColor);
			findViewById(R.id.corner_top_right).setBackgroundColor(borderColor);
			findViewById(R.id.corner_bottom_left).setBackgroundColor(borderColor);
			findViewById(R.id.corner_bottom_right).setBackgroundColor(borderColor);
		}

	    public void refreshColorMode(String title, int titleColor, int backgroundColor, String iconUrl, String textureUrl, int iconColor){
	    	// A cell with neither a title nor an icon URL becomes INVISIBLE and keeps its space.
	    	// This check runs after the row has already made the right cell VISIBLE, so it can
	    	// hide that cell again.
	    	if(title == null && iconUrl == null) setVisibility(View.INVISIBLE); /*fake cell*/
	        else { /*real cell*/
	        	setVisibility(VISIBLE);

	        	setBackgroundColor(UiUtils.addOpacity(backgroundColor, mCellBackgroundOpacity)); //manage opacity

				if(mShowTitle) {
			        mTitle.setTextColor(titleColor);
			        mTitle.setText(title);
			    }

				if(mShowIcon) mIcon.setImageBitmap(UiUtils.createTexturedOrColoredBitmap(DataManager.instance().getSettingsBitmap(iconUrl), DataManager.instance().getSettingsBitmap(textureUrl), iconColor));
	        }
	    }

	    public void refresh(String title, int titleColor, int backgroundColor, String iconPersoUrl){
	    	if(title == null && iconPersoUrl == null) setVisibility(View.INVISIBLE); /*fake cell*/
	        else { /*real cell*/
	        	setVisibility(VISIBLE);

	        	setBackgroundColor(UiUtils.addOpacity(backgroundColor, mCellBackgroundOpacity)); //manage opacity

				if(mShowTitle) {
			        mTitle.setTextColor(titleColor);
			        mTitle.setText(title);
			    }

				if(mShowIcon) mIcon.setImageDrawable(DataManager.instance().getSettingsDrawable(iconPersoUrl));
	        }
	    }
	 }
}
