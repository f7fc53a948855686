// Stand-in for the engine's 2D vector (Vector2, obfuscated name).
package com.badlogic.gdx.math;

/**
 * Mutable 2D vector holding x in d and y in e; mutators return this.
 */
public class k {
    public float d;
    public float e;

    public k() {
    }

    public k(float x, float y) {
        d = x;
        e = y;
    }

    public k(k v) {
        this(v.d, v.e);
    }

    /** set */
    public k a(float x, float y) {
        d = x;
        e = y;
        return this;
    }

    /** len */
    public float a() {
        return (float) Math.sqrt(d * d + e * e);
    }

    /** sub */
    public k b(k v) {
        d -= v.d;
        e -= v.e;
        return this;
    }

    /** setLength */
    public k b(float len) {
        float l = a();
        return l == 0 ? this : a(len / l);
    }

    /** scl */
    public k a(float s) {
        d *= s;
        e *= s;
        return this;
    }
}
