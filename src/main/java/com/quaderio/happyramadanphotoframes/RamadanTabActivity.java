/*
 * Hosts a tabbed pager whose pages come from FramePagerAdapter, with TabLayout building its tabs
 * from that pager, plus a g_2 banner in adContainer. The banner setup and the pause, resume and
 * destroy forwarding work the same way as in RamadanShare.
 */
package com.quaderio.happyramadanphotoframes;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import app.gallery.FramePagerAdapter;

import b.b.b.b.a.d_2;
import b.b.b.b.a.e_2;
import b.b.b.b.a.g_2;

import com.google.android.material.tabs.TabLayout;

public class RamadanTabActivity extends AppCompatActivity {
	public g_2 adView;
	public FrameLayout adContainer;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ramadan_tab);



		adContainer = findViewById(R.id.ad_view_container);

		// Posted so that the container has its measured width when loadBanner reads it.
		adContainer.post(new Runnable() {
			@Override
			public void run() {
				loadBanner(RamadanTabActivity.this);
			}
		});

		final ViewPager viewPager = findViewById(R.id.viewpager);
		viewPager.setAdapter(new FramePagerAdapter(RamadanTabActivity.this,
				getSupportFragmentManager()));

		TabLayout tabLayout = findViewById(R.id.sliding_tabs);
		tabLayout.setupWithViewPager(viewPager);
	}
	/**
	 * The width passed to e_2.a is in dp: the container's pixel width, or the screen width if
	 * layout has not yet happened, divided by density and truncated. Example: 720 px at density
	 * 2.0 gives 360.
	 */
	public static void loadBanner(RamadanTabActivity  activity) {

		activity.adView = new g_2(activity);
		activity.adView.setAdUnitId(activity.getString(R.string.adaptive_banner));
		activity.adContainer.removeAllViews();
		activity.adContainer.addView(activity.adView);

		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = outMetrics.density;

		float adWidthPixels = activity.adContainer.getWidth();
		if (adWidthPixels == 0) {
			adWidthPixels = outMetrics.widthPixels;
		}

		int adWidth = (int) (adWidthPixels / density);

		e_2 adSize = e_2.a(activity, adWidth);
		activity.adView.setAdSize(adSize);


		d_2.a_2 adRequestBuilder = new d_2.a_2();
		adRequestBuilder.a.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
		adRequestBuilder.a.d.add("0E92CB5C9362FBFF178C89241ABD1C1B");
		d_2 adRequest = adRequestBuilder.a();
		activity.adView.a(adRequest);
	}
	/**
	 * Each override checks for null because adView is set only once the posted loadBanner has run.
	 */
	@Override
	public void onPause() {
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
