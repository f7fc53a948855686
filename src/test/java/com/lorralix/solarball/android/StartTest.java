package com.lorralix.solarball.android;

import static org.junit.Assert.*;

import com.lorralix.solarball.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsStartMenu() {
        GameRun run = GameRun.start();
        assertEquals("StartMenuScreen", run.screen().getClass().getSimpleName());
    }
}
