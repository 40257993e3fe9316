// Stand-in for the Google Mobile Ads SDK, which no registry serves here: there is no ad service,
// so nothing is initialized and no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
