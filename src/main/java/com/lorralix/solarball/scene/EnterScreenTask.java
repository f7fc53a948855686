/*
 * Calls onBack on whichever screen the game holds when the task runs.
 */
package com.lorralix.solarball.scene;

public final class EnterScreenTask implements Runnable {
    final SolarBallGame game;

    public EnterScreenTask(SolarBallGame game) {
        this.game = game;
    }

    @Override
    public final void run() {
        game.screen.onBack();
    }
}
