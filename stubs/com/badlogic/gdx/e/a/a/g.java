// Stand-in for libGDX's SequenceAction (obfuscated name): runs its actions one after another.
package com.badlogic.gdx.e.a.a;

import com.badlogic.gdx.e.a.a_2;

public class g extends d {
    private int index;

    public g() {}

    public g(a_2 first, a_2 second) {
        a(first);
        a(second);
    }

    @Override
    public boolean a(float delta) {
        while (index < actions.size()) {
            a_2 action = actions.get(index);
            action.a(b);
            if (!action.a(delta)) {
                return false;
            }
            index++;
        }
        return true;
    }
}
