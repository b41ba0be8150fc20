/*
 * Full-screen viewer for an image asset named in StateVars, with a caption panel that hides itself
 * five seconds after it is shown. onCreate loads the bitmap and caption, then starts the hide
 * timer. Tapping the image toggles the panel: hiding it cancels the pending hide, and showing it
 * restarts the timer. The start and cancel paths share one Handler and the runnableHideContainer
 * field, so each start replaces the runnable that a later cancel removes.
 */
package gr.dorrafen.dapt.helper;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import gr.dorrafen.dapt.R;
import gr.dorrafen.dapt.StateVars;

import java.io.IOException;
import java.io.InputStream;

public class FullScreenImageActivity extends Activity {
	public TouchImageView fullScreenImage;
	public LinearLayout containerPhotoInfo;
	public TextView labelPhotoInfo;
	private Runnable runnableHideContainer;
	public Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.full_screen_image);
		
		fullScreenImage = findViewById(R.id.fullScreenImage);
		fullScreenImage.setMaxZoom(4f);
		labelPhotoInfo = findViewById(R.id.labelPhotoInfo);
		containerPhotoInfo = findViewById(R.id.containerPhotoInfo);
		
		loadImage(StateVars.imageForFullScreen, StateVars.imageInfoForFullScreen);
		
		beginWaitingToHideContainer();
	}

	private void beginWaitingToHideContainer() {
		this.runnableHideContainer = new Runnable() {
			@Override
			public void run() {
				if (containerPhotoInfo != null) {
					containerPhotoInfo.setVisibility(View.INVISIBLE);
				}
			}
		};
		// The delay is in milliseconds, so the panel hides after 5 seconds.
		this.handler.postDelayed(runnableHideContainer, 5000);
	}

	/**
	 * Removes only the runnable most recently stored by beginWaitingToHideContainer, and only
	 * while the panel is visible.
	 */
	private void cancelWaitingToHideContainer() {
		if (containerPhotoInfo.getVisibility() == View.VISIBLE) {
			handler.removeCallbacks(this.runnableHideContainer);
		}
	}

	private Bitmap getBitmapFromAsset(String strName) {
		AssetManager assetManager = getAssets();
		InputStream istr;
		Bitmap bitmap = null;
		try {
			istr = assetManager.open(strName);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	private View.OnClickListener onImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.d("mine", "FullScreenImageActivity onImageClickListener");
			if (containerPhotoInfo.getVisibility() == View.VISIBLE) {
				cancelWaitingToHideContainer();
				containerPhotoInfo.setVisibility(View.INVISIBLE);
			}
			else {
				containerPhotoInfo.setVisibility(View.VISIBLE);
				beginWaitingToHideContainer();
			}
		}
	};
	
	/**
	 * The click listener is attached only when the asset decodes, so a missing image ignores taps.
	 * Caption <br> tags in lower or upper case become line breaks. The panel shown or hidden here
	 * is found as labelPhotoInfo's parent, not through the field.
	 */
	public void loadImage(String name, String info) {
		Bitmap bitmap = getBitmapFromAsset(name);
		
		if (bitmap != null) {
			fullScreenImage.setImageBitmap(bitmap);
			fullScreenImage.setOnClickListener(this.onImageClickListener);
		}
		
		if (info != null && labelPhotoInfo != null && info.length() > 0) {
			String newInfo = info.replace("<br>", "\r\n").replace("<BR>", "\r\n");
			LinearLayout containerPhotoInfo = (LinearLayout) labelPhotoInfo.getParent();
			
			if (newInfo.length() == 0) {
				containerPhotoInfo.setVisibility(View.INVISIBLE);
			}
			else {
				containerPhotoInfo.setVisibility(View.VISIBLE);
				labelPhotoInfo.setText(newInfo);
			}
		}
	}
}
