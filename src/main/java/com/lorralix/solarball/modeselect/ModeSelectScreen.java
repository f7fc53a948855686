/*
 * Shows the top-level mode menu, with buttons for single player, multiplayer, achievements and
 * leaderboard, plus an exit button. Single player loads a saved game, and its result opens
 * a StageSelectScreen seeded with a BallOption. Multiplayer goes straight to MatchSelectScreen.
 * Achievements and leaderboard only call showAchievements and showLeaderboard on game.client.
 * Every screen opened from here has loadMusic called before changeScreen, because that is where
 * each screen builds its widgets.
 */
package com.lorralix.solarball.modeselect;

import com.badlogic.gdx.a.e;
import com.badlogic.gdx.e.a.b.a_2;
import com.badlogic.gdx.e.a.c.c;
import com.badlogic.gdx.e.a.c.h;
import com.badlogic.gdx.f;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.m;
import com.lorralix.solarball.level.GameListener;
import com.lorralix.solarball.level.Sample;
import com.lorralix.solarball.matchselect.MatchSelectScreen;
import com.lorralix.solarball.menu.BaseMenuScreen;
import com.lorralix.solarball.menu.StartMenuScreen;
import com.lorralix.solarball.scene.SolarBallGame;
import com.lorralix.solarball.stage.BallOption;
import com.lorralix.solarball.stageselect.StageSelectScreen;
import com.lorralix.solarball.ui.DialogFrame;
import com.lorralix.solarball.ui.ExitButton;
import com.lorralix.solarball.ui.PlainFrame;

public final class ModeSelectScreen extends BaseMenuScreen {
    private m atlas;


    public ModeSelectScreen(SolarBallGame game, e assets) {
        super(game, assets);
        // Set for every instance, in the same way as on MatchSelectScreen.
        handlesBack = true;
    }

    /**
     * Reads the atlas field, so it works only after loadMusic has assigned that field.
     */
    private a_2 createToggleButton(String offName, String onName) {
        k offButton = atlas.b(offName);
        k onButton = atlas.b(onName);
        SolarBallGame.scaleToWorld(offButton);
        SolarBallGame.scaleToWorld(onButton);
        a_2 toggle = new a_2(new h(offButton),
                new h(onButton));
        addActor(toggle);
        return toggle;
    }


    @Override
    public final void onBack() {
        // The back key (GameActivity.onBackPressed, through EnterScreenTask since handlesBack is set)
        // returns to the start menu.
        openMainMenu();
    }

    @Override
    public final void loadMusic() {
        super.loadMusic();

        atlas = assets2.a("mode_selection/textures.atlas");
        DialogFrame frame = new DialogFrame(atlas);
        frame.a(SolarBallGame.toWorldUnits(350),
                SolarBallGame.toWorldUnits(150));
        addActor(frame);

        a_2 singlePlayer = createToggleButton("single_player_off", "single_player_on");
        singlePlayer.a(SolarBallGame.toWorldUnits(500), SolarBallGame.toWorldUnits(600));
        singlePlayer.a(new c() {
            @Override
            public final void a(float x, float y) {
                final ModeSelectScreen screen = ModeSelectScreen.this;
                // Captured as final so the nested Runnable can use game and the outer screen after
                // the click has returned.
                final SolarBallGame game = screen.game;
                GameListener client = game.client;
                // Pressing single player only registers the handler; StageSelectScreen opens when
                // onResult supplies a Sample.
                client.loadGame(new GameListener.ResultHandler() {
                    @Override
                    public final void onResult(final Sample sample) {
                        f.a.a(new Runnable() {
                            @Override
                            public void run() {
                                BallOption option = new BallOption();
                                // The Sample travels to StageSelectScreen through the BallOption's
                                // data field.
                                option.data = sample;
                                StageSelectScreen screen2 = new StageSelectScreen(game,
                                        screen.assets2,
                                        option
                                );
                                screen2.loadMusic();
                                int count = sample.stagesCompleted;
                                screen2.setInitialPage(
                                        count == 100 ? count : count + 1
                                );
                                game.changeScreen(screen2);
                            }
                        });
                    }
                });
            }
        });

        a_2 multiplayer = createToggleButton("multiplayer_off", "multiplayer_on");
        multiplayer.a(SolarBallGame.toWorldUnits(1120), SolarBallGame.toWorldUnits(600));
        multiplayer.a(new c() {
            @Override
            public final void a(float x, float y) {
                final ModeSelectScreen screen = ModeSelectScreen.this;
                SolarBallGame game = screen.game;
                // Unlike single player, this opens the next screen at once, with no listener to
                // wait for.
                MatchSelectScreen screen2 = new MatchSelectScreen(game, screen.assets2);
                screen2.loadMusic();
                game.changeScreen(screen2);
            }
        });

        a_2 achievements = createToggleButton("achievements_off", "achievements_on");
        achievements.a(SolarBallGame.toWorldUnits(500), SolarBallGame.toWorldUnits(200));
        achievements.a(new c() {
            @Override
            public final void a(float x, float y) {
                // Calls showAchievements on game.client and does not change the screen.
                ModeSelectScreen.this.game.client.showAchievements();
            }
        });

        a_2 leaderboard = createToggleButton("leaderboard_off", "leaderboard_on");
        leaderboard.a(SolarBallGame.toWorldUnits(1120), SolarBallGame.toWorldUnits(200));
        leaderboard.a(new c() {
            @Override
            public final void a(float x, float y) {
                // Calls showLeaderboard on game.client and does not change the screen.
                ModeSelectScreen.this.game.client.showLeaderboard();
            }
        });

        ExitButton exitButton = new ExitButton(assets2);
        exitButton.a(SolarBallGame.toWorldUnits(860), SolarBallGame.toWorldUnits(25));
        exitButton.a(new c() {
            @Override
            public final void a(float x, float y) {
                openMainMenu();
            }
        });
        addActor(exitButton);

        // The PlainFrame is added after all the buttons, the same way as on MatchSelectScreen.
        addActor(new PlainFrame(atlas));
    }

    final void openMainMenu() {
        SolarBallGame game = this.game;
        StartMenuScreen menu = new StartMenuScreen(game, assets2);
        // loadMusic runs before changeScreen, so the start menu's setup is done before it is
        // shown.
        menu.loadMusic();
        game.changeScreen(menu);
    }
}
