package com.lorralix.solarball.level;

// A region that points to inner and outer layouts.
public final class Region {
	
	// The id of this region.
	public int id;
	
	// The X location of this region.
	public int x;
	
	// The Y location of this region.
	public int y;
	
	// The outer layout.
	public Layout outer;
	
	// The inner layout.
	public Layout inner;
	
}
