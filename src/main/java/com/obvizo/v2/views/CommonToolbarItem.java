/*
 * A TextView toolbar button whose ItemType is parsed from its tag on every call.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A toolbar item; its type is the name its layout gives as its tag (SHARE, COMMENT, FAVORITE).
 * Its selected state is the View's own.
 */
public class CommonToolbarItem extends TextView {

    public enum ItemType { SHARE, COMMENT, FAVORITE }

    public CommonToolbarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemType getType() {
        // The tag must be a String spelling a constant exactly. Any other name makes valueOf throw
        // IllegalArgumentException, a null tag gives a NullPointerException, and a non-String tag
        // fails the cast.
        return ItemType.valueOf((String) getTag());
    }
}
