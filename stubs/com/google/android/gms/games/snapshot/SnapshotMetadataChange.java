// Stand-in for Google Play Games' SnapshotMetadataChange: the metadata a commit sets (null or -1: unchanged).
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

/**
 * Copies the builder's fields at build; later builder calls leave it unchanged.
 */
public final class SnapshotMetadataChange {
	final String description;
	final long playedTime;
	final Bitmap coverImage;

	SnapshotMetadataChange(Builder b) {
		description = b.description;
		playedTime = b.playedTime;
		coverImage = b.coverImage;
	}

	public static final class Builder {
		String description;
		long playedTime = -1;
		Bitmap coverImage;

		public Builder setCoverImage(Bitmap image) { coverImage = image; return this; }

		public Builder setDescription(String text) { description = text; return this; }

		public Builder setPlayedTimeMillis(long millis) { playedTime = millis; return this; }

		public SnapshotMetadataChange build() { return new SnapshotMetadataChange(this); }
	}
}
