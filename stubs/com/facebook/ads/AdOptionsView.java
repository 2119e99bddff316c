// Stand-in for Audience Network, an ad service: no network, one placeholder ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The ad's choices link, shown as a plain word. */
public class AdOptionsView extends TextView {
    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout adLayout) {
        super(context);
        setText("AdChoices");
    }
}
