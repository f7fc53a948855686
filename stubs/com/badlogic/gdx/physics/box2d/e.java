// Stands in for Box2D's ContactListener (obfuscated name e).
package com.badlogic.gdx.physics.box2d;

public interface e {
    /** beginContact */
    void a(Contact contact);

    /** endContact */
    void b(Contact contact);
}
