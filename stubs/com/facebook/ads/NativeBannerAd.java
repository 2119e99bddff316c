// Stand-in for Audience Network, an ad service: no network, one placeholder ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/** A native banner ad; loading answers on the main thread with one placeholder ad. */
public class NativeBannerAd implements Ad {
    private static String callToAction = "Learn More";

    private final String adCallToAction = callToAction;
    private NativeAdListener listener;
    private List<View> clickableViews;

    public NativeBannerAd(Context context, String placementId) {
    }

    /** The placeholder's call to action for ads made after this; null for none. Tests only. */
    public static void setCallToAction(String text) {
        callToAction = text;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }

    public String getAdvertiserName() {
        return "Placeholder Advertiser";
    }

    public String getAdSocialContext() {
        return "Placeholder social context";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public boolean hasCallToAction() {
        return adCallToAction != null;
    }

    /** Makes each clickable view report a click to the listener. */
    public void registerViewForInteraction(View adView, MediaView iconView, List<View> clickableViews) {
        this.clickableViews = clickableViews;
        for (View view : clickableViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
    }

    public void unregisterView() {
        if (clickableViews != null) {
            for (View view : clickableViews) {
                view.setOnClickListener(null);
            }
            clickableViews = null;
        }
    }

    public static class LoadAdConfig {
        private NativeAdListener listener;

        public LoadAdConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
