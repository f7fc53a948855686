// Stand-in for Google Play Games' Snapshot: a saved game's metadata and contents.
package com.google.android.gms.games.snapshot;

public final class Snapshot {
	final SnapshotMetadata metadata;
	final SnapshotContents contents;
	/** Whether the stored saved game is open (Snapshots keeps this on the stored one). */
	boolean open;

	public Snapshot(SnapshotMetadata metadata, byte[] bytes) {
		this.metadata = metadata;
		contents = new SnapshotContents(bytes);
	}

	public SnapshotMetadata getMetadata() { return metadata; }

	public SnapshotContents getSnapshotContents() { return contents; }
}
