// Stand-in for Google Play Games' TurnBasedMatchConfig: invited player ids and auto-match criteria.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Only invitees and auto-match criteria are kept; the library's builder also takes a variant.
 */
public final class TurnBasedMatchConfig {
	final ArrayList<String> invitedPlayers;
	final Bundle autoMatchCriteria;

	TurnBasedMatchConfig(Builder b) {
		invitedPlayers = b.invitedPlayers;
		autoMatchCriteria = b.autoMatchCriteria;
	}

	public static Builder builder() { return new Builder(); }

	public static final class Builder {
		final ArrayList<String> invitedPlayers = new ArrayList<String>();
		Bundle autoMatchCriteria;

		Builder() { }

		public Builder addInvitedPlayers(ArrayList<String> playerIds) {
			invitedPlayers.addAll(playerIds);
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria) { autoMatchCriteria = criteria; return this; }

		public TurnBasedMatchConfig build() { return new TurnBasedMatchConfig(this); }
	}
}
