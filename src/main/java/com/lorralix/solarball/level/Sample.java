/*
 * A single-player saved game: master balls carried to the next stage, money (the score), the
 * highest stage completed and the played time in ms, delivered through ResultHandler.
 */
package com.lorralix.solarball.level;

public final class Sample {
	
	public int masterBalls;
	
	public long money;
	
	public int stagesCompleted;
	
	public long playedTime;
	
}
