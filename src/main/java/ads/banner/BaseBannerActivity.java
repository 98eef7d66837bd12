package ads.banner;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ads.base.BaseAdsActivity;
import ads.fraud.AdsClickLimit;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

abstract public class BaseBannerActivity extends BaseAdsActivity {
    public LinearLayout adContainerWrapper;
    public RelativeLayout adContainer;
    public ProgressBar loadingBar;
    public FrameLayout bannerContainer;
    public AdView fakeBanner;
    public AdView realBanner;

    // Bookkeeping hooks for ad events; they always allow the ad to continue
    public static boolean recordAdFailure(BaseBannerActivity activity) {
        return true;
    }

    public static boolean recordAdImpression(BaseBannerActivity activity) {
        return true;
    }

    public static boolean recordAdClosed(BaseBannerActivity activity) {
        return true;
    }

    public static boolean recordAdShow(BaseBannerActivity activity) {
        return true;
    }

    @Override
    public void loadAds(AdRequest request) {
        // Each call replaces any earlier real banner in the container.
        realBanner = new AdView(this);
        realBanner.setVisibility(View.GONE);
        realBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                adContainerWrapper.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                realBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                realBanner.setVisibility(View.GONE);
                onAdsUnavailable();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                recordAdShow(BaseBannerActivity.this);
                // Opening the overlay counts as a click toward the limit.
                AdsClickLimit.saveClickTime(BaseBannerActivity.this);
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                recordAdClosed(BaseBannerActivity.this);
                // Rechecked after the user returns, so reaching the limit during this visit hides
                // the banner at once.
                boolean clickFraudDetected = !AdsClickLimit.checkClickFraud(BaseBannerActivity.this);
                if (clickFraudDetected) {
                    onAdsUnavailable();
                }
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
            }
        });
        Log.d("ActivityBaseBanner", "loadBannerAdsRealUnit: " + getLiveUnitId());
        // The unit id and size must be set before loadAd.
        realBanner.setAdUnitId(getLiveUnitId());
        bannerContainer.removeAllViews();
        bannerContainer.addView(realBanner);
        realBanner.setAdSize(getAdSize());
        realBanner.loadAd(request);
    }

    @Override
    public void onDestroy() {
        // The banners go with the screen, so their refresh stops and they let go of it.
        hideBanner();
        super.onDestroy();
    }

    @Override
    public void onAdsUnavailable() {
        hideBanner();
    }

    private void hideBanner() {
        // Both banners are destroyed and cleared, so a later call is harmless.
        if (fakeBanner != null) {
            fakeBanner.destroy();
            fakeBanner = null;
        }
        if (realBanner != null) {
            realBanner.destroy();
            realBanner = null;
        }
        loadingBar.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
        adContainerWrapper.setVisibility(View.GONE);
        adContainer.removeAllViews();
    }

    public final AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp, truncated. For example, 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
