// Stand-in for the engine's Batch (obfuscated name); Batch and SpriteBatch extend it.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public interface b_2 {
    /** begin */
    void a();

    /** end */
    void b();

    /** flush */
    void e();

    /** getTransformMatrix */
    Matrix4 f();
}
