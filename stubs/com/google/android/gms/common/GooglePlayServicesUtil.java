// Stand-in for Google Play services' GooglePlayServicesUtil: the error dialog is a plain dialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;

public final class GooglePlayServicesUtil {
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) { return new Dialog(activity); }
}
