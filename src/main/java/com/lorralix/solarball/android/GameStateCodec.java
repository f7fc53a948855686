/*
 * Converts a Region shot to and from UTF-8 JSON bytes. The outer object holds a version, always
 * written as 2, and a "data" string containing the inner JSON. The inner object has the shot id,
 * shotPower, consecutiveShots and two layouts, fromState and toState. Each layout holds stage,
 * current player index, a player list and a table map with pockets, numbered balls, master ball
 * and aim. Decoding reverses each step, and both directions return null on a JSONException.
 */
package com.lorralix.solarball.android;

import com.lorralix.solarball.level.Layout;
import com.lorralix.solarball.level.MapData;
import com.lorralix.solarball.level.Region;
import com.lorralix.solarball.level.Snapshot2;

import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts various game elements to and from JSON format, useful for transfer or storage.
 */

final class GameStateCodec {
	/**
	 * All four keys are read with get methods, so a missing one throws JSONException, which
	 * decodeShot turns into null.
	 */
	private static Layout parseState(JSONObject object) throws JSONException {
		Layout layout = new Layout();
		JSONArray playerStates = object.getJSONArray("playerStates");
		JSONObject tableMap = object.getJSONObject("tableMap");
		int stage = object.getInt("stage");
		int currentPlayerIndex = object.getInt("currentPlayerIndex");
		Snapshot2[] players = decodePlayers(playerStates);
		MapData table = decodeTable(tableMap);
		layout.currentPlayerIndex = currentPlayerIndex;
		layout.map = table;
		layout.stage = stage;
		layout.playerStates = players;
		return layout;
	}

	/** Decode {@link Region} from its serialized form. The dump
	 * contains field "version" to support changes in the file format.
	 * @return null if couldn't parse the object
	 */
	static Region decodeShot(byte[] bytes) {
		Region shot;
		try {
			// Null or empty input returns null before any parsing.
			if (bytes == null || bytes.length == 0) {
				return null;
			}
			String in = new String(bytes, Charset.forName("UTF-8"));
			JSONObject versioned = new JSONObject(in);
			int version = versioned.getInt("version");
			// Every version up to 2 is read with the same layout; a larger one throws
			// UnsupportedVersionException instead of being parsed.
			if (version > 2) {
				throw new UnsupportedVersionException();
			}
			// The payload is JSON text stored as a string, parsed a second time, as in
			// {"version":2,"data":"{\"id\":3,...}"}.
			String data = versioned.getString("data");
			JSONObject object = new JSONObject(data);
			shot = new Region();
			int id = object.getInt("id");
			Layout fromState = parseState(object.getJSONObject("fromState"));
			int shotPower = object.getInt("shotPower");
			int consecutiveShots = object.getInt("consecutiveShots");
			Layout toState = parseState(object.getJSONObject("toState"));
			shot.id = id;
			shot.fromState = fromState;
			shot.shotPower = shotPower;
			shot.consecutiveShots = consecutiveShots;
			shot.toState = toState;
		} catch (JSONException e) {
			return null;
		}
		return shot;
	}

	private static JSONArray encodePlayers(Snapshot2[] players) throws JSONException {
		JSONArray array = new JSONArray();
		int i =0, length = players.length;
		for (; i < length; ++i) {
			Snapshot2 player = players[i];
			// Each Snapshot2 field goes under the key of its name; decodePlayers reads them back the
			// same way.
			String id = player.id;
			long score = player.score;
			int masterBalls = player.masterBalls;
			int shots = player.shots;
			JSONObject playerState = new JSONObject();
			playerState.put("id", id);
			playerState.put("score", score);
			playerState.put("masterBalls", masterBalls);
			playerState.put("shots", shots);
			// Writing at explicit index i keeps the JSON order equal to the array order.
			array.put(i, playerState);
		}
		return array;
	}

	private static JSONObject encodeState(Layout layout) throws JSONException {
		JSONObject object = new JSONObject();
		int stage = layout.stage;
		int currentPlayerIndex = layout.currentPlayerIndex;
		Snapshot2[] players = layout.playerStates;
		MapData table = layout.map;
		JSONArray playerStatesJson = encodePlayers(players);
		JSONObject tableMapJson = encodeTable(table);
		object.put("stage", stage);
		object.put("currentPlayerIndex", currentPlayerIndex);
		object.put("playerStates", playerStatesJson);
		object.put("tableMap", tableMapJson);
		return object;
	}

	private static JSONObject encodeTable(MapData table) throws JSONException {
		JSONObject object = new JSONObject();
		MapData.Pocket[] pockets = table.pockets;
		JSONArray pocketsJson = new JSONArray();
		int i = 0, length = pockets.length;
		for (; i < length; ++i) {
			MapData.Pocket pocket = pockets[i];
			boolean mobile = pocket.mobile;
			JSONObject pocketJson = new JSONObject();
			pocketJson.put("mobile", mobile);
			// x and y are added to the same object, so each pocket entry holds mobile, x and y
			// side by side.
			encodePoint(pocket, pocketJson);
			pocketsJson.put(i, pocketJson);
		}
		object.put("pockets", pocketsJson);
		MapData.NumberedBall[] numberedBalls = table.numberedBalls;
		JSONArray numberedBallsJson = new JSONArray();
		i = 0; length = numberedBalls.length;
		for (; i < length; ++i) {
			MapData.NumberedBall numberedBall = numberedBalls[i];
			int number = numberedBall.number;
			JSONObject numberedBallJson = new JSONObject();
			numberedBallJson.put("number", number);
			encodePoint(numberedBall, numberedBallJson);
			numberedBallsJson.put(i, numberedBallJson);
		}
		object.put("numberedBalls", numberedBallsJson);
		MapData.MasterBall masterBall = table.masterBall;
		JSONObject masterBallJson = new JSONObject();
		// masterBall and aim are always written, so encoding needs both present, while decodeTable
		// tolerates a missing masterBall.
		encodePoint(masterBall, masterBallJson);
		object.put("masterBall", masterBallJson);
		MapData.Aim aim = table.aim;
		JSONObject aimJson = new JSONObject();
		encodePoint(aim, aimJson);
		object.put("aim", aimJson);
		return object;
	}

