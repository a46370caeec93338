/*
 * Base of the list cells. Every constructor inflates common_cell into the cell itself and keeps
 * its inner container in mContent, so a subclass constructor can inflate its own row into mContent
 * right after super. initUI colours the four borders and sets the divider drawable. showBorders,
 * showDivider and addCommonPadding only adjust views that layout already holds.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.utils.UiUtils;

/**
 * The bordered cell: four borders around the inner container mContent, which subclasses fill,
 * and a divider under them.
 */
public class CommonCell extends LinearLayout {

    /**
     * Set in every constructor before any subclass code runs; it is null if the layout lacks
     * cell_inner_container, and the cast fails if that view is not a ViewGroup.
     */
    protected ViewGroup mContent;

    public CommonCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateBase(context);
    }

    public CommonCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateBase(context);
    }

    public CommonCell(Context context) {
        super(context);
        inflateBase(context);
    }

    private void inflateBase(Context context) {
        setOrientation(VERTICAL);
        // With attachToRoot true, the inflated layout is added as a child of this cell.
        LayoutInflater.from(context).inflate(R.layout.common_cell, this, true);
        mContent = (ViewGroup) findViewById(R.id.cell_inner_container);
    }

    /** Colours the four borders and sets the divider for the separator type and colour. */
    public void initUI(Context context, int borderColor, SettingsConstants.SeparatorType separatorType, int dividerColor) {
        // Colour and visibility are kept apart: a border hidden by showBorders keeps its colour
        // for when it is shown again.
        findViewById(R.id.cell_border_left).setBackgroundColor(borderColor);
        findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
        findViewById(R.id.cell_border_right).setBackgroundColor(borderColor);
        findViewById(R.id.cell_border_bottom).setBackgroundColor(borderColor);
        ((ImageView) findViewById(R.id.cell_divider)).setImageDrawable(UiUtils.getListSeparator(context, separatorType, dividerColor));
    }

    public void showBorders(boolean left, boolean top, boolean right, boolean bottom) {
        // GONE rather than INVISIBLE, so a hidden border also gives up its space.
        findViewById(R.id.cell_border_left).setVisibility(left ? VISIBLE : GONE);
        findViewById(R.id.cell_border_top).setVisibility(top ? VISIBLE : GONE);
        findViewById(R.id.cell_border_right).setVisibility(right ? VISIBLE : GONE);
        findViewById(R.id.cell_border_bottom).setVisibility(bottom ? VISIBLE : GONE);
    }

    public void showDivider(boolean on) {
        findViewById(R.id.cell_divider).setVisibility(on ? View.VISIBLE : View.GONE);
    }

    /** The common inner padding around the cell's content. */
    public void addCommonPadding() {
        // The dimension is rounded to whole pixels and replaces any padding mContent had, equally
        // on all four sides.
        int padding = getResources().getDimensionPixelSize(R.dimen.margin_smallest);
        mContent.setPadding(padding, padding, padding, padding);
    }
}
