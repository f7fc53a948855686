// Stand-in for Google Play Games' RoomConfig: builds the auto-match criteria bundle.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

/**
 * Packs the auto-match minimum, maximum and bit mask into one Bundle.
 */
public final class RoomConfig {
	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle b = new Bundle();
		b.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
		b.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
		b.putLong("exclusive_bit_mask", exclusiveBitMask);
		return b;
	}
}
