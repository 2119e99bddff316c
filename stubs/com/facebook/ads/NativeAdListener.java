// Stand-in for Audience Network, an ad service: no network, one placeholder ad.
package com.facebook.ads;

/** Hears what happens to a native ad. */
public interface NativeAdListener {
    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
