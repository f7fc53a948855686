/*
 * Does all its work in a, which builds a new Level from the directory handle on every call. b does
 * nothing and the third method returns null.
 */
package com.lorralix.solarball.level;

// Loads a level directory as a Level.
public final class LevelLoader extends com.badlogic.gdx.a.a.b_2 {
	
	public LevelLoader(com.badlogic.gdx.a.a.e resolver) { super(resolver); }
	
	@Override public final void b(String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c params) {
	}
	
	@Override public final Object a(com.badlogic.gdx.a.e manager, String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c params) {
		
		return new Level(file);
		
	}
	
	@Override public final com.badlogic.gdx.utils.a_2 a(String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c params) {
		
		return null;
		
	}
	
}