	private static void encodePoint(MapData.Marker marker, JSONObject object) throws JSONException {
		float a = marker.x;
		float b = marker.y;
		// Coordinates are stored as strings; for example 1.5f becomes "1.5", and decodePoint
		// restores the same float with Float.parseFloat.
		String x = Float.toString(a);
		object.put("x", x);
		String y = Float.toString(b);
		object.put("y", y);
	}

	private static void decodePoint(JSONObject in, MapData.Marker out) throws JSONException {
		String x = in.getString("x");
		float a = Float.parseFloat(x);
		String y = in.getString("y");
		float b = Float.parseFloat(y);
		out.x = a;
		out.y = b;
	}

	/**
	 * Encodes the shot as versioned JSON in UTF-8.
	 * @return null if the object couldn't be encoded
	 */
	static byte[] encodeShot(Region shot) {
		try {
			JSONObject versioned = new JSONObject();
			// Every encoding is written as version 2, the highest decodeShot accepts.
			versioned.put("version", 2);
			JSONObject object = new JSONObject();
			int shotId = shot.id;
			Layout fromState = shot.fromState;
			int shotPower = shot.shotPower;
			int consecutiveShots = shot.consecutiveShots;
			Layout toState = shot.toState;

			JSONObject fromStateJson = encodeState(fromState);
			JSONObject toStateJson = encodeState(toState);

			object.put("id", shotId);
			object.put("fromState", fromStateJson);
			object.put("shotPower", shotPower);
			object.put("consecutiveShots", consecutiveShots);
			object.put("toState", toStateJson);
			// The inner object is nested as a string value, matching the double parse in
			// decodeShot.
			String dataToEncode = object.toString();
			versioned.put("data", dataToEncode);

			String out = versioned.toString();
			// Same charset decodeShot uses to read the bytes back.
			return out.getBytes(Charset.forName("UTF-8"));
		} catch (JSONException e) {
		}
		// Reached only after a JSONException; callers must check for null.
		return null;
	}

	private static Snapshot2[] decodePlayers(JSONArray playerStates) throws JSONException {
		int length = playerStates.length();
		// Output length always equals the JSON array length, one Snapshot2 per entry.
		Snapshot2[] players = new Snapshot2[length];
		for (int i = 0; i < length; ++i) {
			JSONObject playerState = playerStates.optJSONObject(i);
			String id = playerState.getString("id");
			long score = playerState.getLong("score");
			int masterBalls = playerState.getInt("masterBalls");
			int shots = playerState.getInt("shots");
			Snapshot2 player = new Snapshot2();
			player.id = id;
			player.score = score;
			player.masterBalls = masterBalls;
			player.shots = shots;
			players[i] = player;
		}
		return players;
	}

	private static MapData decodeTable(JSONObject tableMap) throws JSONException {
		MapData table = new MapData();
		ArrayList<MapData.Pocket> pocketList = new ArrayList<MapData.Pocket>();
		JSONArray pockets = tableMap.getJSONArray("pockets");
		int pocketsLength = pockets.length();
		for (int i = 0; i < pocketsLength; ++i) {
			JSONObject pocket = pockets.getJSONObject(i);
			boolean mobile = pocket.getBoolean("mobile");
			MapData.Pocket p = new MapData.Pocket();
			p.mobile = mobile;
			decodePoint(pocket, p);
			pocketList.add(p);
		}
		// Collected in order, then copied to an array sized exactly to the list.
		MapData.Pocket[] pockets1 = pocketList.toArray(new MapData.Pocket[pocketList.size()]);
		table.pockets = pockets1;
		ArrayList<MapData.NumberedBall> numberedBallList = new ArrayList<MapData.NumberedBall>();
		JSONArray numberedBalls = tableMap.getJSONArray("numberedBalls");
		int numberedBallsLength = numberedBalls.length();
		for (int i = 0; i < numberedBallsLength; ++i) {
			JSONObject numberedBall = numberedBalls.getJSONObject(i);
			int number = numberedBall.getInt("number");
			MapData.NumberedBall b = new MapData.NumberedBall();
			b.number = number;
			decodePoint(numberedBall, b);
			numberedBallList.add(b);
		}
		MapData.NumberedBall[] numberedBalls1 = numberedBallList.toArray(new MapData.NumberedBall[numberedBallList.size()]);
		table.numberedBalls = numberedBalls1;
		// An absent masterBall key leaves table.masterBall as the fresh MapData left it.
		JSONObject masterBall = tableMap.optJSONObject("masterBall");
		if (masterBall != null) {
			MapData.MasterBall m = new MapData.MasterBall();
			decodePoint(masterBall, m);
			table.masterBall = m;
		}
		JSONObject aim = tableMap.getJSONObject("aim");
		// aim is always replaced with a new Aim filled from the JSON.
		MapData.Aim a = new MapData.Aim();
		decodePoint(aim, a);
		table.aim = a;
		return table;
	}
}
