package com.lorralix.solarball.level;

// A shot: the states before and after it, its power and the consecutive shots count.
public final class Region {
	
	// The id of this shot.
	public int id;
	
	// The power of this shot.
	public int shotPower;
	
	// The consecutive shots count.
	public int consecutiveShots;
	
	// The state before the shot.
	public Layout fromState;
	
	// The state after the shot.
	public Layout toState;
	
}
