/*
 * Exercises stage selection with the SinglePlayer touch helpers. It checks paging with the arrow
 * taps, that a locked stage will not open, and the save prompt shown when leaving with progress
 * not yet saved. Each page shows 15 tiles, so the first tile shown tells which page is open;
 * confirm and leaveStage answer the dialogs at fixed layout points.
 */
package com.lorralix.solarball.stageselect;

import static com.lorralix.solarball.stageselect.SinglePlayer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lorralix.solarball.GameRun;
import com.lorralix.solarball.modeselect.ModeSelectScreen;
import com.lorralix.solarball.ui.ConfirmationDialog;
import com.lorralix.solarball.ui.LoadingScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageSelectTest {
    /**
     * Each tap moves one page; waiting 0.3 s lets the scroll settle before the next tap or read.
     */
    private static void scroll(GameRun run, boolean right, int times) {
        for (int i = 0; i < times; i++) {
            run.tap(right ? 1370 : 550, 100);
            run.run(0.3f);
        }
    }

    /** Taps OK or Cancel on the confirmation dialog once it has slid in. */
    static void confirm(GameRun run, boolean ok) {
        // Half a second lets the dialog slide in; OK is at x 1080 and Cancel at x 1380, both at y
        // 420.
        run.run(0.5f);
        assertNotNull(at(run, ConfirmationDialog.class, 960, 540));
        run.tap(ok ? 1080 : 1380, 420);
    }

    /** Leaves the stage shown (back key, OK) and waits for stage selection. */
    static StageSelectScreen leaveStage(GameRun run) {
        run.back();
        confirm(run, true);
        return run.waitFor(StageSelectScreen.class);
    }

    @Test
    public void pagesScrollAndOnlyUnlockedStagesOpen() {
        GameRun run = modeSelect();
        StageSelectScreen screen = newGame(run);
        // Pages start at 1, 16, 31 and so on. Two rights from page 1 reach 31 and one left gives
        // 16. Six more rights would reach 106, but paging stops at 91, the page holding stages 91
        // to 100.
        assertEquals(1, firstShown(run));
        scroll(run, false, 1);
        assertEquals("left stops at the first page", 1, firstShown(run));
        scroll(run, true, 2);
        assertEquals(31, firstShown(run));
        scroll(run, false, 1);
        assertEquals(16, firstShown(run));
        scroll(run, true, 6);
        assertEquals("right stops at the last page", 91, firstShown(run));
        // Six lefts from 91 return to page 1, so the tile positions below match stages 1 and 2.
        scroll(run, false, 6);

        // tile(2) gives i = 1, which is the point (690, 865).
        float[] p = tile(2);
        run.tap(p[0], p[1]);
        run.run(1);
        assertSame("a locked stage does not open", screen, run.screen());

        p = tile(1);
        run.tap(p[0], p[1]);
        // Opening a stage goes through LoadingScreen before the stage is ready.
        assertTrue(run.screen() instanceof LoadingScreen);
        ready(run, null);
        assertEquals("1", text(run, 900, 970));
    }

    @Test
    public void leavingWithUnsavedProgressAsksToSaveFirst() {
        GameRun run = modeSelect();
        newGame(run);
        // The new game has written one save; its name is kept so the same save can be picked
        // again.
        String name = onlySave();
        clearStage1(run);
        leaveStage(run);
        // Tapping (960, 75) with progress not yet saved asks to save first; Cancel leaves without
        // opening the picker.
        run.tap(960, 75);
        confirm(run, false);
        run.waitFor(ModeSelectScreen.class);
        assertNull("no leaves without saving", shadowOf(run.activity).getNextStartedActivityForResult());

        singlePlayer(run, Activity.RESULT_OK, pick(name));
        run.waitFor(StageSelectScreen.class);
        // Stage 2 is locked again, because the cleared stage 1 was never written.
        assertTrue("progress was not saved", locked(run, 2));
        clearStage1(run);
        leaveStage(run);
        run.tap(960, 75);
        // OK opens the snapshot picker, answered with the same save, and only then is mode
        // selection shown.
        confirm(run, true);
        answerPicker(run, Activity.RESULT_OK, pick(name));
        run.waitFor(ModeSelectScreen.class);

        singlePlayer(run, Activity.RESULT_OK, pick(name));
        run.waitFor(StageSelectScreen.class);
        assertFalse("yes saved the progress", locked(run, 2));
    }
}
