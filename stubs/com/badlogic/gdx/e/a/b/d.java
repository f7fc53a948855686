// Stand-in for libGDX's Label (obfuscated name): text, style, font scale, wrap, ellipsis, alignment; drawn plain.
package com.badlogic.gdx.e.a.b;

public class d extends com.badlogic.gdx.e.a.b_2 {
    /** Text. */
    public final StringBuilder p = new StringBuilder();
    /** Wrap. */
    public boolean q;
    /** Ellipsis. */
    public boolean r;
    a_2 style;
    float fontScale = 1;
    int labelAlign = 8, lineAlign = 8;

    public d(CharSequence text, a_2 style) {
        a(style);
        a(text);
    }

    /** Set text. */
    public void a(CharSequence text) {
        p.setLength(0);
        p.append(text);
    }

    /** Set style. */
    public void a(a_2 style) {
        this.style = style;
    }

    /** Set alignment. */
    public void a(int labelAlign, int lineAlign) {
        this.labelAlign = labelAlign;
        this.lineAlign = lineAlign;
    }

    /** Set font scale. */
    @Override
    public void f(float scale) {
        fontScale = scale;
    }

    /** Invalidate hierarchy: the layout is plain, nothing to redo. */
    public void b_() {}

    /** Label style: font a, colour b. */
    public static class a_2 {
        public com.badlogic.gdx.graphics.g2d.c a;
        public com.badlogic.gdx.graphics.b_2 b;

        public a_2() {}

        public a_2(com.badlogic.gdx.graphics.g2d.c font, com.badlogic.gdx.graphics.b_2 color) {
            a = font;
            b = color;
        }
    }
}
