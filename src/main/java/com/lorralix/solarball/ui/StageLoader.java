/*
 * Saves a Sample as a saved game. save reads the sample's stagesCompleted, builds a Level from the
 * matching single-player stage file, and hands a SpriteSlot carrying the level's screenshot and
 * the sample to game.client.saveGame. The save can end through onAction or onCancel,
 * and either way the Level is disposed inside a Runnable passed to com.badlogic.gdx.f.a.a. Only
 * the onAction path then notifies the optional LoadListener.
 */
package com.lorralix.solarball.ui;

import com.lorralix.solarball.level.GameListener;
import com.lorralix.solarball.level.Level;
import com.lorralix.solarball.level.Sample;
import com.lorralix.solarball.level.SpriteSlot;
import com.lorralix.solarball.scene.SolarBallGame;

import java.util.Locale;

public final class StageLoader {
    public interface LoadListener
    {
        void onSaved();
    }

    private SolarBallGame game;
    private Sample data;

    public StageLoader(SolarBallGame game, Sample data){
        this.game = game;
        this.data = data;
    }

    public final void save(final LoadListener listener) {
        final SpriteSlot sprite = new SpriteSlot();
        final int stage = this.data.stagesCompleted;

        // A stagesCompleted of 3 gives stages/single_player/stage_3. Locale.ROOT keeps the digits
        // independent of the device locale.
        String file = String.format(Locale.ROOT,
                "stages/single_player/stage_%1$d", stage);
        com.badlogic.gdx.c.a_2 handle = game.levelConfig.a(file);
        final Level stageLevel = new Level(handle);
        sprite.texture = stageLevel.screenshot;
        sprite.info = data;

        game.client.saveGame(sprite, new GameListener.ActionHandler()
        {
            @Override
            public final void onAction()
            {
                // Disposal and the listener call are deferred into the Runnable, so the Level,
                // whose screenshot the sprite still references, is not disposed until that
                // Runnable runs.
                com.badlogic.gdx.f.a.a(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        stageLevel.d();
                        // The listener may be null, and the level is still disposed in that case.
                        if (listener != null){
                            listener.onSaved();
                        }
                    }
                });
            }

            @Override
            public final void onCancel()
            {
                com.badlogic.gdx.f.a.a(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        stageLevel.d();
                    }
                });
            }
        });
    }
}
