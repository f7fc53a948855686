package com.lorralix.solarball.stage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.lorralix.solarball.GameRun;
import com.lorralix.solarball.android.R;
import com.lorralix.solarball.level.Layout;
import com.lorralix.solarball.level.MapData;
import com.lorralix.solarball.level.Region;
import com.lorralix.solarball.level.Snapshot2;
import com.lorralix.solarball.matchselect.MatchSelectScreen;
import com.lorralix.solarball.modeselect.ModeSelectScreen;
import com.lorralix.solarball.scene.SlidingPanel;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Multiplayer matches played through GameActivity: match selection, the Play Games screens and the stage. */
@RunWith(RobolectricTestRunner.class)
public class MultiPlayerTest {
    /** Boards (layout px, lower-left corners): the master ball's line through ball 1 into a pocket; aim at it or upwards. */
    private static final float[] AIM_AT_BALL = {400, 392}, AIM_UP = {250, 650}, BALL_IN_LINE = {858, 400},
            BALL_ASIDE = {858, 750};
    private GameRun run;

    @Before
    public void clear() {
        TurnBasedMultiplayer.matches.clear();
        TurnBasedMultiplayer.listener = null;
        GoogleApiClient.nextConnectionHint = null;
        Players.localName = "Player";
    }

    // ---- driving the game

    /** Start menu -> mode selection -> Multiplayer -> match selection. */
    private void toMatchSelection() {
        run = GameRun.start();
        run.tap(1680, 900);
        run.waitFor(ModeSelectScreen.class);
        run.tap(1335, 750);
        run.waitFor(MatchSelectScreen.class);
    }

    /** The Play Games screen the game started last, which must be the one for the request code. */
    private ShadowActivity.IntentForResult started(int requestCode) {
        ShadowActivity.IntentForResult screen = shadowOf(run.activity).getNextStartedActivityForResult();
        assertEquals(requestCode, screen.requestCode);
        return screen;
    }

    /** Match selection's Existing, and the inbox answering with the match. */
    private void answerInbox(TurnBasedMatch m) {
        if (run == null) {
            toMatchSelection();
        }
        run.tap(715, 600);
        shadowOf(run.activity).receiveResult(started(6682).intent, Activity.RESULT_OK,
                new Intent().putExtra(Multiplayer.EXTRA_TURN_BASED_MATCH, m));
    }

    /** The match picked in the inbox, once its stage is idle, on my turn or not. */
    private MultiPlayerStage openFromInbox(TurnBasedMatch m, boolean myTurn) {
        answerInbox(m);
        return settled(run.waitFor(MultiPlayerStage.class), myTurn);
    }

    /** Runs until the stage is idle (no panel, nothing moving) with input on or off as expected. */
    private MultiPlayerStage settled(MultiPlayerStage stage, boolean input) {
        run.until(() -> stage.hud != null && canShoot(stage) == input && run.find(SlidingPanel.class).isEmpty()
                && stage.table.mainBall != null && !stage.table.isBusy(), 40);
        return stage;
    }

    private static boolean canShoot(MultiPlayerStage stage) {
        return !((com.badlogic.gdx.e.a.b.a_2) GameRun.field(stage.hud, PowerMeter.class, "button")).s;
    }

    /** Holds and releases the power button; runs until the shot's outcome is sent. */
    private void shoot(TurnBasedMatch m) {
        byte[] before = m.data;
        run.press(75, 985);
        run.run(0.3f);
        run.release(75, 985);
        run.until(() -> m.data != before, 40);
    }

    /** The label texts in a group, in drawing order. */
    private static ArrayList<String> texts(com.badlogic.gdx.e.a.e group, ArrayList<String> found) {
        for (com.badlogic.gdx.e.a.b_2 a : group.p) {
            if (a instanceof com.badlogic.gdx.e.a.b.d) {
                found.add(((com.badlogic.gdx.e.a.b.d) a).p.toString());
            } else if (a instanceof com.badlogic.gdx.e.a.e) {
                texts((com.badlogic.gdx.e.a.e) a, found);
            }
        }
        return found;
    }

    /** The one panel of a type, once it has slid in. */
    private <T> T only(Class<T> type) {
        run.until(() -> run.find(type).size() == 1, 5);
        run.run(0.5f);
        return run.find(type).get(0);
    }

    // ---- match data as the Play Games stand-in holds it

