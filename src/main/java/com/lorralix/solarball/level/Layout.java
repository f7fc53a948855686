/*
 * A match state: the stage, the seat whose turn it is, the players' states and the table.
 */
package com.lorralix.solarball.level;

public final class Layout {
	
	// The stage number.
	public int stage;
	
	// The seat whose turn it is.
	public int currentPlayerIndex;
	
	// The players' states.
	public Snapshot2[] playerStates;
	
	// The map.
	public MapData map;
	
}
