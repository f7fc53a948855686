/*
 * Plays stages through StageRun, which aims with taps on the board and shoots by holding the power
 * button until a given meter frame. It checks the rules that follow: scoring, turns, lives, game
 * over, moving to the next stage and the ending. The same BallOption progress object has to pass
 * unchanged from one StageScreen to the next. It is read from a private field through
 * GameRun.field, as is the board's fragment list.
 */
package com.lorralix.solarball.stage;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.k;
import com.google.android.gms.games.achievement.Achievements;
import com.lorralix.solarball.GameRun;
import com.lorralix.solarball.android.R;
import com.lorralix.solarball.ending.EndingScreen;
import com.lorralix.solarball.stageselect.StageSelectScreen;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StagePlayTest {
    @Before
    public void clear() {
        StageRun.clearPlayGames();
    }

    /**
     * Each stage screen reads the private progress field; the tests compare these objects with
     * assertSame.
     */
    private static BallOption progress(StageScreen screen) {
        return (BallOption) GameRun.field(screen, StageScreen.class, "progress");
    }

    /** Stage 1 ("line"): aim at ball 1, one shot pots it, the board is clear and stage 2 opens with the run kept. */
    @Test
    public void clearingStageOneOpensStageTwoWithProgress() throws Exception {
        // A stagesCompleted of -1 makes a new save, so the lives argument of 0 is not used.
        StageRun s = StageRun.enter(1, -1, 0);
        Level board = s.screen.table;
        MasterBall master = board.mainBall;
        k start = master.getCenter();
        // Board coordinates are layout px / 50, as SinglePlayer.at divides, so the tap at (900,
        // 442) sets the aim near (18, 8.84).
        s.aim(900, 442);
        k aim = board.aimer.getCenter();
        assertEquals(18, aim.d, 0.2);
        assertEquals(8.84, aim.e, 0.2);

        // Frame 3 gives power 30, by StageRun.shoot's frame * 10.
        s.shoot(3);
        s.run.run(0.2f);
        // Just after the shot powerButton().s is true; waitReady waits for it to turn false again.
        assertTrue(s.powerButton().s);
        assertTrue(master.getCenter().d > start.d);
        s.run.until(() -> board.blocks.isEmpty(), 10);
        // The board clears, yet fragments remain, and the master ball object stays the same.
        assertFalse(((List<?>) GameRun.field(board, Level.class, "fragments")).isEmpty());
        assertSame(master, board.mainBall);

        StageScreen first = s.screen;
        s.run.until(() -> s.run.screen() instanceof StageScreen && s.run.screen() != first, 20);
        StageScreen next = (StageScreen) s.run.screen();
        assertEquals(2, next.level);
        BallOption kept = progress(next);
        assertSame(progress(first), kept);
        // After stage 1 of a new save the values are money 3, masterBalls 4 and one stage done,
        // with modified set.
        assertEquals(3, kept.data.money);
        assertEquals(4, kept.data.masterBalls);
        assertEquals(1, kept.data.stagesCompleted);
        assertTrue(kept.modified);
        s.screen = next;
        s.waitReady();
        // The next stage's HUD shows the kept values: score 3 and 4 lives.
        assertEquals(3, next.players.getSelectedScore());
        assertEquals(4, next.lives.getValue());
        assertTrue(Achievements.unlocked.contains(s.run.activity.getString(R.string.achievement_now_my_watch_begins)));
    }

    /** Stage 2 ("pool"): a shot into a pocket loses the master ball and a life; the third loss is game over and the stage starts again. */
    @Test
    public void losingTheMasterBallCostsLivesUntilGameOver() throws Exception {
        // The save says 1 stage done and 0 lives, yet the stage starts with 3 lives.
        StageRun s = StageRun.enter(2, 1, 0);
        StageScreen stage = s.screen;
        assertEquals(3, stage.lives.getValue());
        // (94, 94) is (1.88, 1.88) on the board: with y up, this aims toward the lower-left
        // corner.
        s.aim(94, 94);
        s.shoot(3);
        s.run.until(() -> stage.table.mainBall == null, 10);
        s.waitReady();
        assertEquals(2, stage.lives.getValue());
        // Losing the master ball costs a life but not a turn, and the new master ball is placed at
        // x 6.
        assertEquals(3, stage.turns.getCount());
        assertEquals(6, stage.table.mainBall.getCenter().d, 0.01);
        // No new aim is set, so the next shots repeat the aim at the corner.
        s.shoot(3);
        s.waitReady();
        assertEquals(1, stage.lives.getValue());
        s.shoot(3);
        // The third loss shows GameOverDialog; a new StageScreen for level 2 then replaces this
        // one, keeping the same progress object.
        s.run.until(() -> !s.run.find(GameOverDialog.class).isEmpty(), 10);
        s.run.until(() -> s.run.screen() instanceof StageScreen && s.run.screen() != stage, 20);
        StageScreen again = (StageScreen) s.run.screen();
        assertEquals(2, again.level);
        assertSame(progress(stage), progress(again));
        s.screen = again;
        s.waitReady();
        assertEquals(3, again.lives.getValue());
        assertTrue(Achievements.unlocked.contains(s.run.activity.getString(R.string.achievement_cannot_get_any_worse)));
    }

    /** Clearing stage 100 shows the ending; a touch there leads back to stage selection with all 100 stages done. */
    @Test
    public void clearingStageHundredShowsTheEnding() throws Exception {
        // The save says 99 stages done and 5 lives, so stage 100 can be opened.
        StageRun s = StageRun.enter(100, 99, 5);
        s.shoot(3);
        s.run.waitFor(EndingScreen.class);
        s.run.run(1);
        // (960, 540) is the centre of the 1920x1080 layout.
        s.run.tap(960, 540);
        StageSelectScreen select = s.run.waitFor(StageSelectScreen.class);
        BallOption kept = (BallOption) GameRun.field(select, StageSelectScreen.class, "save");
        assertEquals(100, kept.data.stagesCompleted);
        // Starting with lives 5 in the save, the clear leaves masterBalls at 6.
        assertEquals(6, kept.data.masterBalls);
        assertTrue(Achievements.unlocked.contains(s.run.activity.getString(R.string.achievement_three_digits)));
    }

    /**
     * Played time counts every millisecond; power 0 and a release off the button shoot nothing; a shot that pots nothing costs a turn and
     * ends the combo, the third costs a life and refills the turns; a potting shot scores combo * 3 * potted.
     */
    @Test
    public void shotsTurnsLivesAndScoreFollowTheRules() throws Exception {
        StageRun s = StageRun.enter(1, -1, 0);
        StageScreen stage = s.screen;
        long played = progress(stage).data.playedTime;
        s.run.run(2);
        // The expected 1920 rather than 2000 follows from the 16 ms per frame; the delta of 9
        // allows for timing jitter.
        assertEquals(1920, progress(stage).data.playedTime - played, 9); // 120 frames of 16 ms
        k start = stage.table.mainBall.getCenter();
        // Frame 0 means power 0, so releasing there fires nothing.
        s.shoot(0);
        s.run.press(StageRun.POWER_X, StageRun.POWER_Y);
        // The release at x 600 falls outside the button's 0 to 150 span, so no shot is fired.
        s.run.release(600, 985);
        s.run.run(0.5f);
        assertEquals(start.d, stage.table.mainBall.getCenter().d, 0.001);
        assertEquals(0, stage.state.count);
        assertFalse(s.powerButton().s);

        // Each pass is one miss: the turn count drops from 3 to 1, with the combo reset after
        // each.
        for (int turns = 3; turns > 0; turns--) {
            assertEquals(turns, stage.turns.getCount());
            k at = stage.table.mainBall.getCenter();
            // at.e * 50 turns board y back into layout px, and the aim goes 100 px away from the
            // ball: for a ball at 8.84, y is 442 + 100 = 542.
            s.aim(300, at.e * 50 + (at.e < 9 ? 100 : -100));
            s.shoot(1);
            s.run.run(0.2f);
            s.waitReady();
            assertEquals(0, stage.state.count);
        }
        // After the third miss the turns refill to 3 and a life is lost (3 to 2).
        assertEquals(3, stage.turns.getCount());
        assertEquals(2, stage.lives.getValue());

        // (816, 442) is (16.32, 8.84) on the board, and the shot there has power 50.
        s.aim(816, 442);
        s.shoot(5);
        s.run.until(() -> s.run.screen() != stage, 20);
        BallOption kept = progress(stage);
        // One potted ball at combo 1 scores 1 * 3 * 1 = 3. masterBalls is 3, one below the 4 left
        // by a clear with no life lost.
        assertEquals(3, kept.data.money);
        assertEquals(3, kept.data.masterBalls);
    }
}
