/*
 * Shows a timed panel with a player image, the player's name, and a localized message in the given
 * color. GoDialog, BallLostDialog and GameOverDialog differ only in the string key and color they
 * pass. slideIn slides the panel in and then schedules a slide-out, and the caller's callback runs
 * through the close listener and the slide-out. The assets from loadAssets must be queued before
 * construction.
 */
package com.lorralix.solarball.stage;

import com.lorralix.solarball.scene.BaseScreen;
import com.lorralix.solarball.scene.Callback;
import com.lorralix.solarball.scene.SlidingPanel;
import com.lorralix.solarball.scene.SolarBallGame;

abstract class PlayerDialog extends SlidingPanel {
    /**
     * SIDE_MARGIN offsets the player image and pads both ends of the text column.
     */
    private static final float SIDE_MARGIN = SolarBallGame.toWorldUnits(100f);
    private static final float GAP = SolarBallGame.toWorldUnits(20f);
    private int playerIndex;
    private String name;
    private com.badlogic.gdx.graphics.g2d.k containerRegion;
    private com.badlogic.gdx.graphics.g2d.k playerRegion;

    PlayerDialog(com.badlogic.gdx.a.e manager, BaseScreen screen, int level, String name, String key,
            com.badlogic.gdx.graphics.b_2 color) {
        super(manager, screen);

        // The level parameter picks which "player" region is shown; the shorter subclass
        // constructors pass 1.
        this.playerIndex = level;
        this.name = name;

        com.badlogic.gdx.graphics.g2d.m atlas = (com.badlogic.gdx.graphics.g2d.m) this.assets.a("player_dialog/textures.atlas");
        com.badlogic.gdx.graphics.g2d.k bg = atlas.b("container");
        SolarBallGame.scaleToWorld(bg);
        d(bg.d());
        e(bg.e());
        this.containerRegion = bg;

        com.badlogic.gdx.graphics.g2d.m atlas1 = (com.badlogic.gdx.graphics.g2d.m) this.assets.a("player_dialog/textures.atlas");
        com.badlogic.gdx.graphics.g2d.k image = atlas1.a("player", this.playerIndex);
        SolarBallGame.scaleToWorld(image);
        image.a(SIDE_MARGIN);
        // The image's second coordinate is half of i_2 minus half of its own e().
        image.b(this.i_2 / 2 - image.e() / 2);
        this.playerRegion = image;

        com.badlogic.gdx.a.e assets = this.assets;
        String text = this.name;
        // Both labels share one column, which starts GAP past the image and stops SIDE_MARGIN
        // before h_3.
        float x = SIDE_MARGIN + this.playerRegion.d() + GAP;
        float width = this.h_3 - x - SIDE_MARGIN;
        com.badlogic.gdx.graphics.g2d.c font = (com.badlogic.gdx.graphics.g2d.c) assets.a("fonts/normal/font.fnt");
        font.a();
        com.badlogic.gdx.e.a.b.d.a_2 style = new com.badlogic.gdx.e.a.b.d.a_2(font, com.badlogic.gdx.graphics.b_2.c);
        com.badlogic.gdx.e.a.b.d label = new com.badlogic.gdx.e.a.b.d(text, style);
        // The name label sits at half of i_2 and the message label at 0, each with i_2 / 2 of
        // room.
        label.a(x, this.i_2 / 2);
        label.d(width);
        label.e(this.i_2 / 2);
        label.f(0.02f);
        label.a(4, 8);
        label.r = true;
        b(label);

        com.badlogic.gdx.a.e assets1 = this.assets;
        com.badlogic.gdx.utils.i bundle = (com.badlogic.gdx.utils.i) assets1.a("locale/strings");
        // key is looked up in "locale/strings", so each subclass's key must exist there.
        String text1 = bundle.a(key);
        float x1 = SIDE_MARGIN + this.playerRegion.d() + GAP;
        float width1 = this.h_3 - x1 - SIDE_MARGIN;
        com.badlogic.gdx.graphics.g2d.c font1 = (com.badlogic.gdx.graphics.g2d.c) assets1.a("fonts/normal/font.fnt");
        font1.a();
        // Only the message label takes the caller's color; the name label uses the fixed b_2.c.
        com.badlogic.gdx.e.a.b.d.a_2 style1 = new com.badlogic.gdx.e.a.b.d.a_2(font1, color);
        com.badlogic.gdx.e.a.b.d label1 = new com.badlogic.gdx.e.a.b.d(text1, style1);
        label1.a(x1, 0.0f);
        label1.d(width1);
        label1.e(this.i_2 / 2);
        label1.f(0.015f);
        label1.a(2, 8);
        label1.r = true;
        b(label1);

        setAlpha(0.9f);
    }

    /**
     * Queues everything the constructor fetches: the atlas, the font and the strings.
     */
    public static void loadAssets(com.badlogic.gdx.a.e manager) {
        manager.b("player_dialog/textures.atlas", com.badlogic.gdx.graphics.g2d.m.class);
        manager.b("fonts/normal/font.fnt", com.badlogic.gdx.graphics.g2d.c.class);
        manager.b("locale/strings", com.badlogic.gdx.utils.i.class);
    }

    /**
     * Replaces closeListener with one that runs callback, so any earlier listener is dropped; a
     * null callback is skipped.
     */
    @Override
    public final void slideIn(final Callback callback) {
        this.closeListener = new CloseListener() {
            @Override
            public void onClose() {
                if (callback != null)
                    callback.run();
            }
        };
        super.slideIn(new Callback() {
            @Override
            public void run() {
                // Created inside the callback given to super.slideIn; the task calls
                // SlidingPanel's slideOut directly with the caller's callback.
                com.badlogic.gdx.utils.ah timer = new com.badlogic.gdx.utils.ah();
                timer.a(new com.badlogic.gdx.utils.ah.a_2() {
                    @Override
                    public void run() {
                        PlayerDialog.super.slideOut(callback);
                    }
                });
            }
        });
    }

    @Override
    public final void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        this.containerRegion.a(batch, o.w * parentAlpha);
        this.playerRegion.a(batch, parentAlpha);
        super.b(batch, parentAlpha);
    }
}
