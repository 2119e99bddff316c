// Stand-in for Audience Network, an ad service: no network, one placeholder ad.
package com.facebook.ads;

/** An ad that a listener hears about. */
public interface Ad {
}
