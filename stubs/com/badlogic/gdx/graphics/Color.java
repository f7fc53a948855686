// Stand-in for the engine's Color under its real name; the members live in graphics.b_2.
package com.badlogic.gdx.graphics;

public class Color extends b_2 {
    /** Stock colour for the level numbers. */
    public static final Color b = new Color(1, 1, 1, 1);
    /** Same stock colour as b_2.c. */
    public static final Color c = new Color(1, 1, 1, 1);

    public Color(float r, float g, float b, float a) {
        super(r, g, b, a);
    }
}
