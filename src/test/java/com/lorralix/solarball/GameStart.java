package com.lorralix.solarball;

import com.lorralix.solarball.scene.BaseScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: runs GameActivity in the Robolectric host and prints each screen the game shows. */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() {
        GameRun run = GameRun.launch();
        BaseScreen shown = null;
        for (int frame = 0; frame < 60 * 30; frame++) {
            BaseScreen screen = run.activity.isFinishing() ? null : run.screen();
            if (screen != shown && screen != null) {
                System.out.println("screen: " + screen.getClass().getName());
                shown = screen;
            }
            run.run(1 / 60f);
        }
    }
}
