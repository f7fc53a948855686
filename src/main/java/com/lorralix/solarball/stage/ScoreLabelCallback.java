/*
 * Callback that, when run, only calls a() on the ScoreLabel it was given at construction.
 */
package com.lorralix.solarball.stage;

import com.lorralix.solarball.scene.Callback;

final class ScoreLabelCallback implements Callback
{
    final ScoreLabel label;

    ScoreLabelCallback(final ScoreLabel label)
    {
        this.label = label;
    }

    @Override
    public final void run()
    {
        label.a();
    }
}
