/*
 * Shared Robolectric base for the app's tests: it clears the app's singletons after every test and
 * starts the main screen with its pending main-thread work already run.
 */
package com.galbedex.resistorcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.fraud.AdsClickLimit;
import ads.fraud.PrefHelper;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    // The app's singletons outlive one test in Robolectric's sandbox: the next test's
    // ApplicationMain sets them up afresh.
    @After
    public void resetSingletons() {
        PrefHelper.instance = null;
        AdsClickLimit.instance = null;
    }

    // Starts the main screen and lets the posted ad SDK events arrive.
    public MainActivity startMainActivity() {
        // setup() drives the activity through create, start and resume, as a real launch would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ad classes post their start and load events to the main looper; idling runs them, so
        // the banner state is settled before any assert.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
