// Stand-in for the engine's BitmapFont under its real name; the members live in g2d.c.
package com.badlogic.gdx.graphics.g2d;

public class BitmapFont extends c {
    public BitmapFont(com.badlogic.gdx.c.a_2 file) {
        super(file);
    }
}
