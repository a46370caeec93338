/*
 * Lists one row per target section. Each row inflates a shared cell layout, shows the section
 * title in the root typography font, size and colour, and takes a background colour chosen by row
 * position. A holder stored in the view tag lets recycled rows skip the child lookup.
 */
package com.obvizo.v2.adapters;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;

public class TypoCellAdapter extends BaseAdapter {

	private String[] mTargets;

	private Typeface titleTypeface;
	private int titleSize;
	private int titleColor;

	public TypoCellAdapter(String[] targets) {
		mTargets = targets;
		titleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsRootTypoTextfontUrl());
		titleSize = Settings.getGbsettingsRootTypoTextfontSize();
		titleColor = Settings.getGbsettingsRootTypoTextfontColor();
	}

	public int getCount() {
		return mTargets.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// On first inflation the holder is created and saved in the tag; recycled views read it
		// back, so the title view is looked up only once per view.
		final TypoViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_section_list_cell, null);

			holder = new TypoViewHolder();
			holder.mSectionTitle = (TextView) convertView.findViewById(R.id.Cellule_title);

			// Right-to-left alignment is applied only at inflation, which is enough because the
			// setting is global rather than per row.
			if (Settings.getGbsettingsRootTypoIsrtl()) {
				((RelativeLayout) convertView.findViewById(R.id.cellule_line_relativeLayout)).setGravity(Gravity.RIGHT);
			}

			convertView.setTag(holder);
		} else {
			holder = (TypoViewHolder) convertView.getTag();
		}

		holder.mSectionTitle.setText(Settings.getGbsettingsSectionsTitle(mTargets[position]));
		// The colour follows the row index, not the section id, so reordering targets keeps
		// colours in place.
		holder.mSectionTitle.setBackgroundColor(Settings.getGbsettingsRootTypoSectionparamsColor(position));
		holder.mSectionTitle.setTypeface(titleTypeface);
		holder.mSectionTitle.setTextSize(titleSize);
		holder.mSectionTitle.setTextColor(titleColor);
		
		return convertView;
	}

	private static class TypoViewHolder {

		public TextView mSectionTitle;
	}
}
