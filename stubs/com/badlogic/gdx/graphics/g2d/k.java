// Stand-in for the engine's Sprite (obfuscated name): a region with position, size, origin, rotation and colour; draws nothing.
package com.badlogic.gdx.graphics.g2d;

public class k extends n {
    public float x;
    public float y;
    public float width;
    public float height;
    public float originX;
    public float originY;
    public float rotation;
    public final com.badlogic.gdx.graphics.b_2 color = new com.badlogic.gdx.graphics.b_2(1, 1, 1, 1);

    public k(n region) {
        super(region.texture, region.regionX, region.regionY, region.regionWidth, region.regionHeight);
        a(Math.abs(region.regionWidth), Math.abs(region.regionHeight));
    }

    /** setSize; the origin goes to the centre */
    public void a(float w, float h) {
        width = w;
        height = h;
        originX = w / 2;
        originY = h / 2;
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
