// Stand-in for libGDX's scene2d Stage (obfuscated name): root group, viewport, touch dispatch, act and draw.
package com.badlogic.gdx.e.a;

public class h {
    public com.badlogic.gdx.utils.c.d b;
    public e d_3 = new e();
    private final com.badlogic.gdx.graphics.g2d.SpriteBatch batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
    /** Touch focus: listener, its actor, pointer. */
    private final java.util.ArrayList<Object[]> focus = new java.util.ArrayList<Object[]>();
    private int screenWidth = -1, screenHeight = -1;

    public h(com.badlogic.gdx.utils.c.d viewport) {
        b = viewport;
        d_3.owner = this;
        fitScreen();
    }

    /** Updates the viewport when the screen size is new to it. */
    private void fitScreen() {
        com.badlogic.gdx.f.Graphics graphics = com.badlogic.gdx.f.b;
        if (graphics != null && (graphics.width != screenWidth || graphics.height != screenHeight)) {
            screenWidth = graphics.width;
            screenHeight = graphics.height;
            b.update(screenWidth, screenHeight, true);
        }
    }

    /** Act. */
    public void a(float delta) {
        d_3.a(delta);
    }

    /** Draw: the tree's draw calls run on a batch that draws nothing. */
    public void a() {
        fitScreen();
        b.a.update();
        batch.a();
        try {
            d_3.a(batch, 1);
        } finally {
            batch.b();
        }
    }

    /** Add actor. */
    public void a(b_2 actor) {
        d_3.b(actor);
    }

    public void addActor(b_2 actor) {
        a(actor);
    }

    /** Remove a listener from the root. */
    public boolean a(d listener) {
        return d_3.listeners.remove(listener);
    }

    /** Dispose: clears the stage. */
    public void d() {
        for (b_2 actor : d_3.p) {
            d_3.removeChild(actor);
        }
        d_3.listeners.clear();
        focus.clear();
    }

    private float[] toStage(int screenX, int screenY) {
        fitScreen();
        com.badlogic.gdx.math.k point = b.unproject(new com.badlogic.gdx.math.k(screenX, screenY));
        return new float[] {point.d, point.e};
    }

    private static f event(b_2 listenerActor) {
        f event = new com.badlogic.gdx.scenes.scene2d.InputEvent();
        event.listenerActor = listenerActor;
        return event;
    }

    /** Touch down at screen pixels: to the listeners of the hit actor and its ancestors (the root if nothing is hit). */
    public boolean a(int screenX, int screenY, int pointer, int button) {
        float[] stage = toStage(screenX, screenY);
        b_2 target = d_3.a(stage[0], stage[1], true);
        if (target == null) {
            target = d_3;
        }
        boolean handled = false;
        for (b_2 actor = target; actor != null; actor = actor.parent) {
            for (d listener : actor.listeners.toArray(new d[0])) {
                float[] local = stage.clone();
                actor.stageToLocal(local);
                if (listener.a(event(actor), local[0], local[1], pointer, button)) {
                    handled = true;
                    focus.add(new Object[] {listener, actor, pointer});
                }
            }
        }
        return handled;
    }

    /** Touch up at screen pixels: to the listeners that took the touch down of this pointer. */
    public boolean b(int screenX, int screenY, int pointer, int button) {
        float[] stage = toStage(screenX, screenY);
        boolean handled = false;
        for (Object[] entry : focus.toArray(new Object[0][])) {
            if ((Integer) entry[2] != pointer || !focus.remove(entry)) {
                continue;
            }
            b_2 actor = (b_2) entry[1];
            float[] local = stage.clone();
            actor.stageToLocal(local);
            ((d) entry[0]).b(event(actor), local[0], local[1], pointer, button);
            handled = true;
        }
        return handled;
    }
}
