/*
 * A match participant: id, display name, whether it is the local player, and a Mode.
 */
package com.lorralix.solarball.level;

public final class Setting {
	
	public String id;
	public String name;
	public boolean isMe;
	public int memberType;
	
}
