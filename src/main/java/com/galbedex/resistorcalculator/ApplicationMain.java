/*
 * Sets up app-wide state at launch. It keeps the Firebase Analytics instance in a static field for
 * later lookup and initialises PrefHelper under a fixed name. It then configures AdsClickLimit
 * with a count, a time window and a callback that reports to analytics.
 */
package com.galbedex.resistorcalculator;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import lib.common.base.BaseApplication;
import ads.fraud.AdsClickLimit;
import ads.fraud.PrefHelper;

public class ApplicationMain extends BaseApplication {
    public static FirebaseAnalytics analytics;

    public static FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before AdsClickLimit gets its callback, so the getAnalytics() call inside that
        // callback finds it already set.
        analytics = FirebaseAnalytics.getInstance(this);
        PrefHelper.init(this, "com.example.resistorcalculator");
        AdsClickLimit.init()
                .setMaxClickCount(2L)
                .setTimeWindow(6000L)
                .setCallback(count -> {
                    // The event is logged only when the callback's count is exactly 1, so higher
                    // counts add no further events.
                    if(count == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "fraud_block");
                        getAnalytics().logEvent("HMTAdsLimit", bundle);
                    }
                });

    }
}
