/*
 * Shows one row of up to four square photo thumbnails and reports taps as positions in the whole
 * photo list. initUI must run before refresh or any tap, because it collects the four image views
 * in slot order and attaches their click handlers. refresh records the row index that the handlers
 * later use to turn a slot into a list position.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBPhoto;

import java.util.ArrayList;
import java.util.List;

public class PhotoListClassicCell extends CommonCell {

    /**
     * Receives the list-wide index of the tapped photo.
     */
    public interface PhotoClickListener {
        void onClickPhoto(int position);
    }

    private PhotoClickListener listener;

    private ArrayList<ImageView> icons;
    /**
     * Row index from the last refresh. The handlers read it at tap time, so a reused cell reports
     * positions for its current row.
     */
    private int currentPosition;

    public PhotoListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.cell_photo_list_classic, mContent, true);
    }

    public PhotoListClassicCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cell_photo_list_classic, mContent, true);
    }

    public PhotoListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cell_photo_list_classic, mContent, true);
    }

    public void initUI(Context context, PhotoClickListener pListener, int backgroundColor, int borderColor) {
        super.initUI(context, borderColor, SettingsConstants.SeparatorType.PLAIN, 0);

        listener = pListener;

        icons = new ArrayList<>();
        // Slot order matters: refresh fills icons by index, so list element i goes into slot i.
        icons.add((ImageView) findViewById(R.id.one));
        icons.add((ImageView) findViewById(R.id.two));
        icons.add((ImageView) findViewById(R.id.three));
        icons.add((ImageView) findViewById(R.id.four));

        setIconsListener();

        this.setBackgroundColor(backgroundColor);
    }

    private void setIconsListener() {
        for (ImageView iv : icons) {
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the row times 4 plus the slot offset. For example, row 2 and
                    // the third image give 2*4+2 = 10.
                    int realPosition = currentPosition * 4;
                    switch (v.getId()) {
                        case R.id.one:
                            break;

                        case R.id.two:
                            ++realPosition;
                            break;

                        case R.id.three:
                            realPosition += 2;
                            break;

                        case R.id.four:
                            realPosition += 3;
                            break;
                    }

                    listener.onClickPhoto(realPosition);
                }
            });
        }
    }

    /**
     * list holds only this row's items. Each must be a GBPhoto because of the cast, and there can
     * be at most four, one per image view. Views past list.size() are not touched.
     */
    public void refresh(List<GBItem> list, Bitmap defaultIcon, int position) {
        currentPosition = position;

        for (int i = 0; i < list.size(); ++i) {
            GBPhoto photo = (GBPhoto) list.get(i);
            DataManager.instance().loadItemImage(photo.getPhotoImageSquare().getUrl(), icons.get(i), defaultIcon, false, true, false);
        }
    }
}
