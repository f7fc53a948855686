// Stand-in for Google Play Games' SnapshotMetadata: a saved game's name and metadata, Parcelable as the picker returns it.
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * In Google Play Games, SnapshotMetadata is an interface; this stub makes it a final class with
 * public fields.
 */
public final class SnapshotMetadata implements Parcelable {
	public final String uniqueName, description;
	public final long playedTime, lastModifiedTimestamp;
	public final Bitmap coverImage;

	public SnapshotMetadata(String uniqueName, String description, long playedTime, long lastModifiedTimestamp, Bitmap coverImage) {
		this.uniqueName = uniqueName;
		this.description = description;
		this.playedTime = playedTime;
		this.lastModifiedTimestamp = lastModifiedTimestamp;
		this.coverImage = coverImage;
	}

	public String getUniqueName() { return uniqueName; }

	public long getLastModifiedTimestamp() { return lastModifiedTimestamp; }

	public long getPlayedTime() { return playedTime; }

	@Override public int describeContents() { return 0; }

	@Override public void writeToParcel(Parcel out, int flags) {
		out.writeString(uniqueName);
		out.writeString(description);
		out.writeLong(playedTime);
		out.writeLong(lastModifiedTimestamp);
		out.writeParcelable(coverImage, flags);
	}

	public static final Creator<SnapshotMetadata> CREATOR = new Creator<SnapshotMetadata>() {
		@Override public SnapshotMetadata createFromParcel(Parcel in) {
			return new SnapshotMetadata(in.readString(), in.readString(), in.readLong(), in.readLong(),
					(Bitmap) in.readParcelable(Bitmap.class.getClassLoader()));
		}

		@Override public SnapshotMetadata[] newArray(int size) { return new SnapshotMetadata[size]; }
	};
}
