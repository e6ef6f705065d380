// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: only the members that
// the app calls. No ad server exists here, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** There is no ad service to start: nothing is done. */
    public static void initialize(Context context, String applicationId) {
    }
}
