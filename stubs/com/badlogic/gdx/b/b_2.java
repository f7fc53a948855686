// Stand-in for the engine's Sound (obfuscated name): play returns a new sound id; plays no audio.
package com.badlogic.gdx.b;

public class b_2 implements com.badlogic.gdx.utils.e {
    private long nextId;

    public b_2(com.badlogic.gdx.c.a_2 file) {
        if (!file.exists()) {
            throw new IllegalArgumentException("Sound file not found: " + file);
        }
    }

    /** play */
    public long a() {
        return a(1f);
    }

    /** play(volume) */
    public long a(float volume) {
        return nextId++;
    }

    /** stop(soundId) */
    public void a(long soundId) {
    }

    /** dispose */
    @Override
    public void d() {
    }
}
