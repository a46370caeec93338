package com.obvizo.v2.views.cells;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plain cell base: the same inner container, cell_inner_container, as CommonCell2.
 */
public class CommonCell extends CommonCell2 {

    public CommonCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonCell(Context context) {
        super(context);
    }
}
