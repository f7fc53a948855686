// Stands in for Box2D's BodyDef (obfuscated name a_2) and its BodyType (a_3).
package com.badlogic.gdx.physics.box2d;

public class a_2 {
    public enum a_3 { StaticBody, DynamicBody }

    /** type */
    public a_3 a = a_3.StaticBody;
    /** position */
    public com.badlogic.gdx.math.k b = new com.badlogic.gdx.math.k(0, 0);
    /** linearDamping, angularDamping */
    public float f, g;
}
