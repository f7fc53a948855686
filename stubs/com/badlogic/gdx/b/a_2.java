// Stand-in for the engine's Music (obfuscated name): keeps playing/paused state, plays no audio.
package com.badlogic.gdx.b;

public class a_2 implements com.badlogic.gdx.utils.e {
    public boolean playing;

    public a_2(com.badlogic.gdx.c.a_2 file) {
        if (!file.exists()) {
            throw new IllegalArgumentException("Music file not found: " + file);
        }
    }

    /** play */
    public void a() {
        playing = true;
    }

    /** pause */
    public void b() {
        playing = false;
    }

    /** isPlaying */
    public boolean c() {
        return playing;
    }

    /** setLooping(true) */
    public void e() {
    }

    /** dispose */
    @Override
    public void d() {
        playing = false;
    }
}
