// Stands in for Box2D's Contact (real name): the touching fixtures of a jbox2d contact.
package com.badlogic.gdx.physics.box2d;

public class Contact {
    private org.jbox2d.dynamics.contacts.Contact c;

    Contact() {}

    Contact set(org.jbox2d.dynamics.contacts.Contact c) {
        this.c = c;
        return this;
    }

    /** getFixtureA */
    public Fixture b() { return (Fixture)c.getFixtureA().getUserData(); }

    /** getFixtureB */
    public Fixture c() { return (Fixture)c.getFixtureB().getUserData(); }
}
