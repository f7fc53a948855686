// Stand-in for Google Play Games' SnapshotContents: a snapshot's bytes in memory.
package com.google.android.gms.games.snapshot;

public final class SnapshotContents {
	byte[] bytes;

	SnapshotContents(byte[] bytes) { this.bytes = bytes; }

	public boolean writeBytes(byte[] content) {
		bytes = content.clone();
		return true;
	}

	public byte[] readFully() throws java.io.IOException { return bytes.clone(); }
}
