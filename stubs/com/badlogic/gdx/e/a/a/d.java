// Stand-in for libGDX's ParallelAction (obfuscated name): runs its actions together.
package com.badlogic.gdx.e.a.a;

import com.badlogic.gdx.e.a.a_2;

/**
 * Skips each action once it reports done, unlike libGDX, which acts every action each frame until
 * all finish.
 */
public class d extends a_2 {
    final java.util.ArrayList<a_2> actions = new java.util.ArrayList<a_2>();
    private boolean[] done;

    /** Add action. */
    public void a(a_2 action) {
        actions.add(action);
    }

    @Override
    public boolean a(float delta) {
        if (done == null || done.length != actions.size()) {
            done = java.util.Arrays.copyOf(done == null ? new boolean[0] : done, actions.size());
        }
        boolean all = true;
        for (int i = 0; i < actions.size(); i++) {
            if (!done[i]) {
                a_2 action = actions.get(i);
                action.a(b);
                done[i] = action.a(delta);
                all &= done[i];
            }
        }
        return all;
    }
}
