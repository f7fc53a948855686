// Stand-in for the engine's Music (obfuscated name): keeps playing/paused/looping state, plays no audio.
package com.badlogic.gdx.b;

public class a_2 implements com.badlogic.gdx.utils.e {
    public final com.badlogic.gdx.c.a_2 file;
    public boolean playing;
    public boolean looping;

    public a_2(com.badlogic.gdx.c.a_2 file) {
        if (!file.exists()) {
            throw new IllegalArgumentException("Music file not found: " + file);
        }
        this.file = file;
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
        looping = true;
    }

    /** dispose */
    @Override
    public void d() {
        playing = false;
    }
}
