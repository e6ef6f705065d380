// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: only the members that
// the app calls. A request carries nothing, since no ad server exists to receive it.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
