/*
 * Mutable record tying a name and id to a Region and its Setting parts.
 */
package com.lorralix.solarball.level;

public final class ObjectDef {
	
	// The name of the object.
	public String name;
	
	// The id of the object.
	public int id;
	
	// The region of this object.
	public Region region;
	
	// The parts of this object.
	public Setting[] parts;
	
}
