// Stand-in for the engine's StretchViewport (obfuscated name): the world stretched over the whole screen.
package com.badlogic.gdx.utils.c;

public class c extends d {
    public c(float worldWidth, float worldHeight) {
        super(worldWidth, worldHeight);
    }

    @Override
    protected void fit(int width, int height) {
        screenX = 0;
        screenY = 0;
        screenWidth = width;
        screenHeight = height;
    }
}
