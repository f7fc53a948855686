package com.lorralix.solarball.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lorralix.solarball.GameRun;
import com.lorralix.solarball.modeselect.ModeSelectScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {
    private static final float[] ACHIEVEMENTS = {715, 350}, LEADERBOARD = {1335, 350};

    private static AlertDialog tapAndGetDialog(GameRun run, float[] at) {
        run.tap(at[0], at[1]);
        assertNull(shadowOf(run.activity).getNextStartedActivityForResult());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(run.activity.getString(R.string.reconnect_play_services), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static void click(GameRun run, AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        run.run(0.1f);
    }

    /**
     * A Play Games screen answering 10001 drops the connection. Requests made while disconnected wait behind one
     * reconnect dialog: cancel drops them, reconnect runs every waiting request once connected.
     */
    @Test
    public void requestsWhileDisconnectedWaitForReconnect() {
        GameRun run = GameRun.start();
        run.tap(1680, 900);
        run.waitFor(ModeSelectScreen.class);
        run.tap(LEADERBOARD[0], LEADERBOARD[1]);
        ShadowActivity.IntentForResult board = shadowOf(run.activity).getNextStartedActivityForResult();
        shadowOf(run.activity).receiveResult(board.intent, 10001, null);
        run.run(0.1f);
        assertFalse(run.activity.apiClient.isConnected());

        AlertDialog dialog = tapAndGetDialog(run, ACHIEVEMENTS);
        click(run, dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(run.activity).getNextStartedActivityForResult());

        dialog = tapAndGetDialog(run, ACHIEVEMENTS);
        run.tap(LEADERBOARD[0], LEADERBOARD[1]);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        click(run, dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(run.activity.apiClient.isConnected());
        assertEquals(9218, shadowOf(run.activity).getNextStartedActivityForResult().requestCode); // latest first
        assertEquals(1846, shadowOf(run.activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(run.activity).getNextStartedActivityForResult());
        assertTrue(run.screen() instanceof ModeSelectScreen);
    }
}
