/*
 * Drives the photo album through Robolectric, starting from the main menu as a user would. It
 * checks which saved JPEGs the album lists, which share screen a tap opens and with what extras,
 * and what the share button sends. setUp runs before each test: it clears FileProvider's cached
 * roots and mounts external storage, so the "Photo Frames" folder lives in this test's own storage
 * directory. Photos are written with Screens.writeJpeg before the album is opened. One test saves
 * through FrameEditorTest's helpers, and the last one checks the home-screen widget.
 */
package com.quaderio.happyramadanphotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import b.b.b.b.a.g_2;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    private File folder;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // FileProvider's static cache would still hold roots under an earlier test's storage
        // folder, so share URIs here would not match this test's files.
        Screens.forgetFileProviderRoots();
        // Marks external storage as mounted for the code under test; getExternalStorageDirectory
        // then gives the folder Robolectric made for this test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Only names the folder and does not create it; the empty-album test relies on the album
        // making it.
        folder = new File(Environment.getExternalStorageDirectory(), "Photo Frames");
    }

    /** Opens the album from the main menu. */
    private static Activity openAlbum() {
        return Screens.fromMenu(R.id.album_button);
    }

    private static GridView gridOf(Activity album) {
        return album.findViewById(R.id.grid_view);
    }

    private static Bitmap imageOf(View cell, int id) {
        // Assumes the view with that id is an ImageView holding a BitmapDrawable; any other
        // drawable makes the cast throw and fails the test.
        return ((BitmapDrawable) ((ImageView) cell.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Taps cell k and starts the screen that the album opens for it. */
    private static Activity tap(Activity album, int k) {
        Screens.tap(gridOf(album), k);
        // Screens.next reads the intent the tap started and clears the host's record before
        // building that activity, so a later tap starts from an empty record.
        return Screens.next(album);
    }

    @Test
    public void albumShowsEachSavedPhotoAndTheTappedOneOpensWithItsPosition() throws Exception {
        // Widths 30 and 40 tell the two photos apart once they are decoded; both heights are 20.
        Screens.writeJpeg(new File(folder, "1.jpg"), 30, 20);
        Screens.writeJpeg(new File(folder, "2.jpg"), 40, 20);
        Activity album = openAlbum();
        GridView grid = gridOf(album);
        assertEquals(2, grid.getChildCount());
        String[] paths = new String[2];
        for (int k = 0; k < 2; k++) {
            // The album is expected to follow listFiles order, so cell k is checked against
            // whatever file listFiles put at index k, not against a fixed name.
            paths[k] = folder.listFiles()[k].getPath();
            assertEquals(paths[k].endsWith("1.jpg") ? 30 : 40, imageOf(grid.getChildAt(k), R.id.imageView3).getWidth());
        }
        // The ad container's first child must be the g_2 banner view, which measures to the size
        // it was given.
        assertTrue(((FrameLayout) album.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof g_2);

        // Screens.tap is used here instead of tap(), so the started intent can be read and checked
        // rather than started.
        Screens.tap(grid, 1);
        Intent share = shadowOf(album).getNextStartedActivity();
        assertEquals(RamadanShare.class.getName(), share.getComponent().getClassName());
        // The whole path list goes with the intent, and position picks the tapped entry; filename
        // holds the names in the same order.
        assertArrayEquals(paths, share.getStringArrayExtra("filepath"));
        assertEquals(new File(paths[1]).getName(), share.getStringArrayExtra("filename")[1]);
        assertEquals(1, share.getIntExtra("position", -1));
    }

    @Test
    public void albumWithoutItsFolderMakesItAndShowsNoCells() {
        // No photo is written, so the album opens with its folder absent.
        Activity album = openAlbum();
        assertTrue(folder.isDirectory());
        assertEquals(0, gridOf(album).getChildCount());
    }

    @Test
    public void backLeavesTheAlbum() {
        Activity album = openAlbum();
        // Back is sent as a down then an up, as a real key press arrives; FrameEditorTest shows
        // that the down alone does not finish a screen.
        album.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        album.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(album.isFinishing());
    }

    @Test
    public void shareScreenShowsThePhotoAtItsPositionAndSharesItThroughTheFileProvider() throws Exception {
        Screens.writeJpeg(new File(folder, "1.jpg"), 30, 20);
        Screens.writeJpeg(new File(folder, "2.jpg"), 40, 20);
        Activity share = tap(openAlbum(), 1);
        // Reads which file the share screen got at position 1; its width, 30 or 40, must match the
        // full image shown.
        File shown = new File(share.getIntent().getStringArrayExtra("filepath")[1]);
        assertEquals(shown.getName().equals("1.jpg") ? 30 : 40, imageOf(share.getWindow().getDecorView(), R.id.full_image_view).getWidth());
        assertTrue(((FrameLayout) share.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof g_2);

        // sharedStream also checks the chooser, the SEND action, the jpeg type and the provider
        // authority; the path must end in the album folder and the shown file's name.
        share.findViewById(R.id.share).performClick();
        assertTrue(Screens.sharedStream(share).getPath().endsWith("/Photo Frames/" + shown.getName()));
    }

    @Test
    public void photoSavedInTheEditorAppearsInTheAlbum() throws Exception {
        // Page 0, frame 1; saveWithYes asserts that exactly one file was saved and returns it.
        File saved = FrameEditorTest.saveWithYes(FrameEditorTest.openFrame(0, 1));
        Activity album = openAlbum();
        assertEquals(1, gridOf(album).getChildCount());
        assertEquals(saved.getPath(), tap(album, 0).getIntent().getStringArrayExtra("filepath")[0]);
    }

    @Test
    public void widgetImageOpensTheSplashScreen() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // createWidget inflates the ramadan_widget layout for RamadanWidgetActivity's provider;
        // its image needs a drawable for the click check below to mean anything.
        int id = shadowOf(widgets).createWidget(RamadanWidgetActivity.class, R.layout.ramadan_widget);
        ImageView image = shadowOf(widgets).getViewFor(id).findViewById(R.id.image);
        assertTrue(image.getDrawable() != null);

        image.performClick();
        // The click fires the widget's pending intent, so the started activity is recorded on the
        // application, not on an activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RamadanSplashActivity.class.getName(), started.getComponent().getClassName());
    }
}
