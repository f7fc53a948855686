// Stand-in for AdMob's InterstitialAd: loadAd marks an ad loaded (no network); show() shows nothing and reports the ad closed.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	/** Test hook: how many ads have been shown. */
	public static volatile int shownCount;

	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) { }

	public void setAdUnitId(String id) { }

	public void setAdListener(AdListener l) { listener = l; }

	public void loadAd(AdRequest request) { loaded = true; }

	public boolean isLoaded() { return loaded; }

	public void show() {
		if (!loaded) return;
		loaded = false;
		shownCount++;
		if (listener != null) listener.onAdClosed();
	}
}
