// Stand-in for the ad library, which can't be had here: the one banner size that AdBanner names.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize a = new AdSize();
}
