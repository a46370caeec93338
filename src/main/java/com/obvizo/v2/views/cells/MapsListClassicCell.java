/*
 * Classic maps list cell with no state of its own. Each of its three constructors calls the
 * matching CommonCell constructor and then inflates maps_classic_cell_layout into the inherited
 * mContent container.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.obvizo.v2.R;

/**
 * Each constructor inflates its layout into mContent, which the CommonCell constructor must
 * already have created.
 */
public class MapsListClassicCell extends CommonCell{

    public MapsListClassicCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.maps_classic_cell_layout, mContent, true);
    }

    public MapsListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.maps_classic_cell_layout, mContent, true);
    }

    public MapsListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.maps_classic_cell_layout, mContent, true);
    }

}
