// Stand-in for Google Play Games' GamesStatusCodes: the status codes the game checks.
package com.google.android.gms.games;

public final class GamesStatusCodes {
	public static final int STATUS_OK = 0;
	public static final int STATUS_SNAPSHOT_CONFLICT = 4004;
}
