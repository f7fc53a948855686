// Stand-in for the engine's TextureRegion (obfuscated name): a rectangle of a texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class n {
    public Texture texture;
    public int regionX;
    public int regionY;
    public int regionWidth;
    public int regionHeight;

    public n(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        regionX = x;
        regionY = y;
        regionWidth = width;
        regionHeight = height;
    }
}
