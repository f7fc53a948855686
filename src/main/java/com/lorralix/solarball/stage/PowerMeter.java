/*
 * Combines a trigger button with a sliding PowerMeter2 bar. A press on the button, while its s
 * flag is false and the bar's animation isn't paused, jumps that animation to its end and slides
 * the bar from HIDDEN_X to 0. A release slides the bar back out. If the release point hits the
 * button and powerListener is set, the release also turns the current frame index into a power
 * from 0 to 100. setButtonEnabled sets the s flag that both handlers check. b draws the bar
 * between the two clipping calls and draws the button after them.
 */
package com.lorralix.solarball.stage;

import com.badlogic.gdx.e.a.c.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.m;
import com.lorralix.solarball.scene.AnimationPlayer;
import com.lorralix.solarball.scene.SceneGroup;
import com.lorralix.solarball.scene.SolarBallGame;

import java.util.Locale;

/**
 * Power selector made of a button and a sliding meter.
 */
final class PowerMeter extends SceneGroup {

    /**
     * HIDDEN_X is the negation of the same 1920 source units used for METER_WIDTH, so slide moves
     * the bar between 0 and minus that full value.
     */
    private static final float HIDDEN_X =
            -SolarBallGame.toWorldUnits(1920f);

    private static final float BUTTON_WIDTH =
            SolarBallGame.toWorldUnits(85f);

    private static final float METER_WIDTH =
            SolarBallGame.toWorldUnits(1920f);

    interface PowerListener
    {
        /**
         * Called when the player releases the button over it.
         *
         * @param power Power [0,100] selected.
         */
        void onPowerSelected(int power);
    }

    /** Trigger button. */
    private com.badlogic.gdx.e.a.b.a_2 button;

    /** Animated meter. */
    PowerMeter2 meter;

    /** Camera used to convert world coordinates into screen ones. */
    private com.badlogic.gdx.utils.c.d camera;

    /**
     * May stay null. The release handler then still slides the bar out but reports no power.
     */
    PowerListener powerListener;

    PowerMeter(final com.badlogic.gdx.a.e assets, final com.badlogic.gdx.utils.c.d camera)
    {
        super(assets);

        this.camera = camera;

        // Load the meter's bar.
        PowerMeter2 meter = new PowerMeter2(assets, HIDDEN_X);
        // The bar is added as a child before the button and starts at HIDDEN_X, which is passed to
        // PowerMeter2.
        b(meter);
        this.meter = meter;

        // Set up the power selector button.
        String buttonPath = String.format(Locale.ROOT, "%1$s/textures.atlas",
                "power_meter/button");
        m atlas = (m) assets.a(buttonPath);
        // Retrieve the underlying sprites for each button state.
        k offRegion = atlas.b("power_meter_button_off");
        k onRegion = atlas.b("power_meter_button_on");
        k dsblRegion = atlas.b("power_meter_button_disabled");
        // Scale the sprites to world coordinates.
        SolarBallGame.scaleToWorld(offRegion);
        SolarBallGame.scaleToWorld(onRegion);
        SolarBallGame.scaleToWorld(dsblRegion);
        // Wrap the sprites in drawables.
        h offState = new h(offRegion);
        h onState = new h(onRegion);
        h dsblState = new h(dsblRegion);
        // Set up the style with the disabled state.
        com.badlogic.gdx.e.a.b.a_2.a_3 buttonStyle = new com.badlogic.gdx.e.a.b.a_2.a_3();
        buttonStyle.a = offState;
        buttonStyle.b = onState;
        // This style also sets f, to the disabled sprite, which the other button styles in this
        // document do not.
        buttonStyle.f = dsblState;
        // Create the button with the custom style.
        com.badlogic.gdx.e.a.b.a_2 button = new com.badlogic.gdx.e.a.b.a_2(buttonStyle);
        // Set up the listener.
        button.a(new com.badlogic.gdx.e.a.c.c()
        {
            @Override
            public final boolean a(final com.badlogic.gdx.e.a.f event, final float x,
                    final float y, final int pointer, final int button)
            {
                // The press and release handlers use the same guard. When it fails, a press still
                // returns true but nothing moves.
                if (!PowerMeter.this.button.s &&
                        !PowerMeter.this.meter.meter.paused)
                {
                    // Jump the meter's animation to its end.
                    AnimationPlayer animation = PowerMeter.this.meter.meter;
                    // a.length times b is the end of the last frame. For example,
                    // 10 frames of 0.05 give a stateTime of 0.5.
                    animation.stateTime = animation.a.length *
                            animation.b;

                    // Make the power meter visible.
                    slide(true);
                }
                return true;
            }

            @Override
            public final void b(final com.badlogic.gdx.e.a.f event, final float x,
                    final float y, final int pointer, final int button)
            {
                if (!PowerMeter.this.button.s &&
                        !PowerMeter.this.meter.meter.paused)
                {
                    // Make the power meter invisible.
                    slide(false);

                    if (powerListener != null)
                    {
                        // The group is asked which child lies under the release point. Power is
                        // reported only if that child is the button, so a release anywhere else
                        // just hides the bar.
                        com.badlogic.gdx.e.a.b_2 target = PowerMeter.this.a(x, y, true);
                        if (target == PowerMeter.this.button)
                        {
                            PowerMeter2 meter = PowerMeter.this.meter;
                            // lastFrameIndex holds a.length, the frame count, and the
                            // division uses count minus one so that the final frame maps to 1.
                            // With 11 frames, index 5 gives 5 / 10 = 0.5 and power 50, and index
                            // 10 gives 100.
                            float lastFrameIndex = meter.meter.a.length;
                            float currentIndex = meter.meter.currentFrameIndex();
                            float currentProgress = currentIndex / (lastFrameIndex -
                                    1.0f);
                            // The cast truncates, so a progress of 0.999 yields 99, not 100.
                            int power = (int) (currentProgress * 100);
                            powerListener.onPowerSelected(power);
                        }
                    }
                }
            }
        });

        // Place the button and add it
        b(button);
        this.button = button;
        // The group takes the button's h_3 and i_2 through d and e, not the bar's values.
        d(this.button.h_3);
        e(this.button.i_2);
    }

