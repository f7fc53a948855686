// Stands in for the libGDX Texture a frame buffer draws into: bind does nothing.
package com.badlogic.gdx.graphics.glutils;

public class BufferTexture {
    /** bind */
    public void e() {}
}
