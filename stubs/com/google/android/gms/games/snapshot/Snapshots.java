// Stand-in for Google Play Games' Snapshots API: saved games kept in memory by unique name; a second version kept beside one (another
// device's commit) puts it in conflict until resolveConflict keeps one of the two; a saved game opened stays open, and can't be
// opened again, until commitAndClose or discardAndClose; the picker is a plain intent.
package com.google.android.gms.games.snapshot;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

public final class Snapshots {
	public static final String EXTRA_SNAPSHOT_METADATA = "com.google.android.gms.games.SNAPSHOT_METADATA";
	public static final String EXTRA_SNAPSHOT_NEW = "com.google.android.gms.games.SNAPSHOT_NEW";
	/** Committed saved games by unique name (lock on the map to read it while the game runs). */
	public static final Map<String, Snapshot> saved = new HashMap<String, Snapshot>();
	/** Test hook: another device's version of a saved game, by unique name, kept beside the one in saved (lock on saved); a test puts it here. */
	public static final Map<String, Snapshot> conflicting = new HashMap<String, Snapshot>();
	/** Test hook: a nonzero status every open reports (the server failing), 0 = working. */
	public static int openStatus;

	public Intent getSelectSnapshotIntent(GoogleApiClient client, String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
		return new Intent("com.google.android.gms.games.SELECT_SNAPSHOT").putExtra("title", title)
				.putExtra("allow_create", allowAddButton).putExtra("allow_delete", allowDelete).putExtra("max_snapshots", maxSnapshots);
	}

	/** Returns a working copy of the stored snapshot, and of the conflicting one with the conflict status (the unique name is the
	 * conflict id), or fails while the saved game is still open; writes reach the store only through commitAndClose. */
	public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String fileName, boolean createIfNotFound) {
		if (openStatus != 0) return new PendingResult<>(new OpenSnapshotResult(openStatus, null));
		synchronized (saved) {
			Snapshot stored = saved.get(fileName);
			if (stored == null) {
				if (!createIfNotFound) return new PendingResult<>(new OpenSnapshotResult(4000, null)); // snapshot not found
				stored = new Snapshot(new SnapshotMetadata(fileName, null, -1, System.currentTimeMillis(), null), new byte[0]);
				saved.put(fileName, stored);
			}
			if (stored.open) return new PendingResult<>(new OpenSnapshotResult(4002, null)); // contents unavailable
			Snapshot other = conflicting.get(fileName);
			stored.open = other == null;
			return new PendingResult<>(other == null ? new OpenSnapshotResult(0, copy(stored))
					: new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT, copy(stored), copy(other), fileName));
		}
	}

	private static Snapshot copy(Snapshot s) { return new Snapshot(s.metadata, s.contents.bytes); }

	/** Keeps the version given as the stored one, drops the other, and opens it. */
	public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
		synchronized (saved) {
			if (conflicting.remove(conflictId) != null) saved.put(conflictId, copy(snapshot));
		}
		return open(client, conflictId, false);
	}

	/** Closes the saved game and keeps its stored contents. */
	public void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
		synchronized (saved) {
			Snapshot stored = saved.get(snapshot.metadata.uniqueName);
			if (stored != null) stored.open = false;
		}
	}

	public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
		SnapshotMetadata m = snapshot.metadata;
		m = new SnapshotMetadata(m.uniqueName, change.description != null ? change.description : m.description,
				change.playedTime != -1 ? change.playedTime : m.playedTime, System.currentTimeMillis(),
				change.coverImage != null ? change.coverImage : m.coverImage);
		synchronized (saved) {
			saved.put(m.uniqueName, new Snapshot(m, snapshot.contents.bytes));
		}
		return new PendingResult<>(new CommitSnapshotResult());
	}

	public static final class OpenSnapshotResult {
		private final Status status;
		private final Snapshot snapshot, conflictingSnapshot;
		private final String conflictId;

		OpenSnapshotResult(int code, Snapshot snapshot) { this(code, snapshot, null, null); }

		OpenSnapshotResult(int code, Snapshot snapshot, Snapshot conflictingSnapshot, String conflictId) {
			status = new Status(code);
			this.snapshot = snapshot;
			this.conflictingSnapshot = conflictingSnapshot;
			this.conflictId = conflictId;
		}

		public Status getStatus() { return status; }

		public Snapshot getSnapshot() { return snapshot; }

		public Snapshot getConflictingSnapshot() { return conflictingSnapshot; }

		public String getConflictId() { return conflictId; }
	}

	public static final class CommitSnapshotResult {
		public Status getStatus() { return new Status(0); }
	}
}
