/*
 * Runs one turn-based multiplayer match on a stage screen and keeps the score, master-ball and
 * shots boards in step with a shared match record that is sent to and received from game.client.
 * The record's Region holds two Layout snapshots: fromState is the state before the last shot and
 * toState the state after it, while shotPower, consecutiveShots and id describe that shot so
 * another client can replay it. Local actions end in createSnapshot, saveCurrentState and
 * takeTurn. Incoming records arrive through onObject, which either draws toState directly or
 * replays the shot through resyncState and settles its outcome when onBallDone runs pendingAction.
 */
package com.lorralix.solarball.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;
import com.lorralix.solarball.level.GameListener;
import com.lorralix.solarball.level.Layout;
import com.lorralix.solarball.level.MapData;
import com.lorralix.solarball.level.MapParser;
import com.lorralix.solarball.level.Mode;
import com.lorralix.solarball.level.ObjectDef;
import com.lorralix.solarball.level.Phase;
import com.lorralix.solarball.level.Region;
import com.lorralix.solarball.level.Setting;
import com.lorralix.solarball.level.Snapshot2;
import com.lorralix.solarball.menu.MenuPreloader;
import com.lorralix.solarball.scene.Callback;
import com.lorralix.solarball.scene.GameException;
import com.lorralix.solarball.scene.SlidingPanel;
import com.lorralix.solarball.scene.SolarBallGame;
import com.lorralix.solarball.matchselect.MatchSelectScreen;
import com.lorralix.solarball.ui.ConfirmationDialog;
import com.lorralix.solarball.ui.LoadingScreen;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Seats are indexed by their position in match.participants, board rows are that index plus one, and a
 * Layout's currentPlayerIndex is the seat whose turn it is. Throughout the class, a seat's Setting.isMe
 * flag is what marks the local player.
 */
public final class MultiPlayerStage extends StageScreen2 implements GameListener.ObjectHandler {

    /**
     * Starts a new match. Every non-null seat gets a state, and layout.currentPlayerIndex ends on the last
     * isMe seat; for example, participants [a, null, b(isMe)] give two states and currentPlayerIndex 2. This
     * constructor fills only fromState.
     */
    public MultiPlayerStage(SolarBallGame game, int stage, String name, int id, Setting[] parts) {
        super(game);
        level = stage;
        ObjectDef match = new ObjectDef();
        match.matchId = name;
        match.status = id;
        match.participants = parts;
        Region shot = new Region();
        Layout layout = new Layout();
        ArrayList<Snapshot2> objects = new ArrayList<>();
        for (int i = 0, n = parts.length; i < n; i++) {
            Setting part = parts[i];
            if (part == null) {
                continue;
            }
            Snapshot2 playerState = new Snapshot2();
            playerState.id = part.id;
            // masterBalls and shots both start at 3, the same default that withParticipant uses and that
            // the boards show for seats without a state.
            playerState.masterBalls = 3;
            playerState.shots = 3;
            objects.add(playerState);
            // Because isMe marks the local seat, the opening turn goes to it, or to the last
            // one if several have it.
            if (part.isMe) {
                layout.currentPlayerIndex = i;
            }
        }
        layout.stage = level;
        layout.playerStates = objects.toArray(new Snapshot2[objects.size()]);
        shot.fromState = layout;
        match.shot = shot;
        this.match = match;
        // Registers this stage as the object handler for the match id so that onObject receives
        // updates. loadAssets runs after level is set because it builds the pack path from level.
        game.client.setMatchListener(name, this);
        loadAssets();
        this.game.client.unlockFightClub();
    }

    /**
     * Reopens an existing match. reviewing must be assigned before currentState is called, since
     * currentState returns toState when reviewing is true and fromState otherwise; level is then taken
     * from that layout's stage.
     */
    public MultiPlayerStage(SolarBallGame game, ObjectDef match, boolean reviewing) {
        super(game);
        this.match = match;
        this.reviewing = reviewing;
        level = currentState().stage;
        game.client.setMatchListener(match.matchId, this);
        loadAssets();
        Region shot = this.match.shot;
        Layout newRegion = shot.fromState;
        Snapshot2[] objects = newRegion.playerStates;
        // Throws GameException when no seat has isMe set or when that seat has no state in
        // fromState.
        Setting participant = findSelfParticipant();
        Snapshot2 playerState = findPlayerStateOrThrow(participant.id, objects);
        // The comparison uses the local seat's masterBalls as stored in fromState, so 50 or more
        // triggers unlockGreedy.
        if (playerState.masterBalls >= 50) {
            this.game.client.unlockGreedy();
        }
    }

    @Override
    protected final void loadStage(final Callback callback) {
        com.badlogic.gdx.a.e assets = getAssets();
        // The localized "ready" text is read from the string bundle loaded under locale/strings.
        I18NBundle strings = (I18NBundle) assets.get("locale/strings");
        String text = strings.get("ready");
        new StageDialog(assets, this, text).slideIn(callback);
    }

