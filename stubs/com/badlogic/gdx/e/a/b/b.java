// Stand-in for libGDX's Cell (obfuscated name): an actor in a Table row with its padding.
package com.badlogic.gdx.e.a.b;

public class b {
    final com.badlogic.gdx.e.a.b_2 actor;
    final f table;
    float top, left, bottom, right;

    b(f table, com.badlogic.gdx.e.a.b_2 actor) {
        this.table = table;
        this.actor = actor;
    }

    /** Pad all sides. */
    public b a(float pad) {
        return a(pad, pad, pad, pad);
    }

    /** Pad top, left, bottom, right. */
    public b a(float top, float left, float bottom, float right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        table.dirty = true;
        return this;
    }
}
