// Stand-in for Google Play Games' TurnBasedMatch: a match's seats, data and status, Parcelable as the inbox and notifications deliver it.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

/**
 * Unlike the library, where TurnBasedMatch is an interface whose values come from the service,
 * this is a concrete class with public mutable fields that the in-memory TurnBasedMultiplayer
 * changes in place, so a match taken from its map shows later turns.
 */
public final class TurnBasedMatch implements Parcelable {
	public static final int MATCH_STATUS_AUTO_MATCHING = 0, MATCH_STATUS_ACTIVE = 1, MATCH_STATUS_COMPLETE = 2, MATCH_STATUS_CANCELED = 4;

	public final String matchId;
	public final ArrayList<Participant> participants = new ArrayList<Participant>();
	public volatile int status, autoMatchSlots;
	public volatile byte[] data;
	public volatile String pendingParticipantId;

	public TurnBasedMatch(String matchId, int status, int autoMatchSlots) {
		this.matchId = matchId;
		this.status = status;
		this.autoMatchSlots = autoMatchSlots;
	}

	public String getMatchId() { return matchId; }

	public byte[] getData() { return data; }

	public int getStatus() { return status; }

	public String getParticipantId(String playerId) {
		for (Participant p : participants) if (p.playerId.equals(playerId)) return p.id;
		return null;
	}

	public ArrayList<String> getParticipantIds() {
		ArrayList<String> ids = new ArrayList<String>();
		for (Participant p : participants) ids.add(p.id);
		return ids;
	}

	public int getAvailableAutoMatchSlots() { return autoMatchSlots; }

	public Participant getParticipant(String participantId) {
		for (Participant p : participants) if (p.id.equals(participantId)) return p;
		throw new IllegalStateException("no participant " + participantId);
	}

	@Override public int describeContents() { return 0; }

	@Override public void writeToParcel(Parcel out, int flags) {
		out.writeString(matchId);
		out.writeInt(status);
		out.writeInt(autoMatchSlots);
		out.writeByteArray(data);
		out.writeString(pendingParticipantId);
		out.writeInt(participants.size());
		for (Participant p : participants) {
			out.writeString(p.id);
			out.writeString(p.playerId);
			out.writeString(p.displayName);
			out.writeInt(p.status);
		}
	}

	public static final Creator<TurnBasedMatch> CREATOR = new Creator<TurnBasedMatch>() {
		@Override public TurnBasedMatch createFromParcel(Parcel in) {
			TurnBasedMatch m = new TurnBasedMatch(in.readString(), in.readInt(), in.readInt());
			m.data = in.createByteArray();
			m.pendingParticipantId = in.readString();
			for (int n = in.readInt(); n > 0; n--)
				m.participants.add(new Participant(in.readString(), in.readString(), in.readString(), in.readInt()));
			return m;
		}

		@Override public TurnBasedMatch[] newArray(int size) { return new TurnBasedMatch[size]; }
	};
}
