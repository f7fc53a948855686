// Stand-in for Google Play Games' TurnBasedMultiplayer API: matches kept in memory for the local player; its screens are plain intents.
package com.google.android.gms.games.multiplayer.turnbased;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Matches live only in this process's static map, with no network, so each call has finished by
 * the time its PendingResult is returned; nothing in this class fills an open auto-match slot or
 * moves a match out of auto-matching.
 */
public final class TurnBasedMultiplayer {
	/** Matches by id (lock on the map to read it while the game runs). */
	public static final Map<String, TurnBasedMatch> matches = new HashMap<String, TurnBasedMatch>();
	/** The registered update listener, told of each turn taken. */
	public static volatile OnTurnBasedMatchUpdateReceivedListener listener;
	private static final int OK = 0, NOT_FOUND = 6506; // the API's "match not found"

	public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers, boolean allowAutomatch) {
		return new Intent("com.google.android.gms.games.SELECT_OPPONENTS").putExtra("min_players", minPlayers)
				.putExtra("max_players", maxPlayers).putExtra("allow_automatch", allowAutomatch);
	}

	public Intent getInboxIntent(GoogleApiClient client) { return new Intent("com.google.android.gms.games.SHOW_INBOX"); }

	/** Stores a new match: the local player (joined), the invited players (not invited until their turn) and open auto-match slots. */
	public static TurnBasedMatch newMatch(ArrayList<String> invitedPlayerIds, int autoMatchSlots) {
		synchronized (matches) {
			// Match ids count up from the map size, so the first match is "match_1".
			TurnBasedMatch m = new TurnBasedMatch("match_" + (matches.size() + 1),
					autoMatchSlots > 0 ? TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING : TurnBasedMatch.MATCH_STATUS_ACTIVE, autoMatchSlots);
			// Seats are "p_1" for the local player, who moves first, then "p_2", "p_3" and on in
			// invite order; an invitee's display name here is its player id.
			m.participants.add(new Participant("p_1", Players.LOCAL_ID, Players.localName, Participant.STATUS_JOINED));
			for (String id : invitedPlayerIds)
				m.participants.add(new Participant("p_" + (m.participants.size() + 1), id, id, Participant.STATUS_NOT_INVITED_YET));
			m.pendingParticipantId = "p_1";
			matches.put(m.matchId, m);
			return m;
		}
	}

	public PendingResult<InitiateMatchResult> createMatch(GoogleApiClient client, TurnBasedMatchConfig config) {
		Bundle criteria = config.autoMatchCriteria;
		// Only the maximum auto-match count is read; the minimum and the exclusive mask are
		// ignored.
		int slots = criteria == null ? 0 : criteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS);
		return new PendingResult<>(new InitiateMatchResult(newMatch(config.invitedPlayers, slots)));
	}

	public PendingResult<LoadMatchResult> loadMatch(GoogleApiClient client, String matchId) {
		return new PendingResult<>(new LoadMatchResult(find(matchId)));
	}

	/** Stores the data and the next participant (null: an open auto-match slot), invites that participant, tells the listener. */
	public PendingResult<UpdateMatchResult> takeTurn(GoogleApiClient client, String matchId, byte[] matchData, String pendingParticipantId) {
		final TurnBasedMatch m = find(matchId);
		if (m == null) return new PendingResult<>(new UpdateMatchResult(NOT_FOUND));
		m.data = matchData == null ? null : matchData.clone();
		m.pendingParticipantId = pendingParticipantId;
		if (pendingParticipantId != null) {
			Participant p = m.getParticipant(pendingParticipantId);
			if (p.status == Participant.STATUS_NOT_INVITED_YET) p.status = Participant.STATUS_INVITED;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override public void run() {
				OnTurnBasedMatchUpdateReceivedListener l = listener;
				if (l != null) l.onTurnBasedMatchReceived(m);
			}
		});
		return new PendingResult<>(new UpdateMatchResult(OK));
	}

	/** Completes the match; the local player has finished. */
	public PendingResult<UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId) {
		TurnBasedMatch m = find(matchId);
		if (m == null) return new PendingResult<>(new UpdateMatchResult(NOT_FOUND));
		m.getParticipant(m.getParticipantId(Players.LOCAL_ID)).status = Participant.STATUS_FINISHED;
		m.pendingParticipantId = null;
		m.status = TurnBasedMatch.MATCH_STATUS_COMPLETE;
		return new PendingResult<>(new UpdateMatchResult(OK));
	}

	/** The local player leaves; with nobody else left to play, the match is canceled. */
	public PendingResult<LeaveMatchResult> leaveMatch(GoogleApiClient client, String matchId) {
		TurnBasedMatch m = find(matchId);
		if (m == null) return new PendingResult<>(new LeaveMatchResult(NOT_FOUND));
		boolean othersLeft = m.autoMatchSlots > 0;
		for (Participant p : m.participants) {
			if (p.playerId.equals(Players.LOCAL_ID)) p.status = Participant.STATUS_LEFT;
			else if (p.status <= Participant.STATUS_JOINED) othersLeft = true;
		}
		if (!othersLeft) m.status = TurnBasedMatch.MATCH_STATUS_CANCELED;
		return new PendingResult<>(new LeaveMatchResult(OK));
	}

	public void registerMatchUpdateListener(GoogleApiClient client, OnTurnBasedMatchUpdateReceivedListener l) { listener = l; }

	private static TurnBasedMatch find(String matchId) {
		synchronized (matches) {
			return matches.get(matchId);
		}
	}

	public static final class InitiateMatchResult {
		private final TurnBasedMatch match;

		InitiateMatchResult(TurnBasedMatch match) { this.match = match; }

		public Status getStatus() { return new Status(OK); }

		public TurnBasedMatch getMatch() { return match; }
	}

	public static final class LoadMatchResult {
		private final TurnBasedMatch match;

		LoadMatchResult(TurnBasedMatch match) { this.match = match; }

		public Status getStatus() { return new Status(match == null ? NOT_FOUND : OK); }

		public TurnBasedMatch getMatch() { return match; }
	}

	public static final class UpdateMatchResult {
		private final int code;

		UpdateMatchResult(int code) { this.code = code; }

		public Status getStatus() { return new Status(code); }
	}

	public static final class LeaveMatchResult {
		private final int code;

		LeaveMatchResult(int code) { this.code = code; }

		public Status getStatus() { return new Status(code); }
	}
}
