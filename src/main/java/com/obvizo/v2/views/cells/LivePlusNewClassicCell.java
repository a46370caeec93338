/*
 * Shows a live player cell: a tinted play button, a loading spinner, a circular progress view and,
 * when an item is given, its duration and artwork. Unlike the constructors, initUI inflates the
 * layout. It must therefore run before getPlayButton returns a button and before refreshUI or
 * stopSpinning touch their views. The progress circle gets the player color at 15% and 40% opacity
 * plus the full color. refreshUI then maps the playing and loading flags onto the circle, the
 * button and the spinner.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.adapters.LiveplusNewClassicInfosCellAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.models.GBLivePlus;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.Utils;
import com.obvizo.v2.views.RoundedImageView;
import com.obvizo.v2.views.SCProgressCircle;

public class LivePlusNewClassicCell extends RelativeLayout {

	ImageButton playButton;
	SCProgressCircle mProgressCircle;
	ProgressBar loadingIndicator;

	public LivePlusNewClassicCell(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LivePlusNewClassicCell(final Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LivePlusNewClassicCell(final Context context) {
		super(context);
	}

	public void initUI(int backgroundColor, int playerColor, int infosColor, int infosSize, Typeface infosTypeface, GBLivePlus liveItem, LiveplusNewClassicInfosCellAdapter container, String defaultThumb){

		LayoutInflater.from(getContext()).inflate(R.layout.liveplus_new_cell_layout, this, true);

		this.setBackgroundColor(backgroundColor);
		this.setGravity(Gravity.CENTER);

		playButton = (ImageButton) findViewById(R.id.playbutton);
		playButton.setColorFilter(playerColor, android.graphics.PorterDuff.Mode.MULTIPLY);

		mProgressCircle = (SCProgressCircle) findViewById(R.id.progresscircle);

		//loading view
		loadingIndicator = (ProgressBar) findViewById(R.id.loading_indicator);
		// mutate() gives this spinner its own drawable state, so the color filter does not spread
		// to other progress bars that share the same indeterminate drawable.
		loadingIndicator.getIndeterminateDrawable().mutate().setColorFilter(playerColor, android.graphics.PorterDuff.Mode.MULTIPLY);

		/* Setup of the circular progression */
		mProgressCircle.initUI(
				UiUtils.addOpacity(playerColor, 0.15f), 
				UiUtils.addOpacity(playerColor, 0.4f),
				playerColor, 
				getResources().getDimensionPixelSize(R.dimen.liveplus_stroke_size)
		);

		//get layout informations
		DisplayMetrics display = getResources().getDisplayMetrics();
		float density = display.density;
		// Screen height in dp. For example, 800 px at density 2.0 gives 400, which is under 530,
		// so the small-screen sizes below apply. 1920 px at density 3.0 gives 640 and keeps the
		// layout's sizes.
		int screenHeight = (int)(display.heightPixels / density);
		int offset;

		if(screenHeight < 530) { //too small
			offset = getResources().getDimensionPixelSize(R.dimen.liveplus_too_small_offset);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mProgressCircle.getLayoutParams();
			params.height = UiUtils.convertDpToPixel(offset, getContext());
			mProgressCircle.setLayoutParams(params);
		}

		// With a null item the duration text and artwork keep whatever the layout defines.
		if(liveItem != null){
			//Its duration and associated image
			TextView duration = (TextView) findViewById(R.id.duration);
			duration.setText(Utils.secondsToTimer(liveItem.getDuration()));
			duration.setTextColor(infosColor);
			duration.setTypeface(infosTypeface);
			duration.setTextSize(infosSize);

			RoundedImageView image = (RoundedImageView) findViewById(R.id.image1x1);
			image.setImageRadius(1);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);

			if(screenHeight < 530) { //too small
				offset = getResources().getDimensionPixelSize(R.dimen.liveplus_too_small_offset);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
				params.height = UiUtils.convertDpToPixel(offset, getContext());
				params.width = UiUtils.convertDpToPixel(offset, getContext());
				image.setLayoutParams(params);
			}

			// The artwork loads into the rounded image view, with the settings bitmap named by
			// defaultThumb passed as the default image.
			DataManager.instance().loadItemImage(liveItem.getSongImage(),
					image,
					DataManager.instance().getSettingsBitmap(defaultThumb),
					true,
					false,
					false
			);
		}

	}

	public View getPlayButton() {
		return playButton;
	}

	/**
	 * When playing, the circle spins, the button is selected and enabled, and the spinner is
	 * hidden. When not playing but loading, the circle stops, the button is unselected and
	 * disabled, and the spinner shows. In every other case the circle stops, the button is
	 * unselected and enabled, and the spinner is hidden.
	 */
	public void refreshUI(boolean playing, boolean loading) {

		// displays the progression
		if(playing) {
			// The isSpinning check keeps a running circle from being started again on every
			// refresh.
			if(!mProgressCircle.isSpinning()) {
				mProgressCircle.spin();
			}

			playButton.setSelected(true);
			playButton.setEnabled(true);
			// INVISIBLE rather than GONE keeps the spinner's space, so showing and hiding it does
			// not move the other views.
			loadingIndicator.setVisibility(View.INVISIBLE);

		} else {
			// stops the progression
			mProgressCircle.stopSpinning();

			playButton.setSelected(false);

			if(loading) {
				playButton.setEnabled(false);
				loadingIndicator.setVisibility(View.VISIBLE);

			} else {
				playButton.setEnabled(true);
				loadingIndicator.setVisibility(View.INVISIBLE);
			}
		}

	}

	public void stopSpinning() {
		mProgressCircle.stopSpinning();
	}

}
