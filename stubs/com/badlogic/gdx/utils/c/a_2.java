// Stand-in for the engine's FitViewport (obfuscated name): the whole world, scaled to fit and centred (letterboxed).
package com.badlogic.gdx.utils.c;

public class a_2 extends d {
    public a_2(float worldWidth, float worldHeight) {
        super(worldWidth, worldHeight);
    }

    @Override
    protected void fit(int width, int height) {
        float scale = Math.min(width / b, height / c);
        screenWidth = Math.round(b * scale);
        screenHeight = Math.round(c * scale);
        screenX = (width - screenWidth) / 2;
        screenY = (height - screenHeight) / 2;
    }
}
