// Stand-in for the engine's TextureAtlas under its real name; the members live in g2d.m.
package com.badlogic.gdx.graphics.g2d;

public class TextureAtlas extends m {
    public TextureAtlas(com.badlogic.gdx.c.a_2 packFile) {
        super(packFile);
    }

    public Sprite createSprite(String name) {
        return b(name);
    }
}
