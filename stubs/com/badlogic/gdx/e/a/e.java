// Stand-in for libGDX's scene2d Group (obfuscated name).
package com.badlogic.gdx.e.a;

import com.badlogic.gdx.scenes.scene2d.Touchable;

public class e extends b_2 {
    /** Children, in drawing order; iteration runs over a snapshot. */
    public final java.util.concurrent.CopyOnWriteArrayList<b_2> p = new java.util.concurrent.CopyOnWriteArrayList<b_2>();

    /** Act: own actions, then the children. */
    @Override
    public void a(float delta) {
        super.a(delta);
        for (b_2 child : p) {
            child.a(delta);
        }
    }

    /** Draw hook: draws the children with this group's alpha. */
    @Override
    public void b(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        float alpha = parentAlpha * o.w;
        for (b_2 child : p) {
            child.a(batch, alpha);
        }
    }

    @Override
    public b_2 a(float x, float y, boolean touchable) {
        if (touchable && c_3 == Touchable.b) {
            return null;
        }
        float[] point = new float[2];
        for (int i = p.size() - 1; i >= 0; i--) {
            b_2 child = p.get(i);
            point[0] = x;
            point[1] = y;
            child.parentToLocal(point);
            b_2 hit = child.a(point[0], point[1], touchable);
            if (hit != null) {
                return hit;
            }
        }
        return super.a(x, y, touchable);
    }

    /** Add actor. */
    public void b(b_2 actor) {
        if (actor.parent == this) {
            return;
        }
        add(p.size(), actor);
    }

    public void addActor(b_2 actor) {
        b(actor);
    }

    /** Add actor at an index. */
    public void a(int index, b_2 actor) {
        add(index, actor);
    }

    private void add(int index, b_2 actor) {
        if (actor.parent != null) {
            actor.parent.removeChild(actor);
        }
        // An index past either end is clamped into range, where libGDX's Group.addActorAt appends
        // for an index past the end and fails for a negative one.
        p.add(Math.max(0, Math.min(index, p.size())), actor);
        actor.parent = this;
    }

    boolean removeChild(b_2 actor) {
        if (!p.remove(actor)) {
            return false;
        }
        actor.parent = null;
        return true;
    }
}
