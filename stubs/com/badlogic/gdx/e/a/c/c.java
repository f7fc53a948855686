// Stand-in for libGDX's ClickListener (obfuscated name): a click is a touch down and up over the listener's actor.
package com.badlogic.gdx.e.a.c;

import com.badlogic.gdx.e.a.f;

public class c implements com.badlogic.gdx.e.a.d {
    private boolean pressed;
    private int pressedPointer;

    /** Touch down. */
    @Override
    public boolean a(f event, float x, float y, int pointer, int button) {
        if (pressed) {
            return false;
        }
        pressed = true;
        pressedPointer = pointer;
        return true;
    }

    /** Touch up: a click when it falls on the actor. */
    @Override
    public void b(f event, float x, float y, int pointer, int button) {
        if (pressed && pointer == pressedPointer) {
            pressed = false;
            if (event.a(x, y)) {
                a(x, y);
            }
        }
    }

    /** Clicked, at (x, y) in the listener actor's coordinates. */
    public void a(float x, float y) {}
}
