/*
 * Wraps the region that atlas gives for "background" as a scene group, scaling it to world units
 * once when built; draw hands the batch and parent alpha straight to that region.
 */
package com.lorralix.solarball.menu;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.m;
import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

/** Draws the game's background */
final class BackgroundActor extends SceneGroup {
    private k backgroundRegion;

    BackgroundActor(m atlas) {
        backgroundRegion = atlas.b("background");
        SolarBallGame.scaleToWorld(backgroundRegion);
    }

    @Override
    public final void b(b_2 batch, float parentAlpha) {
        backgroundRegion.a(batch, parentAlpha);
    }
}
