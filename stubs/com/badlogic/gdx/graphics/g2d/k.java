// Stand-in for the engine's Sprite (obfuscated name): a region with position and size; draws nothing.
package com.badlogic.gdx.graphics.g2d;

public class k extends n {
    public float x;
    public float y;
    public float width;
    public float height;

    public k(n region) {
        super(region.texture, region.regionX, region.regionY, region.regionWidth, region.regionHeight);
        a(Math.abs(region.regionWidth), Math.abs(region.regionHeight));
    }

    /** setSize */
    public void a(float w, float h) {
        width = w;
        height = h;
    }

    /** getWidth */
    public float d() {
        return width;
    }

    /** getHeight */
    public float e() {
        return height;
    }

    /** getX */
    public float b() {
        return x;
    }

    /** setPosition */
    public void b(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** setX */
    public void a(float x) {
        this.x = x;
    }

    /** setY */
    public void b(float y) {
        this.y = y;
    }

    /** draw(batch, alphaModulation): nothing is drawn */
    public void a(b_2 batch, float alpha) {
    }
}
