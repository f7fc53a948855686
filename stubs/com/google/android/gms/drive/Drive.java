// Stand-in for Google Play services' Drive: its API and app-folder scope (Saved Games need both).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
	private Drive() { }

	public static final Api API = new Api("drive");
	public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");
}
