/*
 * Checks what follows each stage by calling GameActivity.onStageLeft many times. Declining the
 * rating prompt leaves IsRated false and opens nothing, so the prompt can come back. Accepting it
 * opens the store page and sets IsRated. After that the prompt never shows again, while
 * interstitials keep showing and another is loaded. The prompt helper spots a new dialog by
 * identity against the one showing before its loop.
 */
package com.lorralix.solarball.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.ads.InterstitialAd;
import com.lorralix.solarball.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** What follows a stage (the game's onStageLeft): now and then the rating prompt, else sometimes an interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AfterStageTest {
    /** Leaves stages until the rating prompt shows (it draws 5 in 100 each time); null if it never does. */
    private static AlertDialog prompt(GameRun run, int stages) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < stages; i++) {
            run.activity.onStageLeft();
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            // Only a different dialog object that is showing counts. An older dialog still
            // returned as the latest is ignored.
            if (shown != before && shown.isShowing()) {
                return shown;
            }
        }
        return null;
    }

    @Test
    public void ratingPromptIsRememberedAndInterstitialsShow() {
        GameRun run = GameRun.start();
        // The counter is reset after start-up, so only interstitials shown during this test are
        // counted.
        InterstitialAd.shownCount = 0;
        SharedPreferences prefs = run.activity.getSharedPreferences("com.lorralix.solarball.android.state", Context.MODE_PRIVATE);

        // With a 5 in 100 draw per stage, 2000 tries make a miss about 0.95^2000, which is
        // vanishingly small.
        AlertDialog later = prompt(run, 2000);
        assertEquals(run.activity.getString(R.string.rate_suggestion), shadowOf(later).getMessage());
        later.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run.run(0.1f);
        assertFalse(prefs.getBoolean("IsRated", false));
        assertNull(shadowOf(run.activity).getNextStartedActivity());

        // A fresh prompt has to appear again after "later", which proves declining did not silence
        // it.
        AlertDialog rate = prompt(run, 2000);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.run(0.1f);
        Intent store = shadowOf(run.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + run.activity.getPackageName(), store.getDataString());
        assertTrue(prefs.getBoolean("IsRated", false));

        int shown = InterstitialAd.shownCount;
        // 300 more stages bring no prompt once IsRated is set, yet the interstitial count must
        // still rise.
        assertNull(prompt(run, 300));
        assertTrue(InterstitialAd.shownCount > shown);
        assertTrue(((InterstitialAd) GameRun.field(run.activity, GameActivity.class, "interstitialAd")).isLoaded());
    }
}
