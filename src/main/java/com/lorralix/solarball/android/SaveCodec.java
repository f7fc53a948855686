/*
 * Converts a saved game (Sample) to and from UTF-8 JSON bytes, versioned like GameStateCodec: the
 * outer object holds the version, written as 1, and a "data" string with the inner JSON.
 */
package com.lorralix.solarball.android;

import com.lorralix.solarball.level.Sample;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

final class SaveCodec {
	byte[] encode(Sample save) {
		try {
			JSONObject object = new JSONObject();
			object.put("stagesCompleted", save.stagesCompleted);
			object.put("money", save.money);
			object.put("lives", save.masterBalls);
			object.put("playedTime", save.playedTime);
			JSONObject versioned = new JSONObject();
			versioned.put("version", 1);
			versioned.put("data", object.toString());
			return versioned.toString().getBytes(Charset.forName("UTF-8"));
		} catch (JSONException e) {
			throw new com.lorralix.solarball.scene.GameException(e);
		}
	}

	/** A newer version, or data that can't be read, throws UnsupportedVersionException. */
	Sample decode(byte[] buffer) {
		try {
			JSONObject versioned = new JSONObject(new String(buffer, Charset.forName("UTF-8")));
			if (versioned.getInt("version") > 1) {
				throw new UnsupportedVersionException();
			}
			JSONObject object = new JSONObject(versioned.getString("data"));
			Sample save = new Sample();
			save.stagesCompleted = object.getInt("stagesCompleted");
			save.money = object.getLong("money");
			save.masterBalls = object.getInt("lives");
			save.playedTime = object.getLong("playedTime");
			return save;
		} catch (JSONException e) {
			throw new UnsupportedVersionException();
		}
	}
}
