// Stands in for Box2D's Fixture (real name): knows its body.
package com.badlogic.gdx.physics.box2d;

public class Fixture {
    /** body */
    public Body a;

    Fixture(Body body) { a = body; }
}
