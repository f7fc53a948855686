/*
 * Mutable key and value entry with an enabled flag and a priority.
 */
package com.lorralix.solarball.level;

public final class Setting {
	
	public String key;
	public String value;
	public boolean enabled;
	public int priority;
	
}
