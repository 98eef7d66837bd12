/*
 * Exercises the main screen's banner against the ad SDK classes: which unit id loads on a plain,
 * test or forced device, how a failed load hides the banner, and how the click limiter removes ads
 * and lets them back once its window has passed. Marker packages installed in Robolectric's
 * package manager pick the device kind, and must be installed before the activity starts.
 */
package com.galbedex.resistorcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import ads.banner.BannerAdListener;
import ads.fraud.AdsClickLimit;
import ads.fraud.PrefHelper;

public class BannerAdsTest extends AppTestBase {

    /**
     * Registers a package of this name in the shadow package manager, so a lookup of that package
     * finds it installed.
     */
    public static void installMarker(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * A shown banner carries the expected unit id, is the first child of bannerContainer, and
     * every layer from wrapper to container is VISIBLE with the loading bar GONE.
     */
    public static void assertBannerShows(MainActivity activity, AdView banner, String unitId) {
        assertEquals(unitId, banner.adUnitId);
        assertSame(banner, activity.bannerContainer.getChildAt(0));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, activity.adContainerWrapper.getVisibility());
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
    }

    /**
     * A hidden banner means both banner fields are cleared and the wrapper and container are GONE.
     */
    public static void assertBannerHidden(MainActivity activity) {
        assertNull(activity.realBanner);
        assertNull(activity.fakeBanner);
        assertEquals(View.GONE, activity.adContainerWrapper.getVisibility());
        assertEquals(View.GONE, activity.adContainer.getVisibility());
    }

    @Test
    public void plainDeviceLoadsLiveUnit() {
        MainActivity activity = startMainActivity();
        assertNull(activity.fakeBanner);
        // With no marker package the live unit loads, into realBanner.
        assertBannerShows(activity, activity.realBanner, activity.getString(R.string.live_admob_unit_id));

        // Any load failure, here a no-fill error, must drop the banner and hide its containers.
        activity.realBanner.adListener.onAdFailedToLoad(new LoadAdError(3, "No fill"));
        assertBannerHidden(activity);
    }

    @Test
    public void testDeviceLoadsTestUnit() {
        // The test marker makes the app load the test unit, into fakeBanner.
        installMarker("com.example.this_is_test_device");
        MainActivity activity = startMainActivity();
        assertNull(activity.realBanner);
        // The listener must be the app's BannerAdListener, since its failure handling is what
        // hides the banner below.
        assertTrue(activity.fakeBanner.adListener instanceof BannerAdListener);
        assertBannerShows(activity, activity.fakeBanner, activity.getString(R.string.test_admob_unit_id));

        activity.fakeBanner.adListener.onAdFailedToLoad(new LoadAdError(3, "No fill"));
        assertBannerHidden(activity);
    }

    @Test
    public void clickLimitHidesBannerUntilWindowPasses() {
        MainActivity activity = startMainActivity();
        // Each click runs the view's click handler, which reports clicked, opened and closed to
        // the listener.
        activity.realBanner.performClick();
        // One click is still below the limit of two, so the ad stays.
        assertEquals(View.VISIBLE, activity.adContainerWrapper.getVisibility());
        activity.realBanner.performClick();
        // The second click reaches the limit: the banner is removed, one strike is stored and one
        // analytics event is logged.
        assertBannerHidden(activity);
        String strikeKey = activity.getString(R.string.ads_fraud_strike_count_key);
        assertEquals(1L, PrefHelper.getInstance().getLong(strikeKey, 0L));
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").size());

        // A start inside the window skips the ad SDK
        MainActivity again = startMainActivity();
        assertBannerHidden(again);
        // No AdView was even added, so the ad SDK was never reached.
        assertEquals(0, again.bannerContainer.getChildCount());

        String timeKey = activity.getString(R.string.ads_fraud_limit_click_time_key);
        // Setting the stored click time 6000 seconds back places it at the window's edge, so the
        // next start loads the live ad again.
        PrefHelper.getInstance().putLong(timeKey, AdsClickLimit.nowSeconds() - 6000L);
        MainActivity later = startMainActivity();
        assertBannerShows(later, later.realBanner, later.getString(R.string.live_admob_unit_id));
    }

    @Test
    public void forcedDeviceLoadsLiveUnitAsTestDevice() {
        // This marker keeps the live unit but also registers the device as a test device.
        installMarker("com.example.this_is_test_device_force_real_ads");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        MainActivity activity = startMainActivity();
        // The app must announce the forced mode with a toast.
        assertEquals("TEST_ADS_WITH_REAL_ID ENABLED", ShadowToast.getTextOfLatestToast());
        // Exactly one test device id must reach the stored request configuration.
        assertEquals(Collections.singletonList("4032af8d61035123906e58e067140cc5"),
                MobileAds.requestConfiguration.testDeviceIds);
        assertNull(activity.fakeBanner);
        assertBannerShows(activity, activity.realBanner, activity.getString(R.string.live_admob_unit_id));
    }
}
