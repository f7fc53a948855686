// Stand-in for Google Play services' ConnectionResult: a failed connection's error code; SIGN_IN_REQUIRED has a resolution, the plain Play Games sign-in screen started for result.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public final class ConnectionResult {
	public static final int SERVICE_MISSING = 1;
	public static final int SIGN_IN_REQUIRED = 4;
	private final int errorCode;

	public ConnectionResult(int errorCode) { this.errorCode = errorCode; }

	public boolean hasResolution() { return errorCode == SIGN_IN_REQUIRED; }

	/** Whoever answers the sign-in screen signs the player in (GoogleApiClient.signedIn) before answering RESULT_OK. */
	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		if (!hasResolution()) throw new IntentSender.SendIntentException("no resolution");
		activity.startActivityForResult(new Intent("com.google.android.gms.SIGN_IN"), requestCode);
	}

	public int getErrorCode() { return errorCode; }
}