    @Override
    protected final void loseLife(final Callback callback) {
        // Wraps the caller's callback so that, after super's handling and that callback, the
        // boards are saved into toState, the turn moves on, the shot is pushed and input is
        // re-evaluated.
        super.loseLife(
                new Callback() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.run();
                        }
                        // saveCurrentState has to run first because advanceToNextPlayer reads and
                        // updates match.shot.toState, which this call replaces.
                        saveCurrentState();
                        advanceToNextPlayer();
                        takeTurn(null);
                        updateTurnIndicator();
                    }
                }
        );
    }

    @Override
    protected final void showBallLost(Callback callback) {
        ScoreBoard scoreboard = players;
        // selectedIndex is the zero-based seat, and dialogs show it one-based; seat 0 appears as
        // player 1.
        int player = scoreboard.selectedIndex + 1;
        String name = scoreboard.f();
        new BallLostDialog(getAssets(), this, player, name).slideIn(callback);
    }

    @Override
    public final void onBack() {
        // While a sliding panel is open, entering closes that panel instead of running the default
        // behaviour. The panel's close listener then sets overlay back to null.
        if (overlay != null) {
            overlay.close();
        } else {
            super.onBack();
        }
    }

    @Override
    public final void onPowerSelected(int power) {
        // Records a shot for other clients. fromState becomes the pre-shot snapshot, shotPower holds the
        // power, and id is incremented so that another client's onObject sees a changed id and
        // replays the shot. A power of 0 does nothing at all, not even super.
        if (power != 0) {
            Region currentRegion = match.shot;
            // The snapshot is taken before super starts the shot, so fromState holds the state that a
            // replay has to begin from.
            Layout newRegion = createSnapshot();
            currentRegion.fromState = newRegion;
            currentRegion.shotPower = power;
            currentRegion.id++;
            super.onPowerSelected(power);
            // This is read after super, so consecutiveShots holds the meter value the shot left in
            // state.count; resyncState restores that value after its replay.
            int meterValue = state.count;
            currentRegion.consecutiveShots = meterValue;
        }
    }

    /**
     * Deferred work that onBallDone runs once after a replayed shot.
     */
    interface Action {
        void perform();
    }

    /**
     * Set by resyncState and cleared by onBallDone before it runs. While it is null, onBallDone
     * falls back to super.
     */
    private Action pendingAction;
    /**
     * The sliding panel currently shown over the stage, or null. Each panel's close or cancel
     * listener sets this back to null.
     */
    SlidingPanel overlay;

    @Override
    protected final void showGameOver(Callback callback) {
        ScoreBoard scoreboard = players;
        String name = scoreboard.f();
        int player = scoreboard.selectedIndex + 1;
        new GameOverDialog(getAssets(), this, player, name).slideIn(callback);
    }

    @Override
    protected final void loadAssets() {
        super.loadAssets();
        com.badlogic.gdx.a.e assets = getAssets();
        // The pack path comes from level; for example, level 7 gives stages/multi_player/stage_7.
        // createLevel and onLevelEnd build the same path, so the three must stay in step.
        String packName = String.format(Locale.ROOT, "stages/multi_player/stage_%1$d", level);
        Level.preload(assets, game.levelConfig, packName);
        ScoresDialog.loadAssets(assets);
        MasterBallList.loadAssets(assets);
        ShotsDialog.loadAssets(assets);
    }

    @Override
    protected final Level createLevel() {
        String packName = String.format(Locale.ROOT, "stages/multi_player/stage_%1$d", level);
        return new Level(getAssets(), this, packName);
    }

    /**
     * Moves toState.currentPlayerIndex to the next seat that can play and announces that seat. When
     * findNextActivePlayer finds nobody, it returns false and leaves the turn unchanged. toState
     * must already exist.
     */
    private boolean advanceToNextPlayer() {
        Layout newRegion = match.shot.toState;
        int next = findNextActivePlayer(newRegion);
        if (next == -1) {
            return false;
        }
        newRegion.currentPlayerIndex = next;
        // Rows are one-based, so seat 2 becomes turn 3.
        int turn = next + 1;
        setTurn(turn);
        return true;
    }

    // Walks the seats after the current one; -1 when a full round finds nobody who can play.
    private int findNextActivePlayer(Layout newRegion) {
        Setting[] parts = match.participants;
        int start = newRegion.currentPlayerIndex;
        Snapshot2[] objects = newRegion.playerStates;
        int count = parts.length;
        int height = start;
        do {
            // The walk wraps to seat 0. With 4 seats and start 2, the seats checked are 3, 0, 1
            // and then 2. Because the start seat is tried last, a player who is the only one left
            // gets the turn again.
            if (++height == count) {
                height = 0;
            }
            Setting part = parts[height];
            // An empty seat is returned at once, without looking up any state.
            if (part == null) {
                return height;
            }
            // A seat qualifies unless its memberType is Mode.INACTIVE or its masterBalls is 0. Throws if the
            // seat has no state in the layout.
            if (part.memberType != Mode.INACTIVE && findPlayerStateOrThrow(part.id, objects).masterBalls != 0) {
                return height;
            }
        } while (height != start);
        return -1;
    }

    private void setTurn(int turn) {
        // Selects the same row on all three boards and then shows the go dialog for it.
        ScoreBoard scoreBoard = players;
        MasterBallBoard masterBallBoard = lives;
        ShotsBoard shotsBoard = turns;
        scoreBoard.selectRow(turn);
        shotsBoard.select(turn);
        masterBallBoard.select(turn);
        beginTurn(null);
    }

    /**
     * Reads the score board's current selection, so callers must select the row first, as setTurn
     * does.
     */
    final void beginTurn(final Callback callback) {
        ScoreBoard scoreboard = players;
        int player = scoreboard.selectedIndex + 1;
        String name = scoreboard.f();
        new GoDialog(getAssets(), this, player, name).slideIn(callback);
    }

    @Override
    protected final ScoreBoard createScoreBoard() {
        // Built from currentState, so a reviewing stage shows toState and any other stage shows
        // fromState.
        Layout newRegion = currentState();
        Snapshot2[] objects = newRegion.playerStates;
        ScoreBoard scoreBoard = new ScoreBoard(getAssets(), b, buildResults(match.participants, objects));
        int selection = newRegion.currentPlayerIndex + 1;
        scoreBoard.selectRow(selection);
        // The handler registered here opens a scores dialog and records it in overlay so that
        // onBack can close it.
        scoreBoard.a(new com.badlogic.gdx.e.a.c.c() {
            @Override
            public void a(float x, float y) {
                // Uses the rows currently on the board rather than the stored match data.
                ScoreBoard.ScoreEntry[] players = buildPlayerList();
                ScoresDialog scoresDialog = new ScoresDialog(getAssets(), MultiPlayerStage.this, players);
                scoresDialog.closeListener = new SlidingPanel.CloseListener() {
                    @Override
                    public void onClose() {
                        overlay = null;
                    }
                };
                scoresDialog.slideIn(null);
                overlay = scoresDialog;
            }
        });
        return scoreBoard;
    }

    @Override
    protected final BoardStage createBoardStage() {
        BoardStage boardStage = new BoardStage(getAssets(), b);
        String text = "-";
        boardStage.setSelectedValue(text);
        return boardStage;
    }

    @Override
    protected final MasterBallBoard createMasterBallBoard() {
        // Builds one row per seat. Values are taken from the layout's states by array position,
        // and seats past the end of that array show 3; for example, 4 seats with 2 states give
        // rows 3 and 4 the value 3.
        Setting[] parts = match.participants;
        int partCount = parts.length;
        Layout newRegion = currentState();
        Snapshot2[] objects = newRegion.playerStates;
        int count = objects.length;
        MasterBallBoard board = new MasterBallBoard(getAssets(), b, partCount);
        for (int i = 0; i < partCount; ) {
            int row = i + 1;
            int value = i < count ? objects[i].masterBalls : 3;
            board.setValueAt(row, value);
            i = row;
        }
        int selection = newRegion.currentPlayerIndex + 1;
        board.select(selection);
        board.a(new com.badlogic.gdx.e.a.c.c() {
            @Override
            public void a(float x, float y) {
                // Values are read back from the live board rows and paired by position with the
                // entries that buildPlayerList returns.
                MasterBallBoard masterBallBoard = lives;
                ScoreBoard.ScoreEntry[] players = buildPlayerList();
                int players_length = players.length;
                MasterBallList.ItemData[] list = new MasterBallList.ItemData[players_length];
                for (int i = 0; i < players_length; ) {
                    int row = i + 1;
                    int value = masterBallBoard.getValueAt(row);
                    ScoreBoard.ScoreEntry entry = players[i];
                    MasterBallList.ItemData item = new MasterBallList.ItemData(entry.name, value);
                    list[i] = item;
                    i = row;
                }
                MasterBallList dialog = new MasterBallList(getAssets(), MultiPlayerStage.this, list);
                dialog.closeListener = new SlidingPanel.CloseListener() {
                    @Override
                    public void onClose() {
                        overlay = null;
                    }
                };
                dialog.slideIn(null);
                overlay = dialog;
            }
        });
        return board;
    }

    @Override
    protected final ShotsBoard createShotsBoard() {
        // Works like createMasterBallBoard but fills each row from the state's shots, again
        // defaulting to 3 past the end of the array.
        Setting[] parts = match.participants;
        int partCount = parts.length;
        Layout newRegion = currentState();
        Snapshot2[] objects = newRegion.playerStates;
        int count = objects.length;
        ShotsBoard board = new ShotsBoard(getAssets(), b, partCount);
        for (int i = 0; i < partCount; ) {
            int row = i + 1;
            int value = i < count ? objects[i].shots : 3;
            board.setCountAt(row, value);
            i = row;
        }
        int selection = newRegion.currentPlayerIndex + 1;
        board.select(selection);
        board.a(new com.badlogic.gdx.e.a.c.c() {
            @Override
            public void a(float x, float y) {
                // Values are read back from the live shots board rows and paired by position with
                // the entries that buildPlayerList returns.
                ShotsBoard shotsBoard = turns;
                ScoreBoard.ScoreEntry[] players = buildPlayerList();
                int players_length = players.length;
                ShotsDialog.ShotData[] list = new ShotsDialog.ShotData[players_length];
                for (int i = 0; i < players_length; ) {
                    int row = i + 1;
                    int value = shotsBoard.getCountAt(row);
                    ScoreBoard.ScoreEntry entry = players[i];
                    ShotsDialog.ShotData data = new ShotsDialog.ShotData(entry.name, value);
                    list[i] = data;
                    i = row;
                }
                ShotsDialog dialog = new ShotsDialog(getAssets(), MultiPlayerStage.this, list);
                dialog.closeListener = new SlidingPanel.CloseListener() {
                    @Override
                    public void onClose() {
                        overlay = null;
                    }
                };
                dialog.slideIn(null);
                overlay = dialog;
            }
        });
        return board;
    }

    @Override
    protected final void onWin() {
        // When an after-shot state exists and this stage is not reviewing, the win is handled by
        // replaying the shot through resyncState instead.
        Layout newRegion = match.shot.toState;
        if (newRegion != null && !reviewing) {
            resyncState();
            return;
        }
        // Otherwise the turn is set from currentState. If that layout carries a map, the map is
        // loaded through loadAnimated.
        newRegion = currentState();
        int next = newRegion.currentPlayerIndex;
        int turn = next + 1;
        setTurn(turn);
        MapData map = newRegion.map;
        if (map != null) {
            // Input stays off during loadAnimated; updateTurnIndicator in the callback decides
            // whether to turn it back on.
            setInputEnabled(false);
            table.loadAnimated(map, new Callback() {
                @Override
                public void run() {
                    updateTurnIndicator();
                }
            });
            return;
        }
        // With no stored map, the default win handling runs and input is then re-evaluated.
        super.onWin();
        updateTurnIndicator();
    }

    @Override
    public final void onObject(final ObjectDef update) {
        // The update is handled inside Gdx.app.postRunnable, so the board and level changes run on
        // the libGDX application thread.
        Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    Region newShot = update.shot;
                    // The old shot is read before match is replaced so that its id can be
                    // compared with the new one.
                    Region shot = match.shot;
                    match = update;
                    // Adds a state to fromState and toState for any seat the new record lacks, before
                    // anything looks states up by id.
                    syncParticipants(update.participants, newShot);
                    // A changed id means a new shot was recorded, so it is replayed from fromState. An
                    // equal id only needs the after-shot state drawn.
                    if (newShot.id != shot.id) {
                        resyncState();
                        return;
                    }
                    Layout layout = newShot.toState;
                    applyState(layout);
                    updateTurnIndicator();
                }
            });
    }

    ObjectDef match;
    private boolean reviewing;

    // Replays the last shot of the stored state, then resolves the turn from the new state.
    private void resyncState() {
        Region shot = match.shot;
        Layout newRegion = shot.fromState;
        // A different stage number cannot be replayed on this screen, so a new stage screen is
        // opened on the record with reviewing off.
        if (newRegion.stage != level) {
            reopen(false);
            return;
        }
        int phase = shot.shotPower;
        int meterValue = shot.consecutiveShots;
        // Draws the pre-shot state first so that the replay starts from what the shooter saw.
        applyState(newRegion);
        setInputEnabled(false);
        // Runs from onBallDone once the replayed ball is done. It compares fromState (before) with
        // toState (after) and picks exactly one outcome, checked in the order below.
        pendingAction = new Action() {
            @Override
            public void perform() {
                Setting[] parts = match.participants;
                Snapshot2[] objects = match.shot.toState.playerStates;
                boolean finished = true;
                // finished stays true only when every seat is filled and no ACTIVE seat has a
                // nonzero masterBalls. For example, seats [ACTIVE with 0, INACTIVE with 2] are finished.
                for (Setting part : parts) {
                    if (part == null
                            || part.memberType == Mode.ACTIVE && findPlayerStateOrThrow(part.id, objects).masterBalls != 0) {
                        finished = false;
                        break;
                    }
                }
                if (finished) {
                    final Layout currentRegion = match.shot.toState;
                    final StageState stageState = state;
                    showGameOver(new Callback() {
                        @Override
                        public void run() {
                            MapData d = currentRegion.map;
                            table.loadAnimated(d, new Callback() {
                                @Override
                                public void run() {
                                    applyState(currentRegion);
                                    stageState.count = 0;
                                    finishMatch();
                                }
                            });
                        }
                    });
                    return;
                }
                // The shooter is the seat whose turn it was in fromState.
                Layout outerLayout = match.shot.fromState;
                final Layout newRegion = match.shot.toState;
                int height = outerLayout.currentPlayerIndex;
                String key = match.participants[height].id;
                // When the shooter has no masterBalls left in toState, the game over dialog is shown for
                // them, then the after-shot map is loaded through loadAnimated and the next turn
                // begins.
                if (findPlayerStateOrThrow(key, newRegion.playerStates).masterBalls == 0) {
                    final StageState stageState = state;
                    showGameOver(new Callback() {
                        @Override
                        public void run() {
                            MapData d = newRegion.map;
                            table.loadAnimated(d, new Callback() {
                                @Override
                                public void run() {
                                    applyState(newRegion);
                                    stageState.count = 0;
                                    beginTurn(new Callback() {
                                        @Override
                                        public void run() {
                                            updateTurnIndicator();
                                        }
                                    });
                                }
                            });
                        }
                    });
                    return;
                }
                // When the shooter's masterBalls dropped, for example from 3 to 2, the ball-lost dialog
                // is shown, followed by the same load-and-begin-turn sequence.
                if (findPlayerStateOrThrow(key, outerLayout.playerStates).masterBalls
                        > findPlayerStateOrThrow(key, newRegion.playerStates).masterBalls) {
                    final StageState stageState = state;
                    showBallLost(new Callback() {
                        @Override
                        public void run() {
                            MapData d = newRegion.map;
                            table.loadAnimated(d, new Callback() {
                                @Override
                                public void run() {
                                    applyState(newRegion);
                                    stageState.count = 0;
                                    beginTurn(new Callback() {
                                        @Override
                                        public void run() {
                                            updateTurnIndicator();
                                        }
                                    });
                                }
                            });
                        }
                    });
                    return;
                }
                // When the stage number changed during the shot, the after-shot state belongs on a
                // different stage screen, which is opened in reviewing mode.
                if (outerLayout.stage != newRegion.stage) {
                    reopen(true);
                    reportStageLeft();
                    return;
                }
                // When the shooter's shots dropped, state.count is cleared and a turn begins
                // without loading through loadAnimated.
                if (findPlayerStateOrThrow(key, outerLayout.playerStates).shots
                        > findPlayerStateOrThrow(key, newRegion.playerStates).shots) {
                    applyState(newRegion);
                    state.count = 0;
                    beginTurn(new Callback() {
                        @Override
                        public void run() {
                            updateTurnIndicator();
                        }
                    });
                    return;
                }
                applyState(newRegion);
                // When only the turn holder changed, a new turn begins. Otherwise the same player
                // continues and only input is re-evaluated.
                if (outerLayout.currentPlayerIndex != newRegion.currentPlayerIndex) {
                    state.count = 0;
                    beginTurn(new Callback() {
                        @Override
                        public void run() {
                            updateTurnIndicator();
                        }
                    });
                    return;
                }
                updateTurnIndicator();
            }
        };
        // Replays the shot with the stored power. state.count is assigned after super, so the
        // value recorded by onPowerSelected is the one kept.
        super.onPowerSelected(phase);
        state.count = meterValue;
        hud.slide(false);
    }

    // Finishes the match, then records the results and shows the final scores.
    private void finishMatch() {
        // Both handlers post back to the application thread. onFinished shows the results, and
        // onFinishFailed leaves the stage directly.
        game.client.finishMatch(match.matchId, new GameListener.PauseHandler() {
            @Override
            public void onFinished() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Snapshot2[] objects = match.shot.toState.playerStates;
                        List<Snapshot2> objects1 = Arrays.asList(objects);
                        // The sort runs on a copy, leaving the array in toState in its stored order;
                        // sorting the Arrays.asList view would write through to that array.
                        ArrayList<Snapshot2> objects2 = new ArrayList<>(objects1);
                        Collections.sort(objects2, new ScoreComparator2());
                        // The first, second and last states after sorting with ScoreComparator2
                        // are each checked, and each call happens only when that state has a
                        // nonzero score and belongs to the local seat. get(1) needs at least two
                        // states.
                        Snapshot2 playerState = objects2.get(0);
                        if (playerState.score != 0L && isSelfParticipant(playerState)) {
                            game.client.unlockAWinnerIsYou();
                        }
                        playerState = objects2.get(1);
                        if (playerState.score != 0L && isSelfParticipant(playerState)) {
                            game.client.unlockFirstLoser();
                        }
                        playerState = objects2.get(objects2.size() - 1);
                        if (playerState.score != 0L && isSelfParticipant(playerState)) {
                            game.client.unlockWhatever();
                        }
                        Setting self = findSelfParticipant();
                        playerState = findPlayerStateOrThrow(self.id, objects);
                        // Both thresholds read the local seat's score from toState: 50000 or more
                        // calls unlockTakeThemAll, and exactly 0 calls unlockWhatANewb.
                        if (playerState.score >= 50000L) {
                            game.client.unlockTakeThemAll();
                        }
                        if (playerState.score == 0L) {
                            game.client.unlockWhatANewb();
                        }

                        Layout newRegion = match.shot.toState;
                        ScoreBoard.ScoreEntry[] entries = buildResults(match.participants, newRegion.playerStates);
                        ScoresDialog dialog = new ScoresDialog(getAssets(), MultiPlayerStage.this, entries);
                        // Closing the final scores dialog leaves the stage.
                        dialog.closeListener = new SlidingPanel.CloseListener() {
                            @Override
                            public void onClose() {
                                overlay = null;
                                onExit();
                            }
                        };
                        dialog.slideIn(null);
                        overlay = dialog;
                    }
                });
            }

            @Override
            public void onFinishFailed() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        onExit();
                    }
                });
            }
        });
    }

    /**
     * Empty seats are skipped, and seats that already have a state are left untouched, so repeated
     * calls add nothing. fromState and toState are updated alike.
     */
    public static void syncParticipants(Setting[] parts, Region level) {
        for (int i = 0, n = parts.length; i < n; i++) {
            Setting part = parts[i];
            if (part != null) {
                addParticipantState(part, level.fromState);
                addParticipantState(part, level.toState);
            }
        }
    }

    private static void addParticipantState(Setting opponent, Layout playState) {
        Snapshot2[] array = playState.playerStates;
        // The layout's array is replaced only when withParticipant returns a new one.
        array = withParticipant(opponent, array);
        playState.playerStates = array;
    }

    /**
     * Returns the same array when the id is already present. Otherwise it returns a new array one
     * element longer, with a state whose masterBalls and shots are 3 appended; two states become three.
     */
    private static Snapshot2[] withParticipant(Setting participant, Snapshot2[] states) {
        String key = participant.id;
        if (findPlayerState(key, states) != null) {
            return states;
        }
        Snapshot2 playerState = new Snapshot2();
        playerState.id = key;
        playerState.shots = 3;
        playerState.masterBalls = 3;
        ArrayList<Snapshot2> list = new ArrayList<>(Arrays.asList(states));
        list.add(playerState);
        return list.toArray(new Snapshot2[list.size()]);
    }

    final void updateTurnIndicator() {
        Layout layout;
        boolean enabled;
        // Input is enabled only when the match id is not Phase.ENDED, the turn in toState (or in
        // fromState when toState is null) is active for the local seat, and that seat's memberType is
        // Mode.ACTIVE.
        if (match.status != Phase.ENDED) {
            Region mouseEvent = match.shot;
            layout = mouseEvent.toState;
            if (layout == null) {
                layout = mouseEvent.fromState;
            }
            if (isTurnActive(layout)) {
                Setting participant = findSelfParticipant();
                int opponent1 = participant.memberType;
                if (opponent1 == Mode.ACTIVE) {
                    enabled = true;
                } else {
                    enabled = false;
                }
            } else {
                enabled = false;
            }
        } else {
            enabled = false;
        }
        setInputEnabled(enabled);
    }

    /**
     * Returns toState while reviewing and fromState otherwise; the constructors and board builders all
     * start from this choice.
     */
    private Layout currentState() {
        Region shot = match.shot;
        Layout newRegion = shot.toState;
        if (reviewing) {
            return newRegion;
        } else {
            return shot.fromState;
        }
    }

    /**
     * True only when the turn seat is filled, isMe (the flag findSelfParticipant uses for the
     * local seat) and its state's masterBalls is not 0. Throws if the seat has no state.
     */
    private boolean isTurnActive(Layout newRegion) {
        Snapshot2[] objects = newRegion.playerStates;
        int height = newRegion.currentPlayerIndex;
        Setting opponent = match.participants[height];
        if (opponent == null) {
            return false;
        }
        String key = opponent.id;
        Snapshot2 playerState = findPlayerStateOrThrow(key, objects);
        if (opponent.isMe) {
            int count = playerState.masterBalls;
            if (count != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Produces one entry per seat in seat order, with null for empty seats. Each entry is named
     * from the Setting's name and scored from the state's score.
     */
    private static ScoreBoard.ScoreEntry[] buildResults(Setting[] parts, Snapshot2[] objects) {
        int players = parts.length;
        ScoreBoard.ScoreEntry[] array = new ScoreBoard.ScoreEntry[players];
        for (int i = 0; i < players; i++) {
            Setting part = parts[i];
            ScoreBoard.ScoreEntry entry = null;
            if (part != null) {
                Snapshot2 playerState = findPlayerStateOrThrow(part.id, objects);
                entry = new ScoreBoard.ScoreEntry(part.name, playerState.score);
            }
            array[i] = entry;
        }
        return array;
    }

    // Entries for the rows that are currently shown on the score board.
    private ScoreBoard.ScoreEntry[] buildPlayerList() {
        ScoreBoard scoreBoard = players;
        int length = scoreBoard.rows.length;
        ScoreBoard.ScoreEntry[] entries = new ScoreBoard.ScoreEntry[length];
        for (int i = 0; i < length; i++) {
            // Disabled rows are skipped and the result is compacted. For example, rows enabled,
            // disabled, enabled give two entries scored from rows 1 and 3.
            if (scoreBoard.rows[i].autoMatched) {
                String name = scoreBoard.rows[i].f();
                long score = scoreBoard.getScore(i + 1);
                entries[i] = new ScoreBoard.ScoreEntry(name, score);
            }
        }
        ArrayList<ScoreBoard.ScoreEntry> list = new ArrayList<>();
        for (ScoreBoard.ScoreEntry entry : entries) {
            if (entry != null) {
                list.add(entry);
            }
        }
        return list.toArray(new ScoreBoard.ScoreEntry[list.size()]);
    }

    /**
     * Returns the first filled seat whose isMe flag is set, and throws GameException when there
     * is none.
     */
    final Setting findSelfParticipant() {
        for (Setting part: match.participants) {
            if (part != null) {
                if (part.isMe) {
                    return part;
                }
            }
        }
        throw new GameException("Couldn't find self player participant.");
    }

    /**
     * Looks up the state's id among the seats, and the first match decides the result. An
     * id with no matching seat throws GameException naming it.
     */
    private boolean isSelfParticipant(Snapshot2 state2) {
        String key = state2.id;
        for (Setting part: match.participants) {
            if (part == null) {
                continue;
            }
            String key2 = part.id;
            boolean equals = key2.equals(key);
            if (equals) {
                return part.isMe;
            }
        }
        String format = "Couldn't find player participant with ID %1$s";
        Object[] array = new Object[1];
        array[0] = key;
        format = String.format(Locale.ROOT, format, array);
        throw new GameException(format);
    }

    /**
     * Turns a miss from findPlayerState into a GameException that names the id, so callers never
     * receive null.
     */
    private static Snapshot2 findPlayerStateOrThrow(String id, Snapshot2[] states) {
        Snapshot2 playerState = findPlayerState(id, states);
        if (playerState == null) {
            String format = "PlayerState with ID %1$s not found";
            Object[] array = new Object[1];
            Object value = id;
            array[0] = value;
            format = String.format(Locale.ROOT, format, array);
            throw new GameException(format);
        }
        return playerState;
    }

    /**
     * A linear search by id in which the first match wins; returns null when the id is absent.
     */
    private static Snapshot2 findPlayerState(String id, Snapshot2[] states) {
        Snapshot2[] objects = states;
        for (Snapshot2 player2: objects) {
            String key = player2.id;
            boolean equals = key.equals(id);
            if (equals) {
                return player2;
            }
        }
        return null;
    }

    private void applyState(Layout layout) {
        // Draws a layout. Every filled seat's row gets the name, score, highlight, lives and shots
        // from the state with its id, and empty seats are unhighlighted and set to 3 and 3.
        ScoreBoard scoreBoard = players;
        MasterBallBoard masterBallBoard = lives;
        ShotsBoard shotsBoard = turns;
        Setting[] parts = match.participants;
        Snapshot2[] objects = layout.playerStates;
        int length = parts.length;
        for (int i = 0; i < length; ) {
            int row = i + 1;
            Setting part = parts[i];
            if (part != null) {
                String key = part.id;
                Snapshot2 playerStateOrThrow = findPlayerStateOrThrow(key, objects);
                String string = part.name;
                long score = playerStateOrThrow.score;
                int n = playerStateOrThrow.masterBalls;
                int count = playerStateOrThrow.shots;
                scoreBoard.setName(row, string);
                scoreBoard.setScore(row, score);
                scoreBoard.setHighlighted(row, true);
                masterBallBoard.setValueAt(row, n);
                shotsBoard.setCountAt(row, count);
            } else {
                scoreBoard.setHighlighted(row, false);
                masterBallBoard.setValueAt(row, 3);
                shotsBoard.setCountAt(row, 3);
            }
            i = row;
        }
        // Selects the turn row on all three boards, then loads the map without animation.
        int i2 = layout.currentPlayerIndex;
        int turn = i2 + 1;
        scoreBoard.selectRow(turn);
        masterBallBoard.select(turn);
        shotsBoard.select(turn);
        table.load(layout.map);
        // Assigned last. createSnapshot and loadAssets read level, so after this call they follow
        // the applied layout.
        level = layout.stage;
    }

    /**
     * Replaces this screen with a loading screen for a new stage screen on the same match record;
     * reviewing chooses which layout that screen starts from.
     */
    private void reopen(boolean reviewing) {
        MultiPlayerStage stage = new MultiPlayerStage(game, match, reviewing);
        LoadingScreen loadingScreen = new LoadingScreen(game, stage);
        game.changeScreen(loadingScreen);
    }

    @Override
    protected final void onBallDone() {
        // A pending action means the finished ball was a replay, so the HUD and meter are reset
        // and the action decides the outcome instead of super.
        Action action = pendingAction;
        boolean hasAction = action != null;
        if (hasAction) {
            hud.slide(false);
            PowerMeter2 meterUi = hud.meter;
            meterUi.resetFill();
            // Cleared before perform, so an action that starts another replay can set a fresh
            // pendingAction without having it wiped.
            pendingAction = null;
            action.perform();
        }
        else {
            super.onBallDone();
        }
    }

    /**
     * toState always holds a new Layout after this call, which advanceToNextPlayer and onLevelEnd
     * depend on.
     */
    private void saveCurrentState() {
        Layout snapshot = createSnapshot();
        match.shot.toState = snapshot;
    }

    /**
     * Captures the boards and level into a new Layout. States are copied from fromState by position,
     * with row i+1 supplying score, masterBalls and shots for slot i, and null slots stay null.
     */
    private Layout createSnapshot() {
        ScoreBoard scoreBoard = players;
        MasterBallBoard masterBallBoard = lives;
        ShotsBoard shotsBoard = turns;
        Snapshot2[] playerStates = match.shot.fromState.playerStates;
        Layout layout = new Layout();
        int currentLevel = level;
        // Stored as it is; the reading side selects currentPlayerIndex + 1, so the round trip
        // returns to the same row.
        int currentPlayer = scoreBoard.selectedIndex;
        int i = 0;
        int length = playerStates.length;
        Snapshot2[] array = new Snapshot2[length];
        for (; i < length; i++) {
            Snapshot2 playerState = playerStates[i];
            if (playerState == null) {
                continue;
            }
            Snapshot2 copy = playerState.copy();
            int row = i + 1;
            copy.score = scoreBoard.getScore(row);
            copy.masterBalls = masterBallBoard.getValueAt(row);
            copy.shots = shotsBoard.getCountAt(row);
            array[i] = copy;
        }
        // The map is taken from the level's saveState, and stage records the current level so a
        // receiver can detect a stage change.
        MapData map = table.saveState();
        layout.currentPlayerIndex = currentPlayer;
        layout.playerStates = array;
        layout.stage = currentLevel;
        layout.map = map;
        return layout;
    }

    private void takeTurn(GameListener.ModeHandler callback) {
        // Sends the whole shot under the match id. The handler, which may be null, receives
        // onTurnTaken or onTurnFailed.
        game.client.takeTurn(match.matchId, match.shot, callback);
    }

    private void leaveMatch(GameListener.SimpleHandler callback) {
        game.client.leaveMatch(match.matchId, callback);
    }

    @Override
    protected final GameMenuDialog createMenu() {
        Region shot = match.shot;
        int id = match.status;
        Setting[] parts = match.participants;
        Layout layout = shot.toState;
        boolean isBlank = layout == null;
        boolean oneLeft;
        if (layout != null) {
            Snapshot2[] checkedArray = layout.playerStates;
            int partIndex = 0;
            // Counts seats that are empty or are ACTIVE with a nonzero masterBalls; oneLeft is true when
            // exactly one seat qualifies. For example, [ACTIVE 2, ACTIVE 0] gives 1.
            for (Setting player : parts) {
                if (player == null || player.memberType == Mode.ACTIVE
                        && findPlayerStateOrThrow(player.id, checkedArray).masterBalls != 0) {
                    partIndex++;
                }
            }
            oneLeft = partIndex == 1;
        } else {
            oneLeft = false;
        }
        boolean turnActive = isBlank || isTurnActive(layout);
        Setting self = findSelfParticipant();
        int memberType = self.memberType;
        boolean busy = table.isBusy();
        // Enabled only when toState exists, outside the case where a lone remaining seat holds an
        // active local turn, before Phase.ENDED, for a non-INACTIVE local seat, and while the level
        // is not busy.
        int type = !isBlank && (!oneLeft || !turnActive) && id != Phase.ENDED && memberType != Mode.INACTIVE && !busy
                ? GameMenuDialog.ButtonType.DEFAULT
                : GameMenuDialog.ButtonType.CHECKED;
        return new GameMenuDialog(getAssets(), this, GameMenuDialog.ButtonType.NONE, type, false, game.musicMuted);
    }

    @Override
    protected final void nextBall() {
        MasterBallBoard masterBallBoard = lives;
        // Compares the master-ball value before and after super. If it did not drop, for example 3
        // stays 3, the turn is saved, advanced and pushed. If it dropped, nothing more happens
        // here.
        int oldLives = masterBallBoard.getValue();
        super.nextBall();
        int newLives = masterBallBoard.getValue();
        boolean lost = (oldLives > newLives);
        if (!lost) {
            saveCurrentState();
            advanceToNextPlayer();
            takeTurn(null);
            updateTurnIndicator();
        }
    }

    @Override
    protected final void saveScore() {
        super.saveScore();
        // After super, the state is saved and pushed only while the level still has blocks. The
        // turn is not advanced.
        if (table.blocks.size() != 0) {
            saveCurrentState();
            takeTurn(null);
            updateTurnIndicator();
        }
    }

    @Override
    protected final void onLevelEnd() {
        // Input stays off while the stage change is stored and sent.
        setInputEnabled(false);
        saveCurrentState();
        Region shot = match.shot;
        Layout newRegion = shot.toState;
        Random random = new Random();
        // Picks a random stage from 1 to 20 that differs from the current one; at level 5 the loop
        // repeats while the draw gives 5.
        int newLevel = level;
        // Pick a stage other than the current one.
        while (newLevel == level) {
            newLevel = random.nextInt(20) + 1;
        }
        String format = String.format(Locale.ROOT, "stages/multi_player/stage_%1$d", newLevel);
        String format1 = String.format(Locale.ROOT, "%1$s/%2$s", format, "map.tmx");
        // The new map is loaded and prepared here and stored in toState, so every client draws the
        // same map.
        FileHandle mapFile = game.levelConfig.a(format1);
        MapData map2 = MapParser.parse(mapFile);
        map2.scale();
        newRegion.map = map2;
        newRegion.stage = newLevel;
        int i3 = newRegion.currentPlayerIndex;
        Setting participant = match.participants[i3];
        String participantId = participant.id;
        Snapshot2[] snapshots = newRegion.playerStates;
        // The turn holder's masterBalls goes up by one with the stage change.
        findPlayerStateOrThrow(participantId, snapshots).masterBalls++;
        // Once the push reaches onTurnTaken, this client reopens on the new stage in reviewing mode,
        // so it starts from toState.
        takeTurn(new GameListener.ModeHandler() {
            @Override
            public void onTurnTaken() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        reopen(true);
                        reportStageLeft();
                    }
                });
            }

            @Override
            public void onTurnFailed() {
            }
        });
    }

    @Override
    protected final void endGame() {
        // Runs the game over dialog, then startLevel, and then saves the state and advances the
        // turn.
        showGameOver(new Callback() {
            @Override
            public void run() {
                startLevel(new Callback() {
                    @Override
                    public void run() {
                        saveCurrentState();
                        // Kept final so the handler below can tell whether any seat could be given
                        // the turn. When none could, onTurnTaken leads to finishMatch, and
                        // onTurnFailed always leaves the stage.
                        final boolean advanced = advanceToNextPlayer();
                        GameListener.ModeHandler callback = new GameListener.ModeHandler() {
                            @Override
                            public void onTurnTaken() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!advanced) {
                                            finishMatch();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onTurnFailed() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        onExit();
                                    }
                                });
                            }
                        };
                        takeTurn(callback);
                        updateTurnIndicator();
                    }
                });
            }
        });
    }

    @Override
    protected final void confirmSurrender() {
        // Asks for confirmation with the localized confirm_surrender text before anything is sent.
        ConfirmationDialog confirm = new ConfirmationDialog(getAssets(), this);
        confirm.setMessage(((I18NBundle) getAssets().get("locale/strings")).get("confirm_surrender"));
        confirm.listener = new ConfirmationDialog.ConfirmationListener() {
            @Override
            public void onConfirm() {
                overlay = null;
                setInputEnabled(false);
                Region shot = match.shot;
                Layout newRegion = shot.toState;
                // When it is the local player's turn, the turn is handed on and the shot is
                // pushed first. The action is then published from onTurnTaken, and either of its
                // outcomes leaves the stage.
                if (isTurnActive(newRegion)) {
                    int next = findNextActivePlayer(newRegion);
                    newRegion.currentPlayerIndex = next;

                    takeTurn(new GameListener.ModeHandler() {
                        @Override
                        public void onTurnTaken() {
                            leaveMatch(new GameListener.SimpleHandler() {
                                @Override
                                public void onLeft() {
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            onExit();
                                        }
                                    });
                                }

                                @Override
                                public void onLeaveFailed() {
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            onExit();
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onTurnFailed() {

                        }
                    });
                    return;
                }
                // When it is not the local turn, the action is published straight away; only
                // onLeft leaves the stage, while onLeaveFailed keeps it open.
                leaveMatch(new GameListener.SimpleHandler() {
                    @Override
                    public void onLeft() {

                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                onExit();
                            }
                        });

                    }

                    @Override
                    public void onLeaveFailed() {

                    }
                });
            }

            @Override
            public void onCancel() {
                overlay = null;
            }
        };
        SlidingPanel.CloseListener closer = new SlidingPanel.CloseListener() {
            @Override
            public void onClose() {
                overlay = null;
            }
        };
        confirm.closeListener = closer;
        confirm.slideIn(null);
        // Stored so that onBack closes the dialog instead of running its default behaviour.
        overlay = confirm;
    }

    @Override
    protected final void onExit() {
        // Calls removeMatchListener on game.client with the match id, then switches to the match
        // select screen through a MenuPreloader that has its own AssetManager built on levelConfig.
        game.client.removeMatchListener(match.matchId);
        com.badlogic.gdx.a.e assets = new AssetManager(game.levelConfig);
        MatchSelectScreen matchSelectScreen = new MatchSelectScreen(game, assets);
        MenuPreloader menu = new MenuPreloader(game, matchSelectScreen);
        game.changeScreen(menu);
        // Reports leaving through platform after the screen change has been requested.
        reportStageLeft();
    }

    private void reportStageLeft() {
        game.platform.onStageLeft();
    }

}
