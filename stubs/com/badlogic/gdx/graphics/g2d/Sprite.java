// Stand-in for the engine's Sprite under its real name; the members live in g2d.k.
package com.badlogic.gdx.graphics.g2d;

public class Sprite extends k {
    public Sprite(n region) {
        super(region);
    }

    public float getWidth() {
        return d();
    }

    public float getHeight() {
        return e();
    }

    public void draw(b_2 batch) {
        a(batch, 1);
    }

    public void draw(b_2 batch, float alpha) {
        a(batch, alpha);
    }
}
