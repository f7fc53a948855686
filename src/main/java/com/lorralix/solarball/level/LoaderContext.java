/*
 * Adds no members to the type the loaders take as their resolver.
 */
package com.lorralix.solarball.level;

public interface LoaderContext extends com.badlogic.gdx.a.a.e {
	
}
