// Stand-in for libGDX's scene2d Actor (obfuscated name).
package com.badlogic.gdx.e.a;

import com.badlogic.gdx.scenes.scene2d.Touchable;

public class b_2 {
    public float f_2, g_2, h_3, i_2, j_2, k_2;
    public float l = 1, m_2 = 1, n;
    public com.badlogic.gdx.graphics.b_2 o = new com.badlogic.gdx.graphics.b_2(1, 1, 1, 1);
    public Touchable c_3 = Touchable.a;
    e parent;
    /** The stage, set on a stage's root only. */
    h owner;
    String name;
    final java.util.ArrayList<d> listeners = new java.util.ArrayList<d>();
    final java.util.ArrayList<a_2> actions = new java.util.ArrayList<a_2>();

    /** Act: runs the actions, dropping each one that is done. */
    public void a(float delta) {
        if (actions.isEmpty()) {
            return;
        }
        for (a_2 action : actions.toArray(new a_2[0])) {
            if (actions.contains(action) && action.a(delta)) {
                actions.remove(action);
            }
        }
    }

    /** Set position. */
    public void a(float x, float y) {
        f_2 = x;
        g_2 = y;
    }

    /** Remove from the parent. */
    public boolean a() {
        return parent != null && parent.removeChild(this);
    }

    /** Draw entry: applies this actor's transform to the batch, runs the draw hook, restores. */
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        com.badlogic.gdx.math.Matrix4 transform = batch.f();
        com.badlogic.gdx.math.Matrix4 saved = new com.badlogic.gdx.math.Matrix4();
        saved.set(transform);
        com.badlogic.gdx.math.Matrix4 local = new com.badlogic.gdx.math.Matrix4();
        float rad = n * 0.017453292f, cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        float[] v = local.b;
        v[0] = cos * l;
        v[1] = sin * l;
        v[4] = -sin * m_2;
        v[5] = cos * m_2;
        v[12] = f_2 + j_2 - v[0] * j_2 - v[4] * k_2;
        v[13] = g_2 + k_2 - v[1] * j_2 - v[5] * k_2;
        transform.mul(local);
        try {
            b(batch, parentAlpha);
        } finally {
            transform.set(saved);
        }
    }

    /** Draw hook, in local coordinates: a plain actor draws nothing. */
    public void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {}

    /** Set name. */
    public void a(String name) {
        this.name = name;
    }

    /** Get name. */
    public String f() {
        return name;
    }

    /** Hit: this actor if (x, y), in local coordinates, is inside it. */
    public b_2 a(float x, float y, boolean touchable) {
        if (touchable && c_3 != Touchable.a) {
            return null;
        }
        return x >= 0 && x < h_3 && y >= 0 && y < i_2 ? this : null;
    }

    /** Add action. */
    public void a(a_2 action) {
        action.a(this);
        actions.add(action);
    }

    /** Clear actions. */
    public void b() {
        actions.clear();
    }

    /** Add listener. */
    public boolean a(d listener) {
        if (listeners.contains(listener)) {
            return false;
        }
        return listeners.add(listener);
    }

    public void b(float x) {
        a(x, g_2);
    }

    public void c(float y) {
        a(f_2, y);
    }

    /** Set size. */
    public void c(float width, float height) {
        d(width);
        e(height);
    }

    public void d(float width) {
        h_3 = width;
    }

    public void e(float height) {
        i_2 = height;
    }

    public void setWidth(float width) {
        d(width);
    }

    public void setHeight(float height) {
        e(height);
    }

    /** Sets the colour's alpha. */
    public void f(float alpha) {
        o.w = alpha;
    }

    /** The stage this actor is on, or null. */
    public h d() {
        b_2 actor = this;
        while (actor.parent != null) {
            actor = actor.parent;
        }
        return actor.owner;
    }

    /** Turns (p[0], p[1]) from the parent's coordinates into this actor's. */
    void parentToLocal(float[] p) {
        float x = p[0] - f_2 - j_2, y = p[1] - g_2 - k_2;
        if (n != 0) {
            float rad = n * 0.017453292f, cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
            float rx = x * cos + y * sin;
            y = -x * sin + y * cos;
            x = rx;
        }
        p[0] = x / l + j_2;
        p[1] = y / m_2 + k_2;
    }

    /** Turns (p[0], p[1]) from stage coordinates into this actor's. */
    void stageToLocal(float[] p) {
        if (parent != null) {
            parent.stageToLocal(p);
        }
        parentToLocal(p);
    }
}
