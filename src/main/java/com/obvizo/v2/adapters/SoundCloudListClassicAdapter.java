/*
 * Lays out a SoundCloud list as a header row taken from the fragment, an optional profile row
 * present only when the fragment has page infos, then one row per track. The adapter holds no data
 * of its own. Each count and bind reads the fragment's track list and page infos, so the row
 * layout follows whatever state the fragment holds at that moment. Styling and the four stat
 * icons, tinted with the subtitle colour, are prepared once in the constructor and shared by every
 * cell.
 */
package com.obvizo.v2.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.sound.SoundCloudListClassic;
import com.obvizo.v2.models.GBSoundCloud;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.Utils;
import com.obvizo.v2.views.cells.CommonCell;
import com.obvizo.v2.views.cells.SoundCloudListClassicCell1;
import com.obvizo.v2.views.cells.SoundCloudListClassicCell2;

public class SoundCloudListClassicAdapter extends BaseAdapter {

	private Context c;
	private boolean mShowInfos;
	private boolean mShowThumb;
	private Typeface mTitleTypeface;
	private int mTitleSize;
	private int mTitleColor;
	private Typeface mSubtitleTypeface;
	private int mSubtitleSize;
	private int mSubtitleColor;
	private int mCellBackgroundColor;
	private SettingsConstants.ThumbPosition mThumbPosition;
	private Bitmap mDefaultIcon;
	private int mBorderColor;
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;
	private int mIsPlayingIconBackgroundColor;
	private int mIsPlayingIconColor;
	/**
	 * Source of the track list, page infos and header view, read live on every call.
	 */
	final private SoundCloudListClassic soundListClassic;
	protected String mSectionId;
	private boolean mIsRtl = false;

	private Bitmap nbTracksDrawable;
	private Bitmap nbFollowersDrawable;
	private Bitmap nbLikesDrawable;
	private Bitmap nbPlaybacksDrawable;

	public SoundCloudListClassicAdapter(SoundCloudListClassic soundListClassic, Context c, String sectionId) {
		this.soundListClassic = soundListClassic;
		this.c = c;
		mSectionId = sectionId;
		mShowInfos = Settings.getGbsettingsSectionsShowinfos(sectionId);
		mShowThumb = Settings.getGbsettingsSectionsShowthumb(sectionId);
		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionId));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionId);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionId);
		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(sectionId));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(sectionId);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(sectionId);
		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionId);
		float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionId);
		// The list background colour with the configured opacity folded in, used as every cell's
		// background.
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);
		mThumbPosition = Settings.getGbsettingsSectionsThumbposition(sectionId);
		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionId));
		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionId);
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionId);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionId);
		mIsPlayingIconBackgroundColor = Settings.getGbsettingsSectionsIsplayingiconbackgroundcolor(sectionId);
		mIsPlayingIconColor = Settings.getGbsettingsSectionsIsplayingiconcolor(sectionId);
		mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);
		
		// Each icon is tinted once here, rather than per cell on each bind.
		nbTracksDrawable = UiUtils.createColoredBitmap(DataManager.instance().getBitmapFromResources(R.drawable.gb_running),mSubtitleColor);
		nbFollowersDrawable = UiUtils.createColoredBitmap(DataManager.instance().getBitmapFromResources(R.drawable.gb_follower),mSubtitleColor);
		nbLikesDrawable = UiUtils.createColoredBitmap(DataManager.instance().getBitmapFromResources(R.drawable.gb_favorite), mSubtitleColor);
		nbPlaybacksDrawable = UiUtils.createColoredBitmap(DataManager.instance().getBitmapFromResources(R.drawable.gb_play_button),mSubtitleColor);
	}

	public int getCount() {
		// Example: 10 tracks with page infos give 12 rows, with 0 the header, 1 the profile and 2
		// to 11 the tracks. Without page infos, there are 11 rows.
		int size = soundListClassic.getmListItems().size() + 1;
		if (soundListClassic.getmPageInfos() != null) {
			size++;
		}
		return size;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;
		} else {
			// Row 1 is the profile type only when page infos exist; otherwise it is the first
			// track.
			if (soundListClassic.getmPageInfos() != null && (position - 1) == 0) {
				return 1;
			} else {
				return 2;
			}
		}
	}

	public int getViewTypeCount() {
		return 3;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (getItemViewType(position) == 0) {
			// header item
			if (convertView == null) {
				convertView = soundListClassic.mFirstCell;
				Resources res = c.getResources();
				// The header matches the title bar height, or the navbar and status bar dimension
				// on API 19 and later. With subsections enabled and more than one of them, it
				// grows by the banner or pager height for the category template, pushing list
				// content below them.
				int height = res.getDimensionPixelSize(R.dimen.titlebar_height);
				if (Utils.hasKitkat_API19()) {
					height = res.getDimensionPixelSize(R.dimen.navbar_and_status_bar);
				}
				SettingsConstants.CategoryTemplate template = Settings.getGbsettingsSectionsCategoriesTemplate(mSectionId);
				if (Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId) && Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) > 1) {
					if (template == SettingsConstants.CategoryTemplate.CIRCLEBAND) {
						height += res.getDimensionPixelSize(R.dimen.pagecircle_banner_size);
					} else if (template == SettingsConstants.CategoryTemplate.PAGER) {
						height += res.getDimensionPixelSize(R.dimen.pagecircle_height);
					}
				}
				convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			}
		} else {
			// After this shift, position 0 is the first row under the header.
			position = position - 1;
			if (convertView == null) {
				if (soundListClassic.getmPageInfos() != null && position == 0) {
					// soundCloud profile cell
					SoundCloudListClassicCell1 slc = new SoundCloudListClassicCell1(c);
					slc.initUI(c, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, nbTracksDrawable,
							nbFollowersDrawable, mCellBackgroundColor, mBorderColor, mDividerType, mDividerColor, mIsRtl);
					convertView = slc;
				} else {
					// tracks cell
					SoundCloudListClassicCell2 slc = new SoundCloudListClassicCell2(c);
					slc.initUI(c, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, nbPlaybacksDrawable, nbLikesDrawable,
							mShowInfos, mShowThumb, mCellBackgroundColor, mThumbPosition, mBorderColor, mDividerType, mDividerColor, mIsPlayingIconBackgroundColor, mIsPlayingIconColor, mIsRtl);
					convertView = slc;
				}
			}

			// The cell class chosen at creation tells the row type, and the view-type split keeps
			// a recycled view on the same kind of row.
			if (convertView instanceof SoundCloudListClassicCell1) {
				((SoundCloudListClassicCell1) convertView).refresh(soundListClassic.getmPageInfos(), mDefaultIcon);
			} else {
				int i;
				// Skips the profile row when it exists. For example, adapter position 3 becomes
				// position 2 and track index 1.
				if (soundListClassic.getmPageInfos() != null) {
					i = position - 1;
				} else {
					i = position;
				}
				((SoundCloudListClassicCell2) convertView).refresh((GBSoundCloud) soundListClassic.getmListItems().get(i), mDefaultIcon);
			}

			// The last row is the last track: with a profile row, it sits one position further.
			int last = soundListClassic.getmListItems().size() - (soundListClassic.getmPageInfos() != null ? 0 : 1);
			((CommonCell) convertView).showBorders(true, position == 0, true, position == last);
			((CommonCell) convertView).showDivider(position != last);
		}

		return convertView;
	}
}
