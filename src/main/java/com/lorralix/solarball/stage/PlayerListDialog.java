/*
 * Sliding panel that lists players. The constructor sizes the panel from the atlas's "container"
 * region and adds an exit button, and subclasses fill the list through createEntries and
 * populateEntries. Clicking exit slides the panel out and only then notifies closeListener.
 */
package com.lorralix.solarball.stage;

import com.lorralix.solarball.scene.BaseScreen;
import com.lorralix.solarball.scene.Callback;
import com.lorralix.solarball.scene.SlidingPanel;
import com.lorralix.solarball.scene.SolarBallGame;

abstract class PlayerListDialog extends SlidingPanel {
    private static final float PADDING = SolarBallGame.toWorldUnits(10f);
    private com.badlogic.gdx.graphics.g2d.k containerRegion;
    private com.badlogic.gdx.graphics.g2d.m atlas;

    private com.badlogic.gdx.e.a.b.a_2 exitButton;

    @Override
    public final void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        containerRegion.a(batch, o.w * parentAlpha);
        super.b(batch, parentAlpha);
    }

    PlayerListDialog(com.badlogic.gdx.a.e manager, BaseScreen screen) {
        super(manager, screen);

        setAlpha(0.9f);

        com.badlogic.gdx.graphics.g2d.m atlas = (com.badlogic.gdx.graphics.g2d.m) this.assets.a("player_list_dialog/textures.atlas");
        com.badlogic.gdx.graphics.g2d.k bg = atlas.b("container");
        SolarBallGame.scaleToWorld(bg);
        d(bg.d());
        e(bg.e());
        this.containerRegion = bg;
        this.atlas = atlas;

        com.badlogic.gdx.graphics.g2d.k exitOff = this.atlas.b("exit_button_off");
        com.badlogic.gdx.graphics.g2d.k exitOn = this.atlas.b("exit_button_on");
        SolarBallGame.scaleToWorld(exitOff);
        SolarBallGame.scaleToWorld(exitOn);
        com.badlogic.gdx.e.a.c.h exitOffImage = new com.badlogic.gdx.e.a.c.h(exitOff);
        com.badlogic.gdx.e.a.c.h exitOnImage = new com.badlogic.gdx.e.a.c.h(exitOn);
        com.badlogic.gdx.e.a.b.a_2.a_3 style = new com.badlogic.gdx.e.a.b.a_2.a_3();
        style.a = exitOffImage;
        style.b = exitOnImage;
        com.badlogic.gdx.e.a.b.a_2 exitButton = new com.badlogic.gdx.e.a.b.a_2(style);
        // The first coordinate is the panel's h_3 minus the button's h_3 minus PADDING; the second
        // is PADDING.
        exitButton.a(this.h_3 - exitButton.h_3 - PADDING, PADDING);
        exitButton.a(new com.badlogic.gdx.e.a.c.c() {
            @Override
            public void a(float x, float y) {
                // closeListener is read at click time and called only from slideOut's callback; a
                // null listener is skipped.
                final CloseListener listener = closeListener;
                slideOut(new Callback() {
                    @Override
                    public void run() {
                        if (listener != null)
                            listener.onClose();
                    }
                });
            }
        });
        b(exitButton);
        this.exitButton = exitButton;
    }

    /**
     * Also queues PlayerListEntry's files, because the entries built later read the same atlas and
     * font.
     */
    public static void loadAssets(com.badlogic.gdx.a.e manager) {
        manager.b("player_list_dialog/textures.atlas", com.badlogic.gdx.graphics.g2d.m.class);
        PlayerListEntry.loadAssets(manager);
    }

    /**
     * Entries are added to the table in array order; an empty array leaves the table empty.
     */
    abstract protected PlayerListEntry[] createEntries();

    /**
     * Must be called by the subclass once its own fields are set. This constructor does not call
     * it, and calling createEntries there would run before the subclass fields are initialized.
     */
    protected final void populateEntries() {
        PlayerListEntry[] images = createEntries();
        com.badlogic.gdx.e.a.b.f table = new com.badlogic.gdx.e.a.b.f();
        table.G = false;
        float padding = PADDING;
        // The same amount, exitButton.i_2 plus twice PADDING, is subtracted from the container's
        // e() and also passed as the table offset, so the two must change together and the table
        // starts PADDING above the exit button.
        table.c(this.containerRegion.d(), this.containerRegion.e() - (this.exitButton.i_2 + padding * 2));
        padding = PADDING;
        table.a(0, this.exitButton.i_2 + padding * 2);
        for (PlayerListEntry image : images) {
            table.c(image);
            table.p();
        }
        b(table);
    }
}
