/*
 * Screen shown while another screen loads. The constructor loads the spinner's assets, places the
 * spinner and keeps the target screen. Every a(delta) polls nextScreen.updateLoading(), and when
 * it returns true the screen is marked loaded and onLoaded hands nextScreen to game.changeScreen. d()
 * uses the loaded flag to decide ownership: it disposes nextScreen only if it was never handed
 * over.
 */
package com.lorralix.solarball.ui;

import com.lorralix.solarball.scene.BaseScreen;
import com.lorralix.solarball.scene.SolarBallGame;

/**
 * Screen that loads other screens.
 */
public class LoadingScreen extends BaseScreen
{

    /** Reference to the screen that we want to load. */
    private BaseScreen nextScreen;

    /** Whether we finished loading. */
    private boolean loaded;

    /**
     * Creates a new loading screen, that loads the other screen.
     *
     * @param stage Game that knows about the screen.
     * @param nextScreen Screen that we want to see after finished loading.
     */
    public LoadingScreen(final SolarBallGame stage,
            final BaseScreen nextScreen)
    {
        super(stage);
        running = false;
        handlesBack = true;

        this.nextScreen = nextScreen;

        LoadingSpinner.loadAssets(getAssets());
        // The spinner is built only after getAssets().b(), and its constructor reads the atlas
        // that the line above queued, so this order must stay.
        getAssets().b();
        LoadingSpinner spinner = new LoadingSpinner(getAssets());
        spinner.a(SolarBallGame.toWorldUnits(910f),
                SolarBallGame.toWorldUnits(490f));
        a(spinner);
    }

    @Override
    public final void a()
    {
        com.badlogic.gdx.f.g.glClearColor(0.95f, 0.95f, 0.95f, 1.0f);
        // GL_COLOR_BUFFER_BIT
        com.badlogic.gdx.f.g.glClear(16384);
        super.a();
    }

    @Override
    public final void a(final float delta)
    {
        // When the next screen has finished loading.
        if (nextScreen.updateLoading())
        {
            // loaded is set before onLoaded switches screens, so any later dispose of this screen
            // leaves nextScreen alone.
            loaded = true;
            onLoaded();
        }
        super.a(delta);
    }

    @Override
    public final void onLoaded()
    {
        // Switch to the next screen.
        game.changeScreen(nextScreen);
    }

    @Override
    public final void d()
    {
        if (!disposed)
        {
            // The next screen is only disposed here if it was never shown.
            if (!loaded)
            {
                nextScreen.d();
            }
            super.d();
        }
    }
}
