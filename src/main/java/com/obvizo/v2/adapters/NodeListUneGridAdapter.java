/*
 * Feeds a list with a header row, then a full-width cover row for the first target, then rows that
 * pair the remaining targets two by two. Settings are read once in the constructor. Colour mode
 * keeps per-index background colours and uses colour cells, while image mode keeps per-index
 * background images plus band and overlay settings. getItemViewType picks each row's kind from its
 * position and the target count, and getView builds a cell of that kind through initCellCover or
 * initCell before filling it by target index. The cover may be stretched so the list fills the
 * screen, and target taps reach the shared NodeGridUneListener.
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
import com.obvizo.v2.views.cells.CommonCell;
import com.obvizo.v2.views.cells.NodeListUneGridCell;
import com.obvizo.v2.views.cells.NodeListUneGridColorCoverCell;
import com.obvizo.v2.views.cells.NodeListUneGridCoverCell;

public class NodeListUneGridAdapter extends BaseAdapter {

    /**
     * Target ids in display order. Index i addresses every per-target array and the section's
     * per-target params.
     */
    private String[] mTargets;
    private Integer[] mCellBackgroundColorList;
    private Integer[] mTitleColorList;
    private Integer[] mIconColorList;
    private String[] mIconTextureList;
    /**
     * Filled only in image mode. mCellBackgroundColorList is its colour-mode counterpart, so each
     * instance allocates only one of the two.
     */
    private String[] mCellBackgroundImageList;
    private Typeface mTitleTypeface;
    private NodeGridUneListener mClickListener;
    private int mTitleSize;
    private float mCellBackgroundOpacity;
    private boolean mShowIcon;
    private boolean mShowTitle;
    /**
     * Band and overlay fields are set only in image mode. In colour mode they keep their defaults,
     * and nothing reads them there.
     */
    private int mBandBackgroundColor;
    private float mBandBackgroundOpacity;
    private boolean mShowBand;
    private int mOverlayColor;
    private float mOverlayOpacity;
    private boolean mShowOverlay;
    private SettingsConstants.VerticalAlign mVerticalAlign;
    private SettingsConstants.HorizontalAlign mHorizontalAlign;
    private int mBorderColor;
    private boolean mIsRtl;
    private boolean mIsColorMode = false;
    /**
     * These four sizes, in pixels, feed the cover-height calculation in initCellCover.
     */
    private int mScreenHeight;
    private int mNavbarAndStatusbarHeight;
    private int mCoverCellHeight;
    private int mCellHeight;
    private int mCellBorderSize;
    private SimpleNavbarFragment mFragment;

    public NodeListUneGridAdapter(NodeGridUneListener clickListener, String sectionId, SimpleNavbarFragment fragment, boolean isColorMode) {
        mFragment = fragment;
        mIsColorMode = isColorMode;
        mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionId));
        mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionId);
        mCellBackgroundOpacity = Settings.getGbsettingsSectionsCellbackgroundopacity(sectionId);
        mShowIcon = Settings.getGbsettingsSectionsShowicon(sectionId);
        // Hiding icons forces titles on, so a cell never shows neither.
        mShowTitle = mShowIcon ? Settings.getGbsettingsSectionsShowtitle(sectionId) : true;
        mVerticalAlign = Settings.getGbsettingsSectionsTitleverticalalign(sectionId);
        mHorizontalAlign = Settings.getGbsettingsSectionsTitlehorizontalalign(sectionId);
        mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionId);
        mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);
        mTargets = Settings.getGbsettingsSectionsTargets(sectionId);
        int nbSection = mTargets.length;

        mTitleColorList = new Integer[nbSection];
        mIconColorList = new Integer[nbSection];
        mIconTextureList = new String[nbSection];

        Resources res = fragment.getResources();
        mScreenHeight = res.getDisplayMetrics().heightPixels;
        mNavbarAndStatusbarHeight = res.getDimensionPixelSize(R.dimen.navbarHeight);
        mCoverCellHeight = res.getDimensionPixelSize(R.dimen.unegrid_cell_height_cover);
        mCellHeight = res.getDimensionPixelSize(R.dimen.unegrid_cell_height);
        // Stored doubled, so each grid row counts two border widths when the cover height is
        // computed.
        mCellBorderSize = res.getDimensionPixelSize(R.dimen.cellBorderSize) * 2;

        if (mIsColorMode) {
            mCellBackgroundColorList = new Integer[nbSection];

            for (int i = 0; i < nbSection; i++) {
                mTitleColorList[i] = Settings.getGbsettingsSectionsSectionparamsTitlecolor(sectionId, i);
                mCellBackgroundColorList[i] = Settings.getGbsettingsSectionsSectionparamsCellbackgroundcolor(sectionId, i);
                mIconColorList[i] = Settings.getGbsettingsSectionsSectionparamsIconcolor(sectionId, i);
                mIconTextureList[i] = Settings.getGbsettingsSectionsSectionparamsIcontextureImageurl(sectionId, i);
            }
        } else {
            mOverlayColor = Settings.getGbsettingsSectionsOverlayColor(sectionId);
            mOverlayOpacity = Settings.getGbsettingsSectionsOverlayOpacity(sectionId);
            mShowOverlay = Settings.getGbsettingsSectionsShowoverlay(sectionId);
            mBandBackgroundColor = Settings.getGbsettingsSectionsBandbackgroundcolor(sectionId);
            mBandBackgroundOpacity = Settings.getGbsettingsSectionsBandbackgroundopacity(sectionId);
            // The overlay wins over the band: the band setting is read only when no overlay is
            // shown.
            mShowBand = mShowOverlay ? false : Settings.getGbsettingsSectionsShowband(sectionId);
            mCellBackgroundImageList = new String[nbSection];

            for (int i = 0; i < nbSection; i++) {
                mTitleColorList[i] = Settings.getGbsettingsSectionsSectionparamsTitlecolor(sectionId, i);
                mCellBackgroundImageList[i] = Settings.getGbsettingsSectionsSectionparamsCellbackgroundimageImageUrl(sectionId, i);
                mIconColorList[i] = Settings.getGbsettingsSectionsSectionparamsIconcolor(sectionId, i);
                mIconTextureList[i] = Settings.getGbsettingsSectionsSectionparamsIcontextureImageurl(sectionId, i);
            }
        }

        mClickListener = clickListener;
    }

    /**
     * Pour afficher une cellule avec juste une bordure en bas (affichage unegrid une compte impaire d'element On a une colonne dans un affichage en 2 colonne)
     */
    private final int ALONE_CELL = 2;
    /**
     * Pour afficher une cellule avec un bordure a droite et une en bas (s'il y a encore des elements en dessous
     */
    private final int SIMPLE_CELL = 3;
    /**
     * Pour afficher la cellule de cover
     */
    private final int COVER_CELL = 1;
    /**
     * Pour afficher une cell vide
     */
    private final int EMPTY_CELL = 0;

    @Override
    public int getCount() {
        // This counts the header row, the cover row, and rows for the other n−1 targets; integer
        // n/2 equals ceil((n−1)/2). For example, 5 targets give 2 + 2 = 4 rows (header, cover 0,
        // 1–2, 3–4). 4 targets also give 4 rows (header, cover 0, 1–2, 3 alone). No targets give
        // the header alone.
        return mTargets != null && mTargets.length > 0 ? ((mTargets.length / 2) + 1 + 1) : 1;
    }

    @Override
    public String getItem(int position) {
        // A row's item is its first target: the cover shows target 0, and grid row k ≥ 1 starts at
        // target 2k − 1. The header has none.
        return mTargets != null && position > 0 ? mTargets[Math.max(0, (position - 1) * 2 - 1)] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the header. Row 1, or any row when there are no targets, is the cover showing
        // target 0.
        if (position == 0)
            return EMPTY_CELL;

        if (mTargets == null || position - 1 == 0)
            return COVER_CELL;

        // After the cover, an even target count leaves an odd number of targets, so the last row
        // holds only one. For example, 4 targets give the header, the cover, targets 1–2 and then
        // target 3 alone. An odd count fills every grid row in pairs.
        if ((mTargets.length % 2) == 0 && position == getCount() - 1)
            return ALONE_CELL;

        return SIMPLE_CELL;
    }

    @Override
    public int getViewTypeCount() {
        // Covers all four kinds, so the list recycles header, cover, paired and lone rows only
        // into rows of the same kind. This matters because initCell fixes whether a row is alone
        // when it builds the cell.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == EMPTY_CELL) {
            if (convertView == null) {
                // As in the two-column adapter, the header reuses the fragment's single first-cell
                // view. Its height is the bar height less one cell margin, and from API 19 on the
                // navbar height is used as the bar height.
                convertView = mFragment.mFirstCell;
                Resources res = parent.getResources();
                int height = res.getDimensionPixelSize(R.dimen.actionBarSize) - res.getDimensionPixelOffset(R.dimen.unegrid_cell_margin);
                if (Utils.hasKitkat_API19())
                    height = res.getDimensionPixelSize(R.dimen.navbarHeight) - res.getDimensionPixelOffset(R.dimen.unegrid_cell_margin);
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        } else {
            String leftTarget;
            String rightTarget = null;
            int rightTitleColor = 0;
            int rightCellBackgroundColor = 0;
            String rightIconUrl = null;
            String rightTitle = null;
            String rightCellBackgroundImage = null;
            String iconTextureRight = null;
            int iconColorRight = 0;

            if (getItemViewType(position) == COVER_CELL) {
                // Cells are built only when nothing is recycled. Because each kind has its own
                // view type, a recycled view is already set up as the right cover or lone row.
                if (convertView == null)
                    convertView = initCellCover(parent.getContext());
            } else {
                if (convertView == null)
                    convertView = initCell(parent.getContext(), getItemViewType(position) == ALONE_CELL);
            }
            // From here, position counts rows after the header: 0 is the cover and k ≥ 1 is grid
            // row k. position + 1 gives back the list row for the getItemViewType and getCount
            // checks below.
            --position;

            // Image mode builds this cover class and colour mode builds the colour cover, so these
            // instanceof checks choose the arrays that exist in the current mode. The border call
            // below sets its last flag only for the cover when grid rows follow it, that is when
            // getCount() is above 2.
            if (convertView instanceof NodeListUneGridCoverCell) {
                leftTarget = mTargets[position];

                ((NodeListUneGridCoverCell) convertView).refresh(Settings.getGbsettingsSectionsTitle(leftTarget), mTitleColorList[position],
                        mCellBackgroundImageList[position], Settings.getGbsettingsSectionsIconImageImageUrl(leftTarget),
                        mIconTextureList[position], mIconColorList[position]);

                ((NodeListUneGridCoverCell) convertView).showBorders(false, false, false, position == 0 && getCount() > 2);

                final String target = leftTarget;

                // The listener is replaced on every bind, so a recycled cover reports the target
                // it shows now.
                convertView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        mClickListener.onClickItem(target);
                    }
                });
            }

            if (convertView instanceof NodeListUneGridCell) {
                // The cover cell shows the first target, so grid rows start at target 1
                int leftItem = position * 2 - 1;
                // Grid row k therefore shows targets 2k−1 and 2k: row 1 shows targets 1 and 2, row
                // 2 shows 3 and 4.
                int rightItem = leftItem + 1;

                leftTarget = mTargets[leftItem];

                // A lone final row has no right partner, so rightTarget and the right-hand values
                // keep their null or 0 defaults.
                if (getItemViewType(position + 1) != ALONE_CELL)
                    rightTarget = mTargets[rightItem];

                if (getItemViewType(position + 1) != ALONE_CELL) {
                    rightTitle = Settings.getGbsettingsSectionsTitle(rightTarget);
                    rightIconUrl = Settings.getGbsettingsSectionsIconImageImageUrl(rightTarget);
                    iconColorRight = mIconColorList[rightItem];
                    iconTextureRight = mIconTextureList[rightItem];
                    rightTitleColor = mTitleColorList[rightItem];

                    // Only the current mode's background array exists, so the right background is
                    // read from that array alone.
                    if (mIsColorMode) {
                        rightCellBackgroundColor = mCellBackgroundColorList[rightItem];
                    } else {
                        rightCellBackgroundImage = mCellBackgroundImageList[rightItem];
                    }
                }

                // Colour mode sends background colours and image mode sends background images.
                // Both pass the two target ids so the cell can report taps. The border call that
                // follows sets its last flag for every grid row except the final one.
                if (mIsColorMode) {
                    ((NodeListUneGridCell) convertView).refreshColorMode(Settings.getGbsettingsSectionsTitle(leftTarget), mTitleColorList[leftItem],
                            mCellBackgroundColorList[leftItem], Settings.getGbsettingsSectionsIconImageImageUrl(leftTarget),
                            mIconColorList[leftItem], mIconTextureList[leftItem], rightTitle, rightTitleColor,
                            rightCellBackgroundColor, rightIconUrl, iconColorRight, iconTextureRight, leftTarget, rightTarget);
                } else {
                    ((NodeListUneGridCell) convertView).refresh(Settings.getGbsettingsSectionsTitle(leftTarget), mTitleColorList[leftItem],
                            mCellBackgroundImageList[leftItem], Settings.getGbsettingsSectionsIconImageImageUrl(leftTarget),
                            mIconColorList[leftItem], mIconTextureList[leftItem], rightTitle, rightTitleColor,
                            rightCellBackgroundImage, rightIconUrl, iconColorRight, iconTextureRight, leftTarget, rightTarget);
                }

                ((NodeListUneGridCell) convertView).showBorders(false, true, false, position + 1 != getCount() - 1);
            }

            // Colour-mode cover: bound like the image cover, but with a background colour in place
            // of an image. Its click listener is also replaced on each bind.
            if (convertView instanceof NodeListUneGridColorCoverCell) {
                leftTarget = mTargets[position];
                final String target = leftTarget;

                ((NodeListUneGridColorCoverCell) convertView).refresh(Settings.getGbsettingsSectionsTitle(leftTarget),
                        mTitleColorList[position], mCellBackgroundColorList[position],
                        Settings.getGbsettingsSectionsIconImageImageUrl(leftTarget),
                        mIconTextureList[position], mIconColorList[position]);

                ((NodeListUneGridColorCoverCell) convertView).showBorders(false, false, false, position == 0 && getCount() > 2);

                convertView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        mClickListener.onClickItem(target);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Builds the cover for the current mode. The content below it is getCount() − 2 grid rows,
     * each mCellHeight + mCellBorderSize tall. If the normal cover height plus those rows is less
     * than the screen height minus the navbar, the cover gets the leftover height so the list ends
     * at the bottom of the screen. The count is read when the cell is built, and a recycled cover
     * keeps that height.
     */
    private View initCellCover(Context context) {
        CommonCell cell;
        if (mIsColorMode) {
            NodeListUneGridColorCoverCell coverCell = new NodeListUneGridColorCoverCell(context);
            cell = coverCell;

            coverCell.initUI(mTitleTypeface, mTitleSize, mBorderColor, mCellBackgroundOpacity, mShowIcon, mShowTitle, mVerticalAlign, mHorizontalAlign, mIsRtl);

            // For example, take a 1920 px screen, 200 px navbar, 600 px cover, 300 px cells, a 4
            // px doubled border and 4 rows. Then 1720 > 600 + 2 × 304 = 1208, so the cover becomes
            // 1720 − 608 = 1112 px.
            if ((mScreenHeight - mNavbarAndStatusbarHeight) > (mCoverCellHeight + ((getCount() - 2) * (mCellHeight + mCellBorderSize)))) {
                coverCell.setCustomCellHeight((mScreenHeight - mNavbarAndStatusbarHeight) - ((getCount() - 2) * (mCellHeight + mCellBorderSize)));
            }
        } else {
            NodeListUneGridCoverCell coverCell = new NodeListUneGridCoverCell(context);
            cell = coverCell;

            coverCell.initUI(mTitleTypeface, mTitleSize, mShowBand, mBandBackgroundColor, mBandBackgroundOpacity, mBorderColor,
                    mShowOverlay, mOverlayColor, mOverlayOpacity, mCellBackgroundOpacity, mShowIcon, mShowTitle, mVerticalAlign, mHorizontalAlign, mIsRtl);

            // Same stretch rule as the colour cover above.
            if ((mScreenHeight - mNavbarAndStatusbarHeight) > (mCoverCellHeight + ((getCount() - 2) * (mCellHeight + mCellBorderSize)))) {
                coverCell.setCustomCellHeight((mScreenHeight - mNavbarAndStatusbarHeight) - ((getCount() - 2) * (mCellHeight + mCellBorderSize)));
            }
        }
        return cell;
    }

    /**
     * Builds a grid row cell that gets the listener for both of its targets. isAlone is fixed here
     * at construction, which is why lone rows need a view type of their own.
     */
    private View initCell(Context context, boolean isAlone) {
        NodeListUneGridCell nodeCell = new NodeListUneGridCell(context);

        if (mIsColorMode) {
            nodeCell.initUIColorMode(mClickListener, mTitleTypeface, mTitleSize, mBorderColor,
                    mCellBackgroundOpacity, mShowIcon, mShowTitle,
                    mVerticalAlign, mHorizontalAlign, isAlone, mIsRtl);
        } else {
            nodeCell.initUI(mClickListener, mTitleTypeface, mTitleSize, mShowBand,
                    mBandBackgroundColor, mBandBackgroundOpacity, mBorderColor, mShowOverlay, mOverlayColor, mOverlayOpacity,
                    mCellBackgroundOpacity, mShowIcon, mShowTitle, mVerticalAlign, mHorizontalAlign, isAlone, mIsRtl);
        }

        return nodeCell;
    }

    /**
     * Receives the target id of a tapped cover or grid cell. The two-column adapter uses the same
     * interface.
     */
    public interface NodeGridUneListener {
        void onClickItem(String target);
    }
}
