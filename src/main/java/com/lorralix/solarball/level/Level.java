/*
 * Loads every asset of a level directory eagerly in the constructor, each from a fixed file name:
 * the atlas, the parsed map, an optional screenshot and the physics. d releases the atlas, and the
 * screenshot when one was loaded.
 */
package com.lorralix.solarball.level;

// The data of a level directory.
public class Level implements com.badlogic.gdx.utils.e {
	
	// The texture atlas file for this level.
	public com.badlogic.gdx.graphics.g2d.m atlas;
	
	// The level's screenshot, if present.
	public com.badlogic.gdx.graphics.k screenshot;
	
	// The parsed map data.
	public MapData map;
	
	// The physics data.
	public PhysicsData physics;
	
	// The level directory.
	private com.badlogic.gdx.c.a_2 file;
	
	public Level(com.badlogic.gdx.c.a_2 directory) {
		
		// Save reference.
		file = directory;
		
		// Reads the texture atlas file.
		com.badlogic.gdx.c.a_2 atlasHandle = file.a("textures.atlas");
		// A failure here, or in the map or physics steps, propagates out of the constructor; only
		// the screenshot step is guarded.
		atlas = new com.badlogic.gdx.graphics.g2d.m(atlasHandle);
		
		// Read the map.
		com.badlogic.gdx.c.a_2 mapHandle = file.a("map.tmx");
		map = MapParser.parse(mapHandle);
		
		// The screenshot is optional.
		try {
			
			com.badlogic.gdx.c.a_2 shotHandle = file.a("screenshot.png");
			// If this throws, screenshot stays null, and d checks for that before releasing it.
			screenshot = new com.badlogic.gdx.graphics.k(shotHandle);
			
		} catch (Exception skip) { }
		
		// Read the physics.
		com.badlogic.gdx.c.a_2 physicsHandle = file.a("physics.json");
		physics = new PhysicsData(physicsHandle);
		
	}
	
	@Override public final void d() {
		
		atlas.d();
		
		if (screenshot != null) screenshot.d();
		
	}
	
}
