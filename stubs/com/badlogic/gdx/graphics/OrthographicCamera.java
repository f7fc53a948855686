// Stand-in for the engine's orthographic Camera; f_2 is the combined (projection * view) matrix.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.k;

public class OrthographicCamera {
    public final k position = new k();
    public float viewportWidth;
    public float viewportHeight;
    public final Matrix4 f_2 = new Matrix4();

    public void update() {
        f_2.setToOrtho2D(position.d - viewportWidth / 2, position.e - viewportHeight / 2, viewportWidth, viewportHeight);
    }
}
