/*
 * Builds a PhysicsData object from a file in b, keeps it, and returns that same instance from the
 * second a; the third a always returns null.
 */
package com.lorralix.solarball.level;

public final class PhysicsLoader extends com.badlogic.gdx.a.a.b_2 {
	/**
	 * Holds only the most recent result, so a returns null before any b call, and after one it
	 * returns whatever b built last.
	 */
	private PhysicsData physics;
	
	public PhysicsLoader(com.badlogic.gdx.a.a.e resolver) { super(resolver); }
	
	@Override public final void b(String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c params) {
		
		physics = new PhysicsData(file);
		
	}
	
	@Override public final Object a(com.badlogic.gdx.a.e manager, String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c params) {
		
		return physics;
		
	}
	
	@Override public final com.badlogic.gdx.utils.a_2 a(String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c params) {
		
		return null;
		
	}
	
}
