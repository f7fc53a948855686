/*
 * Mutable record of a layout's size, its Snapshot2 objects and a MapData.
 */
package com.lorralix.solarball.level;

public final class Layout {
	
	// The width of the layout.
	public int width;
	
	// The height of the layout.
	public int height;
	
	// The snapshots of the layout.
	public Snapshot2[] objects;
	
	// The map.
	public MapData map;
	
}
