/*
 * Builds an image button whose up and down drawables are the exit atlas's off and on sprites,
 * scaled to world units. The atlas is read from the manager in the constructor, so loadAssets must
 * have queued its path first.
 */
package com.lorralix.solarball.ui;

import com.badlogic.gdx.e.a.c.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.m;
import com.lorralix.solarball.scene.SolarBallGame;

/**
 * A simple exit button.
 */
public final class ExitButton extends com.badlogic.gdx.e.a.b.a_2
{
    /**
     * Creates a new button to exit whatever scene.
     *
     * @param assets Manager to use.
     */
    public ExitButton(final com.badlogic.gdx.a.e assets)
    {
        m atlas = (m) assets.a("exit_button/textures.atlas");
        k offRegion = atlas.b("exit_off");
        k onRegion = atlas.b("exit_on");
        SolarBallGame.scaleToWorld(offRegion);
        SolarBallGame.scaleToWorld(onRegion);

        com.badlogic.gdx.e.a.b.a_2.a_3 buttonStyle = new com.badlogic.gdx.e.a.b.a_2.a_3();
        buttonStyle.a = new h(offRegion);
        buttonStyle.b = new h(onRegion);
        a(buttonStyle);

        // The off sprite's d and e are read after scaling, so c receives them in world units. The
        // on sprite has no effect on these values.
        c(offRegion.d(), offRegion.e());
    }

    /**
     * Loads the button's assets.
     * @param assets Asset manager to use.
     */
    public static void loadAssets(final com.badlogic.gdx.a.e assets)
    {
        assets.b("exit_button/textures.atlas",
                m.class);
    }
}
