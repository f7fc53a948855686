// Stand-in for the engine's SpriteBatch: keeps its drawing state and transform matrix, draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch implements Batch {
    private final Matrix4 transform = new Matrix4();
    private boolean drawing;

    @Override
    public void a() {
        if (drawing) {
            throw new IllegalStateException("end must be called before begin.");
        }
        drawing = true;
    }

    @Override
    public void b() {
        if (!drawing) {
            throw new IllegalStateException("begin must be called before end.");
        }
        drawing = false;
    }

    /**
     * Empty here, unlike libGDX's SpriteBatch, whose flush renders the pending sprites.
     */
    @Override
    public void e() {
    }

    @Override
    public Matrix4 f() {
        return transform;
    }
}
