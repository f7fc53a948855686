// Stand-in for Google Play Games' Multiplayer: the extra keys the game reads.
package com.google.android.gms.games.multiplayer;

public final class Multiplayer {
	public static final String EXTRA_MIN_AUTOMATCH_PLAYERS = "com.google.android.gms.games.MIN_AUTOMATCH_PLAYERS";
	public static final String EXTRA_MAX_AUTOMATCH_PLAYERS = "com.google.android.gms.games.MAX_AUTOMATCH_PLAYERS";
	public static final String EXTRA_TURN_BASED_MATCH = "turn_based_match";
}
