// Stand-in for the engine's Color (obfuscated name): r, g, b, a in t, u, v, w.
package com.badlogic.gdx.graphics;

public class b_2 {
    /** Stock colour for plain label text. */
    public static final b_2 c = new b_2(1, 1, 1, 1);
    /** Stock grey. */
    public static final b_2 h = new b_2(0.5f, 0.5f, 0.5f, 1);

    public float t;
    public float u;
    public float v;
    public float w;

    public b_2(float r, float g, float b, float a) {
        t = r;
        u = g;
        v = b;
        w = a;
    }

    /** set(Color) */
    public b_2 a(b_2 o) {
        t = o.t;
        u = o.u;
        v = o.v;
        w = o.w;
        return this;
    }

    /** valueOf("RRGGBB" or "RRGGBBAA", an optional leading '#'). */
    public static b_2 a(String hex) {
        String s = hex.startsWith("#") ? hex.substring(1) : hex;
        long n = Long.parseLong(s, 16);
        if (s.length() <= 6) {
            n = (n << 8) | 0xff;
        }
        return new b_2(((n >> 24) & 0xff) / 255f, ((n >> 16) & 0xff) / 255f, ((n >> 8) & 0xff) / 255f, (n & 0xff) / 255f);
    }
}
