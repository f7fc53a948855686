// Stand-in for libGDX's SpriteDrawable (obfuscated name): a sprite as a drawable, sized as the sprite.
package com.badlogic.gdx.e.a.c;

public class h {
    private final com.badlogic.gdx.graphics.g2d.k sprite;

    public h(com.badlogic.gdx.graphics.g2d.k sprite) {
        this.sprite = sprite;
    }

    /** Min width. */
    public float a() {
        return sprite.d();
    }

    /** Min height. */
    public float b() {
        return sprite.e();
    }

    /** Draw (the batch draws nothing). */
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float alpha) {
        sprite.a(batch, alpha);
    }
}
