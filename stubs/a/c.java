// Stands in for box2dlights' LightMap (obfuscated name a.c): plain state, nothing drawn.
package a;

import com.badlogic.gdx.graphics.glutils.m;

public class c {
    /** shadow, without-shadow, blur and diffuse shaders */
    public m a_5 = new m(), f_2 = new m(), g = new m(), h = new m();
    /** frameBuffer, pingPongBuffer */
    public com.badlogic.gdx.graphics.glutils.c b = new com.badlogic.gdx.graphics.glutils.c(), d = new com.badlogic.gdx.graphics.glutils.c();
    /** lightMapMesh */
    public com.badlogic.gdx.graphics.glutils.Mesh c = new com.badlogic.gdx.graphics.glutils.Mesh();
    /** rayHandler */
    public f e;
    /** lightMapDrawingDisabled */
    public boolean i;

    c(f rayHandler) { e = rayHandler; }
}
