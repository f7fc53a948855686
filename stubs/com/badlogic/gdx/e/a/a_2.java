// Stand-in for libGDX's scene2d Action (obfuscated name).
package com.badlogic.gdx.e.a;

public abstract class a_2 {
    /** The actor the action runs on. */
    protected b_2 b;

    /** Set actor. */
    public void a(b_2 actor) {
        b = actor;
    }

    /** Act; true when the action is done. */
    public abstract boolean a(float delta);
}
