/*
 * Stores a level on the game and loads it immediately only if InitTask has already run; otherwise
 * InitTask loads it later from levelData.
 */
package com.lorralix.solarball.scene;

import com.lorralix.solarball.level.ObjectDef;

public final class SetLevelTask implements Runnable {
    final SolarBallGame game;
    final ObjectDef level;

    public SetLevelTask(SolarBallGame game, ObjectDef level) {
        this.game = game;
        this.level = level;
    }

    @Override
    public final void run() {
        game.levelData = level;

        if(game.initialized) {
            game.loadLevel();
        }
    }
}
