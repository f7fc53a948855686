/*
 * Mutable record of label, time, count and index that can copy itself into a new instance.
 */
package com.lorralix.solarball.level;

public final class Snapshot2 {
	
	public String label;
	
	public long time;
	
	public int count;
	
	public int index;
	
	// Copies the values of this object into a new object.
	public final Snapshot2 copy() {
		
		// Fields are copied one by one, so the copy and the original share the same label String
		// reference.
		Snapshot2 pack = new Snapshot2();
		pack.label = label;
		pack.time = time;
		pack.count = count;
		pack.index = index;
		
		return pack;
		
	}
	
}
