// Stand-in for the Google Mobile Ads SDK, which is not served here: the banner view. A load shows
// a plain placeholder marked "Ad" and reports its events on the main thread; a click reports the
// click and the overlay that the real SDK opens (not rebuilt here) as opened and closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdListener adListener;
    public String adUnitId;
    public AdSize adSize;
    public boolean destroyed;

    public AdView(Context context) {
        super(context);
        setOnClickListener(view -> {
            if (!destroyed) {
                // A null listener throws here, whereas the SDK runs without one.
                adListener.onAdClicked();
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        // A missing unit id or size posts a failed load here, unlike the SDK, which throws
        // IllegalStateException.
        if (adUnitId == null || adUnitId.isEmpty() || adSize == null) {
            mainThread.post(() -> {
                if (!destroyed) {
                    adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid request"));
                }
            });
            return;
        }
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x20, 0x60, 0xB0));
        setMinHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
        mainThread.post(() -> {
            if (!destroyed) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
