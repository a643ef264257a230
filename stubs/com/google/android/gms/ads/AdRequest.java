// Stand-in for the ad library, which can't be had here: an ad request that asks for nothing.
package com.google.android.gms.ads;

public final class AdRequest {
}
