package com.lorralix.solarball.stageselect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots;
import com.lorralix.solarball.GameRun;
import com.lorralix.solarball.modeselect.ModeSelectScreen;
import com.lorralix.solarball.stage.StageScreen;

import org.robolectric.shadows.ShadowActivity;

/** Single-player steps as the user takes them (1920x1080 layout px, y up), shared by the single-player tests. */
public final class SinglePlayer {
    private SinglePlayer() {}

    /** Starts the game with no saved games and opens mode selection. */
    public static GameRun modeSelect() {
        synchronized (Snapshots.saved) {
            Snapshots.saved.clear();
        }
        Snapshots.openStatus = 0;
        GameRun run = GameRun.start();
        run.tap(1680, 900);
        run.waitFor(ModeSelectScreen.class);
        return run;
    }

    /** Taps single player and answers the snapshot picker it opens. */
    public static void singlePlayer(GameRun run, int resultCode, Intent data) {
        run.tap(715, 750);
        answerPicker(run, resultCode, data);
    }

    /** Answers the snapshot picker the game has just opened. */
    public static void answerPicker(GameRun run, int resultCode, Intent data) {
        ShadowActivity.IntentForResult picker = shadowOf(run.activity).getNextStartedActivityForResult();
        assertNotNull("snapshot picker opened", picker);
        assertEquals("com.google.android.gms.games.SELECT_SNAPSHOT", picker.intent.getAction());
        assertEquals(5834, picker.requestCode);
        shadowOf(run.activity).receiveResult(picker.intent, resultCode, data);
    }

    public static Intent pick(String name) {
        return new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_METADATA, save(name).getMetadata());
    }

    public static Intent newSave() {
        return new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_NEW, true);
    }

    /** A saved game as Play Games holds it. */
    public static void store(String name, byte[] contents) {
        synchronized (Snapshots.saved) {
            Snapshots.saved.put(name, new Snapshot(new SnapshotMetadata(name, "d", 5000, 1, null), contents));
        }
    }

    public static Snapshot save(String name) {
        synchronized (Snapshots.saved) {
            return Snapshots.saved.get(name);
        }
    }

    /** The one saved game there is. */
    public static String onlySave() {
        synchronized (Snapshots.saved) {
            assertEquals(1, Snapshots.saved.size());
            return Snapshots.saved.keySet().iterator().next();
        }
    }

    /** A new game from mode selection: the picker's "new" entry, then stage selection. */
    public static StageSelectScreen newGame(GameRun run) {
        singlePlayer(run, Activity.RESULT_OK, newSave());
        return run.waitFor(StageSelectScreen.class);
    }

    /** The tile of a level on the page shown: 5 columns, 3 rows. */
    public static float[] tile(int level) {
        int i = (level - 1) % 15;
        return new float[] {420 + i % 5 * 270, 865 - i / 5 * 220};
    }

    public static boolean locked(GameRun run, int level) {
        for (LevelButton button : run.find(LevelButton.class)) {
            if (button.level == level) {
                return (Boolean) GameRun.field(button, LevelButton.class, "locked");
            }
        }
        throw new AssertionError("no tile " + level);
    }

    /** The level whose tile is first on the page shown. */
    public static int firstShown(GameRun run) {
        com.badlogic.gdx.e.a.e tiles = (com.badlogic.gdx.e.a.e) at(run, LevelGrid.class, 960, 540).p.get(0);
        return ((LevelButton) tiles.p.get(0)).level;
    }

    /** Taps a level's tile and waits until that stage is ready to play. */
    public static StageScreen openStage(GameRun run, int level) {
        float[] p = tile(level);
        run.tap(p[0], p[1]);
        return ready(run, null);
    }

    /** Waits until a stage other than the one given shows and takes shots. */
    public static StageScreen ready(GameRun run, StageScreen other) {
        run.until(() -> run.screen() instanceof StageScreen && run.screen() != other && !at(run, Button.class, 75, 985).s, 20);
        return (StageScreen) run.screen();
    }

    /** Clears stage 1 (one shot at the default aim) and waits until stage 2 is ready. */
    public static StageScreen clearStage1(GameRun run) {
        StageScreen stage = openStage(run, 1);
        run.press(75, 985);
        run.run(0.3f);
        run.release(75, 985);
        return ready(run, stage);
    }

    /** The topmost actor of a type whose bounds hold the point (layout px). */
    public static <T extends b_2> T at(GameRun run, Class<T> type, float x, float y) {
        Object[] found = new Object[1];
        walk(run.screen().d_3, type, x / 50, y / 50, 0, 0, found);
        assertNotNull(type.getSimpleName() + " at " + x + "," + y, found[0]);
        return type.cast(found[0]);
    }

    private static void walk(b_2 actor, Class<?> type, float x, float y, float ox, float oy, Object[] found) {
        ox += actor.f_2;
        oy += actor.g_2;
        if (type.isInstance(actor) && x >= ox && y >= oy && x <= ox + actor.h_3 && y <= oy + actor.i_2) {
            found[0] = actor;
        }
        if (actor instanceof com.badlogic.gdx.e.a.e) {
            for (b_2 child : ((com.badlogic.gdx.e.a.e) actor).p) {
                walk(child, type, x, y, ox, oy, found);
            }
        }
    }

    /** The text of the label at a point (layout px). */
    public static String text(GameRun run, float x, float y) {
        return at(run, com.badlogic.gdx.e.a.b.d.class, x, y).p.toString();
    }
}
