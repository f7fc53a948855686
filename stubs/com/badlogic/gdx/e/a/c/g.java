// Stand-in for libGDX's ScissorStack (obfuscated name): keeps the pushed rectangles; no clipping happens.
package com.badlogic.gdx.e.a.c;

public final class g {
    private static final java.util.ArrayDeque<com.badlogic.gdx.math.j> stack = new java.util.ArrayDeque<com.badlogic.gdx.math.j>();

    /** Push scissors. */
    public static boolean a(com.badlogic.gdx.math.j scissor) {
        stack.push(scissor);
        return true;
    }

    /** Pop scissors. */
    public static com.badlogic.gdx.math.j a() {
        return stack.poll();
    }
}
