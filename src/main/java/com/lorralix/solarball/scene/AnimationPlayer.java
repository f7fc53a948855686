/*
 * Adds a stateTime and a paused flag to a_2. advance moves stateTime unless paused, and
 * currentFrame turns it into a key-frame index using b and the mode e_3, which it remaps only for
 * the lookup, storing the index in c and the time in d. currentFrameIndex then finds that frame's
 * position in a.
 */
package com.lorralix.solarball.scene;

import com.badlogic.gdx.graphics.g2d.a_2$1;
import com.badlogic.gdx.graphics.g2d.n;

public final class AnimationPlayer extends com.badlogic.gdx.graphics.g2d.a_2 {
    public float stateTime;
    public boolean paused;

    public AnimationPlayer(com.badlogic.gdx.utils.a_2<? extends n> keyFrames, int playMode) {
        super(keyFrames, playMode);
    }

    /**
     * Returns the key frame for the current state time.
     */
    public final n currentFrame() {
        float stateTime = this.stateTime;
        // Saved so the temporary remapping below is undone before returning.
        int initialPlayMode = e_3;

        // The play mode is remapped for the lookup and restored before returning
        if(e_3 == com.badlogic.gdx.graphics.g2d.a_2.a_3.a || e_3 == com.badlogic.gdx.graphics.g2d.a_2.a_3.b) {
            // Mode a is looked up as c and mode b as d.
            e_3 = e_3 != com.badlogic.gdx.graphics.g2d.a_2.a_3.a ? com.badlogic.gdx.graphics.g2d.a_2.a_3.d
                    : com.badlogic.gdx.graphics.g2d.a_2.a_3.c;
        }

        int frameIndex;
        // A single frame always gives index 0 and leaves c and d unchanged.
        if(a.length == 1) {
            frameIndex = 0;
        } else {
            // Truncating division: stateTime 0.35 with b of 0.1 gives 3.
            frameIndex = (int) (stateTime / b);
            // Examples below use four frames: case 1 clamps index 7 to 3, and case 2 wraps index 5
            // to 1.
            switch (a_2$1.a[e_3 - 1]) {
                case 1:
                    frameIndex = Math.min(a.length - 1, frameIndex);
                    break;
                case 2:
                    frameIndex = frameIndex % a.length;
                    break;
                case 3:
                    // The period is 2 * 4 - 2 = 6, so indices 4 and 5 map to 2 and 1, giving 0, 1,
                    // 2, 3, 2, 1.
                    frameIndex %= a.length * 2 - 2;
                    if (frameIndex >= a.length) {
                        frameIndex = a.length - 2 - (frameIndex - a.length);
                    }
                    break;
                case 4:
                    // A new index comes from com.badlogic.gdx.math.e.a only when this index
                    // differs from the one for the stored time d; otherwise the stored c is kept.
                    if((int)(d / b) != frameIndex) {
                        frameIndex = com.badlogic.gdx.math.e.a(a.length - 1);
                    } else {
                        frameIndex = c;
                    }
                    break;
                case 5:
                    // Index 1 gives 2, and index 9 is floored to 0.
                    frameIndex = Math.max(a.length - frameIndex - 1, 0);
                    break;
                case 6:
                    // Index 5 gives 4 - 1 - 1 = 2.
                    frameIndex = a.length - frameIndex % a.length - 1;
                    break;
            }

            c = frameIndex;
            d = stateTime;
        }

        n keyFrame = a[frameIndex];
        e_3 = initialPlayMode;
        return keyFrame;
    }

    public final void advance(float delta) {
        if(!paused) {
            stateTime += delta;
        }
    }

    public final int currentFrameIndex() {
        n[] array = a;
        n o = currentFrame();

        int i = 0;
        // Compares by identity and stops at the first match, so a frame that appears twice in a
        // yields its earliest position.
        for(int to = array.length; i < to; ++i) {
            if(array[i] == o) {
                break;
            }
        }
        return i;
    }
}
