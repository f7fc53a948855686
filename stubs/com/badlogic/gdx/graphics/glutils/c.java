// Stands in for libGDX's FrameBuffer (obfuscated name glutils.c): draws nothing.
package com.badlogic.gdx.graphics.glutils;

public class c {
    private final BufferTexture texture = new BufferTexture();

    /** begin */
    public void a() {}

    /** getColorBufferTexture */
    public BufferTexture c() { return texture; }

    /** end, restoring the viewport */
    public static void a(int x, int y, int width, int height) {}

    /** end */
    public static void b() {}
}
