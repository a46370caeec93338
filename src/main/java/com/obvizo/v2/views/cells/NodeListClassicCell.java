/*
 * A node list cell that inflates node_classic_cell_layout into CommonCell's content container in
 * every constructor. initUI sets it up once: it looks up the icon, title and arrow views and
 * stores the display flags and background opacity. Either refresh method then fills the cell.
 * refresh shows a drawable fetched by URL from settings, while refreshColorMode builds a textured
 * or colored bitmap from an icon and a texture. Both set the title, the opacity-adjusted
 * background and an arrow tinted with the title color.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.utils.UiUtils;

public class NodeListClassicCell extends CommonCell{

    private ImageView mIcon;
    private TextView mTitle;
    private ImageView mArrow;

    private float mCellBackgroundOpacity;

    private boolean mShowIcon;
    private boolean mShowTitle;

    public NodeListClassicCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.node_classic_cell_layout, mContent, true);
    }

    public NodeListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.node_classic_cell_layout, mContent, true);
    }

    public NodeListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.node_classic_cell_layout, mContent, true);
    }


    public void refresh(String title, int titleColor, int backgroundColor, String iconPersoUrl){
        if(mShowIcon) {
        	mIcon.setImageDrawable(DataManager.instance().getSettingsDrawable(iconPersoUrl));
        }
        if(mShowTitle) {
            mTitle.setTextColor(titleColor);
            mTitle.setText(title);
        }

        mContent.setBackgroundColor(UiUtils.addOpacity(backgroundColor, mCellBackgroundOpacity)); //manage opacity

		// The arrow is decoded from its resource on every refresh and recolored with the title
		// color, so it matches the current text.
		mArrow.setImageBitmap(
			UiUtils.createColoredBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.reveal_arrow),
				titleColor
			)
		);

    }

    public void refreshColorMode(String title, int titleColor, int backgroundColor, String iconUrl, int iconColor, String textureUrl){
    	if(mShowIcon) {
        	mIcon.setImageBitmap(UiUtils.createTexturedOrColoredBitmap(DataManager.instance().getSettingsBitmap(iconUrl), DataManager.instance().getSettingsBitmap(textureUrl), iconColor));

        }
	    if(mShowTitle) {
	        mTitle.setTextColor(titleColor);
	        mTitle.setText(title);
	    }
	
	    mContent.setBackgroundColor(UiUtils.addOpacity(backgroundColor, mCellBackgroundOpacity)); //manage opacity

		mArrow.setImageBitmap(
				UiUtils.createColoredBitmap(
						BitmapFactory.decodeResource(getResources(), R.drawable.reveal_arrow),
						titleColor
				)
		);

	}

    public void initUI(Typeface typeface, int titleSize, int borderColor, float cellBackgroundOpacity, boolean showIcon, boolean showTitle, boolean isRtl){

        super.initUI(getContext(), 0, SettingsConstants.SeparatorType.PLAIN, borderColor);

        mIcon = (ImageView)findViewById(R.id.icon);
        mTitle = (TextView)findViewById(R.id.cell_title);

		mArrow = (ImageView)findViewById(R.id.cell_arrow);

        mCellBackgroundOpacity = cellBackgroundOpacity;
        mShowIcon = showIcon;
        // With the icon hidden, the title is always filled in. For example, showIcon false and
        // showTitle false still give mShowTitle true, so the refresh methods write text and color
        // while the view below stays INVISIBLE.
        mShowTitle = showIcon ? showTitle : true;

        if(!showIcon){
        	mIcon.setVisibility(View.GONE);
        }
        if(!showTitle){
        	// INVISIBLE keeps the title's space in the layout, whereas a hidden icon is GONE and
        	// gives its space back.
        	mTitle.setVisibility(View.INVISIBLE);
        } else {
        	mTitle.setTextSize(titleSize);
        	mTitle.setTypeface(typeface);
        }
        addCommonPadding();


    }

}
