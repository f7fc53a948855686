/*
 * Boots the game through GameRun under Robolectric and checks the first state a user meets: a
 * connected Play services client with its toast and no progress dialog left showing, then the
 * start menu screen with its actors and the menu music asset. It then adds one counting actor to
 * the screen and steps the game ten times at a 144 Hz delta to see how often that actor's b method
 * runs.
 */
package com.lorralix.solarball.android;

import static org.junit.Assert.*;

import android.app.Dialog;

import com.badlogic.gdx.e.a.b.a_2;
import com.badlogic.gdx.e.a.b_2;
import com.lorralix.solarball.GameRun;
import com.lorralix.solarball.menu.BaseMenuScreen;
import com.lorralix.solarball.menu.StartMenuScreen;
import com.lorralix.solarball.scene.SolarBallGame;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Job 1: the activity connects to Play services and shows the start menu with its background and buttons. */
    @Test
    public void startShowsStartMenu() {
        GameRun run = GameRun.start();
        assertTrue(run.activity.apiClient.isConnected());
        assertEquals(run.activity.getString(R.string.google_play_services_connected), ShadowToast.getTextOfLatestToast());
        Dialog progress = ShadowDialog.getLatestDialog();
        // Passes both when no dialog was ever shown and when the latest one has since been
        // dismissed.
        assertFalse(progress != null && progress.isShowing());

        assertTrue(run.screen() instanceof StartMenuScreen);
        List<b_2> actors = run.screen().d_3.p;
        assertEquals("BackgroundActor", actors.get(0).getClass().getSimpleName());
        List<a_2> buttons = run.find(a_2.class);
        assertEquals(2, buttons.size());
        // Expected values go through SolarBallGame.toWorldUnits, compared with a 1e-4 tolerance
        // for float rounding; the two a_2 instances are checked in the order run.find returns
        // them.
        assertEquals(SolarBallGame.toWorldUnits(1500), buttons.get(0).f_2, 1e-4);
        assertEquals(SolarBallGame.toWorldUnits(800), buttons.get(0).g_2, 1e-4);
        assertEquals(SolarBallGame.toWorldUnits(1150), buttons.get(1).f_2, 1e-4);
        com.badlogic.gdx.b.a_2 music = ((BaseMenuScreen) run.screen()).assets2.a("music/menus.mp3");
        assertTrue(music.c());

        // A display faster than the 120 Hz step: every frame still draws the screen.
        int[] draws = {0};
        // The anonymous actor counts its b calls in a one-element array, because an inner class
        // can only capture effectively final locals.
        run.screen().a(new b_2() {
            @Override
            public void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
                draws[0]++;
            }
        });
        // A 1/144 s delta (about 6.9 ms) is shorter than a 1/120 s step (about 8.3 ms), so the
        // count of 10 holds only if drawing does not wait for a whole step.
        com.badlogic.gdx.f.b.delta = 1 / 144f;
        for (int i = 0; i < 10; i++) {
            run.game().a();
        }
        assertEquals(10, draws[0]);
    }
}
