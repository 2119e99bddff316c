// Stand-in for Audience Network, an ad service: no network, one placeholder ad.
package com.facebook.ads;

/** Why an ad failed to load. */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
