// Stand-in for libGDX's Label (obfuscated name): its text, wrap and ellipsis flags; style, font scale and alignment are not kept; drawn plain.
package com.badlogic.gdx.e.a.b;

public class d extends com.badlogic.gdx.e.a.b_2 {
    /** Text. */
    public final StringBuilder p = new StringBuilder();
    /** Wrap. */
    public boolean q;
    /** Ellipsis. */
    public boolean r;

    public d(CharSequence text, a_2 style) {
        a(text);
    }

    /** Set text. */
    public void a(CharSequence text) {
        p.setLength(0);
        p.append(text);
    }

    /** Set style. */
    public void a(a_2 style) {
    }

    /** Set alignment. */
    public void a(int labelAlign, int lineAlign) {
    }

    /** Set font scale. */
    @Override
    public void f(float scale) {
    }

    /** Invalidate hierarchy: the layout is plain, nothing to redo. */
    public void b_() {}

    /** Label style: font a (the colour is not kept). */
    public static class a_2 {
        public com.badlogic.gdx.graphics.g2d.c a;

        public a_2() {}

        public a_2(com.badlogic.gdx.graphics.g2d.c font, com.badlogic.gdx.graphics.b_2 color) {
            a = font;
        }
    }
}
