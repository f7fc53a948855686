/*
 * Panel moved in two steps to a resting position computed from screen.b, h_3 and i_2, and back out
 * again, closing when collisionListener reports a point outside its bounds. slideIn queues the
 * moves plus an optional callback, hands the panel to screen.a and registers collisionListener on
 * the screen's d_3. slideOut reverses the moves and finally runs the panel's own a().
 */
package com.lorralix.solarball.scene;

public abstract class SlidingPanel extends SceneGroup {
    /**
     * 100 / 50, so the first move overshoots the resting position by 2 world units.
     */
    private static final float SLIDE_DISTANCE = SolarBallGame.toWorldUnits(100);
    public CloseListener closeListener;
    private BaseScreen screen;
    private com.badlogic.gdx.e.a.c.c collisionListener;

    protected SlidingPanel(com.badlogic.gdx.a.e assets, BaseScreen screen) {
        super(assets);

        this.screen = screen;

        collisionListener = new com.badlogic.gdx.e.a.c.c() {
            @Override
            public final void a(float x, float y) {
                SlidingPanel panel = SlidingPanel.this;
                // Close when the point lies outside the panel
                if (!(panel.f_2 < x && panel.f_2 + panel.h_3 > x && panel.g_2 < y && panel.g_2 + panel.i_2 > y)) {
                    panel.close();
                }
            }
        };
    }

    public void slideIn(Callback callback) {
        b(screen.b.b / 2 - h_3 / 2);
        c(-i_2);
        // With screen.b.c of 21.6 and i_2 of 6 this is 7.8, so the first move targets 9.8 and the
        // second settles at 7.8.
        final float y = screen.b.c / 2 - i_2 / 2;

        com.badlogic.gdx.e.a.a.g sequence = new com.badlogic.gdx.e.a.a.g();

        com.badlogic.gdx.e.a.a.c firstMove = new com.badlogic.gdx.e.a.a.c();
        firstMove.a(f_2, y + SLIDE_DISTANCE);
        firstMove.f = 0.2f;
        sequence.a(firstMove);

        com.badlogic.gdx.e.a.a.c secondMove = new com.badlogic.gdx.e.a.a.c();
        secondMove.a(f_2, y);
        secondMove.f = 0.2f;
        sequence.a(secondMove);

        CallbackActionBuilder builder = new CallbackActionBuilder();
        builder.action = sequence;
        builder.listener = callback;
        // The callback, if any, is run by the inner action that CallbackActionBuilder adds
        // alongside the sequence.
        a(builder.build());

        screen.a(this);

        com.badlogic.gdx.e.a.h stage = screen;
        com.badlogic.gdx.e.a.c.c listener = collisionListener;
        stage.d_3.a(listener);
    }

    public final void slideOut(Callback callback) {
        b(screen.b.b / 2 - h_3 / 2);
        // slideOut always starts from the resting position computed as in slideIn, not from
        // wherever the panel is at that moment.
        c(screen.b.c / 2 - i_2 / 2);

        com.badlogic.gdx.e.a.a.g sequence = new com.badlogic.gdx.e.a.a.g();

        com.badlogic.gdx.e.a.a.c firstMove = new com.badlogic.gdx.e.a.a.c();
        firstMove.a(f_2, g_2 + SLIDE_DISTANCE);
        firstMove.f = 0.2f;
        sequence.a(firstMove);

        com.badlogic.gdx.e.a.a.c secondMove = new com.badlogic.gdx.e.a.a.c();
        secondMove.a(f_2, -i_2);
        secondMove.f = 0.2f;
        sequence.a(secondMove);

        CallbackActionBuilder builder = new CallbackActionBuilder();
        builder.action = sequence;
        builder.listener = callback;
        com.badlogic.gdx.e.a.a.g action = builder.build();

        CallbackActionBuilder wrapper = new CallbackActionBuilder();
        wrapper.action = action;
        // Wraps the first build so that the panel's own a() also runs, which calls prepare on it
        // and its children through SceneGroup.a.
        wrapper.listener = () -> {
            SlidingPanel.this.a();
        };
        a(wrapper.build());

        screen.a(collisionListener);
    }

    public final void close() {
        // closeListener is notified as soon as slideOut returns, without waiting for its actions;
        // a null closeListener is skipped.
        slideOut(null);
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public interface CloseListener {
        void onClose();
    }
}
