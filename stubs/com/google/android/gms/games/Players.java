// Stand-in for Google Play Games' Players API: the one local player.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Players {
	public static final String LOCAL_ID = "local_player";
	/** The local player's display name (Plus person and match participant); a test may set it. */
	public static volatile String localName = "Player";

	public String getCurrentPlayerId(GoogleApiClient client) { return LOCAL_ID; }
}
