/*
 * Animated spinner that keeps one sprite built from the current animation frame. Each a(delta)
 * advances the AnimationPlayer, wraps its current frame in a new sprite scaled to world units, and
 * stores it for b to draw. The constructor never sets frame, so a must run at least once before b.
 */
package com.lorralix.solarball.ui;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.m;
import com.lorralix.solarball.scene.AnimationPlayer;
import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

final class LoadingSpinner extends SceneGroup
{

    /** Current frame sprite to draw. */
    private k frame;

    /** Animation player. */
    private AnimationPlayer spinner;

    /**
     * Creates a new spinner.
     *
     * @param assets Manager to use.
     */
    LoadingSpinner(final com.badlogic.gdx.a.e assets)
    {
        super(assets);

        m atlas = (m) assets.a("loading/textures.atlas");
        spinner = new AnimationPlayer(atlas.b, com.badlogic.gdx.graphics.g2d.a_2.a_3.c);
    }

    /**
     * Loads the assets used by the spinner.
     *
     * @param assets Asset manager to use.
     */
    public static void loadAssets(final com.badlogic.gdx.a.e assets)
    {
        assets.b("loading/textures.atlas", m.class);
    }

    @Override
    public final void a(final float delta)
    {
        spinner.advance(delta);

        // A fresh sprite is made on every update rather than reused, so scaling always starts from
        // the raw frame and never compounds.
        k frame = new k(spinner.currentFrame());
        SolarBallGame.scaleToWorld(frame);
        this.frame = frame;
    }

    @Override
    public final void b(final com.badlogic.gdx.graphics.g2d.b_2 batch, final float parentAlpha)
    {
        frame.a(batch, parentAlpha);
    }
}
