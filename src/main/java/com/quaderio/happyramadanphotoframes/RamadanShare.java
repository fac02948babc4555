/*
 * Shows one image picked from the "filepath" string array by the "position" extra, and shares that
 * same file through FileProvider. loadBanner sets up a g_2 in adContainer once the container has
 * been laid out. The lifecycle overrides then pass pause, resume and destroy on to that g_2 as
 * b(), c() and a().
 */
package com.quaderio.happyramadanphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import b.b.b.b.a.d_2;
import b.b.b.b.a.e_2;
import b.b.b.b.a.g_2;

import java.io.File;

public class RamadanShare extends Activity {
	public ImageView fullImageView;
	public ImageView shareButton;
	public g_2 adView;
	public FrameLayout adContainer;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ramadan_share);
		adContainer = findViewById(R.id.ad_view_container);

		// Posting delays loadBanner until after layout, so adContainer.getWidth() is normally
		// nonzero by the time it is read.
		adContainer.post(new Runnable() {
			@Override
			public void run() {
				loadBanner(RamadanShare.this);
			}
		});


		shareButton = findViewById(R.id.share);


		Intent i = getIntent();
		// getExtras() must be non-null, and position must be a valid index into filePathStrings.
		// The image is decoded at full size with no sampling.
		int position = i.getExtras().getInt("position");
		final String[] filePathStrings = i.getStringArrayExtra("filepath");
		i.getStringArrayExtra("filename");

		fullImageView = findViewById(R.id.full_image_view);

		fullImageView.setImageBitmap(BitmapFactory.decodeFile(filePathStrings[position]));

		shareButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {

				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");

				File f = new File(filePathStrings[position]);
				Uri photoURI = FileProvider.getUriForFile(RamadanShare.this,
						"com.quaderio.happyramadanphotoframes.provider",
						f);
				shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);

				startActivity(Intent.createChooser(shareIntent, "Share Image"));
			}
		});
	}
	/**
	 * Replaces anything already in adContainer with a new g_2, whose size comes from the container
	 * width in density-independent units.
	 */
	public static void loadBanner(RamadanShare share) {

		share.adView = new g_2(share);
		share.adView.setAdUnitId(share.getString(R.string.adaptive_banner));
		share.adContainer.removeAllViews();
		share.adContainer.addView(share.adView);

		Display display = share.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = outMetrics.density;

		float adWidthPixels = share.adContainer.getWidth();
		// Before layout the width is 0, so the full screen width is used instead. Example: 1080 px
		// at density 2.75 gives (int) 392.7 = 392.
		if (adWidthPixels == 0) {
			adWidthPixels = outMetrics.widthPixels;
		}

		int adWidth = (int) (adWidthPixels / density);

		e_2 adSize = e_2.a(share, adWidth);
		share.adView.setAdSize(adSize);


		d_2.a_2 adRequestBuilder = new d_2.a_2();
		adRequestBuilder.a.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
		adRequestBuilder.a.d.add("0E92CB5C9362FBFF178C89241ABD1C1B");
		d_2 adRequest = adRequestBuilder.a();
		share.adView.a(adRequest);
	}
	@Override
	public void onPause() {
		// adView stays null until the posted loadBanner has run, so each lifecycle call is skipped
		// before then.
		if (adView != null) {
			adView.b();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.c();
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.a();
		}

		super.onDestroy();
	}
}
