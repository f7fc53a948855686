// Stand-in for the engine's Vector2 under its real name; the members live in math.k.
package com.badlogic.gdx.math;

public class Vector2 extends k {
    public Vector2(float x, float y) {
        super(x, y);
    }
}
