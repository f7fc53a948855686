/*
 * Mutable record of mode, time, count and elapsed values, delivered through ResultHandler.
 */
package com.lorralix.solarball.level;

public final class Sample {
	
	public int mode;
	
	public long time;
	
	public int count;
	
	public long elapsed;
	
}
