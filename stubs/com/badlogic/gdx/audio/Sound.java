// Stand-in for the engine's Sound under its real name; the members live in b.b_2.
package com.badlogic.gdx.audio;

public class Sound extends com.badlogic.gdx.b.b_2 {
    public Sound(com.badlogic.gdx.c.a_2 file) {
        super(file);
    }
}
