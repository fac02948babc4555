package com.quaderio.happyramadanphotoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts screens from the intents the app sends, as Android does, with Robolectric as the host. */
final class Screens {
    private Screens() {
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            // Only explicit intents work: an intent without a component throws
            // NullPointerException here.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start and resume and makes the screen visible. idle() then runs
            // what those posted.
            T activity = Robolectric.buildActivity(screen, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that from has just asked for, started; the host forgets what was asked before. */
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Cleared so a later next() cannot start an intent that was asked for earlier.
        shadowOf(from).clearNextStartedActivities();
        return start(intent);
    }

    /** Starts the main menu, taps the button with that id and starts the screen that it opens. */
    static <T extends Activity> T fromMenu(int button) {
        Activity menu = start(new Intent(RuntimeEnvironment.getApplication(), RamadanButtonsActivity.class));
        menu.findViewById(button).performClick();
        return next(menu);
    }

    /** Taps cell k of the grid. */
    static void tap(GridView grid, int k) {
        // The cell must already be laid out; getChildAt gives null for a cell that is not showing.
        grid.performItemClick(grid.getChildAt(k), k, grid.getItemIdAtPosition(k));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * FileProvider keeps the roots it read in a static cache, which outlives a test while Robolectric
     * gives each test a new external storage folder; call before each test that shares a file.
     */
    static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // The private field is reached by its name, so a FileProvider that renames it makes this
        // throw NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The uri of the share chooser that from has just started, checked to be a FileProvider's jpeg. */
    static Uri sharedStream(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.quaderio.happyramadanphotoframes.provider", stream.getAuthority());
        return stream;
    }

    static File writeJpeg(File file, int width, int height) throws IOException {
        // Parents are made as needed. An existing folder is fine, as the result is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap: only the width and height matter to the tests.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
