/*
 * Mutable holder pairing a Sample with a texture object.
 */
package com.lorralix.solarball.level;

// Passed to GameListener.saveGame.
public final class SpriteSlot {
	
	public Sample info;
	public com.badlogic.gdx.graphics.k texture;
	
}
