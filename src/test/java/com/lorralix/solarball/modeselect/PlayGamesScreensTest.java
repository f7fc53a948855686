/*
 * Goes from the start menu to mode selection and taps two buttons, checking that each starts a
 * Play Games activity for result with the expected action and request code while the game stays on
 * ModeSelectScreen.
 */
package com.lorralix.solarball.modeselect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.lorralix.solarball.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesScreensTest {
    /**
     * The action is built from the com.google.android.gms.games prefix plus the given suffix; each
     * call consumes one started intent from the activity's shadow.
     */
    private static void assertOpens(GameRun run, float x, float y, String action, int requestCode) {
        run.tap(x, y);
        ShadowActivity.IntentForResult started = shadowOf(run.activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games." + action, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
        // Checked after the intent, so the tap must start the outside screen without leaving mode
        // selection.
        assertTrue(run.screen() instanceof ModeSelectScreen);
    }

    /** Job 19: the achievements and leaderboard buttons open the Play Games screens; mode selection stays. */
    @Test
    public void achievementsAndLeaderboardOpen() {
        GameRun run = GameRun.start();
        run.tap(1680, 900);
        run.waitFor(ModeSelectScreen.class);
        assertOpens(run, 715, 350, "VIEW_ACHIEVEMENTS", 1846);
        assertOpens(run, 1335, 350, "VIEW_LEADERBOARD_SCORES", 9218);
    }
}
