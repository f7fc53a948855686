// Stand-in for libGDX's Button (real name): style drawables, checked state, disabled flag s; sized from its up drawable.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.e.a.c.h;

public class Button extends com.badlogic.gdx.e.a.b_2 {
    /** Disabled. */
    public boolean s;
    private ButtonStyle style;
    private boolean checked;

    public Button() {}

    public Button(ButtonStyle style) {
        a(style);
        if (style.a != null) {
            c(style.a.a(), style.a.b());
        }
    }

    public Button(h up, h down) {
        this(style(up, down));
    }

    private static ButtonStyle style(h up, h down) {
        ButtonStyle style = new ButtonStyle();
        style.a = up;
        style.b = down;
        return style;
    }

    /** Set style. */
    public void a(ButtonStyle style) {
        this.style = style;
    }

    /** Set checked. */
    public void b(boolean checked) {
        this.checked = checked;
    }

    /** Draws the drawable of the current state (disabled, checked, up). */
    @Override
    public void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        if (style == null) {
            return;
        }
        h drawable = s && style.f != null ? style.f : checked && style.d != null ? style.d : style.a;
        if (drawable != null) {
            drawable.a(batch, parentAlpha * o.w);
        }
    }

    /** Button style: a up, b down, d checked, f disabled. */
    public static class ButtonStyle {
        public h a, b, d, f;
    }
}
