// Stand-in for Audience Network, an ad service: no network, one placeholder ad.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** Shows the ad's icon; the placeholder ad has none, so a plain grey square stands in. */
public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }
}
