// Stands in for Box2D's CircleShape (real name).
package com.badlogic.gdx.physics.box2d;

public class CircleShape extends Shape {
    public CircleShape() { super(new org.jbox2d.collision.shapes.CircleShape()); }

    /** setRadius */
    public void a(float radius) { s.m_radius = radius; }

    /** setPosition (local centre) */
    public void a(com.badlogic.gdx.math.k position) {
        ((org.jbox2d.collision.shapes.CircleShape)s).m_p.set(position.d, position.e);
    }
}
