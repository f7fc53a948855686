/*
 * Runs one single-player stage and carries a shared progress record from stage to stage. The
 * constructor and a(delta) accumulate play time into progress.data. The create methods build the
 * level, score board, stage board and lives tray from that record. onLevelEnd writes the score,
 * lives and highest stage back, then queues the next stage or, after level 100, the ending screen.
 * Exit, failure and reset each build a new screen around the same progress object, so every
 * StageScreen in a run shares and mutates it. Several game.client calls fire when particular
 * levels, scores, ball counts or timings are reached.
 */
package com.lorralix.solarball.stage;

import java.util.Locale;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.I18NBundle;
import com.lorralix.solarball.scene.Callback;
import com.lorralix.solarball.scene.SlidingPanel;
import com.lorralix.solarball.scene.SolarBallGame;
import com.lorralix.solarball.level.Sample;
import com.lorralix.solarball.level.GameListener.NameHandler;
import com.lorralix.solarball.ending.EndingScreen;
import com.lorralix.solarball.stageselect.StageSelectScreen;
import com.lorralix.solarball.menu.MenuPreloader;
import com.lorralix.solarball.ui.ConfirmationDialog;
import com.lorralix.solarball.ui.LoadingScreen;
import com.lorralix.solarball.ui.StageLoader;

/** Single-player stage screen that extends {@link StageScreen2} to track scores, elapsed time and
 * the restart dialog. */
public final class StageScreen extends StageScreen2 {

    /** Creates a new {@code StageScreen} with given level. */
    public StageScreen (SolarBallGame game, int level, BallOption progress) {
        super(game, level);
        this.progress = progress;
        fresh = true;
        // The clock starts at construction, and every caller here builds the screen before
        // wrapping it in a LoadingScreen, so loading time counts toward the durations checked in
        // onLevelEnd.
        startTime = System.currentTimeMillis();
        // These threshold checks run once per stage, when the screen is built, against the totals
        // carried in from earlier stages.
        if (this.progress.data.playedTime >= 360000000) this.game.client.unlockUntilTheEndOfMyDays();
        if (this.level == 80) this.game.client.unlockWelcomeToThe80s();
        if (this.progress.data.masterBalls >= 100) this.game.client.unlockHoarder();
    }

    @Override
    public final void a (float delta) {
        super.a(delta);
        // delta is in seconds, so a 0.016 s frame adds 16 to the running millisecond total kept
        // across the whole run; the fraction of a millisecond is carried to the next step.
        elapsedFraction += delta * 1000;
        progress.data.playedTime += (long) elapsedFraction;
        elapsedFraction -= (long) elapsedFraction;
    }

    @Override
    protected final void loadStage (Callback callback) {
        final com.badlogic.gdx.a.e manager = getAssets();

        final I18NBundle strings = manager.get("locale/strings");
        String message = strings.format("stage_dialog_format", level);
        // The callback is forwarded so stage loading continues only once the announcement dialog
        // has finished.
        new StageDialog(manager, this, message).slideIn(callback);
    }

    @Override
    protected final void loseLife (Callback callback) {
        // Any lost life clears fresh, so unlockUnbroken in onLevelEnd fires only for a stage cleared
        // without losing one.
        fresh = false;
        if (table.mainBall == null && remainingBalls() >= 7)
            game.client.unlockSuicidalManiac();

        super.loseLife(callback);
    }

    @Override
    public final void onBack () {
        // While a reset confirmation is open, entering closes that dialog instead of running the
        // normal entry.
        if (resetDialog != null)
            resetDialog.close();
        else
            super.onBack();
    }

    @Override
    protected final void loadAssets () {
        super.loadAssets();
        // Preload stage assets
        final String guide = String.format(Locale.ROOT, "stages/single_player/stage_%1$d", level);
        Level.preload(getAssets(), game.levelConfig, guide);
    }

    @Override
    protected final Level createLevel () {
        final String guide = String.format(Locale.ROOT, "stages/single_player/stage_%1$d", level);
        return new Level(getAssets(), this, guide);
    }

