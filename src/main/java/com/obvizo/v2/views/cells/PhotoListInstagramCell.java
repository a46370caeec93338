/*
 * Shows one full photo with a toolbar for sharing, commenting and marking it as a favourite.
 * refresh stores the activity, section and photo and registers this cell as the toolbar listener.
 * notifyToolbarButtonClicked then uses those stored values, so refresh must run before any button
 * is handled.
 */
package com.obvizo.v2.views.cells;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.CommentListActivity;
import com.obvizo.v2.activities.SharingManagerActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.models.GBPhoto;
import com.obvizo.v2.views.AbstractToolbar;
import com.obvizo.v2.views.CommonToolbarItem;

public class PhotoListInstagramCell extends CommonCell implements AbstractToolbar.CommonToolbarListener {


    /**
     * Launch context for the share and comment screens.
     */
    private Activity mActivity;

    private GBPhoto mCurrentPhoto;
    private String mSectionId;


    public PhotoListInstagramCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.cell_photo_list_instagram, mContent, true);
    }

    public PhotoListInstagramCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cell_photo_list_instagram, mContent, true);
    }

    public PhotoListInstagramCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cell_photo_list_instagram, mContent, true);
    }

    /**
     * Shows the photo of the given section, with the favourite item selected when it is stored,
     * and makes this cell its toolbar's listener.
     */
    public void refresh(Activity activity, String sectionId, GBPhoto photo) {
        mActivity = activity;
        mSectionId = sectionId;
        mCurrentPhoto = photo;
        // No placeholder bitmap is passed for the photo.
        DataManager.instance().loadItemImage(photo.getUrlPhoto(), (ImageView) findViewById(R.id.photo), null, false, false, false);
        // The favourite button's initial state comes from DataManager's stored favourites.
        findViewById(R.id.toolbar_favorite).setSelected(DataManager.instance().isFavorite(photo));
        ((AbstractToolbar) findViewById(R.id.toolbar)).setToolbarListener(this);
    }

    @Override
    public void notifyToolbarButtonClicked(CommonToolbarItem item) {
        // SHARE and COMMENT open other screens with the stored section and photo data; any other
        // type is ignored.
        switch (item.getType()){
            case SHARE:
                SharingManagerActivity.startActivity(mActivity, mSectionId, mCurrentPhoto.getContent(), mCurrentPhoto.getUrl(), mCurrentPhoto.getId());
                break;

            case COMMENT:
                CommentListActivity.startActivity(mActivity, mSectionId, mCurrentPhoto.getCommentsUrl(), mCurrentPhoto.getCommentsPostUrl(), mCurrentPhoto.getId(), mCurrentPhoto.getTitle());
                break;

            case FAVORITE:
                // A selected button means the photo is already a favourite, so a tap removes it.
                // Otherwise the photo is added and the addition is tracked in stats.
                if (item.isSelected()){
                    DataManager.instance().deleteFavorite(mCurrentPhoto);
                }
                else {
                    DataManager.instance().addFavorite(mCurrentPhoto, mSectionId);

                    GBApplication.mStatsManager.trackItemFavorite(mCurrentPhoto, mSectionId, mCurrentPhoto.getUrlPhoto());
                }

                // The state is read back from DataManager instead of simply flipped, so the button
                // shows what was actually stored.
                item.setSelected(DataManager.instance().isFavorite(mCurrentPhoto));
                break;

            default:
                break;
        }

    }
}
