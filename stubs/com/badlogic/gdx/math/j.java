// Stand-in for the engine's Rectangle (obfuscated name); x, y, width, height are never named by the code.
package com.badlogic.gdx.math;

public class j {
    public float x;
    public float y;
    public float width;
    public float height;

    public j() {
    }

    /** Rectangle(x, 0, width, height): the constant y was folded away. */
    public j(float x, float width, float height) {
        this.x = x;
        this.width = width;
        this.height = height;
    }

    public j set(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }
}
