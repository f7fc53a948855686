// Stands in for Box2D's Shape (real name), holding a jbox2d shape.
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
    final org.jbox2d.collision.shapes.Shape s;

    Shape(org.jbox2d.collision.shapes.Shape s) { this.s = s; }

    /** dispose */
    public void c() {}
}
