// Stands in for libGDX's FrameBuffer (obfuscated name glutils.c): tracks which buffer is bound, draws nothing.
package com.badlogic.gdx.graphics.glutils;

public class c {
    private static c bound;
    private final BufferTexture texture = new BufferTexture();

    /** begin */
    public void a() { bound = this; }

    /** getColorBufferTexture */
    public BufferTexture c() { return texture; }

    /** end, restoring the viewport */
    public static void a(int x, int y, int width, int height) { bound = null; }

    /** end */
    public static void b() { bound = null; }
}
