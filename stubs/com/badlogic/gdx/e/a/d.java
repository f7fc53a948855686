// Stand-in for libGDX's scene2d EventListener (obfuscated name): receives touch down and up.
package com.badlogic.gdx.e.a;

public interface d {
    /** Touch down at (x, y) in the listener actor's coordinates; true asks for the touch up. */
    boolean a(f event, float x, float y, int pointer, int button);

    /** Touch up at (x, y) in the listener actor's coordinates. */
    void b(f event, float x, float y, int pointer, int button);
}
