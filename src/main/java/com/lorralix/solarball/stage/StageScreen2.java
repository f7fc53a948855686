/*
 * Runs one stage. It queues assets, builds a row of HUD widgets and the Level in onLoaded, and
 * then drives shots through the PowerMeter callback. A shot saves the Level into state.target,
 * increments state.count, and hands control to onBallDone through Level.pendingCallback.
 * onBallDone then costs a life, costs a turn, or banks a score. Subclasses supply the widgets, the
 * menu and the level flow through the abstract factory and hook methods. The dialog field holds
 * the one open sliding panel, and every close path resets it to null, which onBack uses to choose
 * between closing it and asking to exit.
 */
package com.lorralix.solarball.stage;

import com.lorralix.solarball.level.MapData;
import com.lorralix.solarball.scene.BaseScreen;
import com.lorralix.solarball.scene.Callback;
import com.lorralix.solarball.scene.SlidingPanel;
import com.lorralix.solarball.scene.SolarBallGame;
import com.lorralix.solarball.ui.ConfirmationDialog;

abstract public class StageScreen2 extends BaseScreen implements PowerMeter.PowerListener {
    /**
     * Shared vertical coordinate for every widget in the HUD row built in onLoaded.
     */
    private static final float buttonRowY = SolarBallGame.toWorldUnits(910f);
    /**
     * Gap placed between neighbouring HUD widgets.
     */
    static final float margin = SolarBallGame.toWorldUnits(1);
    Level table;

    // HUD
    PowerMeter hud;
    ScoreBoard players;
    MasterBallBoard lives;
    ShotsBoard turns;
    private BoardStage panel;
    com.badlogic.gdx.b.a_2 music;
    /**
     * The open sliding panel, or null; it is set after slideIn and cleared by each listener and
     * close callback.
     */
    SlidingPanel dialog;

    /**
     * Saved Level state and shot counter, shared by onPowerSelected, startLevel and getScore.
     */
    StageState state = new StageState();
    int level;

    /**
     * Queues the assets right away so that onLoaded can fetch them by path.
     */
    StageScreen2(SolarBallGame game, int level) {
        this(game);
        this.level = level;
        loadAssets();
    }

    StageScreen2(SolarBallGame game) {
        super(game);
        handlesBack = true;
    }

    abstract protected void loadStage(Callback callback);

    /**
     * Confirming clears dialog before calling onExit; cancelling or closing only clears it, so the
     * stage keeps running.
     */
    private void showExitConfirm() {
        final ConfirmationDialog confirm = new ConfirmationDialog(getAssets(), this);
        com.badlogic.gdx.utils.i strings = (com.badlogic.gdx.utils.i) getAssets().a("locale/strings");
        confirm.setMessage(strings.a("confirm_exit"));
        confirm.listener = new ConfirmationDialog.ConfirmationListener() {
            @Override
            public void onConfirm() {
                dialog = null;
                onExit();
            }

            @Override
            public void onCancel() {
                dialog = null;
            }
        };
        confirm.closeListener = new SlidingPanel.CloseListener() {
            @Override
            public void onClose() {
                dialog = null;
            }
        };
        confirm.slideIn(null);
        dialog = confirm;
    }

    /**
     * Reads hud and table, so it must not run before onLoaded assigns them.
     */
    final void setInputEnabled(boolean enabled) {
        hud.setButtonEnabled(enabled);
        table.setAimerActive(enabled);
    }

