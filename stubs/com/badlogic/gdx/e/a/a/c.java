// Stand-in for libGDX's MoveToAction (obfuscated name): moves the actor to the position given by a(x, y).
package com.badlogic.gdx.e.a.a;

public class c extends h {
    private float startX, startY, endX, endY;

    /** Set position (the end point). */
    public void a(float x, float y) {
        endX = x;
        endY = y;
    }

    @Override
    void begin() {
        startX = b.f_2;
        startY = b.g_2;
    }

    @Override
    void update(float percent) {
        b.a(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}
