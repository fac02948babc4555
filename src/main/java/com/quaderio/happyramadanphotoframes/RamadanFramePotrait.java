/*
 * Lets the user place a gallery photo behind a chosen frame, then save or share the combined
 * picture. onCreate wires everything together. The starting frame comes from the "imgframe" intent
 * extra, a list built from frameResIds swaps frames, and the gallery button checks storage
 * permission before opening the picker. onActivityResult decodes the picked photo into photoView.
 * Save and share both capture previewLayout's drawing cache, so they write whatever the frame and
 * photo views show at that moment. Both refuse to run until frameView has a background.
 */
package com.quaderio.happyramadanphotoframes;

import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.gallery.ImageTouchListener;

import b.b.b.b.a.b_2;
import b.b.b.b.a.d_2;
import b.b.b.b.a.j;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RamadanFramePotrait extends AppCompatActivity implements OnTouchListener {
	public final Context context = this;
	/**
	 * Static, so these views are shared beyond one activity instance and rebound by every
	 * onCreate; the anonymous listeners reach them through these fields. frameView and overlayView
	 * are both bound to R.id.imageView2, so they are the same view.
	 */
	public static ImageView frameView;
	public static ImageView overlayView;
	public Button  frameButton,folderButton, galleryButton,saveButton;

	public int clickCount = 0;
	/**
	 * True while the frame list is hidden. The frame button toggles it, and picking a frame sets
	 * it back to true.
	 */
	public boolean frameListHidden = true;


	public LinearLayout frameButtonsLayout;
	public LinearLayout mainLayout;

	/**
	 * Each save sets these to the new <epoch millis>.jpg name and its File under the app folder,
	 * so they hold the most recent save.
	 */
	public String savedFileName;
	public File savedFile;
	public static ImageView photoView;
	public String imagePath;
	public ProgressDialog progressDialog;
	public j interstitialAd;


	public FrameLayout previewLayout;
	public FrameLayout frameContainer;

	public View view;

	/**
	 * Builds a d_2 from a d_2.a_2 builder after adding a fixed string to its a.d list, then hands
	 * it to interstitialAd.a. It runs once in onCreate and again through refreshAd from the save
	 * listener; interstitialAd must already be assigned.
	 */
	public final void requestAd() {
		d_2.a_2 adRequestBuilder = new d_2.a_2();
		adRequestBuilder.a.d.add("0E92CB5C9362FBFF178C89241ABD1C1B");
		d_2 adRequest = adRequestBuilder.a();
		interstitialAd.a(adRequest);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Only RESULT_CANCELED is filtered out. Request code 1 is the gallery pick, and any other
		// code goes to the superclass.
		if (resultCode != RESULT_CANCELED) {
			if (requestCode == 1) {
				Uri selectedImageUri = data.getData();

				String projection[] = { MediaStore.Images.Media.DATA };
				if (selectedImageUri != null) {
					// Turns the content URI into a file path through the DATA column. If the query
					// returns no cursor, the photo is left unchanged.
					Cursor cursor = getContentResolver().query(selectedImageUri,
							projection, null, null, null);
					if (cursor != null) {
						cursor.moveToFirst();
						int columnIndex = cursor
								.getColumnIndex(projection[0]);
						imagePath = cursor.getString(columnIndex);
						cursor.close();

						Bitmap bitmap = null;
						try {
							BitmapFactory.Options options = new BitmapFactory.Options();
							// This first pass reads only the dimensions, without allocating
							// pixels, so the sample size can be picked before the real decode.
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(imagePath, options);
							// halve the sample size until the image is below 400px on a side
							int scale = 1;
							// The loop doubles scale while halving once more would still leave
							// both sides at or above 400. Example: for 3000x2000 it tries
							// 1500x1000 (scale becomes 2), then 750x500 (becomes 4), then 375x250
							// fails, so the photo decodes at about 750x500.
							while (options.outWidth / scale / 2 >= 400
									&& options.outHeight / scale / 2 >= 400) {
								scale *= 2;
							}
							BitmapFactory.Options o2 = new BitmapFactory.Options();
							o2.inSampleSize = scale;
							bitmap = BitmapFactory.decodeFile(imagePath, o2);
						} catch (Throwable t) {
							t.printStackTrace();
						}
						// Catching Throwable also covers running out of memory. Any failure leaves
						// bitmap null, and setImageBitmap(null) then clears the photo.
						photoView.setImageBitmap(bitmap);
					}
				}
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.ramadan_frame_portrait);


		// interstitialAd must be assigned before requestAd runs, because requestAd dereferences
		// it.
		interstitialAd = new j(this);
		interstitialAd.a(getString(R.string.garden_interstitial));
		interstitialAd = new j(this) ;
		interstitialAd.a(getString(R.string.garden_interstitial));
		requestAd();


		frameButtonsLayout = findViewById(R.id.linearLayoutStyleFrameButtons);
		mainLayout = findViewById(R.id.linear1);


		// The "imgframe" extra defaults to 0 and must be a valid index into frameResIds. Since
		// frameView is the same view, this starting frame is what the save and share null checks
		// see.
		overlayView = findViewById(R.id.imageView2);
		overlayView.setBackgroundResource(frameResIds[getIntent().getIntExtra("imgframe",
				0)]);

		photoView = findViewById(R.id.imageView);
		frameView = findViewById(R.id.imageView2);


		previewLayout = findViewById(R.id.preview);

		frameContainer = findViewById(R.id.frames);
		photoView.setOnTouchListener(new ImageTouchListener());
		photoView.setVisibility(View.VISIBLE);
		frameButton = findViewById(R.id.frame);
		saveButton = findViewById(R.id.save);
		galleryButton = findViewById(R.id.gallery);
		folderButton = findViewById(R.id.folder);

		// Inflates one item per frame. The index is copied into a final local so each click
		// listener keeps its own position. frameIds must be at least as long as frameResIds,
		// because the listener indexes it with k.
		for (int k = 0; k < frameResIds.length; k++) {

			view = getLayoutInflater().inflate( R.layout.ramadan_portriat_frameitem, null);
			ImageView imageView = view.findViewById(R.id.ItemIcon);
			final int position = k;
			imageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					photoView.setVisibility(View.VISIBLE);
					// Picking a frame undoes what the frame button did when it opened the list: it
					// hides the list, shows the main controls again and marks the list hidden.
					frameView.setBackgroundResource(frameIds[position]);
					frameButtonsLayout.setVisibility(View.GONE);
					mainLayout.setVisibility(View.VISIBLE);
					frameListHidden = true;
				}
			});

			// The tags run from Image#1 upward, one above the zero-based index.
			imageView.setTag("Image#" + (k + 1));
			imageView.setImageResource(frameResIds[k]);

			frameButtonsLayout.addView(view);
		}

		galleryButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {

				// Without storage permission, a request goes out with code 1 and
				// onRequestPermissionsResult opens the picker once it is granted. With permission,
				// the picker opens at once. Code 1 is also the request code that onActivityResult
				// handles.
				if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

					ActivityCompat.requestPermissions(RamadanFramePotrait.this,
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							1);
				} else{


					Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					RamadanFramePotrait.this.startActivityForResult(
							Intent.createChooser(photoPickerIntent, "select picture"),
							1);
				}

			}
		});

		folderButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// A frame background is required before sharing; without one, only a toast is
				// shown.
				if (frameView.getBackground() != null) {

					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");

					// capture the framed preview
					previewLayout.buildDrawingCache();
					previewLayout.setDrawingCacheEnabled(true);
					// The cache bitmap is copied with createBitmap because disabling the drawing
					// cache on the next line destroys the cached bitmap.
					Bitmap bitmap = Bitmap.createBitmap(previewLayout.getDrawingCache());
					previewLayout.setDrawingCacheEnabled(false);
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					// Compresses to a quality-100 JPEG in memory, then writes it over temp.jpg at
					// the external storage root, so each share replaces the previous file.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

					File f = new File(Environment.getExternalStorageDirectory()
							+ File.separator + "temp.jpg");
					try {
						f.createNewFile();
						FileOutputStream fo = new FileOutputStream(f);
						fo.write(bytes.toByteArray());
						fo.close();
					} catch (IOException e) {

						// On a write failure the share is abandoned after the toast.
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "Image Not Shared", Toast.LENGTH_LONG).show();
						return;}

					// getUriForFile throws unless this authority names a FileProvider whose
					// configured paths cover temp.jpg.
					Uri photoURI = FileProvider.getUriForFile(RamadanFramePotrait.this,
							"com.quaderio.happyramadanphotoframes.provider",
							f);
					shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);

					startActivity(Intent.createChooser(shareIntent, "Share Image"));
				} else {
					Toast.makeText(getApplicationContext(), "Please Select Frame", Toast.LENGTH_LONG).show();
				}
			}
		});

		saveButton.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				// Registers, on every click, a listener whose a() calls refreshAd and then writes
				// the preview as a quality-80 JPEG under a folder named after app_name. The direct
				// save further down writes the same file layout. Which of the two runs depends on
				// interstitialAd.a() after the wait.
				interstitialAd.a(new b_2() {
					public void a() {
						refreshAd(RamadanFramePotrait.this);
						previewLayout.setDrawingCacheEnabled(true);
						Bitmap bitmap = previewLayout.getDrawingCache();
						try {
							File myDir = new File(Environment.getExternalStorageDirectory() + "/"
									+ getResources().getString(R.string.app_name) + "/");

							myDir.mkdirs();
							savedFileName = "no";
							savedFileName = Long.toString(System.currentTimeMillis())
									+ ".jpg";
							savedFile = new File(myDir, savedFileName);
							FileOutputStream fileOutputStream = new FileOutputStream(
									savedFile);
							// A false return from compress is turned into an IOException so it
							// reaches the same "Image Not Saved" toast.
							if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream)) throw new IOException();
							fileOutputStream.flush();
							fileOutputStream.close();
							Toast.makeText(getApplicationContext(), "Image Saved in "+ getResources().getString(R.string.app_name) + "", Toast.LENGTH_SHORT).show();
							previewLayout.setDrawingCacheEnabled(false);
						} catch (IOException e) {
							Toast.makeText(getApplicationContext(), "Image Not Saved", Toast.LENGTH_SHORT).show();
						}
					}
					// The other two callbacks do nothing.
					public void a(int errorCode) {}
					public void d() {}
				});





				// The confirmation dialog appears only when a frame is set. The listener above is
				// registered either way.
				if (frameView.getBackground()  != null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(RamadanFramePotrait.this);
					builder.setMessage("Do you want Save Image");
					builder.setCancelable(true);
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							// The progress dialog cannot be cancelled by the user. It is kept in a
							// field so the UI-thread step can dismiss it.
							progressDialog = ProgressDialog.show(context, "",
									"please wait saving image...", false, false);
							new Thread(new Runnable() {
								@SuppressWarnings("deprecation")
								public void run() {

									try {
										// The worker thread waits four seconds, then returns to
										// the UI thread, because dialogs, views and toasts must be
										// touched there.
										Thread.sleep(4000);
									} catch (Exception e) {

										e.printStackTrace();
									}

									runOnUiThread(new Runnable() {
										@SuppressWarnings("deprecation")
										public void run() {
											if (progressDialog != null) {

												progressDialog.cancel();
											}
											// When interstitialAd.a() returns true, b() is called
											// and nothing is written here; saving is left to the
											// listener registered above. Otherwise the preview is
											// saved directly.
											if (interstitialAd != null && interstitialAd.a()) {
												interstitialAd.b();
											}else {
												// Reads the drawing cache while it is enabled, using
												// the same folder and millisecond file name rules as
												// the listener.
												previewLayout.setDrawingCacheEnabled(true);
												Bitmap bitmap = previewLayout.getDrawingCache();
												try {
													File myDir = new File(Environment.getExternalStorageDirectory() + "/"
															+ getResources().getString(R.string.app_name) + "/");

													myDir.mkdirs();
													savedFileName = "no";
													savedFileName = Long.toString(System.currentTimeMillis())
															+ ".jpg";
													savedFile = new File(myDir, savedFileName);
													FileOutputStream fileOutputStream = new FileOutputStream(
															savedFile);
													if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream)) throw new IOException();
													fileOutputStream.flush();
													fileOutputStream.close();
													Toast.makeText(getApplicationContext(), "Image Saved in "+ getResources().getString(R.string.app_name) + "", Toast.LENGTH_SHORT).show();
													previewLayout.setDrawingCacheEnabled(false);
												} catch (IOException e) {
													Toast.makeText(getApplicationContext(), "Image Not Saved", Toast.LENGTH_SHORT).show();
												}
												// Brings back the main controls, which the frame
												// button hides while the list is open.
												mainLayout.setVisibility(View.VISIBLE);
											}

										}
									});

								}
							}).start();

						}
					});

					builder.setNegativeButton("No",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
													int id) {
									dialog.cancel();
								}
							});

					AlertDialog alert = builder.create();
					alert.show();

				} else {

					Toast.makeText(getApplicationContext(),
							"Please Select Frame", Toast.LENGTH_LONG).show();
				}
			}

		});

		// ---------------------- Frame Button Click
		frameButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {

				if (clickCount == 0) {
					clickCount++;

				}
				// Opening the list hides mainLayout. Closing it here does not show mainLayout
				// again; that happens only when a frame is picked or after the direct save.
				if (frameListHidden) {
					frameButtonsLayout.setVisibility(View.VISIBLE);
					mainLayout.setVisibility(View.GONE);
					frameListHidden = false;

				} else {
					frameButtonsLayout.setVisibility(View.GONE);

					frameListHidden = true;
				}
			}
		});
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves every touch unconsumed, so it passes on to other handling.
		return false;
	}


	/**
	 * A static wrapper so the anonymous save listener can call requestAd on the activity it is
	 * given.
	 */
	public static void refreshAd(RamadanFramePotrait activity) {

		activity.requestAd();
	}
	/**
	 * frameIds supplies the frame applied on a list click; frameResIds supplies the thumbnails and
	 * the starting frame. Both hold the same ten drawables in the same order, so tapping item k
	 * applies the frame its thumbnail shows.
	 */
	public Integer frameIds[] = {
			R.drawable.ramadan11, R.drawable.ramadan12,
			R.drawable.ramadan13,R.drawable.ramadan14,R.drawable.ramadan15,R.drawable.ramadan16,R.drawable.ramadan17,
			R.drawable.ramadan18,R.drawable.ramadan19,
			R.drawable.ramadan20};
	public Integer frameResIds[] = {
			R.drawable.ramadan11, R.drawable.ramadan12,
			R.drawable.ramadan13,R.drawable.ramadan14,
			R.drawable.ramadan15,R.drawable.ramadan16,R.drawable.ramadan17,
			R.drawable.ramadan18,R.drawable.ramadan19,
			R.drawable.ramadan20
	};

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// Only request code 1, sent by the gallery button, is handled. On a grant the picker opens
		// with an empty chooser title, and its result reaches onActivityResult under code 1.
		switch (requestCode) {
			case 1: {

				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					RamadanFramePotrait.this.startActivityForResult(
							Intent.createChooser(photoPickerIntent, ""),
							1);
				} else {

					Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();

				}
				return;
			}
		}
	}}
