/*
 * Shows the multiplayer menu, with one button for joining an existing match and one for creating a
 * new one. Each button registers a handler on game.client, and those handlers later open a
 * MultiPlayerStage through a LoadingScreen. showResult decides whether the stage is built from a
 * full ObjectDef or treated as a fresh game. The exit button and onBack both go back to the
 * mode-select screen. The widgets are built in loadMusic, which the caller has to run before
 * showing the screen.
 */
package com.lorralix.solarball.matchselect;

import com.badlogic.gdx.a.e;
import com.badlogic.gdx.e.a.b.a_2;
import com.badlogic.gdx.e.a.c.c;
import com.badlogic.gdx.e.a.c.h;
import com.badlogic.gdx.f;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.m;
import com.lorralix.solarball.level.GameListener;
import com.lorralix.solarball.level.ObjectDef;
import com.lorralix.solarball.level.Phase;
import com.lorralix.solarball.level.Setting;
import com.lorralix.solarball.menu.BaseMenuScreen;
import com.lorralix.solarball.modeselect.ModeSelectScreen;
import com.lorralix.solarball.scene.SolarBallGame;
import com.lorralix.solarball.stage.MultiPlayerStage;
import com.lorralix.solarball.ui.DialogFrame;
import com.lorralix.solarball.ui.ExitButton;
import com.lorralix.solarball.ui.LoadingScreen;
import com.lorralix.solarball.ui.PlainFrame;

import java.util.Random;

public final class MatchSelectScreen extends BaseMenuScreen {
    private m atlas;


    public MatchSelectScreen(SolarBallGame game, e assets) {
        super(game, assets);
        // Set on every new instance; openModeSelect in the other screen sets the same flag in its
        // own constructor.
        handlesBack = true;
    }

    /**
     * Builds a two-state button from the off and on atlas regions, adds it to the screen, and
     * returns it so the caller can position it and attach a listener. The atlas must already be
     * loaded, so this works only inside loadMusic after the atlas is assigned.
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

    final void showResult(final ObjectDef def) {
        // A def with no shot is treated as a new game: its matchId, status and participants go to
        // showGameScreen. Otherwise the participants are synced with the shot before the stage is
        // built from the def itself.
        if(def.shot == null){
            showGameScreen(def.matchId, def.status, def.participants);
        }else{
            MultiPlayerStage.syncParticipants(def.participants, def.shot);
            MultiPlayerStage stage = new MultiPlayerStage(game, def, false);
            game.changeScreen(new LoadingScreen(game, stage));
        }
    }

    final void showGameScreen(String name, int mode, Setting[] settings) {
        //random value from 1 to 20
        MultiPlayerStage stage = new MultiPlayerStage(game,
                new Random().nextInt(20) + 1,
                name,
                mode,
                settings
        );
        game.changeScreen(new LoadingScreen(game, stage));
    }

    @Override
    public final void onBack() {
        // The back key sends the user back to mode select.
        openModeSelect();
    }

    @Override
    public final void loadMusic() {
        super.loadMusic();

        // Assigned before createToggleButton is called below, since that method reads this field.
        atlas = assets2.a("match_selection/textures.atlas");
        DialogFrame frame = new DialogFrame(atlas);
        frame.a(SolarBallGame.toWorldUnits(350),
                SolarBallGame.toWorldUnits(400));
        addActor(frame);

        a_2 existing = createToggleButton("existing_off", "existing_on");
        existing.a(SolarBallGame.toWorldUnits(500), SolarBallGame.toWorldUnits(450));
        // Pressing the button only registers a shot handler; the screen changes later, when onShot
        // delivers a def.
        existing.a(new c() {
            @Override
            public final void a(float x, float y) {
                final MatchSelectScreen screen = MatchSelectScreen.this;
                screen.game.client.openInbox(new GameListener.ShotHandler() {
                    @Override
                    public final void onShot(final ObjectDef def) {
                        // The screen change is wrapped in a Runnable and passed to f.a.a instead
                        // of being run inside the callback.
                        f.a.a(new Runnable() {
                            @Override
                            public void run() {
                                screen.showResult(def);
                            }
                        });
                    }
                });
            }
        });

        a_2 create = createToggleButton("new_off", "new_on");
        create.a(SolarBallGame.toWorldUnits(1120), SolarBallGame.toWorldUnits(450));
        create.a(new c() {
            @Override
            public final void a(float x, float y) {
                final MatchSelectScreen screen = MatchSelectScreen.this;
                // One listener covers two outcomes: onItem goes to showResult with a def, and
                // onItemList starts a fresh game.
                screen.game.client.selectOpponents(new GameListener.ItemHandler() {
                    @Override
                    public final void onItem(final ObjectDef def) {
                        f.a.a(new Runnable() {
                            @Override
                            public void run() {
                                screen.showResult(def);
                            }
                        });
                    }

                    @Override
                    public final void onItemList(final String name, final Setting[] settings) {
                        f.a.a(new Runnable(){
                            @Override
                            public final void run() {
                                // A list result always starts with Phase.ONGOING as the status,
                                // unlike showResult, which uses def.status.
                                screen.showGameScreen(name, Phase.ONGOING, settings);
                            }
                        });
                    }
                });
            }
        });

        ExitButton exitButton = new ExitButton(assets2);
        exitButton.a(SolarBallGame.toWorldUnits(860), SolarBallGame.toWorldUnits(25));
        exitButton.a(new c() {
            @Override
            public final void a(float x, float y) {
                openModeSelect();
            }
        });
        addActor(exitButton);

        // The PlainFrame is added last, after all the buttons and the exit button.
        addActor(new PlainFrame(atlas));
    }

    final void openModeSelect() {
        SolarBallGame game = this.game;
        ModeSelectScreen screen = new ModeSelectScreen(game, assets2);
        // loadMusic runs before changeScreen because the next screen builds its widgets there.
        screen.loadMusic();
        game.changeScreen(screen);
    }
}
