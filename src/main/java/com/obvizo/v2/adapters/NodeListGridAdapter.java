/*
 * Feeds a list with a header row followed by rows that each show two of a section's targets side
 * by side. The constructor reads the section's display settings once. It also fills per-index
 * arrays of title colours, cell background colours and icons, and in colour mode icon colours and
 * textures as well. getView then reads these arrays by target index, so each array has the same
 * length as the targets list. Row 0 shows the fragment's first-cell view, and taps on targets
 * reach the shared NodeGridUneListener through the cells.
 */
package com.obvizo.v2.adapters;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.utils.Utils;
import com.obvizo.v2.views.cells.NodeListGridCell;

public class NodeListGridAdapter extends BaseAdapter {

    /**
     * Target ids in display order. Index i here is also the index into every per-target array
     * below and into the section's per-target params.
     */
    private String[] mTargets;
    private Integer[] mCellBackgroundColorList;
    private Integer[] mTitleColorList;
    private String[] mIconsList;
    private Integer[] mIconColorList;
    /**
     * Allocated only in colour mode, like mIconColorList. The plain path never reads either array.
     */
    private String[] mIconTextureList;
    private Typeface mTitleTypeface;
    private NodeListUneGridAdapter.NodeGridUneListener mClickListener;
    private int mTitleSize;
    private float mCellBackgroundOpacity;
    private boolean mShowIcon;
    private boolean mShowTitle;
    private boolean mShowBlur;
    private int mBorderColor;
    private boolean mIsRtl;
    private boolean mIsColorMode = false;
    private SimpleNavbarFragment mFragment;

