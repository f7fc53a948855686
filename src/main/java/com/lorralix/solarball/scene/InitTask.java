/*
 * Sets up the game once: both viewports, loadingScreen and accumulator, then a level screen if
 * SetLevelTask already stored levelData, otherwise a MenuPreloader for StartMenuScreen.
 * initialized is set last, since SolarBallGame.a() draws nothing and SetLevelTask loads nothing
 * until it is true.
 */
package com.lorralix.solarball.scene;

import com.lorralix.solarball.menu.MenuPreloader;
import com.lorralix.solarball.menu.StartMenuScreen;

/**
 * A task that initializes the game.
 */
public final class InitTask implements Runnable {
    final SolarBallGame game;

    public InitTask(SolarBallGame game) {
        this.game = game;
    }

    @Override
    public final void run() {
        // Set before any screen is built, because the BaseScreen(SolarBallGame) constructor reads
        // game.viewport.
        game.viewport = new com.badlogic.gdx.utils.c.a_2(SolarBallGame.WORLD_WIDTH, SolarBallGame.WORLD_HEIGHT);

        com.badlogic.gdx.utils.c.c viewport = new com.badlogic.gdx.utils.c.c(SolarBallGame.WORLD_WIDTH, SolarBallGame.WORLD_HEIGHT);
        game.loadingScreen = new LoadingScreen(game, viewport);

        game.accumulator = 0;

        if(game.levelData != null) {
            game.loadLevel();
        } else {
            com.badlogic.gdx.a.e assets = new com.badlogic.gdx.a.e(game.levelConfig);
            StartMenuScreen screen = new StartMenuScreen(game, assets);
            MenuPreloader preloader = new MenuPreloader(game, screen);
            game.changeScreen(preloader);
        }

        if(game.showFps) {
            game.debugRenderer = new DebugRenderer();
        }

        game.initialized = true;
    }
}
