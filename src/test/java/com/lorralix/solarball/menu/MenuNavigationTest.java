/*
 * Walks the menu screens with taps and back presses, waiting after each step for the named next
 * screen, and ends by checking that back on the start menu finishes the activity. Stage selection
 * is reached only through the snapshot picker: the single player tap starts an activity for
 * result, and the test answers it with a new-snapshot result.
 */
package com.lorralix.solarball.menu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.snapshot.Snapshots;
import com.lorralix.solarball.GameRun;
import com.lorralix.solarball.matchselect.MatchSelectScreen;
import com.lorralix.solarball.modeselect.ModeSelectScreen;
import com.lorralix.solarball.scene.BaseScreen;
import com.lorralix.solarball.stageselect.StageSelectScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuNavigationTest {
    /**
     * Tap points in layout pixels; EXIT is reused on mode, match and stage selection, each time
     * leading one screen up.
     */
    private static final float[] START = {1680, 900}, EXIT = {960, 75}, SINGLE = {715, 750}, MULTI = {1335, 750};
    private GameRun run;

    /**
     * Waiting for the named screen makes the next step act on the expected screen.
     */
    private void tap(float[] at, Class<? extends BaseScreen> next) {
        run.tap(at[0], at[1]);
        run.waitFor(next);
    }

    private void back(Class<? extends BaseScreen> next) {
        run.back();
        run.waitFor(next);
    }

    /** Opens stage selection as a user does: single player, then a new save in the snapshot picker. */
    private void openStageSelect() {
        run.tap(SINGLE[0], SINGLE[1]);
        // Request code 5834 marks the snapshot picker; answering RESULT_OK with EXTRA_SNAPSHOT_NEW
        // true acts as a user choosing a new save.
        ShadowActivity.IntentForResult picker = shadowOf(run.activity).getNextStartedActivityForResult();
        assertEquals(5834, picker.requestCode);
        shadowOf(run.activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_NEW, true));
        run.waitFor(StageSelectScreen.class);
    }

    /** Job 3: start, exit and back keys through mode, match and stage selection; back on the start menu leaves the game. */
    @Test
    public void navigateMenus() {
        // Empties the static Snapshots.saved so this run starts with no snapshots left by earlier
        // tests in the same JVM.
        Snapshots.saved.clear();
        run = GameRun.start();
        tap(START, ModeSelectScreen.class);
        tap(EXIT, StartMenuScreen.class);
        tap(START, ModeSelectScreen.class);
        tap(MULTI, MatchSelectScreen.class);
        tap(EXIT, ModeSelectScreen.class);
        tap(MULTI, MatchSelectScreen.class);
        back(ModeSelectScreen.class);
        openStageSelect();
        tap(EXIT, ModeSelectScreen.class);
        openStageSelect();
        back(ModeSelectScreen.class);
        back(StartMenuScreen.class);
        // Checked before the last back, so the final assertion shows that this press, not an
        // earlier one, finished the activity.
        assertFalse(run.activity.isFinishing());
        run.back();
        assertTrue(run.activity.isFinishing());
    }
}