    @Override
    protected final ScoreBoard createScoreBoard () {
        final Sample data = progress.data;
        // The entry starts with an empty name and the score carried in data.money, so scores
        // accumulate across stages.
        final ScoreBoard.ScoreEntry entry = new ScoreBoard.ScoreEntry("", data.money);
        final ScoreBoard players = new ScoreBoard(getAssets(), b, entry);

        // Row 1 is the player's row; the name loaded below is written into the same row.
        players.selectRow(1);
        // Loading the player's name
        game.client.loadPlayerName(new NameHandler() {
            @Override
            public void onName (final String name) {
                // The update is posted to the application thread because onName may arrive from
                // elsewhere; a null name leaves the row unchanged.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run () {
                        if (name != null) players.setName(1, name);
                    }
                });
            }
        });

        return players;
    }

    @Override
    protected final BoardStage createBoardStage () {
        final BoardStage board = new BoardStage(getAssets(), b);
        board.setSelectedValue(Integer.toString(level));
        return board;
    }

    @Override
    protected final MasterBallBoard createMasterBallBoard () {
        final MasterBallBoard tray = new MasterBallBoard(getAssets(), b);
        final int masterBalls = progress.data.masterBalls;
        // 0 means no lives were carried over, so a run starts with 3; otherwise the saved count
        // is used.
        tray.setValue(masterBalls == 0 ? 3 : masterBalls);
        return tray;
    }

    @Override
    protected final void saveScore () {
        if (remainingBalls() >= 7)
            game.client.unlockDoctorChaos();

        super.saveScore();
    }

    @Override
    protected final void onLevelEnd () {
        if (players.getSelectedScore() >= 1000000) game.client.unlockMyMillionDollars();
        if (level == 1) game.client.unlockNowMyWatchBegins();
        if (level == 100) game.client.unlockThreeDigits();
        if (fresh) game.client.unlockUnbroken();
        if (System.currentTimeMillis() - startTime < 60000) game.client.unlockTheFlash();
        if (System.currentTimeMillis() - startTime >= 1800000) game.client.unlockSnailman();
        if (level == 42) game.client.unlockTheAnswer();
        if (level == 38) game.client.unlockSeeRightThroughYou();
        if (level == 26) game.client.unlockComeOutComeOutWhereverYouAre();
        // Save progress and show new screen
        final Sample data = progress.data;
        // Progress is saved before the next screen is built, because that screen reads this same
        // record in its constructor and create methods.
        data.money = players.getSelectedScore();
        // One extra life is granted per cleared stage: finishing with 2 stores 3, which
        // createMasterBallBoard shows next stage.
        data.masterBalls = lives.getValue() + 1;
        // stagesCompleted keeps the highest stage reached, so replaying stage 5 with 12 leaves 12.
        if (data.stagesCompleted < level) data.stagesCompleted = level;
        // modified controls the exit button style in createMenu and whether onExit calls
        // onStageLeft; saveGame clears it again once the save is done.
        progress.modified = true;
        LoadingScreen next;
        if (100 == level) {
            // Show the stage completion screen
            next = new LoadingScreen(game, new EndingScreen(game, progress));
        } else {
			next = new LoadingScreen(game, new StageScreen(game, level + 1, progress));
		}
		game.changeScreen(next);
    }

    @Override
    protected final void endGame () {
        // failed makes onExit reload this same stage instead of opening stage selection.
        failed = true;
        if (players.getSelectedScore() == 0) game.client.unlockCannotGetAnyWorse();
        super.endGame();
    }

    @Override
    protected final GameMenuDialog createMenu () {
        final int exit = progress.modified ? GameMenuDialog.ButtonType.DEFAULT : GameMenuDialog.ButtonType.CHECKED;
        return new GameMenuDialog(getAssets(), this, exit, GameMenuDialog.ButtonType.NONE, true, game.musicMuted);
    }

    @Override
    protected final void onExit () {
        SolarBallGame game = this.game;
        LoadingScreen next;
        if (failed) {
            // Open current stage
            next = new LoadingScreen(game, new StageScreen(game, level, progress));
        } else {
            // Open stage selection screen
			com.badlogic.gdx.a.e assets = new AssetManager(game.levelConfig);
			StageSelectScreen stages = new StageSelectScreen(game, assets, progress);
			stages.setInitialPage(level);
			next = new MenuPreloader(game, stages);
        }
        if (!progress.modified) this.game.platform.onStageLeft();
        game.changeScreen(next);
    }

    @Override
    protected final void saveGame () {
		final Sample data = progress.data;
        // When the save is done, a nonzero saved score is passed to submitScore and modified is
        // cleared.
        StageLoader loader = new StageLoader(game, data);
        loader.save(new StageLoader.LoadListener() {
            @Override
			public void onSaved () {
                if (data.money != 0) game.client.submitScore(data.money);
                progress.modified = false;
            }
        });
    }

    @Override
    protected final void confirmReset () {
        // Show reset confirmation dialog
        final ConfirmationDialog reset = new ConfirmationDialog(getAssets(), this);
        final I18NBundle strings = getAssets().get("locale/strings");
        reset.setMessage(strings.get("confirm_reset"));
        // Confirm, cancel and close all clear resetDialog, so onBack stops diverting to close()
        // once the dialog is gone.
        reset.listener = new ConfirmationDialog.ConfirmationListener() {
            @Override
            public void onConfirm () {
                resetDialog = null;
                SolarBallGame game = StageScreen.this.game;
                // Restarting builds a new screen for the same level around the same progress
                // object, so totals written by earlier stages are kept.
                StageScreen next = new StageScreen(game, level, progress);
                game.changeScreen(new LoadingScreen(game, next));
            }

            @Override
            public void onCancel () {
                resetDialog = null;
            }
        };
        reset.closeListener = new SlidingPanel.CloseListener() {
            @Override
            public void onClose () {
                resetDialog = null;
            }
        };
        reset.slideIn(null);
        // resetDialog is assigned after slideIn, and this is what onBack later checks.
        resetDialog = reset;
    }

	/**
	 * Non-null only while the reset confirmation is showing.
	 */
	private ConfirmationDialog resetDialog;

	private boolean failed;

	private long startTime;

	private float elapsedFraction;

    /**
     * True until a life is lost on this stage.
     */
    private boolean fresh;

    /**
     * Shared by every screen in the run and mutated in place.
     */
    private BallOption progress;
}
