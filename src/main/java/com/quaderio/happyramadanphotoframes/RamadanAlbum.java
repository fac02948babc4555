/*
 * Lists every entry of a folder named after the app on external storage in a grid, and opens
 * RamadanShare for a tapped entry with all paths, all names and the tapped position. onCreate
 * creates the folder if absent, builds filePaths and fileNames in listFiles order and hands them
 * to GalleryAdapter. Taps and the back key both go through interstitialAd: when its a() returns
 * true, b() is called, and the b_2 listener's a() callback reloads it and performs the pending
 * action; otherwise the action runs at once. adView is created after the container is laid out,
 * and the lifecycle methods pause, resume and release it.
 */
package com.quaderio.happyramadanphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import b.b.b.b.a.b_2;
import b.b.b.b.a.d_2;
import b.b.b.b.a.e_2;
import b.b.b.b.a.g_2;
import b.b.b.b.a.j;
import app.gallery.GalleryAdapter;

import java.io.File;

public class RamadanAlbum extends Activity {
    public g_2 adView;
    public FrameLayout adContainer;
    public GalleryAdapter adapter;
    public File albumDir;
    public j interstitialAd;
    /**
     * Parallel to fileNames, with index i of both describing files[i]. Both stay null when storage
     * is not mounted or the folder cannot be listed.
     */
    public String[] filePaths;
    public File[] files;
    public String[] fileNames;
    public GridView gridView;
    

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ramadan_album);
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd(RamadanAlbum.this); // size the banner once the container is laid out
            }
        });
        interstitialAd = new j(this);
        interstitialAd.a(getString(R.string.garden_interstitial));
      	interstitialAd = new j(this);
        interstitialAd.a(getString(R.string.garden_interstitial));
        loadInterstitialAd();
        // FOR GETTING IMAGES FROM SD CARD
        if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED))
           {
            // Without mounted storage albumDir stays null, so nothing is listed and the grid stays
            // empty.
            Toast.makeText(RamadanAlbum.this, "Error! No SDCARD Found!",
                    Toast.LENGTH_LONG).show();
        } else 
        {
            // Locate the image folder in your SD Card
        	/* CREATE PROJECT FOLDER IF
        	 * NOT EXIST */
        	
                  
            albumDir = new File(Environment.getExternalStorageDirectory()
                    + File.separator + getResources().getString(R.string.app_name));
            try {
                albumDir = new File(Environment.getExternalStorageDirectory()
                        + File.separator + getResources().getString(R.string.app_name));
                // mkdir creates only the last path element. A failure is only logged, and the
                // isDirectory check below then skips listing.
                if (!albumDir.exists()) {
                    if (!albumDir.mkdir()) {
                        Log.e("Constraints", "Directory creation failed.");
                    }
                }
            } catch (Exception e) {
                Log.w("creating file error", e.toString());
            }

        }
        if (albumDir != null && albumDir.isDirectory()) {
            // listFiles returns null on an I/O error, and the arrays are then left null.
            files = albumDir.listFiles();

            if (files != null)
            {
                filePaths = new String[files.length];
                fileNames = new String[files.length];
                for (int i = 0; i < files.length; i++)
                {
                    filePaths[i] = files[i].getAbsolutePath();
                    fileNames[i] = files[i].getName();
                }
            }
        }
        // GET THE ID'S FROM THE LAYOUT FILE
        gridView = findViewById(R.id.grid_view);
      // PASSING ARRAY OF FILE PATH & NAME TO THE ADAPTER
         adapter = new GalleryAdapter(RamadanAlbum.this, filePaths, fileNames);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int position, long arg3) {
            	// The listener is replaced on each tap so that its a() callback captures this
            	// tap's position.
            	interstitialAd.a(new b_2() {
                    @Override
                    public void d() {
                    }

                    @Override
                    public void a(int i) {

                    }

                    @Override
                    public void a() {
                        // Calls loadInterstitialAd again before opening RamadanShare with the same
                        // three extras as the direct path below.
                        reloadInterstitialAd(RamadanAlbum.this);
                    	Intent intent = new Intent(RamadanAlbum.this, RamadanShare.class);
                        // The full path and name arrays travel with position as the index into
                        // them, so position 3 refers to filePaths[3] and fileNames[3].
                        intent.putExtra("filepath", filePaths);
                        intent.putExtra("filename", fileNames);
                        intent.putExtra("position", position);

                        startActivity(intent);
                    }
                });

                      // When a() returns false, the same RamadanShare intent starts immediately
                      // instead.
                      if (interstitialAd != null && interstitialAd.a()) {
                          interstitialAd.b();
                      }else{
                    	  Intent intent = new Intent(RamadanAlbum.this, RamadanShare.class);
                          intent.putExtra("filepath", filePaths);
                          intent.putExtra("filename", fileNames);
                          intent.putExtra("position", position);

                          startActivity(intent);
                          
                      }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back is routed like a tap: finish runs either in the callback after the reload, or
        // directly when interstitialAd.a() returns false.
        interstitialAd.a(new b_2() {
            @Override
            public void d() {
            }

            @Override
            public void a(int i) {

            }

            @Override
            public void a() {
                reloadInterstitialAd(RamadanAlbum.this);

                finish();

            }
        });

          if (interstitialAd != null && interstitialAd.a()) {
              interstitialAd.b();
          }else{

              finish();
          }

    }
    /**
     * Static helper taking the activity. It replaces any view in adContainer with a new adView,
     * sets its size from getAdSize, and passes a request built with two fixed strings added to
     * builder.a.d.
     */
    public static void loadBannerAd(RamadanAlbum album) {
        album.adView = new g_2(album);
        album.adView.setAdUnitId(album.getString(R.string.adaptive_banner));
        album.adContainer.removeAllViews();
        album.adContainer.addView(album.adView);

        e_2 adSize = album.getAdSize();
        album.adView.setAdSize(adSize);
        
        d_2.a_2 builder = new d_2.a_2();
        builder.a.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.a.d.add("0E92CB5C9362FBFF178C89241ABD1C1B");
        d_2 adRequest = builder.a();

        // Load the adView with the ad request.
        album.adView.a(adRequest);
                 
    }

    /**
     * Converts the pixel width to density-independent units: a 1080 px container at density 2.75
     * gives adWidth 392, because the int cast truncates 392.7.
     */
    private e_2 getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return e_2.a(this, adWidth);
    }
    
    /**
     * Builds a request with one fixed string added and passes it to interstitialAd. onCreate calls
     * it once, and each b_2 a() callback calls it again through reloadInterstitialAd.
     */
    public final void loadInterstitialAd() {
    	d_2.a_2 builder = new d_2.a_2();
        builder.a.d.add("0E92CB5C9362FBFF178C89241ABD1C1B");
     
        d_2 adRequest = builder.a();
        interstitialAd.a(adRequest);
    	 
    }
    public static void reloadInterstitialAd(RamadanAlbum album) {
    	album.loadInterstitialAd();
    }

    @Override
    public void onDestroy() {
        // adView is null until the posted loadBannerAd runs, so onDestroy, onPause and onResume
        // all check it before calling it.
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    /** Called when the activity is paused by the system. */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    /** Called when resuming the activity after it's paused. */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.c();
        }
    }


}