    public NodeListGridAdapter(NodeListUneGridAdapter.NodeGridUneListener clickListener, String sectionId, SimpleNavbarFragment fragment, boolean isColorMode) {
        mFragment = fragment;
        mIsColorMode = isColorMode;
        mClickListener = clickListener;
        mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionId));
        mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionId);
        mCellBackgroundOpacity = Settings.getGbsettingsSectionsCellbackgroundopacity(sectionId);
        mShowIcon = Settings.getGbsettingsSectionsShowicon(sectionId);
        // Hiding icons forces titles on, so a cell never shows neither. The title setting is read
        // only when icons are shown.
        mShowTitle = mShowIcon ? Settings.getGbsettingsSectionsShowtitle(sectionId) : true;
        mShowBlur = Settings.getGbsettingsSectionsShowblur(sectionId);
        mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionId);
        mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);
        mTargets = Settings.getGbsettingsSectionsTargets(sectionId);
        int nbSection = mTargets.length;

        mTitleColorList = new Integer[nbSection];
        mCellBackgroundColorList = new Integer[nbSection];
        mIconsList = new String[nbSection];

        if (mIsColorMode) {
            mIconColorList = new Integer[nbSection];
            mIconTextureList = new String[nbSection];

            for (int i = 0; i < nbSection; i++) {
                // Each entry is its target's own icon, tinted or textured in getView's colour mode.
                mIconsList[i] = Settings.getGbsettingsSectionsIconImageImageUrl(mTargets[i]);
                mTitleColorList[i] = Settings.getGbsettingsSectionsSectionparamsTitlecolor(sectionId, i);
                mCellBackgroundColorList[i] = Settings.getGbsettingsSectionsSectionparamsCellbackgroundcolor(sectionId, i);
                mIconColorList[i] = Settings.getGbsettingsSectionsSectionparamsIconcolor(sectionId, i);
                mIconTextureList[i] = Settings.getGbsettingsSectionsSectionparamsIcontextureImageurl(sectionId, i);
            }
        } else {
            for (int i = 0; i < nbSection; i++) {
                // Plain mode takes a custom per-index icon from the section params instead of the
                // target's own icon.
                mIconsList[i] = Settings.getGbsettingsSectionsSectionparamsIconpersoImageurl(sectionId, i);
                mTitleColorList[i] = Settings.getGbsettingsSectionsSectionparamsTitlecolor(sectionId, i);
                mCellBackgroundColorList[i] = Settings.getGbsettingsSectionsSectionparamsCellbackgroundcolor(sectionId, i);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep the header from being recycled into a pair row and the reverse.
        // getViewTypeCount must stay in step with the values returned here.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // One header plus half the targets rounded up. With 5 targets, round(2.5) = 3 pair rows
        // plus the header gives 4, and the last row shows target 4 alone. With 4 targets the count
        // is 2 + 1 = 3, and with 0 targets only the header remains.
        return mTargets != null ? Math.round((float) mTargets.length / 2) + 1 : 1;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; cells report taps by target id through the listener.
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
                // The header is the one view held by the fragment, so its layout params are set
                // only when the list has no recycled header to pass back.
                convertView = mFragment.mFirstCell;
                Resources res = parent.getContext().getResources();
                int height = res.getDimensionPixelSize(R.dimen.actionBarSize);
                // From API 19 on, the header matches the navbar height instead of the action bar
                // height.
                if (Utils.hasKitkat_API19())
                    height = res.getDimensionPixelSize(R.dimen.navbarHeight);
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        } else {
            String leftTarget, rightTarget = null;
            String rightTitle = null;
            String rightIconUrl = null;
            String iconTextureRight = null;
            int iconColorRight = 0;
            int rightTitleColor = 0;
            int rightCellBackgroundColor = 0;
            // Skipping the header row maps list row r to targets 2(r−1) and 2(r−1)+1. For example,
            // row 3 maps to targets 4 and 5.
            int leftItem = --position * 2;
            int rightItem = leftItem + 1;

            // A new cell gets the section-wide look and the click listener once. Recycled cells
            // keep these and receive only per-row data below.
            if (convertView == null) {
                NodeListGridCell nodeCell = new NodeListGridCell(parent.getContext());
                nodeCell.initUI(mClickListener, mTitleTypeface, mTitleSize, mBorderColor, mCellBackgroundOpacity, mShowIcon, mShowTitle, mShowBlur, parent.getResources().getDimensionPixelOffset(R.dimen.vgridCellSmallPadding), mIsRtl);
                convertView = nodeCell;
            }

            leftTarget = mTargets[leftItem];

            // With an odd target count the last row has no right partner. rightTarget then stays
            // null and the right-hand values stay null or 0.
            if (rightItem < mTargets.length) {
                rightTarget = mTargets[rightItem];
            }

            // The colour path also passes icon textures and icon colours, which are loaded only in
            // colour mode.
            if (mIsColorMode) {
                if (rightTarget != null) {
                    rightTitle = Settings.getGbsettingsSectionsTitle(rightTarget);
                    rightTitleColor = mTitleColorList[rightItem];
                    rightCellBackgroundColor = mCellBackgroundColorList[rightItem];
                    rightIconUrl = mIconsList[rightItem];
                    iconTextureRight = mIconTextureList[rightItem];
                    iconColorRight = mIconColorList[rightItem];
                }

                ((NodeListGridCell) convertView).refreshColorMode(leftTarget, rightTarget,
                        Settings.getGbsettingsSectionsTitle(leftTarget), rightTitle,
                        mTitleColorList[leftItem], rightTitleColor,
                        mCellBackgroundColorList[leftItem], rightCellBackgroundColor,
                        mIconsList[leftItem], rightIconUrl,
                        mIconTextureList[leftItem], iconTextureRight,
                        mIconColorList[leftItem], iconColorRight);
            } else {
                if (rightTarget != null) {
                    rightTitle = Settings.getGbsettingsSectionsTitle(rightTarget);
                    rightTitleColor = mTitleColorList[rightItem];
                    rightCellBackgroundColor = mCellBackgroundColorList[rightItem];
                    rightIconUrl = mIconsList[rightItem];
                }

                ((NodeListGridCell) convertView).refresh(leftTarget, rightTarget,
                        Settings.getGbsettingsSectionsTitle(leftTarget), rightTitle,
                        mTitleColorList[leftItem], rightTitleColor,
                        mCellBackgroundColorList[leftItem], rightCellBackgroundColor,
                        mIconsList[leftItem], rightIconUrl);
            }
        }
        return convertView;
    }
}