    @Override
    public final void onLoaded() {
        super.onLoaded();

        // Widgets are chained left to right, and the first starts at 170 world units plus margin.
        // Each later widget is placed at the previous one's f_2 plus h_3 plus margin, so the
        // creation order fixes the layout.
        ScoreBoard players = createScoreBoard();
        float x = SolarBallGame.toWorldUnits(170f) + margin;
        players.a(x, buttonRowY);
        a(players);
        this.players = players;

        BoardStage board = createBoardStage();
        board.a(this.players.f_2 + this.players.h_3 + margin, buttonRowY);
        a(board);
        panel = board;

        MasterBallBoard lives = createMasterBallBoard();
        lives.a(this.panel.f_2 + this.panel.h_3 + margin, buttonRowY);
        lives.select(1);
        a(lives);
        this.lives = lives;

        ShotsBoard turns = createShotsBoard();
        turns.a(this.lives.f_2 + this.lives.h_3 + margin, buttonRowY);
        turns.select(1);
        a(turns);
        this.turns = turns;

        com.badlogic.gdx.graphics.g2d.m atlas = (com.badlogic.gdx.graphics.g2d.m) getAssets().a("stage_menu_button/textures.atlas");
        com.badlogic.gdx.graphics.g2d.k off = atlas.b("stage_menu_button_off");
        com.badlogic.gdx.graphics.g2d.k on = atlas.b("stage_menu_button_on");
        SolarBallGame.scaleToWorld(off);
        SolarBallGame.scaleToWorld(on);
        com.badlogic.gdx.e.a.c.h onOff = new com.badlogic.gdx.e.a.c.h(off);
        com.badlogic.gdx.e.a.c.h onOn = new com.badlogic.gdx.e.a.c.h(on);
        com.badlogic.gdx.e.a.b.a_2 button = new com.badlogic.gdx.e.a.b.a_2(onOff, onOn);
        button.a(this.turns.f_2 + this.turns.h_3 + margin, buttonRowY);
        // Each menu action first slides the menu out and clears dialog, then forwards to a hook:
        // surrender calls confirmSurrender, reset calls confirmReset, save calls saveGame, and back
        // opens the exit confirmation.
        button.a(new com.badlogic.gdx.e.a.c.c() {
            @Override
            public void a(float x, float y) {
                final GameMenuDialog menu = createMenu();
                menu.listener = new GameMenuDialog.GameMenuListener() {
                    @Override
                    public void onSurrender() {
                        menu.slideOut(null);
                        dialog = null;
                        confirmSurrender();
                    }

                    @Override
                    public void onReset() {
                        menu.slideOut(null);
                        dialog = null;
                        confirmReset();
                    }

                    @Override
                    public void onMute() {
                        menu.slideOut(null);
                        dialog = null;
                        // Flips game.musicMuted. When the flag becomes true, music.b() is
                        // called; otherwise music.a() is called, which is the same call onLoaded
                        // makes only while the flag is false.
                        boolean pause = !game.musicMuted;
                        if (pause) {
                            music.b();
                        } else {
                            music.a();
                        }
                        game.musicMuted = pause;
                    }

                    @Override
                    public void onSave() {
                        menu.slideOut(null);
                        dialog = null;
                        saveGame();
                    }

                    @Override
                    public void onBack() {
                        menu.slideOut(null);
                        dialog = null;
                        showExitConfirm();
                    }
                };
                menu.closeListener = new SlidingPanel.CloseListener() {
                    @Override
                    public void onClose() {
                        dialog = null;
                    }
                };
                menu.slideIn(null);
                dialog = menu;
            }
        });
        a(button);

        // The PowerMeter sits at x 0 of the row and reports the chosen power back through
        // onPowerSelected.
        this.hud = new PowerMeter(getAssets(), b);
        this.hud.a(0, buttonRowY);
        this.hud.powerListener = this;
        a(this.hud);

        table = createLevel();
        a(table);

        // music.a() is called only when game.musicMuted is false, which keeps the music in step
        // with the toggle in onMute.
        com.badlogic.gdx.b.a_2 music = (com.badlogic.gdx.b.a_2) getAssets().a("music/stage.mp3");
        music.e();
        if (!game.musicMuted)
            music.a();
        this.music = music;

        // Input stays off until the subclass's loadStage reports back; its callback then enables
        // input and calls onWin.
        setInputEnabled(false);
        loadStage(new Callback() {
            @Override
            public void run() {
                setInputEnabled(true);
                onWin();
            }
        });
    }

    /**
     * Every lost life refills the turns to 3 and zeroes state.count. If lives was 1, the value
     * drops to 0 and endGame runs instead of the lost-ball dialog, so callback is not run on the
     * last life. Otherwise the dialog plays, startLevel reloads state.target, and then callback
     * runs.
     */
    protected void loseLife(Callback callback) {
        int lives = this.lives.getValue();
        this.lives.setValue(--lives);
        this.turns.setCount(3);
        this.state.count = 0;
        if (lives == 0) {
            endGame();
        } else {
            showBallLost(new Callback() {
                @Override
                public void run() {
                    startLevel(callback);
                }
            });
        }
    }

    /**
     * A press while a panel is open closes that panel; a press with none open asks whether to
     * exit.
     */
    @Override
    public void onBack() {
        if (this.dialog != null) {
            this.dialog.close();
        } else {
            showExitConfirm();
        }
    }

    protected void showBallLost(Callback callback) {
        String name = this.players.f();
        new BallLostDialog(getAssets(), this, name).slideIn(callback);
    }

    /**
     * Power 0 is ignored. For any other power, input stays disabled until the Level calls
     * onBallDone through pendingCallback. The saved Level state becomes the restart point that
     * startLevel uses after a lost life.
     */
    @Override
    public void onPowerSelected(int power) {
        if (power != 0) {
            this.hud.meter.meter.paused = true;
            this.hud.slide(true);
            setInputEnabled(false);

            MapData map = this.table.saveState();
            this.state.target = map;
            this.state.count++;

            final Level game = this.table;
            game.pendingCallback = new Level.Callback() {
                @Override
                public void invoke() {
                    onBallDone();
                }
            };

            com.badlogic.gdx.math.k c2 = game.aimer.getCenter();
            MasterBall ball = game.mainBall;
            com.badlogic.gdx.math.k c = ball.getCenter();
            com.badlogic.gdx.math.k vector = c2.b(c);
            vector.b(50f);
            // Divides by a float, so power 40 gives a factor of 0.4 rather than the integer 0.
            vector.a(power / 100f);
            ball.body.a(vector, c);
            if (!ball.getGame().musicMuted)
                ball.shootSound.a();
        }
    }

