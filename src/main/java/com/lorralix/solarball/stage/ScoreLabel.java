/*
 * Group holding one label that shows the score as decimal text in the green gradient font. The
 * font is read from the asset manager, so it must already be available there when the label is
 * built.
 */
package com.lorralix.solarball.stage;

import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

final class ScoreLabel extends SceneGroup
{

    ScoreLabel(final com.badlogic.gdx.a.e assets, final long score)
    {
        super(assets);
        // Set the label's font.
        com.badlogic.gdx.graphics.g2d.c font =
                (com.badlogic.gdx.graphics.g2d.c) assets.a("fonts/green_gradient/font.fnt");
        font.a();
        // Set up the label's style.
        com.badlogic.gdx.e.a.b.d.a_2 scoreStyle = new com.badlogic.gdx.e.a.b.d.a_2();
        scoreStyle.a = font;
        // Long.toString turns 1500 into "1500", with a leading minus sign for negative scores.
        com.badlogic.gdx.e.a.b.d scoreLabel = new com.badlogic.gdx.e.a.b.d(Long.toString(score), scoreStyle);
        scoreLabel.f(0.04f);
        scoreLabel.d(SolarBallGame.toWorldUnits(400f));
        scoreLabel.e(SolarBallGame.toWorldUnits(150f));
        b(scoreLabel);
    }
}
