// Stands in for Box2D's debug renderer (obfuscated name b_2): draws nothing.
package com.badlogic.gdx.physics.box2d;

public class b_2 {
    /** render */
    public void a(World world, com.badlogic.gdx.math.Matrix4 projMatrix) {}

    /** dispose */
    public void d() {}
}
