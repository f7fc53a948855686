/*
 * PlayerDialog that shows the "ball_lost" string with a color built from "DDDD00"; the
 * three-argument constructor always passes player region 1.
 */
package com.lorralix.solarball.stage;

import com.lorralix.solarball.scene.BaseScreen;

final class BallLostDialog extends PlayerDialog {
    BallLostDialog(com.badlogic.gdx.a.e assets, BaseScreen screen, int level, String name) {
        super(assets, screen, level, name, "ball_lost", com.badlogic.gdx.graphics.b_2.a("DDDD00"));
    }

    BallLostDialog(com.badlogic.gdx.a.e assets, BaseScreen screen, String name) {
        this(assets, screen, 1, name);
    }
}
