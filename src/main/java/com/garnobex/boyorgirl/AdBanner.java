/*
 * Creates an AdView, adds it to the activity's AdsBox layout and starts loading an ad, all in the
 * constructor. destroy, pause and resume pass straight through to that view, so Main can tie the
 * banner to its own lifecycle.
 */
package com.garnobex.boyorgirl;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;

public class AdBanner {
    
    private AdView adView = null;

    public AdBanner(Activity activity) {
        AdRequest adRequest = new d_2().a();
        adView = new AdView(activity);
        ((RelativeLayout) activity.findViewById(R.id.AdsBox)).addView(adView);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.a);
        adView.loadAd(adRequest);
    }
    
    public void destroy() {
        if (adView != null)
            adView.a();
    }
    
    public void pause() {
        if (adView != null)
            adView.b();
    }
    
    public void resume() {
        if (adView != null)
            adView.c();
    }
}
