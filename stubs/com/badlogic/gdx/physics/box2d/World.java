// Stands in for Box2D's World (real name), handing the physics on to jbox2d.
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;
import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.collision.Manifold;

public class World {
    final org.jbox2d.dynamics.World w;
    private e listener;
    private final Contact contact = new Contact();

    public World(com.badlogic.gdx.math.k gravity, boolean doSleep) {
        w = new org.jbox2d.dynamics.World(new Vec2(gravity.d, gravity.e));
        w.setAllowSleep(doSleep);
        w.setContactListener(new org.jbox2d.callbacks.ContactListener() {
            @Override public void beginContact(org.jbox2d.dynamics.contacts.Contact c) {
                if(listener != null) listener.a(contact.set(c));
            }
            @Override public void endContact(org.jbox2d.dynamics.contacts.Contact c) {
                if(listener != null) listener.b(contact.set(c));
            }
            @Override public void preSolve(org.jbox2d.dynamics.contacts.Contact c, Manifold m) {}
            @Override public void postSolve(org.jbox2d.dynamics.contacts.Contact c, ContactImpulse i) {}
        });
    }

    /** setContactListener */
    public void a(e listener) { this.listener = listener; }

    /** createBody; like Box2D, refused (null) while the world steps. */
    public Body a(a_2 def) {
        if(w.isLocked()) return null;
        org.jbox2d.dynamics.BodyDef bd = new org.jbox2d.dynamics.BodyDef();
        bd.type = def.a == a_2.a_3.DynamicBody ? org.jbox2d.dynamics.BodyType.DYNAMIC : org.jbox2d.dynamics.BodyType.STATIC;
        bd.position.set(def.b.d, def.b.e);
        bd.linearDamping = def.f;
        bd.angularDamping = def.g;
        return new Body(w.createBody(bd));
    }

    /** destroyBody; ignored while the world steps, as Box2D does. */
    public void a(Body body) {
        if(!w.isLocked()) w.destroyBody(body.j);
    }

    /** step with 8 velocity and 3 position iterations */
    public void a(float timeStep) { w.step(timeStep, 8, 3); }

    /** dispose */
    public void d() {}
}
