/*
 * Passes the world held by a PhysicsWorld, with the given matrix, to the inherited a of b_2.
 */
package com.lorralix.solarball.scene;

import com.badlogic.gdx.math.Matrix4;

public final class DebugRenderer extends com.badlogic.gdx.physics.box2d.b_2 {
    public final void render(PhysicsWorld physicsWorld, Matrix4 matrix) {
        super.a(physicsWorld.world, matrix);
    }
}
