package com.lorralix.solarball;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.math.k;
import com.lorralix.solarball.android.GameActivity;
import com.lorralix.solarball.scene.BaseScreen;
import com.lorralix.solarball.scene.SolarBallGame;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** The game as its user runs it: GameActivity on the host, with the packed OBB installed where the game reads it. */
public final class GameRun {
    public static final String OBB_NAME = "main.1.com.lorralix.solarball.android.obb";
    public final ActivityController<GameActivity> controller;
    public final GameActivity activity;

    private GameRun() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    /** Installs the OBB (the installer's part), starts GameActivity and runs frames until the start menu shows. */
    public static GameRun start() {
        GameRun run = launch();
        run.until(() -> run.screen() != null && run.screen().getClass().getSimpleName().equals("StartMenuScreen"), 20);
        return run;
    }

    /** Installs the OBB and starts GameActivity. */
    public static GameRun launch() {
        installObb();
        return new GameRun();
    }

    public static File installObb() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.lorralix.solarball.android");
        dir.mkdirs();
        File obb = new File(dir, OBB_NAME);
        try {
            Files.copy(new File(System.getProperty("obb.file", "target/obb/" + OBB_NAME)).toPath(), obb.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return obb;
    }

    public SolarBallGame game() {
        return (SolarBallGame) field(activity, GameActivity.class, "controller");
    }

    public BaseScreen screen() {
        return game().screen;
    }

    /** Runs the main looper (and so the frame loop) for the given time of the host clock. */
    public void run(float seconds) {
        for (int i = 0; i < seconds * 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Runs frames until the condition holds; background tasks get real time too (at least 10 s on a slow host). */
    public void until(BooleanSupplier condition, float seconds) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        for (int i = 0; i < seconds * 60 || System.nanoTime() < deadline; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (i % 8 == 0) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out; screen is " + screen());
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseScreen> T waitFor(Class<T> type) {
        until(() -> type.isInstance(screen()), 20);
        return (T) screen();
    }

    /** A tap at a point of the 1920x1080 layout (pixels, y up), as the finger gives it to the view. */
    public void tap(float x, float y) {
        press(x, y);
        release(x, y);
    }

    /** A tap on the centre of an actor of the current screen. */
    public void tap(com.badlogic.gdx.e.a.b_2 actor) {
        float x = actor.h_3 / 2, y = actor.i_2 / 2;
        for (com.badlogic.gdx.e.a.b_2 a = actor; a != null; a = (com.badlogic.gdx.e.a.b_2) field(a,
                com.badlogic.gdx.e.a.b_2.class, "parent")) {
            x += a.f_2;
            y += a.g_2;
        }
        tap(x * 50, y * 50);
    }

    public void press(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void release(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void touch(int action, float x, float y) {
        k p = screen().b.project(new k(SolarBallGame.toWorldUnits(x), SolarBallGame.toWorldUnits(y)));
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, p.d, p.e, 0);
        View view = activity.findViewById(android.R.id.content);
        view.dispatchTouchEvent(event);
        event.recycle();
        run(0.1f);
    }

    public void back() {
        activity.onBackPressed();
        run(0.2f);
    }

    /** Every actor of the given type on the current screen. */
    public <T> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(screen().d_3, type, found);
        return found;
    }

    private static <T> void collect(com.badlogic.gdx.e.a.b_2 actor, Class<T> type, List<T> found) {
        if (type.isInstance(actor)) {
            found.add(type.cast(actor));
        }
        if (actor instanceof com.badlogic.gdx.e.a.e) {
            for (com.badlogic.gdx.e.a.b_2 child : ((com.badlogic.gdx.e.a.e) actor).p) {
                collect(child, type, found);
            }
        }
    }

    public static Object field(Object owner, Class<?> declaring, String name) {
        try {
            Field f = declaring.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
