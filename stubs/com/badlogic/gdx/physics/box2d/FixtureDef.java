// Stands in for Box2D's FixtureDef (real name).
package com.badlogic.gdx.physics.box2d;

public class FixtureDef extends g {}
