// Stands in for box2dlights' RayHandler (obfuscated name a.f): plain state, nothing drawn.
package a;

import java.util.ArrayList;

public class f {
    /** isDiffuse */
    public static boolean c;
    /** diffuse, shadow and simple blend functions */
    public BlendFunc d = new BlendFunc(), e = new BlendFunc(), f_2 = new BlendFunc();
    /** combined */
    public com.badlogic.gdx.math.Matrix4 g = new com.badlogic.gdx.math.Matrix4();
    /** ambientLight */
    public com.badlogic.gdx.graphics.b_2 h = new com.badlogic.gdx.graphics.Color(0, 0, 0, 0);
    /** lightList */
    public final ArrayList<b_2> i = new ArrayList<>();
    /** lightMap */
    public c k = new c(this);
    /** lightShader */
    public com.badlogic.gdx.graphics.glutils.m l = new com.badlogic.gdx.graphics.glutils.m();
    /** shadows, blur */
    public boolean n = true, o = true;
    /** blurNum */
    public int p = 1;
    /** customViewport */
    public boolean q;
    /** viewport x, y, width, height */
    public int r, s, t, u;
    /** lightRenderedLastFrame */
    public int v;
    /** culling bounds x1, x2, y1, y2 */
    public float w, x, y, z;

    public f(com.badlogic.gdx.physics.box2d.World world) {}

    /** dispose */
    public void d() { i.clear(); }
}
