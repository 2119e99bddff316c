// Stand-in for Audience Network, an ad service: no network, one placeholder ad.
package com.facebook.ads;

import android.content.Context;

/** The SDK's start; the stand-in has nothing to set up. */
public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
