// Stand-in for AdMob's AdRequest: a plain request (no targeting).
package com.google.android.gms.ads;

public final class AdRequest {
	AdRequest() { }

	public static final class Builder {
		public AdRequest build() { return new AdRequest(); }
	}
}
