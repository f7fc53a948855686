// Stand-in for libGDX's ScaleToAction (obfuscated name): scales the actor to the scale given by c(scale).
package com.badlogic.gdx.e.a.a;

public class f extends h {
    private float startX, startY, end;

    /** Set scale, x and y. */
    public void c(float scale) {
        end = scale;
    }

    @Override
    void begin() {
        startX = b.l;
        startY = b.m_2;
    }

    @Override
    void update(float percent) {
        b.l = startX + (end - startX) * percent;
        b.m_2 = startY + (end - startY) * percent;
    }
}
