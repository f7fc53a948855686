// Stand-in for the engine's Viewport (obfuscated name): world size b x c shown in a screen area through camera a.
package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.j;
import com.badlogic.gdx.math.k;

public abstract class d {
    public final OrthographicCamera a = new OrthographicCamera();
    /** world width */
    public float b;
    /** world height */
    public float c;
    protected int screenX;
    protected int screenY;
    protected int screenWidth;
    protected int screenHeight;
    private int totalHeight;

    protected d(float worldWidth, float worldHeight) {
        b = worldWidth;
        c = worldHeight;
    }

    /** Sets screenX/Y/Width/Height (GL coordinates, y up) for a screen of the given size. */
    protected abstract void fit(int width, int height);

    /** Call when the screen size is known or changes; centres the camera if asked. */
    public void update(int width, int height, boolean centerCamera) {
        totalHeight = height;
        fit(width, height);
        a(centerCamera);
    }

    /** apply(centerCamera): the GL viewport is not touched (drawing is plain). */
    public void a(boolean centerCamera) {
        a.viewportWidth = b;
        a.viewportHeight = c;
        if (centerCamera) {
            a.position.a(b / 2, c / 2);
        }
        a.update();
    }

    /** Screen point (pixels, y down from the top) to world point, in place. */
    public k unproject(k p) {
        float sx = (p.d - screenX) / screenWidth;
        float sy = (totalHeight - p.e - screenY) / screenHeight;
        return p.a(a.position.d + (sx - 0.5f) * a.viewportWidth, a.position.e + (sy - 0.5f) * a.viewportHeight);
    }

    /** World point to screen point (pixels, y down from the top), in place. */
    public k project(k p) {
        float sx = (p.d - a.position.d) / a.viewportWidth + 0.5f;
        float sy = (p.e - a.position.e) / a.viewportHeight + 0.5f;
        return p.a(screenX + sx * screenWidth, totalHeight - (screenY + sy * screenHeight));
    }

    /** calculateScissors: area under the batch transform, in screen pixels (GL coordinates, y up). */
    public void a(Matrix4 batchTransform, j area, j scissor) {
        float[] lo = {area.x, area.y};
        float[] hi = {area.x + area.width, area.y + area.height};
        batchTransform.transform(lo);
        batchTransform.transform(hi);
        k p = project(new k(lo[0], lo[1]));
        k q = project(new k(hi[0], hi[1]));
        float x = Math.round(Math.min(p.d, q.d));
        float y = Math.round(totalHeight - Math.max(p.e, q.e));
        scissor.set(x, y, Math.round(Math.abs(q.d - p.d)), Math.round(Math.abs(q.e - p.e)));
    }
}
