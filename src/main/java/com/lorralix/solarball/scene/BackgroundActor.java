/*
 * Draws one region named "background" from the background atlas, scaled to world units.
 * LoadingScreen calls loadAssets and then assets.b() before constructing it, because the
 * constructor looks the atlas up by the same path.
 */
package com.lorralix.solarball.scene;

import java.util.Locale;

final class BackgroundActor extends SceneGroup {
    private com.badlogic.gdx.graphics.g2d.k background;

    BackgroundActor(com.badlogic.gdx.a.e assets) {
        super(assets);

        String directory = "background";
        // Built exactly as in loadAssets, giving "background/textures.atlas"; the two must stay
        // equal for the lookup to match.
        String path = String.format(Locale.ROOT, "%1$s/textures.atlas", directory);
        background = ((com.badlogic.gdx.graphics.g2d.m) this.assets.a(path)).b(directory);
        // scaleToWorld divides the region's d() and e() values by 50, so 1920 and 1080 become 38.4
        // and 21.6.
        SolarBallGame.scaleToWorld(background);
    }

    public static void loadAssets(com.badlogic.gdx.a.e assets) {
        String directory = "background";
        String path = String.format(Locale.ROOT, "%1$s/textures.atlas", directory);
        assets.b(path, com.badlogic.gdx.graphics.g2d.m.class);
    }

    @Override
    public final void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float alpha) {
        background.a(batch, alpha);
    }
}
