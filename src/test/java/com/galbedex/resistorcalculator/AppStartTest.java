/*
 * Checks what launching the app sets up: the application class, the launcher screen, the
 * preferences singleton and the click limiter. It then checks that the limiter's fraud callback
 * reports a single analytics event for repeated strikes.
 */
package com.galbedex.resistorcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import ads.fraud.AdsClickLimit;
import ads.fraud.PrefHelper;

public class AppStartTest extends AppTestBase {

    @Test
    public void startSetsUpClickLimitAndFraudEvent() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest must point at ApplicationMain, or none of the singletons below would be set
        // up.
        assertTrue(app instanceof ApplicationMain);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // PrefHelper must wrap the very SharedPreferences object the app opens under this name, so
        // both read and write one store.
        assertSame(app.getSharedPreferences("com.example.resistorcalculator", Context.MODE_PRIVATE),
                PrefHelper.getInstance().prefs);

        AdsClickLimit limit = AdsClickLimit.getInstance();
        // The limiter is set to two clicks inside a window of 6000.
        assertEquals(2L, limit.maxClickCount);
        assertEquals(6000L, limit.timeWindow);
        assertTrue(limit.enabled);
        // Only the first strike is logged
        limit.fraudCallback.callback(1L);
        // A second strike must add no further event.
        limit.fraudCallback.callback(2L);
        // The analytics class writes each event to the log under this tag, so the log stands in
        // for sent events.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertEquals(1, events.size());
        // The event name comes first, then each parameter as key=value: event HMTAdsLimit with
        // parameter name set to fraud_block.
        assertEquals("HMTAdsLimit name=fraud_block", events.get(0).msg);
    }
}
