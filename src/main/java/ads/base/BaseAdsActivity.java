/*
 * Sets up banner ads when an activity is created: it binds the banner views, checks the click
 * limit and the start moment, initializes the Mobile Ads SDK, then either loads a test-unit banner
 * itself or hands the request to the subclass's loadAds. onAdsUnavailable is the hook reached
 * whenever ads are skipped. The class casts itself to BaseBannerActivity, so each concrete
 * activity must extend that class. AdsClickLimit and PrefHelper must already be initialized, since
 * the click check goes through their getInstance methods.
 */
package ads.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import ads.banner.BannerAdListener;
import ads.banner.BannerViewIds;
import ads.banner.BaseBannerActivity;
import lib.ads.common.BaseActivity;
import ads.fraud.AdsClickLimit;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Require string.xml/test_admob_application_id
 * Require string.xml/test_admob_unit_id
 * Require string.xml/live_admob_application_id
 * Override string.xml/live_admob_unit_id
 */
public abstract class BaseAdsActivity extends BaseActivity {

    // An installed marker package forces real ad units on this device
    public boolean isTestDeviceForced() {
        // getPackageInfo throws NameNotFoundException when the package is not installed, so the
        // result is true only when it is present; onCreate calls this twice, before SDK setup and
        // again inside the init callback.
        PackageManager pm = getPackageManager();
        boolean isTestDeviceForceEnable;
        try {
            pm.getPackageInfo("com.example.this_is_test_device_force_real_ads", PackageManager.GET_META_DATA);
            isTestDeviceForceEnable = true;
        } catch (PackageManager.NameNotFoundException e) {
            isTestDeviceForceEnable = false;
        }
        return isTestDeviceForceEnable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views are looked up after super.onCreate, so the content view has to be in place by
        // then or the non-null checks below throw.
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the concrete activity extends BaseBannerActivity.
        BaseBannerActivity bannerActivity = (BaseBannerActivity) this;
        bannerActivity.adContainer = findViewById(BannerViewIds.adContainer);
        bannerActivity.loadingBar = findViewById(BannerViewIds.adLoading);
        bannerActivity.bannerContainer = findViewById(BannerViewIds.adViewContainer);
        bannerActivity.adContainerWrapper = findViewById(BannerViewIds.adContainerWrapper);
        // The layout must provide all banner views
        Objects.requireNonNull(bannerActivity.adContainer);
        Objects.requireNonNull(bannerActivity.loadingBar);
        Objects.requireNonNull(bannerActivity.bannerContainer);
        Objects.requireNonNull(bannerActivity.adContainerWrapper);
        bannerActivity.adContainer.setVisibility(View.VISIBLE);
        // True means no click fraud; on false the SDK is never initialized and onAdsUnavailable
        // runs instead.
        if (AdsClickLimit.checkClickFraud(this)) {
            long now = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis() / 1000L;
            // If parsing fails, date stays at a moment taken just after now, so the difference
            // below is zero or less and ads are treated as not ready.
            Date date = new Date();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(getString(AdsStringIds.ads_ready_date_gmt_pattern));
                // This zone applies unless the pattern parses a zone out of the appended zone
                // text, which then takes precedence.
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+07:00"));
                date = sdf.parse(String.format("%s %s %s",
                        getString(AdsStringIds.ads_ready_date),
                        getString(AdsStringIds.ads_ready_time),
                        getString(AdsStringIds.ads_ready_zone)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Both sides are in epoch seconds; for a start of 500 s, now = 500 gives 0 and is not
            // ready, while now = 501 gives 1 and is ready.
            boolean isReadyToServeAd = (now - date.getTime()/1000) > 0;
            if (!isReadyToServeAd) {
                String dateString = String.format("%s %s %s",
                        getString(AdsStringIds.ads_ready_date),
                        getString(AdsStringIds.ads_ready_time),
                        getString(AdsStringIds.ads_ready_zone));
                Log.e("ActivityBaseAds", "loadPersonalizedAds: ==============================================");
                Log.e("ActivityBaseAds", "loadPersonalizedAds: Not ready to serve ads!!!!!!");
                Log.e("ActivityBaseAds", "loadPersonalizedAds: Wait to " + dateString);
                Log.e("ActivityBaseAds", "loadPersonalizedAds: ==============================================");
            }
            if (isReadyToServeAd) {
                String testAppId = getString(AdsStringIds.test_admob_application_id);
                String liveAppId = getString(AdsStringIds.live_admob_application_id);
                // These checks only log; loading goes on even when live and test ids match.
                if (liveAppId.equals(testAppId)) {
                    Log.e("ActivityBaseAds", "initAdSDK: ==============================================");
                    Log.e("ActivityBaseAds", "initAdSDK: Remember to override @string/live_admob_application_id at production ads!!!!!!");
                    Log.e("ActivityBaseAds", "initAdSDK: ==============================================");
                }
                if (getLiveUnitId().equals(getTestUnitId())) {
                    Log.e("ActivityBaseAds", "initAdSDK: ==============================================");
                    Log.e("ActivityBaseAds", "initAdSDK: Remember to override @string/live_admob_unit_id at production ads!!!!!!");
                    Log.e("ActivityBaseAds", "initAdSDK: ==============================================");
                }
                if (isTestDeviceForced()) {
                    Toast.makeText(this, "TEST_ADS_WITH_REAL_ID ENABLED", Toast.LENGTH_LONG).show();
                    // Register this device as an AdMob test device (MD5 of the Android id)
                    String deviceId;
                    String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    try {
                        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                        byte[] digest = messageDigest.digest(androidId.getBytes());
                        StringBuilder sb = new StringBuilder();
                        for (byte id : digest) {
                            // Masking gives 0..255 and OR 0x100 forces three hex digits, of which
                            // characters 1 to 3 are kept: byte 0x0A becomes "10a", appended as
                            // "0a", so the 16 digest bytes yield 32 hex characters.
                            sb.append(Integer.toHexString((id & 0xFF) | 0x100), 1, 3);
                        }
                        deviceId = sb.toString();
                    } catch (NoSuchAlgorithmException e) {
                        deviceId = null;
                    }

                    Log.d("HelperAds", "initTestDevice: " + deviceId);
                    final List<String> testDeviceIds = new ArrayList<>();
                    testDeviceIds.add(deviceId);
                    // The configuration is set before MobileAds.initialize, so the first request
                    // already carries this device as a test device.
                    RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                    MobileAds.setRequestConfiguration(configuration);
                }
                // The callback runs once the SDK is initialized and builds the single request used
                // by whichever banner is loaded.
                MobileAds.initialize(this, initializationStatus -> {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // A forced device skips the test-unit branch and reaches loadAds with the live
                    // unit, even though it was just registered as a test device.
                    if (!isTestDeviceForced()) {
                        PackageManager pm = getPackageManager();
                        boolean isTestDevice;
                        try {
                            pm.getPackageInfo("com.example.this_is_test_device", PackageManager.GET_META_DATA);
                            isTestDevice = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            isTestDevice = false;
                        }
                        // Either an installed marker package or a device the SDK reports as a test
                        // device routes to the test unit.
                        if (isTestDevice || adRequest.isTestDevice(this)) {
                            Log.d("Ads", "This is test device");
                            BaseBannerActivity thisActivity = (BaseBannerActivity) this;
                            thisActivity.fakeBanner = new AdView(thisActivity);
                            // The banner starts hidden; BannerAdListener shows it on load and
                            // tears everything down on failure.
                            thisActivity.fakeBanner.setVisibility(View.GONE);
                            thisActivity.fakeBanner.setAdListener(new BannerAdListener(thisActivity));
                            Log.d("ActivityBaseBanner", "loadBannerAdsFakeUnit: " + thisActivity.getTestUnitId());
                            thisActivity.fakeBanner.setAdUnitId(thisActivity.getTestUnitId());
                            // Clearing first keeps exactly one banner in the container.
                            thisActivity.bannerContainer.removeAllViews();
                            thisActivity.bannerContainer.addView(thisActivity.fakeBanner);
                            // Unit id and size are both set before loadAd, which the AdView needs
                            // to load.
                            thisActivity.fakeBanner.setAdSize(thisActivity.getAdSize());
                            thisActivity.fakeBanner.loadAd(adRequest);
                            // Returning here keeps loadAds from also loading the live banner.
                            return;
                        }
                    }
                    loadAds(adRequest);
                });
            } else onAdsUnavailable();
        } else onAdsUnavailable();

    }

    /**
     * Default does nothing; BaseBannerActivity overrides it to destroy and hide the banners.
     */
    public void onAdsUnavailable() {
    }

    public String getTestUnitId() {
        return getString(AdsStringIds.test_admob_unit_id);
    }

    public String getLiveUnitId() {
        return getString(AdsStringIds.live_admob_unit_id);
    }

    /**
     * Subclasses attach and load the live-unit banner with the given request.
     */
    abstract public void loadAds(AdRequest request);
}
