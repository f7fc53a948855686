// Stand-in for libGDX's SpriteDrawable (real name), the same drawable as e.a.c.h.
package com.badlogic.gdx.scenes.scene2d.utils;

public class SpriteDrawable extends com.badlogic.gdx.e.a.c.h {
    public SpriteDrawable(com.badlogic.gdx.graphics.g2d.Sprite sprite) {
        super(sprite);
    }
}
