// Stand-in for libGDX's Button (obfuscated name), the same button as ui.Button.
package com.badlogic.gdx.e.a.b;

import com.badlogic.gdx.scenes.scene2d.ui.Button;

public class a_2 extends Button {
    public a_2() {}

    public a_2(a_3 style) {
        super(style);
    }

    public a_2(com.badlogic.gdx.e.a.c.h up, com.badlogic.gdx.e.a.c.h down) {
        super(up, down);
    }

    /** Button style (obfuscated name). */
    public static class a_3 extends Button.ButtonStyle {
    }
}
