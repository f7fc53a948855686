/*
 * Drives the in-stage menu and the Play Games features through StageRun, which enters a stage by
 * touch just as a user does. The helper menu taps the menu opener, then a GameMenuDialog button
 * chosen by index; confirm then answers the ConfirmationDialog. The tests check four things: mute
 * flips the game-wide musicMuted flag; reset and exit act only after OK; the score board shows
 * Players.localName; and saving after a clear posts the score. Achievements, leaderboard scores
 * and the local name are static and shared, so @Before resets them before each test.
 */
package com.lorralix.solarball.stage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.e.a.b_2;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshots;
import com.lorralix.solarball.GameRun;
import com.lorralix.solarball.android.R;
import com.lorralix.solarball.stageselect.StageSelectScreen;
import com.lorralix.solarball.ui.ConfirmationDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StageMenuTest {
    /**
     * Indices into the list StageRun.buttons builds from GameMenuDialog, which walks the children
     * depth-first in list order.
     */
    private static final int RESET = 0, MUTE = 1, SAVE = 2, EXIT = 3;

    @Before
    public void clear() {
        // Without this, achievements and scores left by an earlier test would make the
        // contains/null checks below pass or fail wrongly.
        StageRun.clearPlayGames();
    }

    /** Taps the stage menu button, then the given button of the menu that slides in. */
    private static void menu(StageRun s, int button) {
        // Every actor of type a_2 in the root group d_3 is tapped, not only the first one found.
        for (b_2 actor : s.run.screen().d_3.p) {
            if (actor instanceof com.badlogic.gdx.e.a.b.a_2) {
                s.run.tap(actor);
            }
        }
        // One second lets the menu come in before its dialog and buttons are looked up.
        s.run.run(1);
        // The first GameMenuDialog found is used; the index picks the RESET, MUTE, SAVE or EXIT
        // button.
        s.run.tap(StageRun.buttons(s.run.find(GameMenuDialog.class).get(0)).get(button));
        s.run.run(1);
    }

    /** Answers the open confirmation dialog: OK or Cancel. */
    private static void confirm(StageRun s, boolean ok) {
        // Waits first so the dialog is in place; the OK button is index 0 and Cancel is index 1.
        s.run.run(1);
        s.run.tap(StageRun.buttons(s.run.find(ConfirmationDialog.class).get(0)).get(ok ? 0 : 1));
        s.run.run(1);
    }

    /** Mute pauses the stage music on the game's one mute flag (a new stage starts muted); reset and exit ask first. */
    @Test
    public void menuMutesResetsAndExits() throws Exception {
        StageRun s = StageRun.enter(1, -1, 0);
        StageScreen first = s.screen;
        // A fresh stage with the flag unset starts with music.c() true; MUTE sets the flag and
        // turns c() false on that same music.
        assertTrue(first.music.c());
        menu(s, MUTE);
        assertTrue(s.run.game().musicMuted);
        assertFalse(first.music.c());

        menu(s, RESET);
        confirm(s, false);
        // Cancel keeps the very same screen and removes the dialog.
        assertSame(first, s.run.screen());
        assertTrue(s.run.find(ConfirmationDialog.class).isEmpty());
        menu(s, RESET);
        confirm(s, true);
        // OK on reset swaps in a new StageScreen, so the test waits for a screen that is not
        // first.
        s.run.until(() -> s.run.screen() instanceof StageScreen && s.run.screen() != first, 20);
        s.screen = (StageScreen) s.run.screen();
        s.waitReady();
        assertEquals(1, s.screen.level);
        // Reset reuses the same progress object (read through GameRun.field), so the run is not
        // lost.
        assertSame(GameRun.field(first, StageScreen.class, "progress"), GameRun.field(s.screen, StageScreen.class, "progress"));
        // The flag set earlier carries into the new stage, so its music starts with c() false;
        // MUTE then clears the flag and c() turns true.
        assertFalse(s.screen.music.c());
        menu(s, MUTE);
        assertFalse(s.run.game().musicMuted);
        assertTrue(s.screen.music.c());

        menu(s, EXIT);
        confirm(s, false);
        assertSame(StageScreen.class, s.run.screen().getClass());
        menu(s, EXIT);
        confirm(s, true);
        s.run.waitFor(StageSelectScreen.class);
    }

    /** The score board's player row shows the signed-in player's name. */
    @Test
    public void scoreBoardShowsThePlayersName() throws Exception {
        // Set before enter so the board picks up this name when the stage is built.
        Players.localName = "Ada Lovelace";
        StageRun s = StageRun.enter(1, -1, 0);
        // Waits for a label whose text equals the name, then checks that the players board reports
        // it too.
        s.run.until(() -> s.run.find(com.badlogic.gdx.e.a.b.d.class).stream()
                .anyMatch(label -> label.p.toString().equals("Ada Lovelace")), 5);
        assertEquals("Ada Lovelace", s.screen.players.f());
    }

    /** Clearing stage 1 unlocks its achievements; saving the run afterwards posts the score to the leaderboard. */
    @Test
    public void achievementsUnlockAndTheSavedScoreReachesTheLeaderboard() throws Exception {
        StageRun s = StageRun.enter(1, -1, 0);
        // Power frame 3 at the default aim clears stage 1, so a new StageScreen follows.
        s.shoot(3);
        StageScreen first = s.screen;
        s.run.until(() -> s.run.screen() instanceof StageScreen && s.run.screen() != first, 20);
        s.screen = (StageScreen) s.run.screen();
        s.waitReady();
        assertTrue(Achievements.unlocked.contains(s.run.activity.getString(R.string.achievement_now_my_watch_begins)));
        assertTrue(Achievements.unlocked.contains(s.run.activity.getString(R.string.achievement_unbroken)));
        String board = s.run.activity.getString(R.string.leaderboard_top_players);
        // Clearing alone posts nothing; the score reaches the board only through the save.
        assertNull(Leaderboards.scores.get(board));

        menu(s, SAVE);
        ShadowActivity activity = shadowOf(s.run.activity);
        // SAVE starts an activity for result; the test waits until it has been started before
        // answering it.
        s.run.until(() -> activity.peekNextStartedActivityForResult() != null, 10);
        String name;
        synchronized (Snapshots.saved) {
            // Snapshots.saved is read under its lock like the other helpers; its first key is
            // taken as this run's save.
            name = Snapshots.saved.keySet().iterator().next();
        }
        // Answers the started activity with RESULT_OK and that save's metadata, as picking it
        // would.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_METADATA, Snapshots.saved.get(name).getMetadata()));
        s.run.until(() -> Leaderboards.scores.get(board) != null, 20);
        // The posted value is 3, the score the stage 1 clear gives in StagePlayTest.
        assertEquals(3L, (long) Leaderboards.scores.get(board));
    }
}
