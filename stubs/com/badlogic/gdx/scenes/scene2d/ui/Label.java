// Stand-in for libGDX's Label (real name), the same label as e.a.b.d.
package com.badlogic.gdx.scenes.scene2d.ui;

public class Label extends com.badlogic.gdx.e.a.b.d {
    public Label(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    /** Label style (real name). */
    public static class LabelStyle extends com.badlogic.gdx.e.a.b.d.a_2 {
        public LabelStyle(com.badlogic.gdx.graphics.g2d.BitmapFont font, com.badlogic.gdx.graphics.Color color) {
            super(font, color);
        }
    }
}
