// Stand-in for Google Play Games' Achievements API: unlocked ids kept in memory; the screen is a plain intent.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Achievements {
	/** Achievement ids unlocked so far. */
	public static final Set<String> unlocked = Collections.synchronizedSet(new HashSet<String>());

	public void unlock(GoogleApiClient client, String id) { unlocked.add(id); }

	public Intent getAchievementsIntent(GoogleApiClient client) { return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"); }
}
