/*
 * Holds the game's shared state and drives each frame from a(). Once InitTask has set initialized,
 * the value from com.badlogic.gdx.f.b.c() builds up in accumulator and the current screen is
 * stepped in fixed increments, then drawn over loadingScreen while it is running or over a cleared
 * buffer otherwise. changeScreen lets the old screen see its successor before disposing it, and
 * loadLevel swaps in a ui.LoadingScreen for levelData.
 */
package com.lorralix.solarball.scene;

import com.badlogic.gdx.math.Matrix4;
import com.lorralix.solarball.level.LoaderContext;
import com.lorralix.solarball.level.ObjectDef;
import com.lorralix.solarball.events.StateListener;
import com.lorralix.solarball.stage.MultiPlayerStage;
import com.lorralix.solarball.level.GameListener;

import java.util.Locale;

public final class SolarBallGame extends com.badlogic.gdx.b_2 {
    /**
     * Equals toWorldUnits(1920); the height below equals toWorldUnits(1080).
     */
    static final float WORLD_WIDTH = 38.4f;
    static final float WORLD_HEIGHT = 21.6f;
    public StateListener platform;
    public LoaderContext levelConfig;
    public boolean musicMuted;
    public GameListener client;
    public BaseScreen screen;
    boolean initialized;
    com.badlogic.gdx.utils.c.d viewport;
    DebugRenderer debugRenderer;
    boolean showFps = false;
    LoadingScreen loadingScreen;
    ObjectDef levelData;
    float accumulator;

    public static float toWorldUnits(float units) {
        return units / 50;
    }

    public static void scaleToWorld(com.badlogic.gdx.graphics.g2d.k region) {
        region.a(toWorldUnits(region.d()), toWorldUnits(region.e()));
    }

    final void loadLevel() {
        // Runs before the stage is built, so if it throws, the current
        // screen stays in place.
        MultiPlayerStage.syncParticipants(levelData.participants, levelData.shot);
        MultiPlayerStage stage = new MultiPlayerStage(this, levelData, false);
        com.lorralix.solarball.ui.LoadingScreen screenWithProgress = new com.lorralix.solarball.ui.LoadingScreen(this, stage);
        changeScreen(screenWithProgress);
    }

    @Override
    public final void a() {
        // Do not render until InitTask has been executed
        if(!initialized) {
            return;
        }

        final float TIME_STEP = com.badlogic.gdx.f.b.c();
        accumulator += TIME_STEP;

        // Advance the current screen in fixed steps of 1/120 s
        BaseScreen screen = this.screen;
        // An accumulator of 0.02 gives two steps and keeps about 0.00333; below one step nothing
        // is stepped and the current screen is drawn as it stands.
        while (accumulator >= 0.008333334f) {
            // Taken before each step, so screen ends as the one that ran the last step even if
            // that step replaced this.screen.
            screen = this.screen;
            this.screen.a(0.008333334f);
            accumulator -= 0.008333334f;
        }

        if(screen == null || screen.disposed) {
            return;
        }

        if(screen.running) {
            loadingScreen.b.a(false);
            loadingScreen.a();
        } else {
            // Clear screen
            com.badlogic.gdx.f.g.glClearColor(0, 0, 0, 1);
            com.badlogic.gdx.f.g.glClear(16384);
        }

        screen.b.a(false);
        screen.a();

        if (showFps) {
            DebugRenderer renderer = debugRenderer;
            Matrix4 projectionMatrix = screen.b.a.f_2;
            com.badlogic.gdx.e.a.e group = screen.d_3;
            for(com.badlogic.gdx.e.a.b_2 child : group.p) {
                if(child instanceof SceneGroup) {
                    ((SceneGroup) child).debugDraw(renderer, projectionMatrix);
                }
            }

            float delta = com.badlogic.gdx.f.b.c();
            // The cast truncates, so a delta of 0.016 prints 62; a delta of 0 gives
            // Integer.MAX_VALUE.
            int fps = (int) (1 / delta);
            System.out.println(String.format(Locale.ROOT, "%1$d L/s", fps));
        }
    }

    public final void changeScreen(BaseScreen screen) {
        if(this.screen != null) {
            // The outgoing screen sees its successor before its d() disposes it.
            this.screen.onExit(screen);
            this.screen.d();
        }
        this.screen = screen;
        com.badlogic.gdx.f.d.a(screen);
    }

    @Override
    public final void b() {
        if(showFps) {
            // debugRenderer exists only if showFps was true when InitTask ran.
            debugRenderer.d();
        }

        screen.d();
        loadingScreen.d();
        super.b();
    }
}
