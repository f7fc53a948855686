// Stand-in for libGDX's TemporalAction (obfuscated name): an action over a duration f, linear.
package com.badlogic.gdx.e.a.a;

public abstract class h extends com.badlogic.gdx.e.a.a_2 {
    /** Duration in seconds. */
    public float f;
    private float time;
    private boolean began;

    @Override
    public boolean a(float delta) {
        if (!began) {
            began = true;
            begin();
        }
        time += delta;
        boolean done = time >= f;
        update(done ? 1 : time / f);
        return done;
    }

    abstract void begin();

    abstract void update(float percent);
}
