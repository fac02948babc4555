/*
 * Checks how the app starts. The launcher intent opens RamadanSplashActivity, which opens the main
 * menu exactly once after four seconds of main-looper time and finishes. The menu's two buttons
 * open the frame browser and the album. Time moves only through idleFor on the paused main looper,
 * so the 3900 ms and 100 ms steps bracket the delay.
 */
package com.quaderio.happyramadanphotoframes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherShowsTheSplashThenTheMainMenuAfterFourSeconds() {
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(splash instanceof RamadanSplashActivity);

        // At 3900 ms, 100 ms short of the delay, nothing has been started and the splash is still
        // running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The next 100 ms reach 4000 ms; the second getNextStartedActivity is null, so only one
        // menu intent was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent menu = shadowOf(splash).getNextStartedActivity();
        assertNull("the main menu is opened once", shadowOf(splash).getNextStartedActivity());
        assertTrue(Screens.start(menu) instanceof RamadanButtonsActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainMenuButtonsOpenTheFramesAndTheAlbum() {
        Activity menu = Screens.start(new Intent(RuntimeEnvironment.getApplication(), RamadanButtonsActivity.class));

        menu.findViewById(R.id.frames_button).performClick();
        assertTrue(Screens.next(menu) instanceof RamadanTabActivity);

        // Screens.next cleared the record after the frames button, so this next sees only the
        // album's intent.
        menu.findViewById(R.id.album_button).performClick();
        assertTrue(Screens.next(menu) instanceof RamadanAlbum);
    }
}
