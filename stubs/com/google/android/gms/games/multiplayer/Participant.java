// Stand-in for Google Play Games' Participant: a match seat with its player, name and status.
package com.google.android.gms.games.multiplayer;

public final class Participant {
	public static final int STATUS_NOT_INVITED_YET = 0, STATUS_INVITED = 1, STATUS_JOINED = 2, STATUS_LEFT = 4, STATUS_FINISHED = 5;

	public final String id, playerId, displayName;
	public volatile int status;

	public Participant(String id, String playerId, String displayName, int status) {
		this.id = id;
		this.playerId = playerId;
		this.displayName = displayName;
		this.status = status;
	}

	public String getDisplayName() { return displayName; }

	public int getStatus() { return status; }
}
