/*
 * Builds the rows of a section list whose cells show one target section each, either on a solid
 * colour or on a background image. The constructor reads every display setting once. Per-row
 * values go into arrays that share an index with mTargets. Row 0 is a header view owned by the
 * fragment. getView shifts every other position down by one to index those arrays. The mode flag
 * picks which cell class is built and which background array is read, and only that array is
 * allocated.
 */
package com.obvizo.v2.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.utils.Utils;
import com.obvizo.v2.views.cells.NodeListVisuelsCell;
import com.obvizo.v2.views.cells.NodeListVisuelsColorCell;

public class NodeListVisuelsAdapter extends BaseAdapter {

	/**
	 * Section ids in display order; each per-section array below uses the same index.
	 */
	private String[] mTargets;
	private Integer[] mTitleColorList;

	private Integer[] mIconColorList;
	private String[] mIconTextureList;

	// Used only for color mode
	private Integer[] mCellBackgroundColorList;

	// Used only for image mode
	private String[] mCellBackgroundImageList;

	/**
	 * Applies to both modes and is handed to every cell.
	 */
	private float mCellBackgroundOpacity;

	private boolean mShowIcon;
	private boolean mShowTitle;
	private SettingsConstants.VerticalAlign mVerticalAlign;
	private SettingsConstants.HorizontalAlign mHorizontalAlign;
	private boolean mIsRtl = false;

	// For image mode only
	private boolean mShowBand;
	private int mBandBackgroundColor;
	private float mBandBackgroundOpacity;
	private boolean mShowOverlay;
	private int mOverlayColor;
	private float mOverlayOpacity;

	// For color mode only
	private int mNavbarAndStatusBarHeight;
	/**
	 * Together with mNavbarAndStatusBarHeight and mCellHeight, used to stretch colour-mode cells
	 * so that few sections still fill the screen.
	 */
	private int mScreenHeight;
	private int mCellHeight;

	// Common
	private Typeface mTitleTypeface;
	private int mTitleSize;

	private boolean mIsColorMode = false;

	private SimpleNavbarFragment mFragment;

