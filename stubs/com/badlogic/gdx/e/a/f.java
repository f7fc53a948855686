// Stand-in for libGDX's scene2d InputEvent (obfuscated name).
package com.badlogic.gdx.e.a;

public class f {
    b_2 listenerActor;

    protected f() {}

    /** Whether (x, y), in the listener actor's coordinates, lies over that actor (anywhere, for the root). */
    public boolean a(float x, float y) {
        b_2 hit = listenerActor.a(x, y, true);
        if (hit == null) {
            return listenerActor.owner != null;
        }
        for (; hit != null; hit = hit.parent) {
            if (hit == listenerActor) {
                return true;
            }
        }
        return false;
    }
}
