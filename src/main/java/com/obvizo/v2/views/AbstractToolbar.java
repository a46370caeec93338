/*
 * Wires click handling for CommonToolbarItem children. Once the layout has been inflated, each
 * such direct child gets a click handler that forwards the tapped item to the one registered
 * CommonToolbarListener.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of CommonToolbarItems that tells its listener which item was tapped.
 */
public class AbstractToolbar extends LinearLayout {

    public interface CommonToolbarListener {
        void notifyToolbarButtonClicked(CommonToolbarItem item);
    }

    private CommonToolbarListener mListener;

    public AbstractToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToolbarListener(CommonToolbarListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only direct children present when inflation finishes are wired; items added later, or
        // nested in another group, get no handler.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CommonToolbarItem) {
                getChildAt(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so it may be set before or after
                        // inflation; taps while it is null are dropped.
                        if (mListener != null) {
                            // The cast holds because this handler is only ever attached to
                            // CommonToolbarItem children.
                            mListener.notifyToolbarButtonClicked((CommonToolbarItem) v);
                        }
                    }
                });
            }
        }
    }
}
