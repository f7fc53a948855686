/*
 * Screen that loads the background atlas up front and shows a BackgroundActor; SolarBallGame draws
 * it while the current screen is running.
 */
package com.lorralix.solarball.scene;

final class LoadingScreen extends BaseScreen {
    LoadingScreen(SolarBallGame game, com.badlogic.gdx.utils.c.d viewport) {
        super(game, viewport);

        com.badlogic.gdx.a.e assets = getAssets();
        BackgroundActor.loadAssets(assets);
        assets.b();

        com.badlogic.gdx.a.e backgroundAssets = getAssets();
        a(new BackgroundActor(backgroundAssets));
    }
}
