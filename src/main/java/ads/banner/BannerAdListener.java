package ads.banner;

import android.util.Log;
import android.view.View;

import ads.fraud.AdsClickLimit;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListener extends AdListener {

    public final BaseBannerActivity activity;

    public BannerAdListener(BaseBannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        // Code to be executed when the user clicks on an ad.
        Log.d("ActivityBaseBanner", "onAdClicked: ");
    }

    /**
     * The return value of recordAdFailure is ignored. The check that follows can hide the banner
     * once the click limit is reached.
     */
    @Override
    public void onAdClosed() {
        // Code to be executed when the user is about to return
        // to the app after tapping on an ad.
        Log.d("ActivityBaseBanner", "onAdClosed: ");
        BaseBannerActivity.recordAdFailure(activity);
        boolean clickFraudDetected = !AdsClickLimit.checkClickFraud(activity);
        if (clickFraudDetected) {
            activity.onAdsUnavailable();
        }

    }

    @Override
    public void onAdFailedToLoad(LoadAdError errorCode) {
        // Code to be executed when an ad request fails.
        Log.d("ActivityBaseBanner", "onAdFailedToLoad: ");
        // This assumes fakeBanner is still set, because only the test-unit banner uses this
        // listener.
        activity.fakeBanner.setVisibility(View.GONE);
        activity.onAdsUnavailable();
    }

    @Override
    public void onAdImpression() {
        // Code to be executed when an impression is recorded
        // for an ad.
        Log.d("ActivityBaseBanner", "onAdImpression: ");
    }

    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        Log.d("ActivityBaseBanner", "onAdLoaded: ");
        activity.adContainerWrapper.setVisibility(View.VISIBLE);
        activity.adContainer.setVisibility(View.VISIBLE);
        activity.loadingBar.setVisibility(View.GONE);
        activity.fakeBanner.setVisibility(View.VISIBLE);
    }

    /**
     * Opening the overlay is what counts as a click for the limit.
     */
    @Override
    public void onAdOpened() {
        // Code to be executed when an ad opens an overlay that
        // covers the screen.
        BaseBannerActivity.recordAdImpression(activity);
        AdsClickLimit.saveClickTime(activity);
    }
}