    protected void showGameOver(Callback callback) {
        String name = this.players.f();
        new GameOverDialog(getAssets(), this, name).slideIn(callback);
    }

    /**
     * The paths queued here are the same strings fetched in onLoaded and showExitConfirm, so a
     * renamed path must change in both places. Each widget and dialog queues its own files through
     * its static loader.
     */
    protected void loadAssets() {
        com.badlogic.gdx.a.e assets = getAssets();

        assets.b("stage_menu_button/textures.atlas", com.badlogic.gdx.graphics.g2d.m.class);
        assets.b("locale/strings", com.badlogic.gdx.utils.i.class);
        assets.b("music/stage.mp3", com.badlogic.gdx.b.a_2.class);

        ScoreBoard.loadAssets(assets);

        BoardStage.preloadAssets(assets);

        MasterBallBoard.loadAssets(assets);

        ShotsBoard.loadAssets(assets);

        PowerMeter.loadAssets(assets);

        GoDialog.loadAssets(assets);

        GameMenuDialog.loadAssets(assets);

        ConfirmationDialog.loadAssets(assets);

        GameOverDialog.loadAssets(assets);

        StageDialog.preloadAssets(assets);
    }

    /**
     * state.target is only set in onPowerSelected, so at least one shot must have been taken
     * before this runs.
     */
    final void startLevel(Callback callback) {
        MapData map = this.state.target;
        this.table.loadAnimated(map, callback);
    }

    abstract protected Level createLevel();

    abstract protected ScoreBoard createScoreBoard();

    abstract protected BoardStage createBoardStage();

    abstract protected MasterBallBoard createMasterBallBoard();

    /**
     * Starts with three turns; loseLife and saveScore refill to the same 3.
     */
    protected ShotsBoard createShotsBoard() {
        ShotsBoard board = new ShotsBoard(getAssets(), b);
        int count = 3;
        board.setCount(count);
        return board;
    }

    /**
     * Calls scale() on the Level's own map data, then reloads that data with no completion
     * callback.
     */
    protected void onWin() {
        Level level = this.table;
        MapData map = level.map.map;
        map.scale();
        level.loadAnimated(map, null);
    }

    /**
     * Chooses one of three outcomes. If the main ball is gone, a life is lost. If getScore() is
     * 0, a turn is used through nextBall. Otherwise the score is banked, and once blocks is empty
     * the level ends.
     */
    protected void onBallDone() {
        this.hud.slide(false);
        this.hud.meter.resetFill();
        if (this.table.mainBall == null) {
            loseLife(new Callback() {
                @Override
                public void run() {
                    setInputEnabled(true);
                }
            });
        } else if (getScore() == 0) {
            nextBall();
        } else {
            saveScore();
            if (this.table.blocks.size() == 0)
                onLevelEnd();
        }
    }

    /**
     * Counts turns down from 3: two shots that score nothing leave 1, and the third reaches 0,
     * which costs a life instead of storing 0.
     */
    protected void nextBall() {
        int count = this.turns.getCount();
        count--;
        if (count == 0) {
            loseLife(new Callback() {
                @Override
                public void run() {
                    setInputEnabled(true);
                }
            });
        } else {
            setInputEnabled(true);
            this.turns.setCount(count);
            this.state.count = 0;
        }
    }

    /**
     * Adds getScore() to the selected player's score and passes the sum to that player's row;
     * for example, 18 on a score of 100 gives 118. It refills the turns to 3 but leaves
     * state.count unchanged.
     */
    protected void saveScore() {
        long score = getScore();
        score += this.players.getSelectedScore();
        this.players.rows[this.players.selectedIndex].setScore(score);
        int count = 3;
        this.turns.setCount(count);
        setInputEnabled(true);
    }

    abstract protected void onLevelEnd();

    protected void endGame() {
        showGameOver(new Callback() {
            @Override
            public void run() {
                onExit();
            }
        });
    }

    protected void confirmSurrender() {
    }

    abstract protected GameMenuDialog createMenu();

    abstract protected void onExit();

    protected void saveGame() {
    }

    protected void confirmReset() {
    }

    /**
     * The length of the target's numberedBalls minus the current blocks size; for example, 8
     * against 5 gives 3. It needs state.target to be set.
     */
    final int remainingBalls() {
        return this.state.target.numberedBalls.length - this.table.blocks.size();
    }

    /**
     * Returns 0 when remainingBalls() is 0; otherwise it returns state.count * 3 * remaining, so 2
     * shots with 3 remaining give 18. The product is computed as an int and only then widened to
     * long.
     */
    final long getScore() {
        int remaining = remainingBalls();
        return remaining == 0 ? 0 : this.state.count * 3 * remaining;
    }
}
