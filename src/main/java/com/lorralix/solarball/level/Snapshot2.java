/*
 * A player's state in a match: participant id, score, master balls and shots; it can copy itself.
 */
package com.lorralix.solarball.level;

public final class Snapshot2 {
	
	public String id;
	
	public long score;
	
	public int masterBalls;
	
	public int shots;
	
	// Copies the values of this object into a new object.
	public final Snapshot2 copy() {
		
		// Fields are copied one by one, so the copy and the original share the same id String
		// reference.
		Snapshot2 pack = new Snapshot2();
		pack.id = id;
		pack.score = score;
		pack.masterBalls = masterBalls;
		pack.shots = shots;
		
		return pack;
		
	}
	
}
