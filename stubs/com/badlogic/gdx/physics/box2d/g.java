// Stands in for Box2D's FixtureDef (obfuscated name g).
package com.badlogic.gdx.physics.box2d;

public class g {
    /** shape */
    public Shape a;
    /** friction, restitution, density */
    public float b = 0.2f, c, d;
    /** filter */
    public Filter f = new Filter();
}