	public NodeListVisuelsAdapter(Context c, String sectionId, SimpleNavbarFragment fragment, boolean isColorMode) {

		super();

		mFragment = fragment;

		mIsColorMode = isColorMode;

		//common
		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionId));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionId);

		mCellBackgroundOpacity = Settings.getGbsettingsSectionsCellbackgroundopacity(sectionId);

		mShowIcon = Settings.getGbsettingsSectionsShowicon(sectionId);

		// When icons are hidden, the title is forced on so that a cell never shows neither.
		mShowTitle = mShowIcon ? Settings.getGbsettingsSectionsShowtitle(sectionId) : true;

		mVerticalAlign = Settings.getGbsettingsSectionsTitleverticalalign(sectionId);
		mHorizontalAlign = Settings.getGbsettingsSectionsTitlehorizontalalign(sectionId);

		mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);

		mTargets = Settings.getGbsettingsSectionsTargets(sectionId);
		// mTargets is dereferenced here, so the constructor needs the targets setting to return an
		// array.
		int nbSection = mTargets.length;

		mTitleColorList = new Integer[nbSection];
		mIconColorList = new Integer[nbSection];
		mIconTextureList = new String[nbSection];

		Resources res = c.getResources();
		mScreenHeight = res.getDisplayMetrics().heightPixels;
		mCellHeight = res.getDimensionPixelSize(R.dimen.gb_node_list_visuels_color_cell_height);

		mNavbarAndStatusBarHeight = res.getDimensionPixelSize(R.dimen.navbar_and_status_bar);

		// Both loops fill index i from the same section index, keeping each array aligned with
		// mTargets.
		if (isColorMode) {
			// COLOR MODE
			mCellBackgroundColorList = new Integer[nbSection];

			for (int i = 0; i < nbSection; i++) {
				mTitleColorList[i] = Settings.getGbsettingsSectionsSectionparamsTitlecolor(sectionId, i);
				mCellBackgroundColorList[i] = Settings.getGbsettingsSectionsSectionparamsCellbackgroundcolor(sectionId, i);

				mIconColorList[i] = Settings.getGbsettingsSectionsSectionparamsIconcolor(sectionId, i);
				mIconTextureList[i] = Settings.getGbsettingsSectionsSectionparamsIcontextureImageurl(sectionId, i);
			}
		} else {
			// IMAGE MODE
			mOverlayColor = Settings.getGbsettingsSectionsOverlayColor(sectionId);
			mOverlayOpacity = Settings.getGbsettingsSectionsOverlayOpacity(sectionId);
			mShowOverlay = Settings.getGbsettingsSectionsShowoverlay(sectionId);

			mBandBackgroundColor = Settings.getGbsettingsSectionsBandbackgroundcolor(sectionId);
			mBandBackgroundOpacity = Settings.getGbsettingsSectionsBandbackgroundopacity(sectionId);
			// An overlay excludes the band: with the overlay on, the band setting is ignored.
			mShowBand = mShowOverlay ? false : Settings.getGbsettingsSectionsShowband(sectionId);

			mCellBackgroundImageList = new String[nbSection];

			for (int i = 0; i < nbSection; i++) {
				mTitleColorList[i] = Settings.getGbsettingsSectionsSectionparamsTitlecolor(sectionId, i);
				mCellBackgroundImageList[i] = Settings.getGbsettingsSectionsSectionparamsCellbackgroundimageImageUrl(sectionId, i);
				mIconColorList[i] = Settings.getGbsettingsSectionsSectionparamsIconcolor(sectionId, i);
				mIconTextureList[i] = Settings.getGbsettingsSectionsSectionparamsIcontextureImageurl(sectionId, i);
			}
		}
	}

	/**
	 * Splitting the header into its own view type means the list only ever hands the fragment's
	 * header view back for position 0, and section cells back for other rows.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == 0)
			return 0;
		else
			return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		// One extra row for the header; with no targets only the header is shown.
		if (mTargets != null)
			return mTargets.length + 1;
		else
			return 1;
	}

	@Override
	public String getItem(int position) {
		// Row n shows section mTargets[n - 1]; the header has no item.
		if (mTargets != null && position > 0)
			return mTargets[position - 1];
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (getItemViewType(position) == 0) {
			if (convertView == null) {
				// The header is the fragment's own view. Its height is the title bar height, or
				// the combined navbar and status bar dimension on API 19 and later.
				convertView = mFragment.mFirstCell;
				Resources res = parent.getContext().getResources();
				int height = res.getDimensionPixelSize(R.dimen.titlebar_height);
				if (Utils.hasKitkat_API19()) {
					height = res.getDimensionPixelSize(R.dimen.navbar_and_status_bar);
				}
				convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			}
		} else {

			// From here position indexes mTargets and the per-section arrays.
			position = position - 1;
			String target = mTargets[position];

			if (convertView == null) {

				if (mIsColorMode) {
					NodeListVisuelsColorCell cell = new NodeListVisuelsColorCell(parent.getContext());
					cell.initUI(mTitleTypeface, mTitleSize, mCellBackgroundOpacity,
							mShowIcon, mShowTitle, mVerticalAlign, mHorizontalAlign, mIsRtl);

					// Cells grow to share the free screen height equally when that beats the
					// default height. For example, a 1920 px screen with 200 px of bars and 4
					// sections gives 1720 / 4 = 430 px, used if above mCellHeight.
					if ((mScreenHeight - mNavbarAndStatusBarHeight) / (getCount() - 1) > mCellHeight)
						cell.setCustomCellHeight((mScreenHeight - mNavbarAndStatusBarHeight) / (getCount() - 1));
					convertView = cell;
				} else {
					NodeListVisuelsCell cell = new NodeListVisuelsCell(parent.getContext());
					cell.initUI(mTitleTypeface, mTitleSize, mShowBand, mBandBackgroundColor,
							mBandBackgroundOpacity, mShowOverlay, mOverlayColor, mOverlayOpacity,
							mCellBackgroundOpacity, mShowIcon, mShowTitle, mVerticalAlign, mHorizontalAlign, mIsRtl);
					convertView = cell;
				}
			}

			// Runs for new and recycled cells alike, so a reused view always shows the current
			// section's title, colours, images and icon.
			if (mIsColorMode) {
				((NodeListVisuelsColorCell) convertView).refresh(Settings.getGbsettingsSectionsTitle(target), mTitleColorList[position],
						mCellBackgroundColorList[position], Settings.getGbsettingsSectionsIconImageImageUrl(target), mIconTextureList[position],
						mIconColorList[position]);
			} else {
				((NodeListVisuelsCell) convertView).refresh(Settings.getGbsettingsSectionsTitle(target), mTitleColorList[position],
						mCellBackgroundImageList[position], Settings.getGbsettingsSectionsIconImageImageUrl(target), mIconTextureList[position],
						mIconColorList[position]);
			}

			// Stores the section id on the row view, so whoever handles the row can read it from
			// the view.
			convertView.setTag(target);
		}
		return convertView;
	}
}
