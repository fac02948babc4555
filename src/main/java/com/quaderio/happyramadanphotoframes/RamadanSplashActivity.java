/*
 * Shows a full-screen splash, then after four seconds moves to RamadanButtonsActivity and finishes
 * itself. onCreate creates interstitialAd and runs requestAd. When the delay ends, if
 * interstitialAd.a() returns true, b() is called and leaving the splash is left to the listener's
 * a(); otherwise the next screen opens at once.
 */
package com.quaderio.happyramadanphotoframes;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import b.b.b.b.a.b_2;
import b.b.b.b.a.d_2;
import b.b.b.b.a.j;

public class RamadanSplashActivity extends AppCompatActivity {

	public j interstitialAd;
	/**
	 * Created during field initialisation on the main thread, so runnables posted to it run there.
	 * onDestroy clears it.
	 */
	private final Handler handler = new Handler();
	public final void requestAd() {
		d_2.a_2 adRequestBuilder = new d_2.a_2();
		adRequestBuilder.a.d.add("0E92CB5C9362FBFF178C89241ABD1C1B");
		d_2 adRequest = adRequestBuilder.a();
		interstitialAd.a(adRequest);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.ramadan_splash);

		interstitialAd = new j(this);
		interstitialAd.a(getString(R.string.garden_interstitial));
		interstitialAd = new j(this) ;
		interstitialAd.a(getString(R.string.garden_interstitial));
		requestAd();

		handler.postDelayed(new Runnable() {
			public void run() {

				// The listener is set just before the check so its a() can start the next screen.
				// finish() keeps the splash out of the back stack on either path.
				interstitialAd.a(new b_2() {
					public void a() {
						refreshAd(RamadanSplashActivity.this);
						Intent mainIntent = new Intent(RamadanSplashActivity.this, RamadanButtonsActivity.class);
						RamadanSplashActivity.this.startActivity(mainIntent);
						RamadanSplashActivity.this.finish();
					}
					public void a(int errorCode) {}
					public void d() {}
				});
				if (interstitialAd != null && interstitialAd.a()) {
					interstitialAd.b();
				}else {
					Intent mainIntent = new Intent(RamadanSplashActivity.this, RamadanButtonsActivity.class);
					RamadanSplashActivity.this.startActivity(mainIntent);
					RamadanSplashActivity.this.finish();
				}
			}
		}, 4000);
	}

	@Override
	protected void onDestroy() {
		// Drops the pending delayed runnable so it cannot start the next activity after this one
		// is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public static void refreshAd(RamadanSplashActivity activity) {

		activity.requestAd();
	}
}
