// Stand-in for the Google Mobile Ads SDK, which is not served here: a banner request.
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {

    // No device is registered with the real service.
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
