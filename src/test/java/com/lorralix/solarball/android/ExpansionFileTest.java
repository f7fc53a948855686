package com.lorralix.solarball.android;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.FileObserver;

import com.lorralix.solarball.GameRun;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExpansionFileTest {
    /** Delivers a file event to the game's observer from a thread of its own, as the system does. */
    private static void fileEvent(GameRun run, int event) throws InterruptedException {
        FileObserver observer = (FileObserver) GameRun.field(run.activity, GameActivity.class, "mediaObserver");
        Thread thread = new Thread(() -> observer.onEvent(event, null));
        thread.start();
        thread.join();
        run.run(0.1f);
    }

    private static void assertClosedWithMessage(GameRun run) {
        assertTrue(run.activity.isFinishing());
        assertEquals(run.activity.getString(R.string.expansion_file_unavailable), ShadowToast.getTextOfLatestToast());
    }

    /** Job 22: the expansion file is deleted while the game runs; the game says so and closes. */
    @Test
    public void deletedExpansionFileClosesGame() throws InterruptedException {
        GameRun run = GameRun.start();
        assertTrue(new File(((ObbExpansionSource) run.game().levelConfig).obbPath).delete());
        fileEvent(run, FileObserver.DELETE_SELF);
        assertClosedWithMessage(run);
    }

    /** Job 22, the storage half: the storage holding the expansion file is unmounted; the game says so and closes. */
    @Test
    public void unmountedStorageClosesGame() {
        GameRun run = GameRun.start();
        run.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(Environment.getExternalStorageDirectory())));
        run.run(0.1f);
        assertClosedWithMessage(run);
    }
}
