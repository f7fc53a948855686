/*
 * Animated aim indicator that rebuilds its sprite from the current animation frame on every
 * update. The constructor reads the aim atlas, creates the AnimationPlayer and calls updateRegion
 * once, so sprite is set before the first draw. a(delta) runs the group's own update, advances the
 * animation and then rebuilds the sprite. updateRegion also copies the new sprite's d and e values
 * onto the group.
 */
package com.lorralix.solarball.stage;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.m;
import com.lorralix.solarball.scene.AnimationPlayer;
import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

import java.util.Locale;

/**
 * Animated aim indicator.
 */
final class AimIndicator extends SceneGroup
{

    /** Indicator's frame. */
    k sprite;

    /** Whether the board lets the player aim; Level sets it with the input state. */
    boolean active;

    /** Animation of the aim indicator. */
    private AnimationPlayer animation;

    /**
     * Creates a new aim indicator.
     *
     * @param assets Manager to use.
     */
    AimIndicator(final com.badlogic.gdx.a.e assets)
    {
        super(assets);

        // Load the atlas.
        String path = String.format(Locale.ROOT, "%1$s/textures.atlas", "aim");

        m atlas = (m) assets.a(path);
        animation = new AnimationPlayer(atlas.b,
                com.badlogic.gdx.graphics.g2d.a_2.a_3.e);
        updateRegion();
    }

    /**
     * Sets up the indicator's sprite and size from the animation.
     */
    private void updateRegion()
    {
        // A new scaled sprite is built from the raw frame each time, so scaling never compounds
        // across updates.
        k region = new k(animation.currentFrame());
        SolarBallGame.scaleToWorld(region);
        sprite = region;

        d(region.d());
        e(region.e());
    }

    @Override
    public final void a(final float delta)
    {
        super.a(delta);
        animation.advance(delta);
        updateRegion();
    }

    @Override
    public final void b(final com.badlogic.gdx.graphics.g2d.b_2 batch, final float parentAlpha)
    {
        sprite.a(batch,
                parentAlpha * o.w);
    }
}
