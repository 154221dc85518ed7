/*
 * Stand-in for StartApp's StartAppAd, an ad service that is not rebuilt here: it holds no ad.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }
}
