/*
 * PlayerDialog that shows the "go" string with a color built from "00DD00"; callers always pass
 * the level.
 */
package com.lorralix.solarball.stage;

import com.lorralix.solarball.scene.BaseScreen;

final class GoDialog extends PlayerDialog {
    GoDialog(com.badlogic.gdx.a.e assets, BaseScreen screen, int level, String name) {
        super(assets, screen, level, name, "go", com.badlogic.gdx.graphics.b_2.a("00DD00"));
    }
}
