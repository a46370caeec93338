/*
 * Shows a list of completion strings as plain TextViews. They use the section's title size and
 * colour, with a right-hand arrow tinted the same colour, and are right-aligned when the section
 * is right-to-left.
 */
package com.obvizo.v2.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.UiUtils;

import java.util.List;

public class SearchCompletionListAdapter extends BaseAdapter {

	private List<String> items;
	private Context c;
	private Typeface mTitleTypeface;
	private int mTitleSize;
	private int mTitleColor;
	private boolean mIsRtl = false;

	public SearchCompletionListAdapter(List<String> items, Context c, String sectionId) {
		super();
		this.items = items;
		this.c = c;
		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionId));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionId);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionId);
		mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Rows carry no item object; the string for a row exists only in the list given to the
	 * constructor.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Styling and the arrow are set only when a view is created; recycled views keep them and
		// just get new text.
		if (convertView == null) {
			TextView completionCell = new TextView(c);
			completionCell.setTextColor(mTitleColor);
			completionCell.setTextSize(mTitleSize);
			int padding = c.getResources().getDimensionPixelSize(R.dimen.margin_smallest);
			completionCell.setPadding(padding, padding * 2, padding, padding * 2);
			
			// The arrow resource is tinted with the title colour. It is then given explicit bounds
			// of size / 1.5 wide by size tall, because setCompoundDrawables draws with the
			// drawable's bounds; for size 48 that is 32 by 48.
			BitmapDrawable imgRight = (BitmapDrawable) c.getResources().getDrawable(R.drawable.gb_common_cell6_arrow);
			Bitmap arrow = UiUtils.createColoredBitmap(imgRight.getBitmap(), mTitleColor);
			imgRight = new BitmapDrawable(c.getResources(), arrow);
			int size = c.getResources().getDimensionPixelSize(R.dimen.button_height_small);
			imgRight.setBounds(0, 0, (int) (size / 1.5f), size);
			
			completionCell.setCompoundDrawables(null, null, imgRight, null);
			if (mIsRtl) {
				completionCell.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}
			
			convertView = completionCell;
		}

		((TextView) convertView).setText(items.get(position));

		return convertView;
	}
}
