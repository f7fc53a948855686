/*
 * Draws only a frame sprite taken from the atlas and scaled to world units. The draw override
 * never calls super.b, so any children added to this group are never drawn.
 */
package com.lorralix.solarball.ui;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.m;
import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

/**
 * Simple frame image that doesn't draw any children.
 */
public final class PlainFrame extends SceneGroup
{
    /** Frame sprite. */
    private k frame;

    /**
     * Initializes the frame from the given atlas.
     *
     * @param atlas Atlas to use.
     */
    public PlainFrame(final m atlas)
    {
        // Get the frame image and set it up.
        frame = atlas.b("frame");
        SolarBallGame.scaleToWorld(frame);
    }

    /**
     * parentAlpha is passed straight to the sprite, with no o.w factor, unlike the other frames in
     * this package.
     */
    @Override
    public final void b(final com.badlogic.gdx.graphics.g2d.b_2 batch,
            final float parentAlpha)
    {
        // Draw the frame itself.
        frame.a(batch, parentAlpha);
    }
}
