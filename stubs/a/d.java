// Stands in for box2dlights' PointLight (obfuscated name a.d): follows its body.
package a;

import com.badlogic.gdx.physics.box2d.Body;

public class d extends b_2 {
    private Body body;
    private float offsetX, offsetY;

    public d(f rayHandler) { super(rayHandler); }

    /** setColor */
    public void a(com.badlogic.gdx.graphics.Color color) {}

    /** attachToBody */
    public void a(Body body, float offsetX, float offsetY) {
        this.body = body;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        a();
    }

    /** setDistance */
    public void a(float distance) { this.distance = distance; }

    /**
     * This stub's update only moves the light with its body; box2dlights' PointLight update also
     * recasts its rays.
     */
    @Override
    public void a() {
        if(body == null) return;
        com.badlogic.gdx.math.k p = body.b();
        float angle = body.c(), cos = (float)Math.cos(angle), sin = (float)Math.sin(angle);
        x = p.d + offsetX * cos - offsetY * sin;
        y = p.e + offsetX * sin + offsetY * cos;
    }
}
