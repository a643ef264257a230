// Stand-in for the ad library, which can't be had here: the builder whose a() makes an AdRequest.
package com.google.android.gms.ads;

public final class d_2 {

    public AdRequest a() {
        return new AdRequest();
    }
}