    private static MapData board(float[] aim, float[] ball) {
        MapData map = new MapData();
        map.masterBall = marker(new MapData.MasterBall(), 258, 400);
        map.aim = marker(new MapData.Aim(), aim[0], aim[1]);
        MapData.NumberedBall one = marker(new MapData.NumberedBall(), ball[0], ball[1]);
        one.number = 1;
        map.numberedBalls = new MapData.NumberedBall[] {one};
        map.pockets = new MapData.Pocket[] {marker(new MapData.Pocket(), 1446, 388)};
        return map;
    }

    private static <T extends MapData.Marker> T marker(T marker, float x, float y) {
        marker.x = x / 50;
        marker.y = y / 50;
        return marker;
    }

    /** A seat's state: participant id, score, master balls, shots. */
    private static Snapshot2 seat(String id, long score, int balls, int shots) {
        Snapshot2 s = new Snapshot2();
        s.id = id;
        s.score = score;
        s.masterBalls = balls;
        s.shots = shots;
        return s;
    }

    private static Layout layout(int turn, MapData map, Snapshot2... seats) {
        Layout l = new Layout();
        l.stage = 1;
        l.currentPlayerIndex = turn;
        l.map = map;
        l.playerStates = seats;
        return l;
    }

    /** Match "m1" on stage 1 after seat 1's missed shot: the seats "p_1" (the local player), "p_2", ... named by names. */
    private static TurnBasedMatch match(Layout after, String... names) {
        Region r = new Region();
        r.id = 5;
        r.shotPower = 40;
        Snapshot2[] seats = new Snapshot2[after.playerStates.length];
        for (int i = 0; i < seats.length; i++) {
            seats[i] = after.playerStates[i].copy();
        }
        r.fromState = layout(1, board(AIM_UP, BALL_IN_LINE), seats);
        r.toState = after;
        TurnBasedMatch m = new TurnBasedMatch("m1", TurnBasedMatch.MATCH_STATUS_ACTIVE, 0);
        m.participants.add(new Participant("p_1", Players.LOCAL_ID, Players.localName, Participant.STATUS_JOINED));
        for (int i = 0; i < names.length; i++) {
            m.participants.add(new Participant("p_" + (i + 2), names[i], names[i], Participant.STATUS_JOINED));
        }
        m.data = codec("encodeShot", Region.class, r);
        m.pendingParticipantId = "p_" + (after.currentPlayerIndex + 1);
        TurnBasedMultiplayer.matches.put("m1", m);
        return m;
    }

    /** The local player's turn on the board with ball 1 in line: Player 50 points, bob 120. */
    private static TurnBasedMatch myTurn() {
        return match(layout(0, board(AIM_AT_BALL, BALL_IN_LINE), seat("p_1", 50, 3, 3), seat("p_2", 120, 3, 3)), "bob");
    }

    @SuppressWarnings("unchecked")
    private static <T> T codec(String name, Class<?> arg, Object value) {
        try {
            Method m = Class.forName("com.lorralix.solarball.android.GameStateCodec").getDeclaredMethod(name, arg);
            m.setAccessible(true);
            return (T) m.invoke(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Region sent(TurnBasedMatch m) {
        return codec("decodeShot", byte[].class, m.data);
    }

    // ---- the jobs

    /** Job 11: New opens the opponent picker; the new match (bob and an auto-match seat) opens on a multiplayer stage. */
    @Test
    public void newMatch() {
        toMatchSelection();
        run.tap(1335, 600);
        shadowOf(run.activity).receiveResult(started(9458).intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Games.EXTRA_PLAYERS, new ArrayList<>(Arrays.asList("bob")))
                        .putExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 1)
                        .putExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 1));
        MultiPlayerStage stage = settled(run.waitFor(MultiPlayerStage.class), true);
        assertEquals(1, TurnBasedMultiplayer.matches.get("match_1").autoMatchSlots);
        assertEquals("match_1", stage.match.matchId);
        assertEquals(3, stage.match.participants.length);
        assertNull(stage.match.participants[2]);
        assertEquals("Player", stage.players.f());
        assertEquals("bob", stage.players.rows[1].f());
    }

    /** Job 12: Existing opens the inbox; the picked match opens in its state (my turn, the scores, the board). */
    @Test
    public void matchFromInbox() {
        MultiPlayerStage stage = openFromInbox(myTurn(), true);
        assertEquals("m1", stage.match.matchId);
        assertEquals(50, stage.players.getScore(1));
        assertEquals(120, stage.players.getScore(2));
        assertEquals("Player", stage.players.f());
        assertEquals(1, stage.table.blocks.size());
    }

