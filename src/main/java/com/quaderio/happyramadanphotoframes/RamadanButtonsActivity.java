package com.quaderio.happyramadanphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Main menu that the splash screen opens: one button for the frame browser, one for the album.
 */
public class RamadanButtonsActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ramadan_buttons);

		// The menu is not finished when a button opens a screen, so Back from the frames or the
		// album returns here.
		findViewById(R.id.frames_button).setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(RamadanButtonsActivity.this, RamadanTabActivity.class));
			}
		});
		findViewById(R.id.album_button).setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(RamadanButtonsActivity.this, RamadanAlbum.class));
			}
		});
	}
}
