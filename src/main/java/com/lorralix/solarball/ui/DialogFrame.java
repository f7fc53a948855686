/*
 * Draws one container sprite from the given atlas behind the group's children, and the constructor
 * calls setAlpha(0.75f). The sprite is scaled to world units once, at construction. The draw
 * override paints it with o.w times parentAlpha before super.b, so children appear on top.
 */
package com.lorralix.solarball.ui;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.m;
import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

/**
 * Simple frame with background container for a dialog-like popup.
 */
public final class DialogFrame extends SceneGroup
{
    /** Container sprite. */
    private k background;

    /**
     * Initializes the frame from the given atlas.
     *
     * @param atlas Atlas to use.
     */
    public DialogFrame(final m atlas)
    {
        setAlpha(0.75f);
        // Get the container image and set it up.
        background = atlas.b("container");
        SolarBallGame.scaleToWorld(background);
    }

    @Override
    public final void b(final com.badlogic.gdx.graphics.g2d.b_2 batch,
            final float parentAlpha)
    {
        // Draw the container itself.
        background.a(batch, o.w * parentAlpha);
        // The default method implementation takes care of rendering the
        // children.
        super.b(batch, parentAlpha);
    }
}
