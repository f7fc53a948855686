// Stands in for Box2D's Body (real name), wrapping a jbox2d body.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;

public class Body {
    final org.jbox2d.dynamics.Body j;
    /** user data */
    public Object d;
    private final Vector2 position = new Vector2(0, 0), center = new Vector2(0, 0), velocity = new Vector2(0, 0);

    Body(org.jbox2d.dynamics.Body j) {
        this.j = j;
        j.setUserData(this);
    }

    /** createFixture; the def's values are copied. */
    public Fixture a(g def) {
        if(j.getWorld().isLocked()) return null;
        org.jbox2d.dynamics.FixtureDef fd = new org.jbox2d.dynamics.FixtureDef();
        fd.shape = def.a.s;
        fd.friction = def.b;
        fd.restitution = def.c;
        fd.density = def.d;
        fd.filter.categoryBits = def.f.a & 0xFFFF;
        fd.filter.maskBits = def.f.b & 0xFFFF;
        Fixture fixture = new Fixture(this);
        j.createFixture(fd).setUserData(fixture);
        return fixture;
    }

    /** setTransform; ignored while the world steps, as Box2D does. */
    public void a(float x, float y, float angle) {
        if(!j.getWorld().isLocked()) j.setTransform(new Vec2(x, y), angle);
    }

    /** getPosition (one vector per body, refilled on each call) */
    public Vector2 b() { return fill(position, j.getPosition()); }

    /** getAngle (radians) */
    public float c() { return j.getAngle(); }

    /** getWorldCenter */
    public com.badlogic.gdx.math.k d() { return fill(center, j.getWorldCenter()); }

    /** getLinearVelocity */
    public com.badlogic.gdx.math.k e() { return fill(velocity, j.getLinearVelocity()); }

    /** isAwake */
    public boolean g() { return j.isAwake(); }

    /** applyLinearImpulse, waking the body */
    public void a(com.badlogic.gdx.math.k impulse, com.badlogic.gdx.math.k point) {
        j.applyLinearImpulse(new Vec2(impulse.d, impulse.e), new Vec2(point.d, point.e));
    }

    /** setLinearDamping */
    public void a(float damping) { j.setLinearDamping(damping); }

    /** setActive; ignored while the world steps, as Box2D does. */
    public void a(boolean active) {
        if(!j.getWorld().isLocked()) j.setActive(active);
    }

    private static Vector2 fill(Vector2 v, Vec2 from) {
        v.d = from.x;
        v.e = from.y;
        return v;
    }
}
