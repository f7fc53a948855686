// Stand-in for the engine's native pixmap holder: b = width, c = height, pixels RGBA8888.
package com.badlogic.gdx.graphics.g2d;

import java.nio.ByteBuffer;

public class Gdx2DPixmap {
    public final int b;
    public final int c;
    public final ByteBuffer pixels;

    public Gdx2DPixmap(int width, int height, ByteBuffer pixels) {
        b = width;
        c = height;
        this.pixels = pixels;
    }
}
