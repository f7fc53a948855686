// Stand-in for libGDX's AlphaAction (obfuscated name): fades the actor's colour alpha to d.
package com.badlogic.gdx.e.a.a;

public class a_2 extends h {
    /** End alpha. */
    public float d;
    private float start;

    @Override
    void begin() {
        start = b.o.w;
    }

    @Override
    void update(float percent) {
        b.o.w = start + (d - start) * percent;
    }
}
