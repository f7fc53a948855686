/*
 * Queues on the menu screen's assets2 every path the menu screens later read: the menu music, the
 * start, mode-selection and match-selection atlases, plus whatever ExitButton and
 * StageSelectScreen add. Nothing waits here; BaseMenuScreen.updateLoading polls the same assets2
 * until it reports done.
 */
package com.lorralix.solarball.menu;

import com.badlogic.gdx.a.e;
import com.badlogic.gdx.graphics.g2d.m;
import com.lorralix.solarball.scene.SolarBallGame;
import com.lorralix.solarball.stageselect.StageSelectScreen;
import com.lorralix.solarball.ui.ExitButton;
import com.lorralix.solarball.ui.LoadingScreen;

/** Queues the loading of the menu assets */
public final class MenuPreloader extends LoadingScreen {
    private BaseMenuScreen menuScreen;

    public MenuPreloader(SolarBallGame game, BaseMenuScreen menuScreen) {
        super(game, menuScreen);
        this.menuScreen = menuScreen;
        // Taken from the menu screen, not built here, so loadMusic and StartMenuScreen read back
        // exactly these queued paths.
        e assets = this.menuScreen.assets2;
        assets.b("music/menus.mp3", com.badlogic.gdx.b.a_2.class);
        assets.b("start/textures.atlas", m.class);
        assets.b("mode_selection/textures.atlas", m.class);
        ExitButton.loadAssets(assets);
        StageSelectScreen.loadAssets(assets);
        assets.b("match_selection/textures.atlas", m.class);
        ExitButton.loadAssets(assets);
    }
}
