/*
 * Holds marker positions read from a map file, in the file's own units, until scale converts each
 * marker that is present to world units through SolarBallGame.toWorldUnits. Marker supplies the x
 * and y shared by pockets, balls and the aim. NumberedBall extends MasterBall, so both kinds of
 * ball share one type.
 */
package com.lorralix.solarball.level;

import com.lorralix.solarball.scene.SolarBallGame;

// The object positions parsed from a tmx map file.
public final class MapData {
	
	// MapData constructors.
	public MapData() { }
	
	// Every pocket in the level.
	public Pocket[] pockets;
	
	// Every numbered ball on the table.
	public NumberedBall[] numberedBalls;
	
	// The master ball.
	public MasterBall masterBall;
	
	// The aim marker.
	public Aim aim;
	
	// A position read from the map.
	public static abstract class Marker { public float x, y; final void scale() {
		
		// The conversion happens in place, so scale should run once per parsed MapData; a second
		// call would convert the values again.
		x = SolarBallGame.toWorldUnits(x);
		y = SolarBallGame.toWorldUnits( y );
		
	} }
	
	// The position of the master ball.
	public static class MasterBall extends Marker { }
	
	// A numbered ball, a subclass of a master ball except with an additional number property.
	public final static class NumberedBall extends MasterBall {
		
		// The number of the ball.
		public int number;
		
	}
	
	// The position of a pocket.
	public final static class Pocket extends Marker {
		
		// Whether the pocket is mobile.
		public boolean mobile;
		
	}
	
	// The location of the aim.
	public final static class Aim extends Marker { }
	
	// Scales every marker position to world units.
	public final void scale() {
		
		// Scales all the pockets.
		if (pockets != null) for (Pocket pocket : pockets) pocket.scale();
		
		// Scales all numbered balls.
		if (numberedBalls != null) for (NumberedBall ball : numberedBalls) ball.scale();
		
		// Scales the master ball if present.
		if (masterBall != null) masterBall.scale();
		
		// Scales aim marker position.
		if (aim != null) aim.scale();
		
	}
	
}
