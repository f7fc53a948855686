// Stand-in for Google Play Games' Leaderboards API: each board's best submitted score kept in memory; the screen is a plain intent.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Leaderboards {
	/** Best score submitted per leaderboard id. */
	public static final Map<String, Long> scores = new HashMap<String, Long>();

	public void submitScore(GoogleApiClient client, String id, long score) {
		synchronized (scores) {
			Long best = scores.get(id);
			if (best == null || score > best) scores.put(id, score);
		}
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String id) {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboard_id", id);
	}
}
