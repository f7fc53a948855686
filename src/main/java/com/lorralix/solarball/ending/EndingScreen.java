/*
 * Screen shown after the last stage: the master ball turns in the middle of the background, and a
 * touch or the back key returns to stage selection with the same progress.
 */
package com.lorralix.solarball.ending;

import com.lorralix.solarball.menu.MenuPreloader;
import com.lorralix.solarball.scene.AnimationPlayer;
import com.lorralix.solarball.scene.BaseScreen;
import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;
import com.lorralix.solarball.stage.BallOption;
import com.lorralix.solarball.stageselect.StageSelectScreen;

public final class EndingScreen extends BaseScreen {
    private static final String ATLAS = "balls/master/whole/textures.atlas";
    private final BallOption progress;

    public EndingScreen(SolarBallGame game, BallOption progress) {
        super(game);
        // Takes the back key through onBack.
        handlesBack = true;
        this.progress = progress;
        getAssets().b(ATLAS, com.badlogic.gdx.graphics.g2d.m.class);
    }

    @Override
    protected void onLoaded() {
        com.badlogic.gdx.graphics.g2d.m atlas = getAssets().a(ATLAS);
        final AnimationPlayer ball = new AnimationPlayer(atlas.b, com.badlogic.gdx.graphics.g2d.a_2.a_3.e);
        SceneGroup trophy = new SceneGroup() {
            private com.badlogic.gdx.graphics.g2d.k frame;

            @Override
            public void a(float delta) {
                ball.advance(delta);
                frame = new com.badlogic.gdx.graphics.g2d.k(ball.currentFrame());
                // Four times the ball's size on a stage, centred on the 1920x1080 layout.
                frame.a(SolarBallGame.toWorldUnits(frame.d() * 4), SolarBallGame.toWorldUnits(frame.e() * 4));
                a(SolarBallGame.toWorldUnits(960) - frame.d() / 2, SolarBallGame.toWorldUnits(540) - frame.e() / 2);
                super.a(delta);
            }

            @Override
            public void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float alpha) {
                if (frame != null) frame.a(batch, alpha * o.w);
            }
        };
        a(trophy);
        // The root hears every touch.
        d_3.a(new com.badlogic.gdx.e.a.c.c() {
            @Override
            public void a(float x, float y) {
                onBack();
            }
        });
    }

    @Override
    public void onBack() {
        // As StageScreen.onExit after a cleared stage.
        com.badlogic.gdx.a.e assets = new com.badlogic.gdx.a.e(game.levelConfig);
        StageSelectScreen stages = new StageSelectScreen(game, assets, progress);
        stages.setInitialPage(100);
        game.changeScreen(new MenuPreloader(game, stages));
    }
}
