// Stands in for Box2D's PolygonShape (real name).
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

public class PolygonShape extends Shape {
    public PolygonShape() { super(new org.jbox2d.collision.shapes.PolygonShape()); }

    /** set from x0, y0, x1, y1 ... */
    public void set(float[] vertices) {
        Vec2[] v = new Vec2[vertices.length / 2];
        for(int i = 0; i < v.length; i++) v[i] = new Vec2(vertices[2 * i], vertices[2 * i + 1]);
        ((org.jbox2d.collision.shapes.PolygonShape)s).set(v, v.length);
    }
}
