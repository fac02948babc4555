package com.quaderio.happyramadanphotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, with Robolectric as its host: the manifest's MAIN/LAUNCHER
 * activity, then whatever it opens once its 4 s have passed. Run with `mvn -q test -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("Started " + splash.getClass().getSimpleName());
        // Idling the main looper for 4 s runs the splash's delayed start. Screens.next throws if
        // nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity next = Screens.next(splash);
        System.out.println("After 4 s: " + next.getClass().getSimpleName() + " is showing; splash finished: "
                + splash.isFinishing());
    }
}
