/*
 * Checks the mute toggle at (1300, 850): one tap sets game().musicMuted and turns the music's c()
 * false, the flag holds through mode selection, and a second tap after coming back clears it and
 * turns c() true.
 */
package com.lorralix.solarball.menu;

import static org.junit.Assert.*;

import com.lorralix.solarball.GameRun;
import com.lorralix.solarball.modeselect.ModeSelectScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {
    /**
     * Looks the music up through the current screen's assets2, so that screen must be a
     * BaseMenuScreen.
     */
    private static com.badlogic.gdx.b.a_2 music(GameRun run) {
        return ((BaseMenuScreen) run.screen()).assets2.a("music/menus.mp3");
    }

    /** Job 2 (start menu half): the mute button pauses and resumes the music through the one flag, which later menus keep. */
    @Test
    public void muteAndUnmuteFromStartMenu() {
        GameRun run = GameRun.start();
        assertFalse(run.game().musicMuted);
        run.tap(1300, 850);
        assertTrue(run.game().musicMuted);
        assertFalse(music(run).c());
        run.tap(1680, 900);
        run.waitFor(ModeSelectScreen.class);
        assertFalse(music(run).c());
        run.back();
        run.waitFor(StartMenuScreen.class);
        run.tap(1300, 850);
        assertFalse(run.game().musicMuted);
        assertTrue(music(run).c());
    }
}
