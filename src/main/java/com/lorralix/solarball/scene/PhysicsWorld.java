/*
 * Owns a Box2D World and passes itself to world.a. Contacts whose bodies both carry unprepared
 * SceneGroups in their d field are reported to both groups through onCollision, and body removal
 * goes through runOrQueue, which defers work into pendingTasks while locked is set.
 */
package com.lorralix.solarball.scene;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

import java.util.HashSet;

/**
 * Wraps the physics world, reports contacts between scene groups and queues tasks while locked.
 */
public final class PhysicsWorld implements com.badlogic.gdx.physics.box2d.e, com.badlogic.gdx.utils.e {
    /**
     * A HashSet, so the same Runnable queued twice is stored once and no order is kept; this class
     * never runs or clears it.
     */
    public HashSet<Runnable> pendingTasks;
    public World world;
    public boolean locked;

    public PhysicsWorld(com.badlogic.gdx.math.k gravity) {
        world = new World(gravity, true);
        pendingTasks = new HashSet<>();

        world.a(this);
    }

    private static SceneGroup[] getCollidingPair(Contact contact) {
        Fixture fa = contact.b();
        Fixture fb = contact.c();

        // A missing fixture on either side means no pair.
        if(fa != null && fb != null) {
            Body ba = fa.a;
            Body bb = fb.a;
            Object a = ba.d;
            Object b = bb.d;

            if(a instanceof SceneGroup && b instanceof SceneGroup) {
                SceneGroup g1 = (SceneGroup) a;
                SceneGroup g2 = (SceneGroup) b;

                // Once either group is prepared, for example after BaseScreen.d or SceneGroup.a,
                // the contact is ignored.
                if(!g1.prepared && !g2.prepared) {
                    return new SceneGroup[] { g1, g2 };
                }
            }
        }

        return null;
    }

    public final Body createBody(com.badlogic.gdx.physics.box2d.a_2 def) {
        return world.a(def);
    }

    public final void destroyBody(final Body body) {
        runOrQueue(new Runnable() {
            @Override
            public final void run() {
                world.a(body);
            }
        });
    }

    @Override
    public final void a(Contact contact) {
        SceneGroup[] groups = getCollidingPair(contact);

        if(groups != null) {
            SceneGroup g1 = groups[0];
            SceneGroup g2 = groups[1];

            g1.onCollision(g2);
            // Each group is told about the other, g1 first.
            g2.onCollision(g1);
        }
    }

    public final void runOrQueue(Runnable task) {
        if(locked) {
            pendingTasks.add(task);
        } else {
            task.run();
        }
    }

    @Override
    public final void b(Contact contact) {
        // The pair is computed and discarded, so this callback has no effect.
        getCollidingPair(contact);
    }

    @Override
    public final void d() {
        world.d();
    }
}
