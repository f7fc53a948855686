// Stand-in for the engine's Matrix4: 16 floats, column-major, in b.
package com.badlogic.gdx.math;

public class Matrix4 {
    public final float[] b = new float[16];

    public Matrix4() {
        idt();
    }

    public Matrix4 idt() {
        java.util.Arrays.fill(b, 0);
        b[0] = b[5] = b[10] = b[15] = 1;
        return this;
    }

    public Matrix4 set(Matrix4 m) {
        System.arraycopy(m.b, 0, b, 0, 16);
        return this;
    }

    /** Orthographic projection of [left,right] x [bottom,top] onto [-1,1]. */
    public Matrix4 setToOrtho2D(float left, float bottom, float width, float height) {
        idt();
        b[0] = 2 / width;
        b[5] = 2 / height;
        b[10] = -1;
        b[12] = -(2 * left + width) / width;
        b[13] = -(2 * bottom + height) / height;
        return this;
    }

    /** this = this * m */
    public Matrix4 mul(Matrix4 m) {
        float[] r = new float[16];
        for (int c = 0; c < 4; c++) {
            for (int row = 0; row < 4; row++) {
                float s = 0;
                for (int i = 0; i < 4; i++) {
                    s += b[i * 4 + row] * m.b[c * 4 + i];
                }
                r[c * 4 + row] = s;
            }
        }
        System.arraycopy(r, 0, b, 0, 16);
        return this;
    }

    /** Transforms the point (x, y, 0, 1) in place; v holds {x, y}. */
    public void transform(float[] v) {
        float x = v[0], y = v[1];
        float w = b[3] * x + b[7] * y + b[15];
        v[0] = (b[0] * x + b[4] * y + b[12]) / w;
        v[1] = (b[1] * x + b[5] * y + b[13]) / w;
    }
}