    /**
     * Loads the assets of the power meter.
     *
     * @param assets Manager to use.
     */
    public static void loadAssets(final com.badlogic.gdx.a.e assets)
    {
        String buttonPath = String.format(Locale.ROOT, "%1$s/textures.atlas",
                "power_meter/button");
        // Queues the button atlas that the constructor reads, and a second atlas under
        // power_meter/meter.
        assets.b(buttonPath, m.class);
        String meterPath = String.format(Locale.ROOT, "%1$s/textures.atlas",
                "power_meter/meter");
        assets.b(meterPath, m.class);
    }

    final void setButtonEnabled(final boolean enabled)
    {
        // s stores the inverse of enabled. Passing true leaves s false, which is the state both
        // touch handlers need before they act.
        button.s = !enabled;
    }

    /**
     * (Un)Hides the power meter from screen.
     *
     * @param visible Whether the meter is unhidden.
     */
    final void slide(final boolean visible)
    {
        meter.b();
        // Each call attaches a fresh action targeting 0 when visible or HIDDEN_X when hidden, with
        // 0.2 as its f value.
        float targetX = visible ? 0.0f : HIDDEN_X;
        com.badlogic.gdx.e.a.a.c action = new com.badlogic.gdx.e.a.a.c();
        action.a(targetX, 0.0f);
        action.f = 0.2f;
        meter.a(action);
    }

    @Override
    public final void b(final com.badlogic.gdx.graphics.g2d.b_2 batch, final float parentAlpha)
    {
        // Calculate screen coordinates for clipping.
        com.badlogic.gdx.math.j screen = new com.badlogic.gdx.math.j();
        // The clip region is built from BUTTON_WIDTH (85 source units), METER_WIDTH and the
        // group's i_2, then passed through camera.a with batch.f() to fill screen before it is
        // handed to g.a.
        com.badlogic.gdx.math.j world = new com.badlogic.gdx.math.j(BUTTON_WIDTH, METER_WIDTH, i_2);
        camera.a(batch.f(), world, screen);
        // Enable clipping to hide the meter outside its area.
        com.badlogic.gdx.e.a.c.g.a(screen);

        meter.a(batch, parentAlpha);

        // batch.e() comes after the bar is drawn and before g.a() is called with no arguments, the
        // same order ScoreBoard.b uses.
        batch.e();

        // Disable clipping.
        com.badlogic.gdx.e.a.c.g.a();
        // The button is drawn last, after g.a(), outside the bracket that encloses the bar.
        button.a(batch, parentAlpha);
    }
}
