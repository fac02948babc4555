/*
 * Exercises the frame editor, RamadanFramePotrait and its landscape subclass, along the path a
 * user takes: main menu, a frame browser tab, a tapped frame, then the gallery, frame strip, save
 * and share buttons. openFrame and saveWithYes are package-visible and are also used by AlbumTest.
 * The gallery flow is completed by hand: the test answers the permission request and the chooser
 * result itself. MediaStoreProvider, under the media.test authority, turns the returned content
 * URI back into the file path the test wrote. A save reports its result only through a later
 * toast, so saveAndWait polls in real time while idling the main looper.
 */
package com.quaderio.happyramadanphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import b.b.b.b.a.g_2;
import b.b.b.b.a.j;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrameEditorTest {
    /**
     * The permission the gallery button asks for; pickPhoto grants it up front so the click goes
     * straight to the chooser.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** The host's media store: answers the DATA column of content://media.test/<path> with <path>. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {uri.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The tests rely only on query; the other operations answer null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Clears FileProvider's static cache of roots, as AlbumTest does, so share URIs resolve
        // under this test's storage folder.
        Screens.forgetFileProviderRoots();
    }

    /** Opens the frame browser from the main menu, taps frame k on the given page and starts the editor. */
    static RamadanFramePotrait openFrame(int page, int k) {
        Activity tabs = Screens.fromMenu(R.id.frames_button);
        ((TabLayout) tabs.findViewById(R.id.sliding_tabs)).getTabAt(page).select();
        Screens.idle();
        // Page 0 is the portrait grid, grid1, showing ramadan11 to ramadan20; page 1 is the
        // landscape grid, showing ramadan1 to ramadan10.
        Screens.tap(tabs.findViewById(page == 0 ? R.id.grid1 : R.id.grid), k);
        Intent intent = shadowOf(tabs).peekNextStartedActivity();
        // The editor picks its starting frame from imgframe as an index into its frame list, so
        // openFrame(1, 5) gives ramadan6 and openFrame(0, 3) gives ramadan14.
        assertEquals(k, intent.getIntExtra("imgframe", -1));
        return Screens.next(tabs);
    }

    private static int frameOf(RamadanFramePotrait editor) {
        // Reads the resource id the frame view's background was created from, which is how the
        // tests tell which frame is applied.
        return shadowOf(editor.findViewById(R.id.imageView2).getBackground()).getCreatedFromResId();
    }

    /** Picks an image of that size through the gallery button, the chooser and the media store. */
    private static ImageView pickPhoto(RamadanFramePotrait editor, int width, int height) throws IOException {
        // Writes a blank JPEG under DCIM named by its size, so calls with different sizes use
        // different files.
        File photo = Screens.writeJpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/" + width + "x" + height + ".jpg"), width, height);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media.test");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        editor.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media.test" + photo.getPath())));
        return editor.findViewById(R.id.imageView);
    }

    private static Bitmap photoOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static File[] savedIn(Activity activity) {
        // Names the save folder after the app_name string; listFiles gives null while that folder
        // does not exist, which the No case relies on.
        return new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)).listFiles();
    }

    /** Yes in the save dialog, then the 4 s behind the progress dialog, until the save's toast shows. */
    private static void saveAndWait(RamadanFramePotrait editor) throws InterruptedException {
        // Counts the toasts shown so far, so a toast from an earlier save in the same test does
        // not end the wait.
        int toasts = ShadowToast.shownToastCount();
        editor.findViewById(R.id.save).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sleeps in 100 ms steps for up to 10 s of real time, idling the main looper each step so
        // work posted to it can run. On timeout it returns quietly, and the caller's assertions
        // fail instead.
        for (long end = SystemClock.uptimeMillis() + 10000; ShadowToast.shownToastCount() == toasts && SystemClock.uptimeMillis() < end; ) {
            Thread.sleep(100);
            Screens.idle();
        }
    }

    /** Saves with Yes; returns the saved file. */
    static File saveWithYes(RamadanFramePotrait editor) throws InterruptedException {
        saveAndWait(editor);
        File[] saved = savedIn(editor);
        // Exactly one file is expected, so the helper only fits a test that has not saved before.
        assertEquals(1, saved.length);
        return saved[0];
    }

    @Test
    public void frameBrowserShowsTwoTabsOfTenFramesAndTheTappedFrameOpens() {
        Activity tabs = Screens.start(new Intent(RuntimeEnvironment.getApplication(), RamadanTabActivity.class));
        TabLayout tabLayout = tabs.findViewById(R.id.sliding_tabs);
        assertEquals(2, tabLayout.getTabCount());
        assertEquals("Portrait", tabLayout.getTabAt(0).getText().toString());
        assertEquals("Landscape", tabLayout.getTabAt(1).getText().toString());
        // Portrait frames are ramadan11 to ramadan20 and landscape frames ramadan1 to ramadan10,
        // ten cells each.
        assertGridShows(tabs.findViewById(R.id.grid1), R.drawable.ramadan11, R.drawable.ramadan20);
        assertGridShows(tabs.findViewById(R.id.grid), R.drawable.ramadan1, R.drawable.ramadan10);
        assertTrue(((FrameLayout) tabs.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof g_2);

        RamadanFramePotrait editor = openFrame(0, 3);
        assertEquals(RamadanFramePotrait.class, editor.getClass());
        // Frame 3 on the portrait page is ramadan11 plus 3, ramadan14.
        assertEquals(R.drawable.ramadan14, frameOf(editor));
    }

    private static void assertGridShows(GridView grid, int first, int last) {
        assertEquals(10, grid.getChildCount());
        assertEquals(first, shadowOf(((ImageView) grid.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(last, shadowOf(((ImageView) grid.getChildAt(9)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void galleryButtonAsksForStorageAndOpensThePickerOnlyWhenGranted() {
        RamadanFramePotrait editor = openFrame(0, 0);
        View gallery = editor.findViewById(R.id.gallery);

        // The permission is not held yet, so the first click only requests it; a denial gives the
        // toast and starts no chooser.
        gallery.performClick();
        assertEquals(WRITE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        answerPermission(editor, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivityForResult());

        gallery.performClick();
        // Granting through the answer starts the chooser from the permission callback, without
        // another click.
        answerPermission(editor, PackageManager.PERMISSION_GRANTED);
        assertPicker(shadowOf(editor).getNextStartedActivityForResult());

        // Once the permission is held, a click skips the request and opens the chooser directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        gallery.performClick();
        assertPicker(shadowOf(editor).getNextStartedActivityForResult());
    }

    /** The system's answer to the permission request the editor has just made, with request code 1. */
    private static void answerPermission(Activity editor, int result) {
        // The host records the permission request as an activity started for result; a result
        // carrying the names and results extras is how the answer reaches the editor.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {WRITE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result}));
    }

    private static void assertPicker(ShadowActivity.IntentForResult started) {
        // The chooser uses request code 1, the same code as the permission request.
        assertEquals(1, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent pick = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
    }

    @Test
    public void pickedPhotoIsShownDownSampledBelowEightHundredPixelsASide() throws IOException {
        // Each size is halved until it is under 800: 3000x2000 becomes 1500x1000, then 750x500.
        ImageView photo = pickPhoto(openFrame(0, 0), 3000, 2000);
        assertEquals(750, photoOf(photo).getWidth());
        assertEquals(500, photoOf(photo).getHeight());

        // 800 is not under 800, so an 800x800 photo is halved once, to 400.
        photo = pickPhoto(openFrame(0, 0), 800, 800);
        assertEquals(400, photoOf(photo).getWidth());

        // A 799 px width already counts as small enough, so the photo is not sampled down even
        // though its height is 1600.
        photo = pickPhoto(openFrame(0, 0), 799, 1600);
        assertEquals(799, photoOf(photo).getWidth());
        assertEquals(1600, photoOf(photo).getHeight());
    }

    @Test
    public void oneFingerDragsThePhotoAndTwoFingersZoomIt() throws IOException {
        ImageView photo = pickPhoto(openFrame(0, 0), 400, 400);
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 90);
        touch(photo, MotionEvent.ACTION_UP, 130, 90);
        // A drag from (100, 100) to (130, 90) moves the photo by (30, -10) and leaves its scale at
        // 1.
        assertMatrix(photo, 1, 30, -10);

        touch(photo, MotionEvent.ACTION_DOWN, 100, 200);
        // The action carries pointer index 1 in its index bits; the two fingers sit 200 px apart
        // at (100, 200) and (300, 200).
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 300, 200);
        touch(photo, MotionEvent.ACTION_MOVE, 50, 200, 350, 200);
        // 200 px apart, then 300: scale 1.5 about the fingers' midpoint (200, 200), after the drag
        assertMatrix(photo, 1.5f, 30 * 1.5f - 100, -10 * 1.5f - 100);
    }

    private static void touch(View view, int action, float... xy) {
        // Coordinates come in x, y pairs, one pair per finger; pointer ids run 0, 1 and so on in
        // the order given.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Every pointer in one event shares a single timestamp; the event is sent through
        // dispatchTouchEvent, as the view system would deliver it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void assertMatrix(ImageView view, float scale, float dx, float dy) {
        float[] values = new float[9];
        // getValues fills the nine entries row by row; MSCALE and MTRANS pick out scale and
        // translation.
        view.getImageMatrix().getValues(values);
        assertEquals(scale, values[Matrix.MSCALE_X], 0.001f);
        assertEquals(scale, values[Matrix.MSCALE_Y], 0.001f);
        assertEquals(dx, values[Matrix.MTRANS_X], 0.001f);
        assertEquals(dy, values[Matrix.MTRANS_Y], 0.001f);
    }

    @Test
    public void frameButtonShowsTheStripAndATappedThumbnailAppliesItsFrame() {
        RamadanFramePotrait editor = openFrame(0, 0);
        LinearLayout strip = editor.findViewById(R.id.linearLayoutStyleFrameButtons);
        View buttons = editor.findViewById(R.id.linear1);
        // The thumbnail strip starts hidden; the frame button swaps it with the button row
        // linear1.
        assertEquals(View.GONE, strip.getVisibility());

        editor.findViewById(R.id.frame).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(View.GONE, buttons.getVisibility());
        assertEquals(10, strip.getChildCount());

        // Thumbnail 4 of the portrait strip is ramadan11 plus 4, ramadan15; tapping it also hides
        // the strip and brings the buttons back.
        strip.getChildAt(4).findViewById(R.id.ItemIcon).performClick();
        assertEquals(R.drawable.ramadan15, frameOf(editor));
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(View.VISIBLE, buttons.getVisibility());
    }

    @Test
    public void saveWritesTheFramedPreviewAfterYesAndNothingAfterNo() throws Exception {
        RamadanFramePotrait editor = openFrame(0, 2);
        editor.findViewById(R.id.save).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        // After No the save folder is not even created, so savedIn gives null rather than an empty
        // array.
        assertNull(savedIn(editor));

        File saved = saveWithYes(editor);
        assertTrue(saved.getName().matches("\\d+\\.jpg"));
        assertEquals("Image Saved in Photo Frames", ShadowToast.getTextOfLatestToast());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the saved file's size; it must equal the preview view's
        // laid-out size, so the file is the preview drawn at that size.
        BitmapFactory.decodeFile(saved.getPath(), size);
        View preview = editor.findViewById(R.id.preview);
        assertTrue(preview.getWidth() > 0);
        assertEquals(preview.getWidth(), size.outWidth);
        assertEquals(preview.getHeight(), size.outHeight);
    }

    @Test
    public void saveThatCannotWriteTheFileSaysSoWithAndWithoutAnAd() throws Exception {
        RamadanFramePotrait editor = openFrame(0, 2);
        // A plain file at the save folder's path stops the folder from being made, so the write
        // fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)).createNewFile());
        saveAndWait(editor);
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());

        // The second save runs with interstitialAd set to a new j, and must report the same
        // failure.
        editor.interstitialAd = new j(editor);
        saveAndWait(editor);
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareButtonOffersTheFramedPreviewThroughTheFileProvider() {
        RamadanFramePotrait editor = openFrame(0, 0);
        File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        // A directory named temp.jpg stands where the share file goes, so writing it fails, and no
        // chooser starts.
        assertTrue(temp.mkdirs());
        editor.findViewById(R.id.folder).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Image Not Shared", ShadowToast.getTextOfLatestToast());

        assertTrue(temp.delete());
        editor.findViewById(R.id.folder).performClick();
        // With the directory gone, temp.jpg is written with content and shared through the
        // chooser.
        assertTrue(temp.length() > 0);
        assertTrue(Screens.sharedStream(editor).getPath().endsWith("/temp.jpg"));
    }

    @Test
    public void landscapeEditorDoesTheSameJobsOnTheLandscapeFrames() throws Exception {
        RamadanFramePotrait editor = openFrame(1, 5);
        assertEquals(RamadanFrameLandscape.class, editor.getClass());
        // Landscape index 5 gives ramadan6, and the editor is the landscape subclass.
        assertEquals(R.drawable.ramadan6, frameOf(editor));

        ImageView photo = pickPhoto(editor, 3000, 2000);
        assertEquals(750, photoOf(photo).getWidth());

        editor.findViewById(R.id.frame).performClick();
        LinearLayout strip = editor.findViewById(R.id.linearLayoutStyleFrameButtons);
        ImageView thumbnail = strip.getChildAt(2).findViewById(R.id.ItemIcon);
        // The landscape strip follows the landscape frame order: thumbnail 2 is ramadan3.
        assertEquals(R.drawable.ramadan3, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
        thumbnail.performClick();
        assertEquals(R.drawable.ramadan3, frameOf(editor));

        assertNotNull(saveWithYes(editor));
        editor.findViewById(R.id.folder).performClick();
        // The landscape editor shares through the same temp.jpg as the portrait one.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "temp.jpg").length() > 0);
        assertTrue(Screens.sharedStream(editor).getPath().endsWith("/temp.jpg"));
    }

    @Test
    public void backLeavesTheEditor() {
        RamadanFramePotrait editor = openFrame(0, 0);
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The key down alone leaves the editor open; it finishes only on the matching up.
        assertFalse(editor.isFinishing());
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(editor.isFinishing());
    }
}
