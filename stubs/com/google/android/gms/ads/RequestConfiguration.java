// Stand-in for the Google Mobile Ads SDK, which is not served here: the devices that get test ads.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public List<String> testDeviceIds;

    public static class Builder {
        public final RequestConfiguration configuration = new RequestConfiguration();

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            configuration.testDeviceIds = testDeviceIds;
            return this;
        }

        public RequestConfiguration build() {
            return configuration;
        }
    }
}
