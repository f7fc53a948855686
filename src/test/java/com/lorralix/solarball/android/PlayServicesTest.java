/*
 * Drives GameActivity through Play Games connection problems, using taps on the mode selection
 * screen and results answered through Robolectric. Static switches on GoogleApiClient set the
 * sign-in and error state before GameRun.start, and the @After method puts them back. Each test
 * checks the same rule: a request made while disconnected starts nothing and shows one reconnect
 * dialog. Cancelling, a cancelled sign-in or a dismissed error dialog drops the waiting requests,
 * while a successful reconnect starts each waiting request.
 */
package com.lorralix.solarball.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lorralix.solarball.GameRun;
import com.lorralix.solarball.modeselect.ModeSelectScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {
    /**
     * Tap points in the 1920x1080 layout, in pixels with y up, as GameRun.tap expects.
     */
    private static final float[] ACHIEVEMENTS = {715, 350}, LEADERBOARD = {1335, 350};

    /**
     * Runs after every test, so the next test starts signed in with no connection error.
     */
    @After
    public void signedInAndWorking() {
        GoogleApiClient.signedIn = true;
        GoogleApiClient.connectionError = 0;
    }

    private static ShadowActivity.IntentForResult signInScreen(GameRun run) {
        // The sign-in screen has to be started for a result with this action and request code
        // 1001.
        ShadowActivity.IntentForResult signIn = shadowOf(run.activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.SIGN_IN", signIn.intent.getAction());
        assertEquals(1001, signIn.requestCode);
        return signIn;
    }

    private static void answer(GameRun run, ShadowActivity.IntentForResult screen, int resultCode) {
        // The result is delivered for the given intent, then frames run so the game reacts before
        // the next assertion.
        shadowOf(run.activity).receiveResult(screen.intent, resultCode, null);
        run.run(0.1f);
    }

    private static void assertConnectedToast(GameRun run) {
        assertTrue(run.activity.apiClient.isConnected());
        assertEquals(run.activity.getString(R.string.google_play_services_connected), ShadowToast.getTextOfLatestToast());
    }

    private static AlertDialog tapAndGetDialog(GameRun run, float[] at) {
        // Checks that the tap started no Play Games screen and instead left the reconnect dialog
        // showing.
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
        // This point on the start menu leads to mode selection, as the waitFor after it confirms.
        run.tap(1680, 900);
        run.waitFor(ModeSelectScreen.class);
        run.tap(LEADERBOARD[0], LEADERBOARD[1]);
        ShadowActivity.IntentForResult board = shadowOf(run.activity).getNextStartedActivityForResult();
        // A result of 10001 from the leaderboard screen must leave the client disconnected.
        answer(run, board, 10001);
        assertFalse(run.activity.apiClient.isConnected());

        AlertDialog dialog = tapAndGetDialog(run, ACHIEVEMENTS);
        click(run, dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(run.activity).getNextStartedActivityForResult());

        dialog = tapAndGetDialog(run, ACHIEVEMENTS);
        // A second request while the dialog is open joins the queue. assertSame shows that no
        // second dialog is made.
        run.tap(LEADERBOARD[0], LEADERBOARD[1]);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        click(run, dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(run.activity.apiClient.isConnected());
        // Both waiting requests start, the leaderboard's 9218 before the achievements' 1846, and
        // no third follows.
        assertEquals(9218, shadowOf(run.activity).getNextStartedActivityForResult().requestCode); // latest first
        assertEquals(1846, shadowOf(run.activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(run.activity).getNextStartedActivityForResult());
        assertTrue(run.screen() instanceof ModeSelectScreen);
    }

    /**
     * Signed out, the game opens the sign-in screen when it connects. A request made meanwhile waits: Cancel fails it;
     * reconnecting opens the sign-in screen again, and signing in there runs the waiting request.
     */
    @Test
    public void signedOutPlayerSignsInBeforeRequestsRun() {
        // Set before start, so the client begins signed out and the sign-in screen opens at
        // launch.
        GoogleApiClient.signedIn = false;
        GameRun run = GameRun.start();
        ShadowActivity.IntentForResult signIn = signInScreen(run);
        run.tap(1680, 900);
        run.waitFor(ModeSelectScreen.class);
        AlertDialog dialog = tapAndGetDialog(run, ACHIEVEMENTS);
        // Cancelling sign-in fails the waiting request, and nothing is started.
        answer(run, signIn, Activity.RESULT_CANCELED);
        assertFalse(run.activity.apiClient.isConnected());
        assertNull(shadowOf(run.activity).getNextStartedActivityForResult());

        // Reconnecting from the still-open dialog opens the sign-in screen a second time.
        click(run, dialog, DialogInterface.BUTTON_POSITIVE);
        signIn = signInScreen(run);
        tapAndGetDialog(run, ACHIEVEMENTS);
        GoogleApiClient.signedIn = true;
        // signedIn is switched on before the answer, so RESULT_OK connects. Only one achievements
        // request (1846) then starts.
        answer(run, signIn, Activity.RESULT_OK);
        assertConnectedToast(run);
        assertEquals(1846, shadowOf(run.activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(run.activity).getNextStartedActivityForResult());
    }

    /** A connection failure without a resolution shows the error dialog; dismissing it fails the waiting request. */
    @Test
    public void connectionErrorDialogDismissedFailsWaitingRequests() {
        GoogleApiClient.connectionError = ConnectionResult.SERVICE_MISSING;
        GameRun run = GameRun.start();
        // With SERVICE_MISSING and no resolution, the game shows a dialog fragment tagged
        // "errorDialog" at launch.
        DialogFragment error = (DialogFragment) run.activity.getFragmentManager().findFragmentByTag("errorDialog");
        assertTrue(error.getDialog().isShowing());
        run.tap(1680, 900);
        run.waitFor(ModeSelectScreen.class);
        AlertDialog dialog = tapAndGetDialog(run, ACHIEVEMENTS);
        // Dismissing the error dialog fails the request queued behind the reconnect dialog.
        error.getDialog().dismiss();
        run.run(0.1f);

        GoogleApiClient.connectionError = 0;
        // This time the reconnect succeeds, but the request dropped earlier is not started.
        click(run, dialog, DialogInterface.BUTTON_POSITIVE);
        assertConnectedToast(run);
        assertNull("the failed request stays dropped", shadowOf(run.activity).getNextStartedActivityForResult());
    }
}