    /** Job 13: a match in the connection hint opens when the game connects. */
    @Test
    public void matchFromNotification() {
        Bundle hint = new Bundle();
        hint.putParcelable(Multiplayer.EXTRA_TURN_BASED_MATCH, myTurn());
        GoogleApiClient.nextConnectionHint = hint;
        run = GameRun.launch();
        MultiPlayerStage stage = settled(run.waitFor(MultiPlayerStage.class), true);
        assertEquals("m1", stage.match.matchId);
        assertEquals(120, stage.players.getScore(2));
    }

    /** Job 14: my shot clears the board; the result goes out with takeTurn (I play on) and the stage changes. */
    @Test
    public void takeTurnAndChangeStage() {
        TurnBasedMatch m = myTurn();
        MultiPlayerStage stage = openFromInbox(m, true);
        shoot(m);
        Region sent = sent(m);
        assertEquals("p_1", m.pendingParticipantId);
        assertEquals(6, sent.id);
        assertNotEquals(1, sent.toState.stage);
        assertTrue(sent.toState.playerStates[0].score > 50);
        assertEquals(4, sent.toState.playerStates[0].masterBalls);
        run.until(() -> run.screen() != stage && run.screen() instanceof MultiPlayerStage, 20);
        MultiPlayerStage next = settled((MultiPlayerStage) run.screen(), true);
        assertEquals(sent.toState.stage, next.level);
        assertEquals(sent.toState.playerStates[0].score, next.players.getScore(1));
    }

    /** Job 15: bob's turn arrives; his shot is replayed and the turn comes to me. */
    @Test
    public void opponentsTurn() {
        TurnBasedMatch m = match(layout(1, board(AIM_UP, BALL_IN_LINE), seat("p_1", 50, 3, 3), seat("p_2", 120, 3, 3)), "bob");
        MultiPlayerStage stage = openFromInbox(m, false);
        Region r = sent(m);
        r.id++;
        r.fromState = r.toState;
        r.toState = layout(0, board(AIM_AT_BALL, BALL_IN_LINE), seat("p_1", 50, 3, 3), seat("p_2", 120, 3, 2));
        m.data = codec("encodeShot", Region.class, r);
        TurnBasedMultiplayer.listener.onTurnBasedMatchReceived(m);
        run.until(() -> stage.table.mainBall.g_2 > 12, 5); // bob's shot, upwards from y 8
        settled(stage, true);
        assertEquals(0, stage.players.selectedIndex);
        assertEquals(2, stage.turns.getCountAt(2));
    }

    /** Job 16: my last master ball goes down with bob out of balls: the match finishes and the final scores show. */
    @Test
    public void matchEnd() {
        TurnBasedMatch m = match(layout(0, board(AIM_AT_BALL, BALL_ASIDE), seat("p_1", 50, 1, 3), seat("p_2", 120, 0, 3)), "bob");
        openFromInbox(m, true);
        shoot(m);
        ScoresDialog scores = only(ScoresDialog.class);
        assertEquals(TurnBasedMatch.MATCH_STATUS_COMPLETE, m.status);
        assertEquals(Participant.STATUS_FINISHED, m.getParticipant("p_1").status);
        assertEquals("[0000000120, bob, 0000000050, Player]", texts(scores, new ArrayList<>()).toString());
        run.tap((com.badlogic.gdx.e.a.b_2) GameRun.field(scores, PlayerListDialog.class, "exitButton"));
        run.waitFor(MatchSelectScreen.class);
    }

    /** Job 17: surrender from the stage menu; cancel keeps playing, OK hands the turn on and leaves the match. */
    @Test
    public void surrender() {
        TurnBasedMatch m = myTurn();
        MultiPlayerStage stage = openFromInbox(m, true);
        for (boolean confirm : new boolean[] {false, true}) {
            tapSurrender(stage);
            run.tap(only(com.lorralix.solarball.ui.ConfirmationDialog.class).p.get(confirm ? 0 : 1)); // OK, Cancel
            if (!confirm) {
                run.run(1);
                assertSame(stage, run.screen());
                assertEquals(Participant.STATUS_JOINED, m.getParticipant("p_1").status);
            }
        }
        run.waitFor(MatchSelectScreen.class);
        assertEquals(Participant.STATUS_LEFT, m.getParticipant("p_1").status);
        assertEquals("p_2", m.pendingParticipantId);
    }

