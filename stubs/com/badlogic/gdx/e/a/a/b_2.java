// Stand-in for libGDX's MoveByAction (obfuscated name): moves the actor by d, e.
package com.badlogic.gdx.e.a.a;

public class b_2 extends h {
    public float d, e;
    private float last;

    @Override
    void begin() {
        last = 0;
    }

    @Override
    void update(float percent) {
        float step = percent - last;
        last = percent;
        b.a(b.f_2 + d * step, b.g_2 + e * step);
    }
}
