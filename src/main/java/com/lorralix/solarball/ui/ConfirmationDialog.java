/*
 * Builds a sliding confirmation panel from the confirmation atlas and the normal font, which the
 * constructor reads straight from the asset manager, so the paths that loadAssets queues must be
 * available there before the dialog is built. createButton makes both buttons and adds them as
 * children. Each click slides the panel out and then, if the public listener is set, calls
 * onConfirm for OK or onCancel for Cancel. setMessage replaces the text of the label built in the
 * constructor. The overridden b draws the container sprite before super.b, so the buttons and
 * label are painted over it.
 */
package com.lorralix.solarball.ui;

import com.badlogic.gdx.e.a.c.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.m;
import com.lorralix.solarball.scene.BaseScreen;
import com.lorralix.solarball.scene.Callback;
import com.lorralix.solarball.scene.SlidingPanel;
import com.lorralix.solarball.scene.SolarBallGame;

/**
 * Simple dialog with a message and OK and Cancel buttons.
 */
public final class ConfirmationDialog extends SlidingPanel
{
    /** Padding to the container's borders. */
    private static final float PADDING =
            SolarBallGame.toWorldUnits(100f);

    /** Label to change on demand. */
    private com.badlogic.gdx.e.a.b.d messageLabel;

    /** Container sprite. */
    private k container;

    /** Atlas to use. */
    private m atlas;

    /** Listener to call when a button is pressed. */
    public ConfirmationListener listener;

    /**
     * Initializes the dialog from the given asset manager.
     *
     * @param assets Asset manager to use.
     * @param screen Screen that shows the dialog.
     */
    public ConfirmationDialog(final com.badlogic.gdx.a.e assets,
            final BaseScreen screen)
    {
        super(assets, screen);
        setAlpha(0.9f);

        // The atlas is kept in a field and supplies the container sprite and all four button
        // sprites.
        atlas = (m) assets.a("confirmation_dialog/textures.atlas");

        // Get the container image and set it up.
        k container = atlas.b("container");
        // Scaling has to happen before container.d() and container.e() are read; otherwise the
        // values copied onto the panel would not be in world units.
        SolarBallGame.scaleToWorld(container);
        d(container.d());
        e(container.e());
        this.container = container;

        // Set up the OK button.
        com.badlogic.gdx.e.a.b.a_2 okButton = createButton(atlas.b("ok_off"),
                atlas.b("ok_on"));
        // OK and Cancel get the same value through c (100 source units) and differ only in the
        // value passed to b: 800 versus 1100 before conversion.
        okButton.b(SolarBallGame.toWorldUnits(800f));
        okButton.c(SolarBallGame.toWorldUnits(100f));
        okButton.a(new com.badlogic.gdx.e.a.c.c()
                {
                    @Override
                    public final void a(final float x, final float y)
                    {
                        // slideOut gets a null Callback, so nothing is chained to the end of the
                        // slide, and the listener is called right after it in the same click
                        // handler.
                        slideOut((Callback) null);
                        // listener is a public field that may be left null, and then a click only
                        // slides the panel out.
                        if (listener != null)
                        {
                            listener.onConfirm();
                        }
                    }
                });

        // Set up the cancel button.
        com.badlogic.gdx.e.a.b.a_2 cancelButton = createButton(atlas.b("cancel_off"),
                atlas.b("cancel_on"));
        cancelButton.b(SolarBallGame.toWorldUnits(1100f));
        cancelButton.c(SolarBallGame.toWorldUnits(100f));
        cancelButton.a(new com.badlogic.gdx.e.a.c.c()
                {
                    @Override
                    public final void a(final float x, final float y)
                    {
                        slideOut((Callback) null);
                        if (listener != null)
                        {
                            listener.onCancel();
                        }
                    }
                });

        // Set up the label itself.
        com.badlogic.gdx.graphics.g2d.c font =
                (com.badlogic.gdx.graphics.g2d.c) assets.a("fonts/normal/font.fnt");
        font.a();
        // Traced in source units with PADDING at 100 and labelHeight at 250: the label is placed
        // with a(100, 350), and d and e receive the panel's h_3 minus 200 and i_2 minus 450.
        float labelHeight = SolarBallGame.toWorldUnits(250f);
        com.badlogic.gdx.e.a.b.d.a_2 style = new com.badlogic.gdx.e.a.b.d.a_2(font,
                com.badlogic.gdx.graphics.b_2.c);
        // The label starts with an empty string, and setMessage supplies the real text later.
        com.badlogic.gdx.e.a.b.d messageLabel = new com.badlogic.gdx.e.a.b.d("", style);
        messageLabel.q = true;
        messageLabel.b_();
        messageLabel.a(PADDING, PADDING + labelHeight);
        // h_3 and i_2 are read only after d and e were given the container's values above, so this
        // layout depends on that earlier order.
        messageLabel.d(h_3 - PADDING * 2);
        messageLabel.e(i_2 - labelHeight - PADDING * 2);
        messageLabel.f(0.02f);
        messageLabel.a(1, 1);
        // The label is added after both buttons, which createButton already added, so it is the
        // last child.
        b(messageLabel);
        this.messageLabel = messageLabel;
    }

    /**
     * Creates a scaled image button from the given sprites.
     *
     * @param upRegion Off (up) sprite.
     * @param downRegion On (down) sprite.
     * @return The resulting button.
     */
    private com.badlogic.gdx.e.a.b.a_2 createButton(final k upRegion,
            final k downRegion)
    {
        // Both sprites are scaled to world units before they are wrapped, and the button is added
        // as a child here, so callers only set its values through b and c and attach a listener.
        SolarBallGame.scaleToWorld(upRegion);
        SolarBallGame.scaleToWorld(downRegion);
        h up = new h(upRegion);
        h down = new h(downRegion);
        com.badlogic.gdx.e.a.b.a_2.a_3 style = new com.badlogic.gdx.e.a.b.a_2.a_3();
        style.a = up;
        style.b = down;
        com.badlogic.gdx.e.a.b.a_2 button = new com.badlogic.gdx.e.a.b.a_2(style);
        b(button);
        return button;
    }

    /**
     * Loads the dialog's assets.
     *
     * @param assets Asset manager to use.
     */
    public static void loadAssets(final com.badlogic.gdx.a.e assets)
    {
        // Queues the atlas and the font that the constructor later reads. These strings must match
        // the constructor's paths exactly.
        assets.b("confirmation_dialog/textures.atlas",
                m.class);
        assets.b("fonts/normal/font.fnt", com.badlogic.gdx.graphics.g2d.c.class);
    }

    /**
     * Allow the interested part to react to the user's input.
     */
    public interface ConfirmationListener
    {
        /**
         * OK button has been pressed.
         */
        void onConfirm();

        /**
         * Cancel button has been pressed.
         */
        void onCancel();
    }

    @Override
    public final void b(final com.badlogic.gdx.graphics.g2d.b_2 batch, final float parentAlpha)
    {
        // The container is drawn first, with the panel's o.w multiplied by parentAlpha, and then
        // super.b draws the children over it.
        container.a(batch, o.w * parentAlpha);
        super.b(batch, parentAlpha);
    }

    /**
     * Sets the dialog's displayed message.
     *
     * @param message Message to display.
     */
    public final void setMessage(final String message)
    {
        // Only the label's text changes here. The position and the d and e values set in the
        // constructor stay as they are.
        messageLabel.a((CharSequence) message);
    }
}