    /** Opens the stage menu (its button is right of the shots board) and taps its first button, surrender. */
    private void tapSurrender(MultiPlayerStage stage) {
        for (com.badlogic.gdx.e.a.b.a_2 b : run.find(com.badlogic.gdx.e.a.b.a_2.class)) {
            if (b.f_2 > stage.turns.f_2) {
                run.tap(b);
            }
        }
        GameMenuDialog menu = only(GameMenuDialog.class);
        run.tap(((com.badlogic.gdx.e.a.e) GameRun.field(menu, GameMenuDialog.class, "table")).p.get(0));
    }

    /** Out of turn, surrender leaves the match without a turn; the last player able to play on their turn can't surrender. */
    @Test
    public void surrenderRules() {
        TurnBasedMatch m = match(layout(1, board(AIM_AT_BALL, BALL_IN_LINE), seat("p_1", 0, 3, 3), seat("p_2", 0, 3, 3)), "bob");
        byte[] data = m.data;
        tapSurrender(openFromInbox(m, false));
        run.tap(only(com.lorralix.solarball.ui.ConfirmationDialog.class).p.get(0));
        run.waitFor(MatchSelectScreen.class);
        assertEquals(Participant.STATUS_LEFT, m.getParticipant("p_1").status);
        assertSame(data, m.data);
        m = match(layout(0, board(AIM_AT_BALL, BALL_IN_LINE), seat("p_1", 0, 3, 3), seat("p_2", 0, 0, 3)), "bob");
        MultiPlayerStage stage = openFromInbox(m, true);
        tapSurrender(stage);
        run.run(1);
        assertTrue(run.find(com.lorralix.solarball.ui.ConfirmationDialog.class).isEmpty());
        assertSame(stage, run.screen());
    }

    /** Job 18: the scores, master balls and shots dialogs open from their boards and close (exit button, back key). */
    @Test
    public void boardDialogs() {
        MultiPlayerStage stage = openFromInbox(myTurn(), true);
        run.tap(stage.players);
        closeByExit(only(ScoresDialog.class));
        run.tap(stage.lives);
        only(MasterBallList.class);
        run.back();
        run.until(() -> run.find(MasterBallList.class).isEmpty(), 5);
        run.tap(stage.turns);
        closeByExit(only(ShotsDialog.class));
        assertSame(stage, run.screen());
        assertTrue(canShoot(stage));
    }

    private void closeByExit(PlayerListDialog dialog) {
        run.tap((com.badlogic.gdx.e.a.b_2) GameRun.field(dialog, PlayerListDialog.class, "exitButton"));
        run.until(() -> run.find(PlayerListDialog.class).isEmpty(), 5);
    }

    /** Job 23: match data written by a newer version shows the update dialog and opens nothing. */
    @Test
    public void newerMatchData() {
        TurnBasedMatch m = myTurn();
        m.data = "{\"version\":3,\"data\":\"{}\"}".getBytes(StandardCharsets.UTF_8);
        answerInbox(m);
        run.run(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unsupported_turn_based_match_version),
                shadowOf(dialog).getMessage().toString());
        assertTrue(run.screen() instanceof MatchSelectScreen);
    }

    /** A match without data (an invitation) starts a new game on my turn. */
    @Test
    public void inboxMatchWithoutData() {
        MultiPlayerStage stage = openFromInbox(TurnBasedMultiplayer.newMatch(new ArrayList<>(Arrays.asList("bob")), 0), true);
        assertEquals("match_1", stage.match.matchId);
        assertNull(stage.match.shot.toState);
    }

    /** The turn passes over a seat that left and one with no master balls to an open auto-match seat (sent to nobody yet). */
    @Test
    public void nextSeatSkipsInactiveSeats() {
        TurnBasedMatch m = match(layout(0, board(AIM_UP, BALL_IN_LINE), seat("p_1", 0, 3, 3), seat("p_2", 0, 3, 3),
                seat("p_3", 0, 0, 3)), "carl", "dan");
        m.getParticipant("p_2").status = Participant.STATUS_LEFT;
        m.autoMatchSlots = 1;
        openFromInbox(m, true);
        shoot(m);
        assertEquals(3, sent(m).toState.currentPlayerIndex);
        assertNull(m.pendingParticipantId);
    }
}
