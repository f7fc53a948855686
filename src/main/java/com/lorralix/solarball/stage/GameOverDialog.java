/*
 * PlayerDialog that shows the "game_over" string with a color built from "DD0000"; the
 * three-argument constructor always passes player region 1.
 */
package com.lorralix.solarball.stage;

import com.lorralix.solarball.scene.BaseScreen;

final class GameOverDialog extends PlayerDialog {
    GameOverDialog(com.badlogic.gdx.a.e assets, BaseScreen screen, int level, String name) {
        super(assets, screen, level, name, "game_over", com.badlogic.gdx.graphics.b_2.a("DD0000"));
    }

    GameOverDialog(com.badlogic.gdx.a.e assets, BaseScreen screen, String name) {
        this(assets, screen, 1, name);
    }
}
