/*
 * Named bodies of a physics.json file: each rigid body's convex polygons and circles, in units of
 * the sprite width. attachFixture scales one body's shapes and adds them to a Box2D body with the
 * caller's fixture settings.
 */
package com.lorralix.solarball.level;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.lorralix.solarball.scene.GameException;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps each rigid body's JSON object under its name. The file is parsed once, here, but shapes
 * are built afresh on each call to attachFixture, so one PhysicsData can serve many bodies at
 * different scales.
 */
public final class PhysicsData {
	/**
	 * Keyed by each body's "name". When two bodies share a name, put keeps the later one.
	 */
	private final HashMap<String, JSONObject> bodies = new HashMap<String, JSONObject>();

	public PhysicsData(com.badlogic.gdx.c.a_2 file) {
		try {
			// The whole file is read as one string. A missing "rigidBodies" array, or a body
			// without a "name", raises JSONException, which is rethrown as GameException.
			JSONArray rigidBodies = new JSONObject(file.readString()).getJSONArray("rigidBodies");
			for (int i = 0; i < rigidBodies.length(); ++i) {
				JSONObject body = rigidBodies.getJSONObject(i);
				bodies.put(body.getString("name"), body);
			}
		} catch (JSONException e) {
			throw new GameException(e);
		}
	}

	public void attachFixture(Body body, String name, FixtureDef fixtureDef, float scale) {
		JSONObject model = bodies.get(name);
		// An unknown name fails before any fixture is added. A JSON error part-way through still
		// leaves the fixtures already added on the body.
		if (model == null) throw new GameException("No body named " + name);
		try {
			JSONArray polygons = model.optJSONArray("polygons");
			// optJSONArray gives null for an absent key, so a body with only circles, or only
			// polygons, skips this loop instead of failing.
			for (int i = 0; polygons != null && i < polygons.length(); ++i) {
				JSONArray points = polygons.getJSONArray(i);
				// Points are flattened into x,y pairs, and every coordinate is multiplied by
				// scale. With scale 2, the point (0.5, 0.25) becomes 1.0, 0.5.
				float[] xy = new float[points.length() * 2];
				for (int j = 0; j < points.length(); ++j) {
					JSONObject point = points.getJSONObject(j);
					xy[2 * j] = (float) point.getDouble("x") * scale;
					xy[2 * j + 1] = (float) point.getDouble("y") * scale;
				}
				PolygonShape shape = new PolygonShape();
				shape.set(xy);
				// The caller's FixtureDef is reused for every shape, and is left holding the last
				// shape built.
				fixtureDef.a = shape;
				body.a(fixtureDef);
				shape.c();
			}
			JSONArray circles = model.optJSONArray("circles");
			for (int i = 0; circles != null && i < circles.length(); ++i) {
				JSONObject circle = circles.getJSONObject(i);
				CircleShape shape = new CircleShape();
				// The radius and the centre are scaled by the same factor as the polygon points,
				// so circles stay in place relative to the polygons.
				shape.a((float) circle.getDouble("r") * scale);
				shape.a(new com.badlogic.gdx.math.k((float) circle.getDouble("cx") * scale, (float) circle.getDouble("cy") * scale));
				fixtureDef.a = shape;
				body.a(fixtureDef);
				shape.c();
			}
		} catch (JSONException e) {
			throw new GameException(e);
		}
	}
}
