// Stand-in for libGDX's Game (obfuscated name): the application listener the backend drives.
package com.badlogic.gdx;

public class b_2 {
    /** Render, once per frame. */
    public void a() {}

    /** Dispose. */
    public void b() {}

    /** Pause. */
    public void c() {}

    /** Resume. */
    public void d() {}
}
