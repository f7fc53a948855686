// Stand-in for the engine's BitmapFont (obfuscated name): the font file must exist; no glyphs are drawn.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.c.a_2;

public class c implements com.badlogic.gdx.utils.e {
    public c(a_2 file) {
        if (!file.exists()) {
            throw new IllegalArgumentException("Font file not found: " + file);
        }
    }

    /** setUseIntegerPositions(false) */
    public void a() {
    }

    @Override
    public void d() {
    }
}
