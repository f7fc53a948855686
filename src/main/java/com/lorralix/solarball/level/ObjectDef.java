/*
 * A turn-based match: its id, its status (a Phase), the shot last sent and its participants.
 */
package com.lorralix.solarball.level;

public final class ObjectDef {
	
	// The match id.
	public String matchId;
	
	// The match status, a Phase.
	public int status;
	
	// The last shot, with the states before and after it.
	public Region shot;
	
	// The participants, in seat order.
	public Setting[] participants;
	
}
