// Stand-in for AdMob's AdListener: the ad-closed callback.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() { }
}
